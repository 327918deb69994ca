package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageLoader 的配置: 任务线程池, 内存缓存, 磁盘缓存, 图片最大尺寸, 默认加载选项
 */
public class ImageLoaderConfig {

    final Executor taskExecutor;
    final SizedMemoryCache memoryCache;
    final int memoryMaxWidth;
    final int memoryMaxHeight;
    final int diskMaxWidth;
    final int diskMaxHeight;
    final Bitmap.CompressFormat diskCompressFormat;
    final BitmapCache diskCache;
    final DisplayOptions displayOptions;

    private ImageLoaderConfig(Builder builder) {
        taskExecutor = builder.taskExecutor != null ? builder.taskExecutor : Executors.newFixedThreadPool(3,
                ThreadFactories.newThreadFactoryWithPriority("ImageLoader", builder.threadPriority));
        memoryCache = builder.memoryCache != null ? builder.memoryCache
                : new SizedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
        memoryMaxWidth = builder.memoryMaxWidth;
        memoryMaxHeight = builder.memoryMaxHeight;
        diskMaxWidth = builder.diskMaxWidth;
        diskMaxHeight = builder.diskMaxHeight;
        diskCompressFormat = builder.diskCompressFormat;
        diskCache = builder.diskCache;
        displayOptions = builder.displayOptions != null ? builder.displayOptions
                : new DisplayOptions.Builder().cacheInMemory(true).build();
    }

    public static class Builder {
        private int threadPriority = Thread.NORM_PRIORITY;
        private ExecutorService taskExecutor;
        private SizedMemoryCache memoryCache;
        private int memoryMaxWidth;
        private int memoryMaxHeight;
        private int diskMaxWidth;
        private int diskMaxHeight;
        private Bitmap.CompressFormat diskCompressFormat;
        private BitmapCache diskCache;
        private DisplayOptions displayOptions;

        public Builder(Context context) {
        }

        /**
         * 默认线程池的线程优先级 (设置了 taskExecutor 时不用)
         */
        public Builder threadPriority(int threadPriority) {
            this.threadPriority = threadPriority;
            return this;
        }

        public Builder taskExecutor(ExecutorService taskExecutor) {
            this.taskExecutor = taskExecutor;
            return this;
        }

        /**
         * 任务顺序; 只有 FIFO, 线程池按提交顺序执行
         */
        public Builder tasksProcessingOrder(QueueProcessingType type) {
            return this;
        }

        public Builder memoryCache(SizedMemoryCache memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        /**
         * 解码进内存的图片最大宽高, 大图按 2 的倍数缩小
         */
        public Builder memoryCacheExtraOptions(int maxWidth, int maxHeight) {
            memoryMaxWidth = maxWidth;
            memoryMaxHeight = maxHeight;
            return this;
        }

        /**
         * 存进磁盘的图片最大宽高和压缩格式 (null: 磁盘缓存默认的 PNG), 大图缩小后再存
         */
        public Builder diskCacheExtraOptions(int maxWidth, int maxHeight, Bitmap.CompressFormat compressFormat) {
            diskMaxWidth = maxWidth;
            diskMaxHeight = maxHeight;
            diskCompressFormat = compressFormat;
            return this;
        }

        public Builder diskCache(BitmapCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder defaultDisplayImageOptions(DisplayOptions displayOptions) {
            this.displayOptions = displayOptions;
            return this;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
