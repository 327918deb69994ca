/*
 * Ad networks FullscreenAdRequest chooses between for loaders and cache lookups.
 */
package unnamed;

public enum AdNetwork {
    ADMOB,
    FB
}
