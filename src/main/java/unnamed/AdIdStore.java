package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 旧版本以 "google_ad_id" 保存的广告 ID 迁移到 "google_ad_id_cached"
 */
public class AdIdStore {

    public static void migrate(Context context, SharedPreferences prefs) {
        String oldId = prefs.getString(AdSdk.GOOGLE_AD_ID, null);
        if (oldId != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (!prefs.contains(AdSdk.GOOGLE_AD_ID_CACHED)) {
                editor.putString(AdSdk.GOOGLE_AD_ID_CACHED, oldId);
            }
            editor.remove(AdSdk.GOOGLE_AD_ID);
            editor.commit();
        }
    }
}
