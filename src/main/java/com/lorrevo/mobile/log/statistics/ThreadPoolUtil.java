/*
 * Provides one shared cached thread pool with numbered thread names, plus a serial executor built
 * on top of it. StatisticsService loads its pending file on EXECUTOR. SerialExecutor queues tasks
 * and hands them to EXECUTOR one at a time.
 */
package com.lorrevo.mobile.log.statistics;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtil {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int MIN_POOL = 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT + 1;
    private static final int LOWER_BOUND = 4;
    private static final int UPPER_BOUND = 6;
    private static final int LOWER_CORES = 2;
    private static int poolSize;

    static {
        // Example: 3 CPUs take the first branch and give 4; 2 CPUs give 3 through the second
        // branch; 8 CPUs give 6 through the third.
        if (LOWER_BOUND > CPU_COUNT && LOWER_CORES < CPU_COUNT) {
            poolSize = MAX_POOL_SIZE;
        } else if (CPU_COUNT + 1 <= UPPER_BOUND) {
            poolSize = CPU_COUNT + 1;
        } else {
            poolSize = UPPER_BOUND;
        }
    }

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // AtomicInteger keeps thread numbers unique when the pool creates threads at the same
        // time.
        private final AtomicInteger integer = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "ThreadPoolExecutor #" + integer.getAndIncrement());
        }
    };

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(threadFactory);

    public static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        Runnable active;

        @Override
        public synchronized void execute(final Runnable runnable) {
            // Each task is wrapped so that its finally block starts the next task even if the task
            // throws. Tasks therefore run one after another, in the order they were submitted.
            tasks.offer(new Runnable() {

                @Override
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        scheduleNext();
                    }

                }
            });
            // A new chain starts only when nothing is running; otherwise the running task's
            // wrapper picks this task up when it finishes.
            if (active == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                EXECUTOR.execute(active);
            }
        }
    }
}
