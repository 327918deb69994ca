/*
 * Interface for rules that record each time something is shown and decide whether it may be shown
 * again.
 */
package unnamed;

public interface ControlRule {
    
    void recordShown();
    
    boolean isAllowed();
}
