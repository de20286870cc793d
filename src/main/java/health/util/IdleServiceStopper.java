package health.util;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;

import com.torsazo.android.common.utils.LogUtil;

/**
 * Keeps a started service running while it has work and stops it a while after it went idle.
 * The service counts as active from markActive until the scheduled stop has run.
 */
public class IdleServiceStopper {
    /** How long an idle service keeps running before it stops itself. */
    private static final long IDLE_TIMEOUT_MS = 30 * 1000L;

    private final Service service;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopTask = this::stopIdleService;
    private String logTag = "service.idle";
    private boolean active = false;

    public IdleServiceStopper(Service service) {
        this.service = service;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * Cancels a scheduled stop and marks the service active. Returns whether it was active
     * already; false means it was idle (or stopped) and needs starting again.
     */
    public boolean markActive() {
        handler.removeCallbacks(stopTask);
        boolean wasActive = active;
        active = true;
        return wasActive;
    }

    /** Stops the service after the idle timeout, unless markActive comes first. */
    public void scheduleIdleStop() {
        handler.removeCallbacks(stopTask);
        if (active) {
            LogUtil.debug(logTag, "Idle, stop in %d ms", IDLE_TIMEOUT_MS);
            handler.postDelayed(stopTask, IDLE_TIMEOUT_MS);
        }
    }

    public void cancelIdleStop() {
        handler.removeCallbacks(stopTask);
    }

    private void stopIdleService() {
        LogUtil.info(logTag, "Stop idle service");
        active = false;
        service.stopSelf();
    }
}
