package unnamed;

import android.content.Context;

/**
 * 广告视图取图的入口: 已缓存的位图同步回调, 否则下载后在主线程回调
 */
public class AdImageCache {

    public static void loadImage(Context context, String url, ImageLoader.ImageLoadCallback callback) {
        ImageLoader.getInstance().loadImage(context, url, callback);
    }
}
