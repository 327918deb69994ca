package unnamed;

import java.io.File;

public class DiskCache extends FileCache {

    public DiskCache(File cacheDir, File reserveCacheDir,
            FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
