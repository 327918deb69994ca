/*
 * Makes a random allow/deny decision that sticks until a show is recorded. Each draw in [0, 65536)
 * is compared with a threshold parsed from a percent or point string. The draw and a committed
 * flag are saved in SharedPreferences under names built from the key, so the same answer survives
 * restarts. isAllowed draws anew only after recordShown has marked the previous draw committed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class RandomStatefulController implements ControlRule {
    static final Logger LOG = LoggerFactory.createLogger("RandomStatefulController");

    public static final int MAX = 0x10000;
    static final Random random = new Random();
    public static final String SUFFIX_LAST_RANDOM = "_random_stateful_last_random";
    public static final String SUFFIX_LAST_COMMITTED = "_random_stateful_last_committed";

    final Context context;
    final int threshold;
    final String key;
    final SharedPreferences prefs;
    int lastRandom;
    boolean lastCommitted;

    public RandomStatefulController(Context context, SharedPreferences prefs, String key, String percent) {
        if (context==null) {
            throw new NullPointerException();
        }
        if (prefs==null) {
            throw new NullPointerException();
        }
        if (percent==null) {
            throw new NullPointerException();
        }
        if (key==null) {
            throw new NullPointerException();
        }
        this.context = context;
        this.prefs = prefs;
        this.key = key;
        this.threshold = parsePercent(percent);
        this.lastRandom = this.prefs.getInt(this.key+SUFFIX_LAST_RANDOM, 0);
        // Defaulting to committed makes the first isAllowed on a fresh key draw a value.
        this.lastCommitted = this.prefs.getBoolean(this.key+SUFFIX_LAST_COMMITTED, true);
    }

    /**
     * '%p' means p percent of MAX, so '%25' gives 16384. A bare number is used directly as points,
     * and an empty string gives 0, which denies every draw.
     */
    public static int parsePercent(String percent) {
        percent = percent!=null? percent.trim(): null;
        int ret = 0;
        if(StringUtil.isEmpty(percent)){
            ret = 0;
        }
        else if(percent.startsWith("%")){
            float p = Float.parseFloat(percent.substring(1));
            ret = (int) (p * MAX / 100.0f);
        }
        else{
            //pts
            ret = (int) Float.parseFloat(percent);
        }
        return ret;
    }

    @Override
    public void recordShown() {
        this.lastCommitted = true;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(this.key+SUFFIX_LAST_COMMITTED, true);
        editor.commit();
    }

    @Override
    public boolean isAllowed() {
        boolean result = true;
        // An uncommitted draw is reused, so repeated checks before a show give the same answer. A
        // denied draw stays denied until recordShown is called.
        if (!lastCommitted) {
            if (lastRandom>=threshold) {
                result = false;
            } else {
                result = true;
            }
        } else {
            // The new draw is saved as uncommitted before it is tested.
            lastRandom = random.nextInt(MAX);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key+SUFFIX_LAST_RANDOM, lastRandom);
            editor.putBoolean(key+SUFFIX_LAST_COMMITTED, false);
            editor.commit();
            if (lastRandom>=threshold) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

}
