/*
 * Time rule that matches every timestamp and gives all of them one constant label.
 */
package unnamed;

public class ForeverRule implements TimeRule {

    @Override
    public String getLabel(long timestamp) {
        return "forever";
    }

    @Override
    public boolean matches(long timestamp) {
        return true;
    }
}
