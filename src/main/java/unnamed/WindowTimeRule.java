package unnamed;

import java.text.ParseException;

public class WindowTimeRule implements TimeRule {

    final long endMillis;
    final long startMillis;

    public WindowTimeRule(String start, String end) {
        try {
            startMillis = TimeUtil.parseDate(start);
            endMillis = TimeUtil.parseDate(end);
        } catch(ParseException e) {
            e.printStackTrace();
            throw new IllegalArgumentException();
        }
    }
    @Override
    public String getLabel(long now) {
        if(!matches(now)) {
            return null;
        }
        return TimeUtil.formatDateTime(startMillis);
    }
    @Override
    public boolean matches(long now) {
        return (now >= startMillis) && (now < endMillis);
    }

}
