/*
 * Decides whether something is allowed by testing a string from the subclass's getValue against
 * rules parsed from one parameter string. The parameter is lowercased and split on '|'. Each part
 * becomes a Rule, and isAllowed permits when any rule matches. A Rule is an optional '!' prefix,
 * then 'eq' or 'in', then space-separated values.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class StringController implements ControlRule {
    static final Logger LOG = LoggerFactory.createLogger("StringController");

    protected final Context context;
    protected final List<Rule> rules = new ArrayList<Rule>();

    public StringController(Context context, String rulesParam) {
        if (context==null) {
            throw new NullPointerException();
        }
        this.context = context;
        // Rule values end up lowercase, but getValue is compared exactly as returned, so a value
        // with upper-case letters never equals any rule value.
        rulesParam = rulesParam.toLowerCase(Locale.ENGLISH);
        String parts[] = rulesParam.split("\\|");
        for (int i=0; i<parts.length; i++) {
            Rule rule = new Rule(parts[i]);
            rules.add(rule);
        }
    }

    public abstract String getValue();

    @Override
    public void recordShown() {
        //noop
    }

    @Override
    public boolean isAllowed() {
        String value = getValue();
        // With no rules nothing matches and the result is false.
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
        public static final int TYPE_IN = 5;

        public static final String TOKEN_EQUAL = "eq";
        public static final String TOKEN_IN = "in";
        public static final String TOKEN_NEGATIVE = "!";

        final int type;
        final boolean negated;
        final List<String> values = new ArrayList<String>();

        public Rule(String rule) {
            rule = StringUtil.toSafeString(rule);
            rule = rule.toLowerCase(Locale.ENGLISH);
            if (rule.startsWith(TOKEN_NEGATIVE)) {
                negated = true;
                rule = rule.substring(TOKEN_NEGATIVE.length(), rule.length());
                rule = rule.trim();
            } else {
                negated = false;
            }
            // Any other token throws IllegalArgumentException, which aborts the enclosing
            // controller's constructor.
            if (rule.startsWith(TOKEN_EQUAL)) {
                type = TYPE_EQUAL;
                rule = rule.substring(TOKEN_EQUAL.length(), rule.length());
                rule = rule.trim();
            } else if (rule.startsWith(TOKEN_IN)) {
                type = TYPE_IN;
                rule = rule.substring(TOKEN_IN.length(), rule.length());
                rule = rule.trim();
            } else {
                throw new IllegalArgumentException("Invalid Type");
            }

            // Splitting on a single space means two adjacent spaces add an empty entry. 'in en fr'
            // yields [en, fr].
            String str_values[] = rule.split(" ");
            for (String str_value : str_values) {
                values.add(StringUtil.trimToEmpty(str_value));
            }
        }

        public boolean matches(String value) {
            boolean match = false;
            try {
                switch (type) {
                    case TYPE_NONE:
                        return false;
                    case TYPE_EQUAL:
                        // A null value throws here. The catch leaves match false and skips the
                        // negation, so even '!eq x' reports false for null.
                        match = value.equals(values.get(0));
                        break;
                    case TYPE_IN:
                        // contains(null) is simply false, so a negated 'in' rule permits a null
                        // value.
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
