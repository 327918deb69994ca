/*
 * Denies every show and keeps no state, so recording a show changes nothing.
 */
package unnamed;

public class NeverController implements ControlRule {

    @Override
    public void recordShown() {
        //noop
    }

    @Override
    public boolean isAllowed() {
        return false;
    }
}
