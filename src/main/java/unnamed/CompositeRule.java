/*
 * Combines several time rules into one that matches when any member matches. The label comes from
 * the first matching member in list order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CompositeRule implements TimeRule {
    /**
     * Public and mutable. List order decides whose label wins, and null entries are skipped. An
     * empty list matches nothing and labels null.
     */
    public final List<TimeRule> rules = new ArrayList<TimeRule>();

    public CompositeRule() {
        super();
    }

    public CompositeRule(List<TimeRule> rules) {
        super();
        // Copies the given elements into the own list, so later changes to the argument do not
        // affect this rule.
        this.rules.addAll(rules);
    }

    @Override
    public String getLabel(long timestamp) {
        for (TimeRule rule : rules) {
            if (rule!=null&&rule.matches(timestamp)) {
                return rule.getLabel(timestamp);
            }
        }
        return null;
    }

    @Override
    public boolean matches(long timestamp) {
        for (TimeRule rule : rules) {
            if (rule!=null&&rule.matches(timestamp)) {
                return true;
            }
        }
        return false;
    }
}
