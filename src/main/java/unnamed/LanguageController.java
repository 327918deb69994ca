/*
 * Applies StringController rules to the device language code from AndroidUtil, passed through
 * StringUtil.normalizeCode before matching.
 */
package unnamed;

import android.content.Context;

public class LanguageController extends StringController {
    static final Logger LOG = LoggerFactory.createLogger("LanguageController");


    public LanguageController(Context context, String rulesParam) {
        super(context, rulesParam);
    }

    @Override
    public String getValue() {
        return StringUtil.normalizeCode(AndroidUtil.getLanguageCode(context));
    }
}
