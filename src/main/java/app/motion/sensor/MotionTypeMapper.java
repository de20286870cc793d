package app.motion.sensor;

import com.torsazo.health.common.data.pojo.MotionType;

public class MotionTypeMapper {

  /**
   * Maps the device-specific motion type code to a known motion state.
   *
   * @param motionType The device-specific motion state code.
   * @return A known motion state mapped from the device code.
   */
  public static MotionType fromCode(int motionType) {
    // Codes 0–11 and 99 map to named states. Any other code, including negatives, becomes Unknown
    // rather than throwing, and Undefined (99) stays distinct from Unknown.
    switch (motionType) {
      case 99:
        return MotionType.Undefined;
      case 0:
        return MotionType.Static;
      case 1:
        return MotionType.Walk;
      case 2:
        return MotionType.FastWalk;
      case 3:
        return MotionType.Run;
      case 4:
        return MotionType.FastRun;
      case 5:
        return MotionType.Bike;
      case 6:
        return MotionType.OffWrist;
      case 7:
        return MotionType.Awake;
      case 8:
        return MotionType.Rem;
      case 9:
        return MotionType.LightSleep;
      case 10:
        return MotionType.DeepSleep;
      case 11:
        return MotionType.Swimming;
      default:
        return MotionType.Unknown;
    }
  }

}
