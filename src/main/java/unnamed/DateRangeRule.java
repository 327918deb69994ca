package unnamed;

public class DateRangeRule implements TimeRule {

    @Override
    public String getLabel(long timestamp) {
        return DateUtil.formatDate(timestamp);
    }

    @Override
    public boolean matches(long timestamp) {
        long current = System.currentTimeMillis();
        return timestamp>=DateUtil.startOfDay(current) &&
                timestamp<DateUtil.endOfDay(current);
    }
}
