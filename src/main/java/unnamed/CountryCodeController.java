package unnamed;

import android.content.Context;

/**
 * 根据当前国家代码过滤是否展示
 */
public class CountryCodeController extends StringController {

    final static Logger log = LoggerFactory.createLogger("CountryCodeController");

    public CountryCodeController(Context context, String supportCountrys) {
        super(context, supportCountrys);
    }

    @Override
    public String getValue() {
        return StringUtil.normalize(AndroidUtil.getCountryCode(context));
    }
}
