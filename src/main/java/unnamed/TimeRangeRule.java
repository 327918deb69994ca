package unnamed;

public class TimeRangeRule implements TimeRule {
    final long startOffset;
    final long endOffset;

    public TimeRangeRule(String start, String end) {
        startOffset = DateUtil.parseTime(start);
        endOffset = DateUtil.parseTime(end);
    }

    @Override
    public String getLabel(long timestamp) {
        if (!matches(timestamp)) {
            return null;
        }
        return DateUtil.formatTime(DateUtil.startOfDay(timestamp)+startOffset);
    }

    @Override
    public boolean matches(long timestamp) {
        boolean matched = false;
        long current = System.currentTimeMillis();
        if (DateUtil.isSameDay(timestamp, current)) {
            long offset = timestamp - DateUtil.startOfDay(timestamp);
            if (offset>=startOffset && offset<endOffset) {
                matched =  true;
            }
        }
        return matched;
    }
}
