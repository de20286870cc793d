package com.torsazo.health.core.data.hds.provider.motion;

import java.util.concurrent.TimeUnit;

/**
 * Time limits shared by the motion providers.
 */
public interface MotionTimeConstants {
  /**
   * Update and restart cap segment length. Flush bounds how stale state may get.
   */
  long updateGapMillis = TimeUnit.HOURS.toMillis(4);
  long restartGapMillis = TimeUnit.MINUTES.toMillis(15);
  long flushGapMillis = TimeUnit.MINUTES.toMillis(15);
}
