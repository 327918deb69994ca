package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.rendalia.ime.skin.MainApp;

import java.io.File;

/**
 * 图片的磁盘缓存: 应用缓存目录下的 images, 文件名为图片地址的哈希值
 */
public class DiscCacheImpl extends DiskCache {

    public DiscCacheImpl() {
        super(new File(MainApp.getInstance().getCacheDir(), "images"), null, new HashCodeFileNameGenerator());
    }
}
