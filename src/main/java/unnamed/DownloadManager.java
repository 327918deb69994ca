package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads a resource's URL to a file, one task per key, and gives the file's MD5;
 * a file whose MD5 is not the resource's is dropped. Listeners are called on the download thread.
 */
public class DownloadManager {
    static final Logger log = LoggerFactory.createLogger("DownloadMgr");

    public interface DownloadListener {
        void onProgress(DownloadTask task, long total);

        void onFailed(DownloadTask task, boolean exists, String message);

        void onStart(DownloadTask task);

        void onSuccess(DownloadTask task);
    }

    public static class DownloadTask {
        public final int id;
        public final String key;
        public final String path;
        public final PackageFile resource;
        public final boolean resumable;
        public final Object tag;
        public String md5;
        long startTime;
        long endTime;

        DownloadTask(int id, String key, String path, PackageFile resource, boolean resumable, Object tag) {
            this.id = id;
            this.key = key;
            this.path = path;
            this.resource = resource;
            this.resumable = resumable;
            this.tag = tag;
        }

        public long getElapsedTime() {
            return (endTime == 0 ? System.currentTimeMillis() : endTime) - startTime;
        }
    }

    private static DownloadManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(ThreadFactories.newThreadFactory("Download"));
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * @return the id of the key's running task, -1 when none
     */
    public int getTaskId(String key) {
        synchronized (tasks) {
            DownloadTask task = tasks.get(key);
            return task == null ? -1 : task.id;
        }
    }

    public int download(String key, String path, PackageFile resource, boolean resumable, Object tag, final DownloadListener listener) {
        final DownloadTask task;
        synchronized (tasks) {
            if (tasks.containsKey(key)) {
                return tasks.get(key).id;
            }
            task = new DownloadTask(nextId.getAndIncrement(), key, path, resource, resumable, tag);
            tasks.put(key, task);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runTask(task, listener);
            }
        });
        return task.id;
    }

    private void runTask(DownloadTask task, DownloadListener listener) {
        task.startTime = System.currentTimeMillis();
        listener.onStart(task);
        File file = new File(task.path);
        File temp = new File(task.path + ".tmp");
        HttpURLConnection conn = null;
        try {
            long done = task.resumable && temp.isFile() ? temp.length() : 0;
            conn = (HttpURLConnection) new URL(task.resource.getUrl()).openConnection();
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            File dir = temp.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp, done > 0);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    listener.onProgress(task, done);
                }
            } finally {
                out.close();
                in.close();
            }
            task.md5 = Md5HexUtil.getFileMd5(temp);
            if (!StringUtil.isEmpty(task.resource.getMd5()) && !task.resource.getMd5().equalsIgnoreCase(task.md5)) {
                temp.delete();
                task.endTime = System.currentTimeMillis();
                listener.onFailed(task, file.exists(), "md5 mismatch: " + task.md5);
                return;
            }
            file.delete();
            if (!temp.renameTo(file)) {
                throw new java.io.IOException("cannot move to " + file);
            }
            task.endTime = System.currentTimeMillis();
            listener.onSuccess(task);
        } catch (Exception e) {
            log.warningWithThrowable("download " + task.key + ":", e);
            task.endTime = System.currentTimeMillis();
            listener.onFailed(task, file.exists(), String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            synchronized (tasks) {
                tasks.remove(task.key);
            }
        }
    }
}
