/*
 * Like the primary sensor provider, but it reads the motion code from the third value of each
 * event of another vendor sensor.
 */
package com.torsazo.health.core.data.hds.provider.motion;

import android.content.Context;

import base.core.common.data.prefs.KeyValueStore;
import app.motion.sensor.MotionTypeMapper;

import com.torsazo.health.common.data.pojo.MotionType;

public class SecondaryMotionProvider extends SensorMotionProvider {

  public SecondaryMotionProvider(Context context, KeyValueStore store) {
    // Vendor-specific sensor type.
    super(context, 33171020, store);
  }

  @Override
  protected MotionType toMotionType(float[] data) {
    int code = (int) data[2];
    return MotionTypeMapper.fromCode(code);
  }
}
