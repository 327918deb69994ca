package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载: 下载图片地址, 位图缓存在内存中, 在主线程回调; init 之后按配置的线程池, 内存缓存, 磁盘缓存和尺寸加载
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

    private SizedMemoryCache memoryCache = new SizedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
    private final TaskScheduler scheduler = new TaskScheduler("ImageLoader", 2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageLoaderConfig config;

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public synchronized void init(ImageLoaderConfig config) {
        this.config = config;
        memoryCache = config.memoryCache;
    }

    public void loadImage(Context context, final String url, final ImageLoadCallback callback) {
        final ImageLoaderConfig config = this.config;
        final SizedMemoryCache memoryCache = this.memoryCache;
        final boolean cacheInMemory = config == null || config.displayOptions.cacheInMemory;
        Bitmap cached = cacheInMemory ? memoryCache.get(url) : null;
        if (cached != null) {
            callback.onLoaded(new ImageResult(cached), true);
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = config == null ? download(url) : load(config, url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cacheInMemory) {
                                memoryCache.put(url, bitmap);
                            }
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
        };
        if (config == null) {
            scheduler.post(task);
        } else {
            config.taskExecutor.execute(task);
        }
    }

    public void clearMemoryCache() {
        memoryCache.evictAll();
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

    /**
     * 按配置加载: 有磁盘缓存时先读缓存文件, 否则下载并存入磁盘 (超过磁盘最大尺寸的先缩小); 解码时不超过内存最大尺寸
     */
    private static Bitmap load(ImageLoaderConfig config, String url) throws IOException {
        DisplayOptions options = config.displayOptions;
        BitmapCache diskCache = options.cacheOnDisk ? config.diskCache : null;
        File file = diskCache != null ? diskCache.getFile(url) : null;
        byte[] data;
        if (file != null) {
            InputStream in = new FileInputStream(file);
            try {
                data = StreamUtil.readBytes(in);
            } finally {
                in.close();
            }
        } else {
            data = downloadBytes(url);
            if (diskCache != null) {
                Bitmap scaled = sampleSize(data, config.diskMaxWidth, config.diskMaxHeight) > 1
                        ? decode(data, config.diskMaxWidth, config.diskMaxHeight, options.bitmapConfig) : null;
                if (scaled == null) {
                    diskCache.saveStream(url, new ByteArrayInputStream(data), null);
                } else if (config.diskCompressFormat == null) {
                    diskCache.saveBitmap(url, scaled);
                } else {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    scaled.compress(config.diskCompressFormat, 100, out);
                    diskCache.saveStream(url, new ByteArrayInputStream(out.toByteArray()), null);
                }
            }
        }
        Bitmap bitmap = decode(data, config.memoryMaxWidth, config.memoryMaxHeight, options.bitmapConfig);
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        return bitmap;
    }

    private static byte[] downloadBytes(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            try {
                return StreamUtil.readBytes(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Bitmap decode(byte[] data, int maxWidth, int maxHeight, Bitmap.Config bitmapConfig) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(data, maxWidth, maxHeight);
        options.inPreferredConfig = bitmapConfig;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * 缩小到不超过最大宽高的 2 的倍数 (最大宽高为 0: 不缩小)
     */
    private static int sampleSize(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int sampleSize = 1;
        while (maxWidth > 0 && maxHeight > 0
                && (bounds.outWidth / sampleSize > maxWidth || bounds.outHeight / sampleSize > maxHeight)) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
