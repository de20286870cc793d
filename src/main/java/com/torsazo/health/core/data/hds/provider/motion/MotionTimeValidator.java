package com.torsazo.health.core.data.hds.provider.motion;

import com.torsazo.android.common.utils.LogUtil;

public final class MotionTimeValidator {

  /**
   * Checks whether the motion segment [startTime, endTime] may be stored. A refTime of 0
   * means sampling has just been restarted, which allows only a shorter gap.
   */
  public static boolean isReliableTimeRange(long endTime, long refTime, long startTime) {
    // Rejects an unset start (0) and empty or reversed ranges.
    if (!(startTime > 0 && endTime > startTime)) {
      LogUtil.error("hds.motion", "Motion time range [%d-%d] is not valid.", startTime, endTime);
      return false;
    }

    boolean shouldRestartSample = refTime == 0;

    // Example: refTime 0 with a 20-minute range is rejected. A nonzero refTime accepts up to
    // exactly 4 hours.
    boolean isRestartUnreliable = shouldRestartSample &&
        endTime - startTime > MotionTimeConstants.restartGapMillis;
    boolean isUpdateUnreliable = !shouldRestartSample &&
        endTime - startTime > MotionTimeConstants.updateGapMillis;

    boolean isReliable = !(isRestartUnreliable || isUpdateUnreliable);
    if (!isReliable) {
      LogUtil.error("hds.motion", "Motion time range [%d-%d] is unreliable for %s.",
          startTime, endTime, isRestartUnreliable ? "restart" : "update");
    }
    return isReliable;
  }
}
