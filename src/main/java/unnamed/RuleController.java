package unnamed;

/**
 * {@code RuleController} is a {@code ControlRule} which
 * limits shows according to time or day rule.
 */
public class RuleController implements ControlRule {
    final TimeRule rule;

    public RuleController(TimeRule rule) {
        if (rule==null) {
            throw new NullPointerException();
        }
        this.rule = rule;
    }

    @Override
    public void recordShown(){
        //noop
    }

    @Override
    public boolean isAllowed() {
        long ts = System.currentTimeMillis();
        return rule.matches(ts);
    }
}
