/*
 * Holds the "ad" preferences file and the Google advertising ID. init starts a repeating
 * background task: the first run migrates stored IDs and records the install time, and every run
 * refreshes the ID and caches it. Readers use getCachedAdId, which prefers the in-memory value and
 * falls back to the persisted one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdSdk implements AppModule
{
    static final Logger LOG = LoggerFactory.createLogger("AdSDK");
    static final String PREF = "ad";
    static final String GOOGLE_AD_ID = "google_ad_id";
    static final String GOOGLE_AD_ID_CACHED = "google_ad_id_cached";
    final TaskScheduler executor = new TaskScheduler("AdSDK", 1);
    Context context;
    String adId;

    /**
     * Created eagerly, but context stays null until init, so getPrefs cannot be used before then.
     */
    static AdSdk instance = new AdSdk();

    public static AdSdk getInstance() {
        return instance;
    }

    public SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREF, 0);
    }

    /**
     * Uses the in-memory ID first, then the persisted copy. An empty string from either source
     * ends as null, never "".
     */
    public String getCachedAdId() {
        String id = this.adId;
        if (StringUtil.isEmpty(id)) {
            id = getPrefs().getString(GOOGLE_AD_ID_CACHED, "");
            if (StringUtil.isEmpty(id)) {
                id = null;
            }
        }
        return id;
    }

    @Override
    public String getName() {
        return "AdSDK";
    }

    /**
     * On any exception adId keeps its previous value. An empty ID replaces adId but does not
     * overwrite the persisted copy, so getCachedAdId still falls back to it.
     */
    void refreshGoogleAdId() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            this.adId = adInfo.getId();
            if (!StringUtil.isEmpty(adId)) {
                SharedPreferences prefs = getPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(GOOGLE_AD_ID_CACHED, adId);
                editor.commit();
            }
        } catch (Exception e) {
            LOG.warningWithThrowable("updateGoogleAdId:", e);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // The flag lives in this one Runnable, so migration and install-time setup happen only on
        // its first run. Each later run, scheduled with 0 and 6 * ONE_HOUR, only refreshes the ID.
        executor.schedule(new Runnable() {
            boolean initialized = false;
            @Override
            public void run() {
                if (!initialized) {
                    AdIdStore.migrate(AdSdk.this.context, AdSdk.this.getPrefs());
                    SinceInstallController.initInstallTime(AdSdk.this.context, AdSdk.this.getPrefs());
                    initialized = true;
                }
                AdSdk.this.refreshGoogleAdId();
            }
        }, 0, 6 * Prefs.ONE_HOUR);
    }

    /**
     * Opens the "ad" file through the given context, so it works even before init.
     */
    public static long getInstallTime(Context context) {
        return SinceInstallController.getInstallTime(context.getSharedPreferences(PREF, 0));
    }
}
