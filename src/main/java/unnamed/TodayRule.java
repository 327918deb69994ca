/*
 * Time rule matching timestamps within today's bounds, labelled by their formatted date.
 */
package unnamed;

public class TodayRule implements TimeRule {

    @Override
    public String getLabel(long timestamp) {
        return TimeUtil.formatDate(timestamp);
    }

    @Override
    public boolean matches(long timestamp) {
        // Today is taken from the clock at call time, not from the given timestamp.
        long current = System.currentTimeMillis();
        return timestamp>=TimeUtil.startOfDay(current) &&
                timestamp<TimeUtil.startOfTomorrow(current);
    }
}
