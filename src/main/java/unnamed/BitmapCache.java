package unnamed;

/**
 * 管理Bitmap的缓存，提供获取和保存的功能
 */

public interface BitmapCache extends ImageCache {
}
