/*
 * Sets up the Universal Image Loader singleton as an app module. init builds the library
 * configuration from several parts: an LRU memory cache sized from the device memory class, decode
 * bounds capped at 720x1280 or the screen size, a cached pool of lower-priority threads, a custom
 * disk cache, and the shared default display options. It then initializes ImageLoader with that
 * configuration. getDisplayOptions lazily builds the one options object used both as that default
 * and by callers. The manager itself is obtained through the application's getOrCreate.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.rendalia.ime.skin.MainApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载
 */
public class ImageLoaderManager implements AppModule {

    static final String TAG = "ImageLoaderUtil";

    private static DisplayImageOptions displayOptions;
    
    /**
     * Returns the maximum memory to use for caching content. If the app's
     * manifest is configured for growing its heap space, dynamically get a
     * larger cache.
     */
    static int calculateMemoryCacheSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Large heap counts only when the manifest sets the FLAG_LARGE_HEAP bit.
        boolean largeHeap = (context.getApplicationInfo().flags &
                ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = am.getMemoryClass();
        // getLargeMemoryClass exists only from Honeycomb, so older devices keep the normal memory
        // class.
        if (largeHeap && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
            memoryClass = LargeMemoryApi.getLargeMemoryClass(am);
        }
        // The memory class is in megabytes, and the cache gets one seventh of it. Example: 192
        // gives 1024*1024*192/7 = 28760941 bytes.
        return 1024 * 1024 * memoryClass/7;
    }

    /**
     * Keeping the Honeycomb-only call in its own nested class confines it to code reached only
     * after the SDK check.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static class LargeMemoryApi {
        static int getLargeMemoryClass(ActivityManager am) {
            return am.getLargeMemoryClass();
        }
    }
    
    public static ImageLoaderManager getInstance() {
        return MainApp.getInstance().getOrCreate(ImageLoaderManager.class);
    }
    
    /**
     * synchronized so that concurrent first calls build and share a single options instance.
     */
    public static synchronized DisplayImageOptions getDisplayOptions() {
        if(displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .displayer(new SimpleBitmapDisplayer())// 显示前对图片进行处理
                .build();
        }
        return displayOptions;
    }

    /**
     * Any exception from clearing the memory cache is swallowed, so callers never see a failure
     * here.
     */
    public static void clearCache(){
        try{
            ImageLoader.getInstance().clearMemoryCache();
        }catch (Exception e){

        }

    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void init(Context context) {
        
        DisplayImageOptions options = getDisplayOptions();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        // Example: a 1080x1920 screen yields bounds of 720x1280, and a 480x800 screen keeps
        // 480x800.
        int maxWidth = Math.min(screenWidth, 720);
        int maxHeight = Math.min(screenHeight, 1280);
        int maxMemoryCache = calculateMemoryCacheSize(context);
        Log.i(TAG, "init: maxWidth:" + maxWidth + " maxHeight:" + maxHeight + " maxMemoryCache:" + maxMemoryCache);

        // Threads come from ThreadFactories, named "ImageLoader" and run at
        // THREAD_PRIORITY_LESS_FAVORABLE so that image work yields to other threads.
        ExecutorService postExecutor = Executors.newCachedThreadPool(ThreadFactories.newThreadFactoryWithPriority("ImageLoader",
                Process.THREAD_PRIORITY_LESS_FAVORABLE));
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(1)// 设置加载线程优先级
                    .taskExecutor(postExecutor)// 设置任务线程池
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .memoryCache(new LruMemoryCache(maxMemoryCache))
                    .memoryCacheExtraOptions(maxWidth, maxHeight)// 图片最大宽度，高度
                    .diskCacheExtraOptions(maxWidth, maxHeight, null)// 图片最大宽度，高度,压缩后的图片格式和质量
                    .diskCache(new DiscCacheImpl())// 自定义
                    .defaultDisplayImageOptions(options)// 应用默认的显示选项
                    .build();
        // Hands the finished configuration to the library singleton. ImageLoader needs this before
        // it can display images.
        ImageLoader.getInstance()
                    .init(config);// 应用配置
    }
}
