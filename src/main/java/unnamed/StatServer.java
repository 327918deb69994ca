package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * the app's own analytics: events and active reports are recorded in {@link AnalyticsDatabase};
 * {@link AnalyticsUploader} sends them from the common library service that {@link AlarmInitializer} runs.
 */
public class StatServer
{
    static final Logger log = LoggerFactory.createLogger("StatServer");

    private static StatServer instance;

    final Context context;

    boolean enabled;

    public String url;
    public String pushUrl;
    public String referrer;
    public String trafficId;
    public String channel;
    public String installChannel;
    public String source;
    public String googleAdId;

    private StatServer(Context context)
    {
        this.context = context;
    }

    public static synchronized StatServer getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new StatServer(context.getApplicationContext());
        }
        return instance;
    }

    public void init(String url, String pushUrl, String referrer, String trafficId, String channel,
                     String installChannel, String source, String googleAdId)
    {
        this.url = url;
        this.pushUrl = pushUrl;
        this.referrer = referrer;
        this.trafficId = trafficId;
        this.channel = channel;
        this.installChannel = installChannel;
        this.source = source;
        this.googleAdId = googleAdId;
        Endpoints.baseUrl = url;

        // the first start's time is the install time the new user report sends
        SharedPreferences sp = context.getSharedPreferences("analytics", 0);
        if (!sp.contains("install_time"))
        {
            sp.edit().putLong("install_time", System.currentTimeMillis()).commit();
        }

        new AlarmInitializer(context).loadAlarms();
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void onEvent(String category, String action, String label, String value)
    {
        if (enabled)
        {
            AnalyticsDatabase.getInstance(context).insertEvent(context, category, action, label, value, null);
        }
    }

    public void reportActive()
    {
        if (enabled)
        {
            AnalyticsDatabase.getInstance(context).insertActiveEvent();
        }
    }
}
