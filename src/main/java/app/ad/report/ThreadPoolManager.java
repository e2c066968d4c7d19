/*
 * Holds one shared executor with two threads; execute hands tasks to it, so at most two tasks run
 * at once and the rest wait in its queue.
 */
package app.ad.report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small pool of daemon threads for blocking work such as ad reports.
 */
public class ThreadPoolManager {
    public static volatile ThreadPoolManager instance;
    public final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "ad-pool");
        // Daemon threads do not keep the process alive when only they remain.
        t.setDaemon(true);
        return t;
    });

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) instance = new ThreadPoolManager();
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
