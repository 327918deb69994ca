package unnamed;

/**
 * A skin shown in the skin grid (SkinAdapter).
 */
public interface SkinInfo {
    String getImageUrl();
}
