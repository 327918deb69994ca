/*
 * Applies StringController rules to the device locale string from AndroidUtil, passed through
 * StringUtil.normalizeCode before matching.
 */
package unnamed;

import android.content.Context;

public class LocaleController extends StringController {
    static final Logger LOG = LoggerFactory.createLogger("LocaleController");


    public LocaleController(Context context, String rulesParam) {
        super(context, rulesParam);
    }

    @Override
    public String getValue() {
        return StringUtil.normalizeCode(AndroidUtil.getLocaleString(context));
    }
}
