/*
 * Lazily builds one shared thread pool for SDK background work. Its threads are named by a prefix
 * plus a counter and carry an uncaught-exception handler that only logs. getExecutor is
 * synchronized, so concurrent first calls create a single pool.
 */
package com.huawei.hms.nearby.framework.internal;

import com.huawei.hms.nearby.common.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorsUtil {
    private static ExecutorService executor;

    private static ExecutorService newNamedExecutor(int coreSize, int maxSize,
        String namePrefix) {
        return newExecutor(coreSize, maxSize, new NamedThreadFactory(namePrefix));
    }

    private static ExecutorService newExecutor(int coreSize, int maxSize,
        ThreadFactory factory) {
        // Core and maximum size are both maxSize with an unbounded queue, so up to maxSize threads
        // run and extra tasks wait in the queue; allowCoreThreadTimeOut lets even those threads
        // exit after 60 s idle. For getExecutor that means at most 3 threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(maxSize, maxSize, 60,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = newNamedExecutor(1, 3, "Nearby-Sdk-Core");
        }
        return executor;
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final String namePrefix;
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable,
                namePrefix + "-" + threadCounter.getAndIncrement());
            // A per-thread handler takes precedence, so uncaught exceptions are logged as a
            // warning with the thread name and message and the default handler is not consulted.
            thread.setUncaughtExceptionHandler(
                (t, e) -> logUncaughtException(thread, t, e));
            return thread;
        }

        private static void logUncaughtException(Thread thread,
            Thread t, Throwable throwable) {
            Logger.warn(ExecutorsUtil.class.getSimpleName(), thread.getName()
                + " UncaughtException, " + throwable.getMessage());
        }
    }
}
