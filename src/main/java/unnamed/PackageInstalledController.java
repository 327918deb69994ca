/*
 * Allows when at least one package from a comma-separated list is installed, the inverse test of
 * PackageAbsentController, reusing its splitting and lookup helpers.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageInstalledController implements ControlRule {

    final Context context;

    final List<String> packages = new ArrayList<String>();

    public PackageInstalledController(Context context, String param) {
        if (context==null) {
            throw new NullPointerException();
        }
        this.context = context;
        PackageAbsentController.splitPackages(param, packages);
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
                boolean installed = PackageAbsentController.isInstalled(pm, packageName);
                if (installed) {
                    return true;
                }
            }
        }
        // Reached when no listed package is installed or the list is empty, so an empty parameter
        // always denies.
        return false;
    }
}
