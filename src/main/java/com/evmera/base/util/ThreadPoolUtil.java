/*
 * Creates thread pools whose worker threads carry a caller-given name prefix and normal,
 * non-daemon settings.
 */
package com.evmera.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @description 线程池工具类
 */
public class ThreadPoolUtil {

    public static ExecutorService newThreadPoolExecutor(String name) {
        // Five core threads, a maximum of ten, and 5000 ms keep-alive for idle extra threads.
        // Because the LinkedBlockingQueue has no bound, extra tasks wait in the queue and the pool
        // stays at five threads.
        return new ThreadPoolExecutor(
                5,
                10,
                5000,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new DefaultThreadFactory(name)
        );
    }

    public static class DefaultThreadFactory implements ThreadFactory {
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public DefaultThreadFactory(String name) {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            // Threads are named like name-thread-1, name-thread-2, counting from 1 for each
            // factory.
            namePrefix = name + "-thread-";

        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the size to the runtime.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);

            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset to keep pool threads non-daemon and at normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
