package lib.health.common.base.os;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The process's main-thread handler and one background worker thread for storage reads.
 */
public final class ThreadHandlers {
    private static volatile ThreadHandlers instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler workerHandler;

    private ThreadHandlers() {
        HandlerThread worker = new HandlerThread("health.worker");
        worker.start();
        workerHandler = new Handler(worker.getLooper());
    }

    public static ThreadHandlers getInstance() {
        if (instance == null) {
            synchronized (ThreadHandlers.class) {
                if (instance == null) {
                    instance = new ThreadHandlers();
                }
            }
        }
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /** The worker thread's handler; it lives as long as the process. */
    public Handler getWorkerHandler() {
        return workerHandler;
    }
}
