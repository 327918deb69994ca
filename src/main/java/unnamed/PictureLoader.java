package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture from its URL off the main thread and shows it in an ImageView.
 * A view given a new URL before the old picture came drops the old one (onLoadingCancelled).
 */
public class PictureLoader {
    static final Logger log = LoggerFactory.createLogger("PictureLoader");

    private static PictureLoader instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2, ThreadFactories.newThreadFactory("PictureLoader"));
    private final Handler handler = new Handler(Looper.getMainLooper());
    // the URL each view shows last
    private final Map<ImageView, String> requests = new WeakHashMap<>();

    public static synchronized PictureLoader getInstance() {
        if (instance == null) {
            instance = new PictureLoader();
        }
        return instance;
    }

    public void display(final String url, final ImageView imageView, final PictureLoadListener listener) {
        synchronized (requests) {
            requests.put(imageView, url);
        }
        listener.onLoadingStarted(url, imageView);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                LoadFailReason reason = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        reason = LoadFailReason.DECODING_ERROR;
                    }
                } catch (Exception e) {
                    log.warningWithThrowable("display: " + url, e);
                    reason = LoadFailReason.IO_ERROR;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                deliver(url, imageView, bitmap, reason, listener);
            }
        });
    }

    private void deliver(final String url, final ImageView imageView, final Bitmap bitmap, final LoadFailReason reason,
                         final PictureLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (requests) {
                    if (!StringUtil.isEqual(url, requests.get(imageView))) {
                        listener.onLoadingCancelled(url, imageView);
                        return;
                    }
                    requests.remove(imageView);
                }
                if (reason != null) {
                    listener.onLoadingFailed(url, imageView, reason);
                } else {
                    imageView.setImageBitmap(bitmap);
                    listener.onLoadingComplete(url, imageView, bitmap);
                }
            }
        });
    }
}
