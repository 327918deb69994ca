/*
 * Permits each call on its own chance, set by a threshold out of 65536 and drawn fresh every time
 * with nothing stored.
 */
package unnamed;

import android.content.Context;

import java.util.Random;

public class RandomController implements ControlRule {
    static final Logger LOG = LoggerFactory.createLogger("RandomController");

    public static final int MAX = 0x10000;
    static final Random random = new Random();

    final Context context;
    final int threshold;

    public RandomController(Context context, String percent) {
        if (context==null) {
            throw new NullPointerException();
        }
        this.context = context;
        this.threshold = parsePercent(percent);
    }

    /**
     * '%10' gives 10 * 65536 / 100 = 6553.6, truncated to 6553. '500' gives 500 points, and an
     * empty string gives 0.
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
        //noop
    }

    @Override
    public boolean isAllowed() {
        // nextInt(MAX) returns 0..65535, so a threshold of 0 never allows and 65536 or more always
        // allows.
        int val = random.nextInt(MAX);
        return val < threshold;
    }

}
