package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件缓存: 每个 key 一个文件, 文件名由 FileNameGenerator 生成; 缓存目录建不起来时用备用目录
 */
public class FileCache implements BitmapCache {

    private static final int BUFFER_SIZE = 32 * 1024;

    protected final File cacheDir;
    protected final File reserveCacheDir;
    protected final FileNameGenerator fileNameGenerator;

    public FileCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    /**
     * 已缓存的文件, 没有则为 null
     */
    @Override
    public File getFile(String key) {
        File file = getCacheFile(key);
        return file.exists() ? file : null;
    }

    @Override
    public boolean saveStream(String key, InputStream inputStream, StreamHelper.ProgressListener callback) throws IOException {
        File file = getCacheFile(key);
        File tmpFile = new File(file.getPath() + ".tmp");
        OutputStream out = new BufferedOutputStream(new FileOutputStream(tmpFile), BUFFER_SIZE);
        boolean saved = false;
        try {
            int total = inputStream.available();
            int current = 0;
            int count;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((count = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                current += count;
                if (callback != null) {
                    callback.onProgress(current, total);
                }
            }
            saved = true;
        } finally {
            out.close();
        }
        return commit(tmpFile, file, saved);
    }

    @Override
    public boolean saveBitmap(String key, Bitmap bitmap) throws IOException {
        File file = getCacheFile(key);
        File tmpFile = new File(file.getPath() + ".tmp");
        OutputStream out = new BufferedOutputStream(new FileOutputStream(tmpFile), BUFFER_SIZE);
        boolean saved;
        try {
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return commit(tmpFile, file, saved);
    }

    private static boolean commit(File tmpFile, File file, boolean saved) {
        if (saved && tmpFile.renameTo(file)) {
            return true;
        }
        tmpFile.delete();
        return false;
    }

    private File getCacheFile(String key) {
        File dir = cacheDir;
        if (!dir.exists() && !dir.mkdirs() && reserveCacheDir != null
                && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
            dir = reserveCacheDir;
        }
        return new File(dir, fileNameGenerator.generate(key));
    }
}
