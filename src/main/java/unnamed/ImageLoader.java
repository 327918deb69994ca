package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载: 下载图片地址, 位图缓存在内存中, 在主线程回调
 */
public class ImageLoader {

    public interface ImageLoadCallback {
        /** fromCache: 内存缓存命中, 同步回调 */
        void onLoaded(ImageResult result, boolean fromCache);

        void onError(ImageLoadError error);
    }

    public static class ImageResult {
        private final Bitmap bitmap;

        ImageResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private static ImageLoader instance;

    private final LruCache<String, Bitmap> memoryCache;
    private final TaskScheduler scheduler = new TaskScheduler("ImageLoader", 2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
        memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadImage(Context context, final String url, final ImageLoadCallback callback) {
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            callback.onLoaded(new ImageResult(cached), true);
            return;
        }
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = download(url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            memoryCache.put(url, bitmap);
                            callback.onLoaded(new ImageResult(bitmap), false);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new ImageLoadError(url, e));
                        }
                    });
                }
            }
        });
    }

    private static Bitmap download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                throw new IOException("not an image");
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }
}
