/*
 * Static helpers for an ad library. They cover screen-size and density conversion, rounding the
 * corners of bitmaps, device, package and network queries, and typed reads and writes of one
 * private shared-preferences file. Ad lifetimes come from the delegate held by AdLibrary and fall
 * back to 45 minutes when there is none. The class keeps no state of its own. All preference
 * getters and setters use the same file, so a key name written by one typed accessor is the key
 * every other accessor sees.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.util.Calendar;

public class AdConfig {

    /**
     * Returns screen width in DPs.
     */
    public static int getScreenWidth(Context application) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // Dividing pixels by density gives dp, and the cast truncates: 1080 px at density 3.0
        // gives 360, and 1080 px at 2.625 gives 411.
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    public static int dipToPixels(Context context, int dip) {
        // Metrics come from the default display of the application context, so 16 dp at density
        // 2.0 gives 32 px, with any fraction dropped by the cast.
        DisplayMetrics metrics = getDisplayMetrics(context.getApplicationContext());
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
    }

    public static int getInt(Context context,String key,int defValue) {
        // Reads from the same private preferences file as every other accessor here; defValue is
        // returned when the key is absent.
        return context.getSharedPreferences(
                "mopub_ad_pref", Context.MODE_PRIVATE)
                .getInt(key, defValue);
    }

    /**
     * Native ad lifetime from the delegate, 45 minutes if there is none.
     */
    public static long getNativeAdLifeTime() {
        AdDelegate manager = AdLibrary.getAdDelegate();
        // 45 * 60 * 1000 is 2,700,000 ms, used only when AdLibrary has no delegate.
        return manager != null ? manager.getNativeAdLifeTime() : (45 * 60 * 1000);
    }


    /**
     * Generates rounded image from existing image.
     */
    public static Bitmap makeRoundedBitmap(Context context, Bitmap bitmap,
                                     int pixels, int w, int h, boolean squareTL, boolean squareTR,
                                     boolean squareBL, boolean squareBR) {

        // The output is always w by h. The source bitmap is drawn at the origin without scaling,
        // so any part beyond w or h is cropped and any area it does not cover stays transparent.
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final float densityMultiplier = context.getResources()
                .getDisplayMetrics().density;

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);
        // The radius is given in dp and scaled by density, so 8 at density 3.0 gives a 24 px
        // radius.
        final float roundPx = pixels * densityMultiplier;

        final PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN);

        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent so that only the mask drawn next has any
        // alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // The rounded rectangle is an opaque mask; under SRC_IN only its alpha matters, not its
        // grey colour.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // Each flag fills one quarter of the canvas with the same opaque paint, which turns the
        // rounded corner inside that quarter back into a square one.
        if (squareTL) {
            canvas.drawRect(0, h / 2, w / 2, h, paint);
        }

        if (squareBL) {
            canvas.drawRect(0, 0, w / 2, h / 2, paint);
        }

        if (squareBR) {
            canvas.drawRect(w / 2, 0, w, h / 2, paint);
        }

        if (squareTR) {
            canvas.drawRect(w / 2, h / 2, w, h, paint);
        }

        // SRC_IN keeps source pixels only where the mask is opaque, so the bitmap takes the mask's
        // shape.
        paint.setXfermode(porterDuffXfermode);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return output;
    }

    public static DisplayMetrics getDisplayMetrics(Context context){
        // A new DisplayMetrics is filled from the default display on every call; nothing is
        // cached.
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        dis.getMetrics(dm);

        return dm;
    }

    public static File getSdCardDirectory(){
        // Null unless external storage reports the mounted state, so callers must check before
        // using the directory.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                Environment.getExternalStorageDirectory() : null;
    }

    public static String getCurrentDate(){
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1; no field is zero-padded, so the fifth day
        // of the third month yields year-3-5.
        return ""+c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DAY_OF_MONTH);
    }

    public static String getPackageName(Context context){
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {}
        // When the lookup throws NameNotFoundException, appInfo stays null and an empty string is
        // returned.
        return appInfo != null ? appInfo.packageName : "";
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences sp = context.getSharedPreferences("mopub_ad_pref", Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network or when one exists but is not connected.
        return info != null && info.isConnected();
    }

    public static boolean putInt(Context context, String key, int val) {
        SharedPreferences sp = context.getSharedPreferences("mopub_ad_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, val);
        // commit writes synchronously and returns whether the write succeeded; putString and
        // putBoolean follow the same pattern.
        return edit.commit();
    }

    public static boolean putString(Context context, String key, String val) {
        SharedPreferences sp = context.getSharedPreferences("mopub_ad_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, val);
        return edit.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = context.getSharedPreferences("mopub_ad_pref", Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }


    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found yields version 0.
            return 0;
        }
    }

    public static long getBannerAdLifeTime() {
        AdDelegate manager = AdLibrary.getAdDelegate();
        // Same 2,700,000 ms fallback as the native lifetime when no delegate exists.
        return manager != null ? manager.getBannerAdLifeTime() : 45 * 60 * 1000;
    }

    public static String getDeviceId(Context context) {
        String tmDevice, android_id;
        // Both start empty, so a failure before the first assignment returns an empty string.
        tmDevice = ""; android_id="";
        try {
            android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            tmDevice = android_id;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // The telephony id goes in front of the Android id. If this lookup throws, the catch
            // keeps the earlier value of tmDevice, which is the Android id alone.
            tmDevice = tm.getDeviceId() + android_id;
        }catch(Exception es){}

        return tmDevice;
    }

    public static boolean putBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = context.getSharedPreferences("mopub_ad_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, def);
        return edit.commit();
    }

    public static int isFirstInstall(Context context){
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        }catch (PackageManager.NameNotFoundException nnEx){
            Logger.debug("adtrace","没有找到包名:"+context.getPackageName());
        }
        if(pi != null) {
            // Returns 1 when the install time equals the last update time, meaning no update since
            // the first install. Returns 0 otherwise, including when package info could not be
            // read.
            return pi.firstInstallTime == pi.lastUpdateTime?1:0;
        }
        return 0;

    }

    public static long getCacheTimeout() {
        AdDelegate manager = AdLibrary.getAdDelegate();
        // Takes the interstitial lifetime from the delegate, or the same 45-minute fallback.
        return manager != null ? manager.getInterstitialAdLifeTime() : 45 * 60 * 1000;
    }


}
