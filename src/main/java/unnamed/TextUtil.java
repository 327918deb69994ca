/*
 * Chooses the localized string from a LocalizedText's name table. It tries the full locale key
 * first, then the language alone, then "zz", then "en", and finally a default. getLocalizedString
 * takes the locale from the application context's configuration and falls back to the JVM default
 * locale if reading resources throws.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.rendalia.ime.skin.MainApp;

import java.util.Hashtable;
import java.util.Locale;

/**
 * 针对拥有多语言key-value信息对象的操作工具类
 */
public class TextUtil {
    
    public static final String LANG_ENGLISH = "en";
    public static final String LANG_DEFAULT = "zz";
    
    /**
     * 获取当前环境下的本地化值:[lang-region, lang, ZZ, EN]顺序
     * @param info 支持多语言的对象
     * @return 本地化值
     */
    public static String getLocalizedString(LocalizedText info) {
        Locale locale = getCurrentLocale();
        // With an empty default, a table that has none of the candidate keys yields "".
        return getLocalizedStringForLocale(info, locale, "");
    }
    
    /**
     * 获取指定locale下的本地化值:[lang-region, lang, ZZ, EN]顺序
     * @param info 支持多语言的对象
     * @param pref 指定的locale
     * @param def 没有匹配值时的默认值
     * @return 本地化值
     */
    public static String getLocalizedStringForLocale(LocalizedText info, Locale pref, String def) {
        // A missing object, table or locale returns the default without any lookup.
        if((info == null)
                || (info.getNames() == null) 
                || (pref == null)) {
            return def;
        }
        String ret = null;
        Hashtable<String, String> names = info.getNames();
        // The full locale string, such as "zh_CN", is passed through StringUtil.normalize before
        // lookup. A null result skips straight to the language step.
        String region = StringUtil.normalize(pref.toString());
        if((region != null) && names.containsKey(region)) {
            ret = names.get(region);
        } else {
            String lang = StringUtil.normalize(pref.getLanguage());
            if((lang != null) && names.containsKey(lang)) {
                ret = names.get(lang);
            } else if(names.containsKey("zz")) {
                ret = names.get("zz");
            } else if(names.containsKey("en")) {
                ret = names.get("en");
            } else {
                ret = def;
            }
        }
        return ret;
    }
    
    /**
     * 获取默认的locale
     * @return default locale
     */
    public static Locale getCurrentLocale() {
        Context context = MainApp.getInstance();
        return getLocaleFromContext(context);
    }
    
    public static Locale getLocaleFromContext(Context context) {
        Locale pref = null;
        try {
            Resources resources = context.getResources();
            Configuration cfg = resources.getConfiguration();
            pref = cfg.locale;
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any failure reading the configuration, the JVM default locale is used, so the
            // method still returns a locale.
            pref = Locale.getDefault(); 
        }
        return pref;
    }
}
