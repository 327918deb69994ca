package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@Deprecated
public interface ImageCache {

    /**
     * 根据key获取文件缓存
     */
    File getFile(String key);

    /**
     * 保存为流文件
     */
    boolean saveStream(String key, InputStream inputStream, IoUtils.CopyListener callback) throws IOException;

    /**
     * 保存bitmap
     */
    boolean saveBitmap(String key, Bitmap bitmap) throws IOException;
}
