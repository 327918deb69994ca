/*
 * Tests a package's version code against integer rules. The parameter has the form
 * 'package|rules': the text before the first '|' names the package and the rest goes to
 * IntController. So 'pkg|gt 100|eq 5' tests pkg's version against two rules.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageVersionController extends IntController {
    static final Logger LOG = LoggerFactory.createLogger("PackageVersionController");

    final String packageName;

    public PackageVersionController(Context context, String rulesParam) {
        super(context, rulesParam.substring(rulesParam.indexOf('|')+1, rulesParam.length()));
        packageName = StringUtil.trimToEmpty(rulesParam.substring(0, rulesParam.indexOf('|')));
    }

    public static int getVersionCode(Context context, PackageManager pm, String packageName) {
        int value = -1;
        packageName = StringUtil.toSafeString(packageName);
        // An empty name falls back to the calling app's own package.
        if ("".equals(packageName.trim())) {
            packageName = context.getPackageName();
        }
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info!=null) {
                value = info.versionCode;
            }
        } catch (Exception err) {
            //noop
        }
        return value;
    }

    @Override
    public int getValue() {
        PackageManager pm = context.getPackageManager();
        return getVersionCode(context, pm, packageName);
    }

    @Override
    public boolean isAllowed() {
        // A failed lookup gives -1. Denying it here keeps 'lt' rules from matching a package that
        // cannot be found.
        if(getValue() < 0)
            return false;
        return super.isAllowed();
    }
}
