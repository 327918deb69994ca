/*
 * Decides whether something is allowed by testing an integer, supplied by a subclass through
 * getValue, against rules parsed from one parameter string. The string is split on '|', each part
 * becomes one Rule, and isAllowed permits when any rule matches, so the parts are ORed together. A
 * Rule is an optional '!' prefix, then an operator token (eq, lt, gt, bt, in), then
 * whitespace-separated integers. getValue is read once per isAllowed call.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class IntController implements ControlRule {
    static final Logger LOG = LoggerFactory.createLogger("IntController");

    final Context context;
    final List<Rule> rules = new ArrayList<Rule>();

    public IntController(Context context, String rulesParam) {
        if (context==null) {
            throw new NullPointerException();
        }
        this.context = context;
        // A malformed part throws from the Rule constructor, so one bad part fails the whole
        // controller.
        String parts[] = rulesParam.split("\\|");
        for (int i=0; i<parts.length; i++) {
            Rule rule = new Rule(parts[i]);
            rules.add(rule);
        }
    }

    public abstract int getValue();

    @Override
    public void recordShown() {
        //noop
    }

    @Override
    public boolean isAllowed() {
        // With no rules the loop never runs and the result is false.
        int value = getValue();
        for (Rule rule : rules) {
            if (rule.matches(value)) {
                return true;
            }
        }
        return false;
    }

    static class Rule {
        public static final int TYPE_NONE = 0;
        public static final int TYPE_EQUAL = 1;
        public static final int TYPE_LESS_THEN = 2;
        public static final int TYPE_GREATER_THEN = 3;
        public static final int TYPE_BETWEEN = 4;
        public static final int TYPE_IN = 5;

        public static final String TOKEN_EQUAL = "eq";
        public static final String TOKEN_LESS_THEN = "lt";
        public static final String TOKEN_GREATER_THEN = "gt";
        public static final String TOKEN_BETWEEN = "bt";
        public static final String TOKEN_IN = "in";
        public static final String TOKEN_NEGATIVE = "!";

        final int type;
        final boolean negated;
        final List<Integer> values = new ArrayList<Integer>();

        // eq 2
        // lt 2
        // gt 2
        // bt 2 5
        public Rule(String rule) {
            rule = StringUtil.toSafeString(rule);
            rule = rule.toLowerCase(Locale.ENGLISH);
            // The negation prefix is checked before the operator, so '!eq 3' parses as a negated
            // equality.
            if (rule.startsWith(TOKEN_NEGATIVE)) {
                negated = true;
                rule = rule.substring(TOKEN_NEGATIVE.length(), rule.length());
                rule = rule.trim();
            } else {
                negated = false;
            }
            // None of the five tokens is a prefix of another, so each part gets exactly one type
            // or throws.
            if (rule.startsWith(TOKEN_EQUAL)) {
                type = TYPE_EQUAL;
                rule = rule.substring(TOKEN_EQUAL.length(), rule.length());
                rule = rule.trim();
            } else if (rule.startsWith(TOKEN_LESS_THEN)) {
                type = TYPE_LESS_THEN;
                rule = rule.substring(TOKEN_LESS_THEN.length(), rule.length());
                rule = rule.trim();
            } else if (rule.startsWith(TOKEN_GREATER_THEN)) {
                type = TYPE_GREATER_THEN;
                rule = rule.substring(TOKEN_GREATER_THEN.length(), rule.length());
                rule = rule.trim();
            } else if (rule.startsWith(TOKEN_BETWEEN)) {
                type = TYPE_BETWEEN;
                rule = rule.substring(TOKEN_BETWEEN.length(), rule.length());
                rule = rule.trim();
            } else if (rule.startsWith(TOKEN_IN)) {
                type = TYPE_IN;
                rule = rule.substring(TOKEN_IN.length(), rule.length());
                rule = rule.trim();
            } else {
                throw new IllegalArgumentException("Invalid Type");
            }

            // Values are split on runs of whitespace and parsed with Integer.parseInt, so a
            // missing or non-integer value throws NumberFormatException. 'in 1 2 3' yields [1, 2,
            // 3].
            String str_values[] = rule.split("\\s+");
            for (String str_value : str_values) {
                values.add(Integer.parseInt(str_value));
            }
        }

        public boolean matches(int value) {
            boolean match = false;
            try {
                // Any exception, such as 'bt 2' lacking a second bound, leaves match false and
                // skips the negation, so even a negated rule then reports false.
                switch (type) {
                    case TYPE_NONE:
                        return false;
                    case TYPE_EQUAL:
                        // equals on the boxed value compares numbers, not Integer identity.
                        match = Integer.valueOf(value).equals(values.get(0));
                        break;
                    case TYPE_LESS_THEN:
                        match = value < values.get(0);
                        break;
                    case TYPE_GREATER_THEN:
                        match = value > values.get(0);
                        break;
                    case TYPE_BETWEEN:
                        // The lower bound is inclusive and the upper exclusive: 'bt 2 5' matches
                        // 2, 3 and 4 but not 5.
                        match = value >= values.get(0) && value < values.get(1);
                        break;
                    case TYPE_IN:
                        match = values.contains(value);
                        break;
                    default:
                        return false;
                }
                if (negated) {
                    match = !match;
                }
            } catch (Exception e) {
                //noop
            }
            return match;
        }
    }
}
