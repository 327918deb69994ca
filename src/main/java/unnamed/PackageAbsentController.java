/*
 * Allows only when none of a comma-separated list of packages is installed on the device. The
 * constructor splits the list once. isAllowed asks PackageManager about each name on every call
 * and stops at the first installed one. Its static helpers for splitting and for the installed
 * check are reused by PackageInstalledController.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageAbsentController implements ControlRule {

    final Context context;

    final List<String> packages = new ArrayList<String>();

    public PackageAbsentController(Context context, String param) {
        if (context==null) {
            throw new NullPointerException();
        }
        this.context = context;
        splitPackages(param, packages);
    }

    /**
     * Entries are trimmed and empty ones dropped, so 'a, ,b' adds [a, b]. A null param adds
     * nothing.
     */
    public static void splitPackages(String param, List<String> target) {
        if (param!=null) {
            String parts[] = param.split(",");
            if (parts!=null) {
                for (String part : parts) {
                    if (part!=null) {
                        part = part.trim();
                        if (part!=null&&part.length()>0) {
                            target.add(part);
                        }
                    }
                }
            }
        }
    }


    /**
     * Any exception, including the package-not-found case, counts as not installed.
     */
    public static boolean isInstalled(PackageManager pm, String packageName) {
        boolean result = false;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (info!=null) {
                result = true;
            }
        } catch (Exception err) {
            //noop
        }
        return result;
    }

    @Override
    public void recordShown() {
        //noop
    }

    @Override
    public boolean isAllowed() {
        PackageManager pm = context.getPackageManager();
        for (String packageName : packages) {
            if (packageName!=null&&packageName.length()>0) {
                boolean installed = isInstalled(pm, packageName);
                if (installed) {
                    return false;
                }
            }
        }
        // Reached when no listed package is installed, including when the list is empty.
        return true;
    }
}
