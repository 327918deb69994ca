package unnamed;

import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 命名的定时执行器: 任务在池线程上执行, 结果回调 onSuccess/onError (给出 Handler 时在其线程上)
 */
public class TaskScheduler {

    private final ScheduledExecutorService executor;

    public TaskScheduler(String name, int threads) {
        executor = Executors.newScheduledThreadPool(Math.max(1, threads), ThreadFactories.newThreadFactory(name));
    }

    public TaskScheduler(String name, int coreThreads, int maxThreads) {
        this(name, maxThreads);
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }

    public ScheduledFuture<?> schedule(Runnable runnable, long initialDelay, long period) {
        return executor.scheduleAtFixedRate(runnable, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    public <T> ScheduledFuture<?> schedule(ScheduledTask<T> task, long delay) {
        return executor.schedule(() -> run(task, null), delay, TimeUnit.MILLISECONDS);
    }

    public <T> ScheduledFuture<?> schedule(ScheduledTask<T> task, long initialDelay, long period, Handler handler) {
        return scheduleRepeating(task, initialDelay, period, handler);
    }

    public <T> ScheduledFuture<?> scheduleRepeating(ScheduledTask<T> task, long initialDelay, long period, Handler handler) {
        return executor.scheduleAtFixedRate(() -> run(task, handler), initialDelay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops the timers and waits up to timeoutMs for a running task to end.
     */
    public void shutdown(long timeoutMs) {
        executor.shutdownNow();
        try {
            executor.awaitTermination(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static <T> void run(final ScheduledTask<T> task, Handler handler) {
        deliver(handler, task::onStart);
        try {
            final T result = task.call();
            deliver(handler, () -> task.onSuccess(result));
        } catch (final Throwable e) {
            deliver(handler, () -> task.onError(e));
        }
    }

    private static void deliver(Handler handler, Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
