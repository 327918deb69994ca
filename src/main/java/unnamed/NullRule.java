/*
 * A time rule that matches no timestamp and always labels null.
 */
package unnamed;

 public class NullRule implements TimeRule {

    @Override
    public String getLabel(long timestamp) {
        return null;
    }

    @Override
    public boolean matches(long timestamp) {
        return false;
    }
}
