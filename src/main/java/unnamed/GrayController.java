/*
 * Admits a fixed slice of devices. Each device maps to a bucket in 0..65535 from the first four
 * hex digits of its device id, and isAllowed permits when that bucket lies in any configured
 * range. Ranges come from a '|'-separated string, each 'min,max' with values written as '%p'
 * (percent of MAX) or as a bare point count. The bucket depends only on the device id, so the
 * answer is the same on every call. The static forced flag overrides it for every instance.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GrayController implements ControlRule {
    static final Logger LOG = LoggerFactory.createLogger("GrayController");

    public static final int MAX = 0x10000;

    final Context context;
    final int bucket;
    final List<Range> ranges;
    static boolean forced = false;

    public GrayController(Context context, String percents) {
        if (context==null) {
            throw new NullPointerException();
        }
        this.context = context;
        this.bucket = getBucket();
        this.ranges = Range.parseRanges(percents);
    }

    /**
     * For an id starting with '1a2b' the bucket is 0x1a2b = 6699. An id shorter than four
     * characters, or not hex there, throws and so fails the constructor.
     */
    public static int getBucket(){
        return Integer.parseInt(DeviceIdentity.getInstance().getDeviceId().substring(0,4),16);
    }

    @Override
    public void recordShown() {
        //noop
    }

    @Override
    public boolean isAllowed() {
        if(forced){
            return true;
        }
        if (ranges != null) {
            for (Range rng : ranges) {
                if (rng != null) {
                    // bucket>=0 && bucket<MAX
                    if (bucket >= rng.min && bucket < rng.max) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static class Range {
        public final int min;
        public final int max;

        public Range(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * '%25' gives 25 * 65536 / 100 = 16384. A bare number is used as points with its fraction
         * truncated.
         */
        public static int parsePercent(String percent) {
            percent = percent != null ? percent.trim() : null;
            int ret = 0;
            if (StringUtil.isEmpty(percent)) {
                ret = 0;
            } else if (percent.startsWith("%")) {
                float p = Float.parseFloat(percent.substring(1));
                ret = (int) (p * MAX / 100.0f);
            } else {
                // pts
                ret = (int) Float.parseFloat(percent);
            }
            return ret;
        }

        public static Range parseRange(String positions) {
            positions = positions != null ? positions.trim() : null;
            Range ret = null;
            if (StringUtil.isEmpty(positions)) {
                // An empty part yields [0, 0), which no bucket can satisfy.
                ret = new Range(0, 0);
            } else {
                String parts[] = positions.split(",");
                if (parts.length == 0) {
                    ret = new Range(0, 0);
                } else if (parts.length == 1) {
                    // A single value is an upper bound starting at 0: '%10' gives [0, 6553).
                    ret = new Range(0, parsePercent(parts[0]));
                } else {
                    // Parts after the second are ignored. '%50,%60' gives [32768, 39321), because
                    // 39321.6 is truncated.
                    ret = new Range(parsePercent(parts[0]), parsePercent(parts[1]));
                }
            }
            return ret;
        }

        public static List<Range> parseRanges(String ranges) {
            List<Range> list = new ArrayList<Range>();
            ranges = ranges != null ? ranges.trim() : null;
            if (!StringUtil.isEmpty(ranges)) {
                String parts[] = ranges.split("\\|");
                for (String part : parts) {
                    Range r = parseRange(part);
                    list.add(r);
                }
            }
            return list;
        }
    }

}
