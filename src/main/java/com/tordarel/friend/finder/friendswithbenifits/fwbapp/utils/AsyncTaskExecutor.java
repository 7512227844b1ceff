/*
 * Keeps one process-wide cached thread pool behind a singleton. executeNow hands each runnable to
 * it, so tasks start at once on a reused or new thread, with no set order between them.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on a shared background thread pool. */
public class AsyncTaskExecutor {
    private static final AsyncTaskExecutor instance = new AsyncTaskExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static AsyncTaskExecutor getInstance() {
        return instance;
    }

    public void executeNow(Runnable runnable) {
        executor.execute(runnable);
    }
}
