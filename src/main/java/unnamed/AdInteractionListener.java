/*
 * Callbacks telling a caller that a shown interstitial was left or closed.
 */
package unnamed;

public interface AdInteractionListener {
    void onAdLeft();
    void onAdClosed();
}
