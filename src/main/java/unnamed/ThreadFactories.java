/*
 * Builds ThreadFactory instances that name each thread from a base name plus a running number and
 * apply a fixed priority and daemon flag. The two shorter factories delegate to
 * newNamedThreadFactory and always create non-daemon threads.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utils to creating thread factories
 */

public class ThreadFactories {
    public static ThreadFactory newThreadFactory(String threadName) {
        return newNamedThreadFactory(threadName, Thread.NORM_PRIORITY, false);
    }

    public static ThreadFactory newThreadFactoryWithPriority(String name,
                                                             int priority) {
        return newNamedThreadFactory(name, priority, false);
    }

    public static ThreadFactory newNamedThreadFactory(final String threadName,
                                                      final int priority,
                                                      final boolean daemon) {
        return new ThreadFactory() {
            // Each factory has its own counter starting at 1, so threads are named e.g. worker-1,
            // worker-2; AtomicInteger keeps the numbers distinct when threads are created
            // concurrently.
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r,
                        threadName + "-" + counter.getAndIncrement());
                // A new thread inherits daemon status and priority from the thread that creates
                // it, so each is reset only when it differs from the requested value.
                if (t.isDaemon() != daemon) {
                    t.setDaemon(daemon);
                }
                if (t.getPriority() != priority) {
                    t.setPriority(priority);
                }
                return t;
            }
        };
    }
}
