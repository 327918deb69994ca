package unnamed;

import android.content.Context;

import com.rendalia.batterybooster.TopView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import swift.mobi.dotc.boostball.component.BoostBallService;

/**
 * 充电模块用到的包/进程/asset 工具
 */
public class PackageUtils {

    // 当前显示的充电界面
    private static WeakReference<TopView> topView;

    public static List<String> getRunningPackages() {
        return BoostBallService.getRunningProcessNames();
    }

    public static boolean isInstalled(Context context, String packageName) {
        return CommonUtil.isPackageInstalled(context, packageName);
    }

    public static int getVersionCode(Context context, String packageName) {
        return AndroidUtil.getVersionCodeForPackage(context, packageName);
    }

    public static String readAsset(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buffer = StreamUtil.readBytes(in);
            in.close();
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static void markTopView(TopView view) {
        topView = new WeakReference<TopView>(view);
    }
}
