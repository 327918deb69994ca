/*
 * Identifies an ad slot by its app name and placement name.
 */
package unnamed;

public interface AdPlacement {
    String getAppName();

    String getPlacementName();

}
