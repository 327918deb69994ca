package unnamed;

import com.rendalia.ime.skin.MainApp;

import java.io.File;

/**
 * 图片的磁盘缓存: 应用缓存目录下的 images, 文件名为图片地址的哈希值
 */
public class DiscCacheImpl extends DiskCache {

    private static final FileNameGenerator HASH_NAMES = new FileNameGenerator() {
        @Override
        public String generate(String key) {
            return String.valueOf(key.hashCode());
        }
    };

    public DiscCacheImpl() {
        super(new File(MainApp.getInstance().getCacheDir(), "images"), null, HASH_NAMES);
    }
}
