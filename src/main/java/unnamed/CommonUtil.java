/*
 * Unrelated static app helpers: resolving a per-app data directory on external or internal
 * storage, reading the app's label, posting package-scoped broadcasts through a Handler, and
 * checking whether a package is installed. The methods are independent; the broadcast helper takes
 * its package name from AndroidUtil.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.util.List;

public class CommonUtil
{
    static final Logger log = LoggerFactory.createLogger("CommonUtil");

    static MediaPlayer mediaPlayer = null;

    public static File getAppDataDir()
    {
        // get the sdcard path
        File root;
        // External storage is used only when it is mounted; otherwise the system data directory is
        // the root.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist)
        {
            root = android.os.Environment.getExternalStorageDirectory();
        }
        else
        {
            root = android.os.Environment.getDataDirectory();
        }

        File file = new File(root, "com.itheme.rainyday");
        // A plain file occupying the path is deleted so mkdirs can create the directory; the
        // results of delete and mkdirs are not checked, so the returned File may still not exist.
        if (!file.exists() || !file.isDirectory())
        {
            if (file.isFile())
            {
                file.delete();
            }
            file.mkdirs();
        }

        return file;
    }

    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * send broadcast to current package
     *
     * @param context  context
     * @param handler  handler to use as broadcast poster
     * @param bundle   data to send
     * @param actions  actions to fire in given order
     */
    public static void broadcastToPackage(final Context context, Handler handler, final Intent bundle, final String... actions)
    {
        // The work runs later on the handler's thread, not the caller's; actions are sent in array
        // order and null entries are skipped.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                String pkg = AndroidUtil.getPackageName(context);

                for (String action: actions)
                {
                    if (action != null)
                    {
                        Intent intent;

                        intent = new Intent(action);
                        // setPackage limits delivery to receivers in this app's own package.
                        intent.setPackage(pkg);

                        if (bundle != null)
                        {
                            // putExtras(Intent) copies only the given intent's extras; its action,
                            // data and flags are not carried over.
                            intent.putExtras(bundle);
                        }

                        context.sendBroadcast(intent);
                    }
                }
            }
        });
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;

        // Scans the whole installed-package list, compares names case-insensitively and stops at
        // the first match.
        List<PackageInfo> infoList = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < infoList.size(); i++)
        {
            if (infoList.get(i).packageName.equalsIgnoreCase(packageName))
            {
                installed = true;
                break;
            }
        }

        return installed;
    }
}
