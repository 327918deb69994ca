package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 延时任务线程
 */
public class ThreadManager {

    private static final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor(ThreadFactories.newThreadFactory("ThreadManager"));

    public static Future<?> schedule(Runnable runnable, long delayMillis) {
        return scheduler.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
