/*
 * Base for a flow whose lifecycle follows the session. Each final lifecycle method returns early
 * when the flow is already in the target state, or, for prepare, when it is running. Otherwise it
 * calls the matching subclass hook, records the new ProviderState and drives an ElapsedTimer. The
 * timer counts running time only: restart zeroes it, pause and stop fold the open span into a
 * total, resume opens a new span, and advance lets the owner overwrite the total.
 */
package com.torsazo.health.common.data.flow;

import android.os.SystemClock;

/** 会遵循会话状态的流 */
public abstract class StatefulFlow<Data> extends Observable<Data> {
  private ProviderState state = ProviderState.Init;
  private boolean paused = false;
  /**
   * createTimer runs during field initialisation, before any subclass constructor body, so an
   * override cannot rely on subclass fields.
   */
  private final ElapsedTimer timer = createTimer();
  private boolean suppressHooks = false;

  /** 设置流的时间。 */
  public final long advance(long realtime, long elapsed) {
    timer.setBase(realtime, elapsed);
    return elapsed(realtime);
  }

  /** 自动暂停流。 */
  public final void autoPause() {
    // Moving from Pausing to AutoPausing still runs the hook, but the timer is already folded, so
    // folding again leaves the total unchanged.
    if (getState() == ProviderState.AutoPausing) {
      return;
    }
    if (!suppressHooks) {
      onAutoPause();
    }

    state = ProviderState.AutoPausing;
    paused = true;
    timer.pauseTimer();
  }

  /** 创建计时器，默认情况下，创建普通计时器。 */
  protected ElapsedTimer createTimer() {
    return new ElapsedTimer();
  }

  protected abstract void onAutoPause();

  protected abstract void onPause();

  protected abstract void onPrepare();

  protected abstract void onStart();

  protected abstract void onResume();

  protected abstract void onStop();

  /** 流状态。 */
  public final ProviderState getState() {
    return state;
  }

  /** 判断流是否已经暂停。 */
  public boolean isPaused() {
    return paused;
  }

  /** 暂停流。 */
  public final void pause() {
    if (getState() == ProviderState.Pausing) {
      return;
    }
    if (!suppressHooks) {
      onPause();
    }
    state = ProviderState.Pausing;
    paused = true;
    timer.pauseTimer();
  }

  /** 预备流计算。 */
  public final void prepare() {
    if (getState() == ProviderState.Preparing) {
      return;
    }
    // A running flow is not sent back to Preparing.
    if (getState() == ProviderState.Running) {
      return;
    }
    if (!suppressHooks) {
      onPrepare();
    }
    state = ProviderState.Preparing;
  }

  /** 开始流计算，计时从零开始。 */
  public final void start() {
    if (getState() == ProviderState.Running) {
      return;
    }
    // Cleared before the hook, so a capture it starts already uses the running rates.
    paused = false;
    if (!suppressHooks) {
      onStart();
    }
    state = ProviderState.Running;
    // Zeroes the total, so every start counts from zero, including a start after stop.
    timer.restart();
  }

  /** 恢复流计算。 */
  public final void resume() {
    if (getState() == ProviderState.Running) {
      return;
    }
    // Cleared before the hook, so a capture it starts already uses the running rates.
    paused = false;
    if (!suppressHooks) {
      onResume();
    }
    state = ProviderState.Running;
    timer.resumeTimer();
  }

  /** 停止计算。 */
  public final void stop() {
    if (getState() == ProviderState.Stopped) {
      return;
    }
    if (!suppressHooks) {
      onStop();
    }
    state = ProviderState.Stopped;
    timer.stopTimer();
  }

  /**
   * 查询流的时间。
   *
   * @param realtime 当前时刻
   * @return 流时间
   */
  public final long elapsed(long realtime) {
    return timer.elapsedAt(realtime);
  }

  /** 会话计时器。 */
  public static class ElapsedTimer {
    /**
     * Zero means no open span; any other value is the realtime at which the current span began.
     */
    private long startTime = 0;
    private long totalElapsed = 0;

    private void markStart() {
      startTime = now();
    }

    private void accumulate() {
      // Folds the open span into the total and closes it; a second call finds no span and keeps
      // the total.
      totalElapsed = elapsedAt(now());
      startTime = 0;
    }

    public void setBase(long realtime, long elapsed) {
      if (startTime == 0) {
        totalElapsed = elapsed;
      } else {
        // While running, subtracts the open span so that elapsedAt(realtime) equals elapsed: with
        // a start at 1000, realtime 5000 and elapsed 10000, the total becomes 6000, and 6000 +
        // 4000 = 10000.
        totalElapsed = elapsed - (realtime - startTime);
      }
    }

    public void pauseTimer() {
      accumulate();
    }

    public void resumeTimer() {
      markStart();
    }

    public void restart() {
      totalElapsed = 0;
      markStart();
    }

    public void stopTimer() {
      accumulate();
    }

    public long elapsedAt(long realtime) {
      if (startTime == 0) {
        return totalElapsed;
      } else {
        long now = realtime;
        // Clamps a realtime earlier than the span start, so the result never falls below the
        // total.
        if (now < startTime) {
          now = startTime;
        }
        return totalElapsed + (now - startTime);
      }
    }

    protected long now() {
      return SystemClock.elapsedRealtime();
    }
  }
}
