/*
 * Permits every show and keeps no state, so recording a show changes nothing.
 */
package unnamed;

public class AlwaysController implements ControlRule {

    @Override
    public void recordShown() {
        //noop
    }

    @Override
    public boolean isAllowed() {
        return true;
    }
}
