/*
 * Converts stored motion data points into motion samples for the motion data type passed to the
 * base flow.
 */
package app.motion.sensor;

import android.content.Context;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.health.common.hds.HealthDataFlow;
import com.torsazo.health.core.data.pojo.sample.MotionSample;

public class MotionRecordConverter extends HealthDataFlow<MotionSample> {

  public MotionRecordConverter(Context context) {
    super(context, DataType.Motion);
  }

  @Override
  protected MotionSample convert(DataPoint p) {
    float[] v = p.getValueArray();
    // Both value-array entries are truncated to int before MotionType.from, so the point must
    // carry at least two values.
    return new MotionSample(p.timeFrom, p.timeTo, 2, MotionType.from((int) v[0]),
        MotionType.from((int) v[1]));
  }
}
