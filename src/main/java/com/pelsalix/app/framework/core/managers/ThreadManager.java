/*
 * Hands out one shared pool for long tasks, created under a lock on the first request. The proxy
 * builds its ThreadPoolExecutor only on the first execute call and builds a new one whenever the
 * current one has been shut down.
 */
package com.pelsalix.app.framework.core.managers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理：长耗时任务（网络、文件、上报）用LongPool
 */
public class ThreadManager {

    private static final Object mLongLock = new Object();

    private static ThreadPoolProxy mLongPool = null;

    /** 获取处理长耗时任务的线程池 */
    public static ThreadPoolProxy getLongPool() {
        synchronized (mLongLock) {
            if (mLongPool == null) {
                // With an unbounded LinkedBlockingQueue the executor never grows past its core
                // size. At most five tasks run at once and the rest wait in order. The five-second
                // keep-alive applies only to threads above the core, so here it has no effect.
                mLongPool = new ThreadPoolProxy(5, 5, 5L);
            }
            return mLongPool;
        }
    }

    public static class ThreadPoolProxy {
        private ThreadPoolExecutor mPool;
        private final int mCorePoolSize;
        private final int mMaximumPoolSize;
        private final long mKeepAliveTime;

        private ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            mCorePoolSize = corePoolSize;
            mMaximumPoolSize = maximumPoolSize;
            mKeepAliveTime = keepAliveTime;
        }

        /** 执行任务，线程池关闭后会重新创建 */
        public synchronized void execute(Runnable run) {
            // A null task is dropped silently; passed on, ThreadPoolExecutor would throw a
            // NullPointerException.
            if (run == null) {
                return;
            }
            if (mPool == null || mPool.isShutdown()) {
                mPool = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                        TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            }
            mPool.execute(run);
        }
    }
}
