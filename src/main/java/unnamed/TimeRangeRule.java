/*
 * Matches timestamps that fall on the current day inside a daily window given by two time-of-day
 * offsets, start inclusive and end exclusive. The label is that day's window start, formatted by
 * TimeUtil.
 */
package unnamed;

public class TimeRangeRule implements TimeRule {
    final long startOffset;
    final long endOffset;

    public TimeRangeRule(String start, String end) {
        startOffset = TimeUtil.parseTimeOfDay(start);
        endOffset = TimeUtil.parseTimeOfDay(end);
    }

    @Override
    public String getLabel(long timestamp) {
        if (!matches(timestamp)) {
            return null;
        }
        return TimeUtil.formatDateTime(TimeUtil.startOfDay(timestamp)+startOffset);
    }

    @Override
    public boolean matches(long timestamp) {
        boolean matched = false;
        long current = System.currentTimeMillis();
        // A timestamp on any other day never matches, even if its time of day lies inside the
        // window.
        if (TimeUtil.isSameDay(timestamp, current)) {
            // The offset is a millisecond difference, so the parsed start and end offsets are
            // compared in milliseconds too.
            long offset = timestamp - TimeUtil.startOfDay(timestamp);
            if (offset>=startOffset && offset<endOffset) {
                matched =  true;
            }
        }
        return matched;
    }
}
