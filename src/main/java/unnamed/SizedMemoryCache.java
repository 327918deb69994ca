package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 限定总字节数的位图内存缓存, 超出时丢弃最久未用的
 */
public class SizedMemoryCache extends LruCache<String, Bitmap> {

    public SizedMemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
