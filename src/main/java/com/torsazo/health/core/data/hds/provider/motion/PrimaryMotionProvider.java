/*
 * Motion provider backed by a vendor sensor whose first event value carries the motion code, which
 * MotionTypeMapper translates. Sampling and storage come from SensorMotionProvider.
 */
package com.torsazo.health.core.data.hds.provider.motion;

import android.content.Context;

import base.core.common.data.prefs.KeyValueStore;
import app.motion.sensor.MotionTypeMapper;

import com.torsazo.health.common.data.pojo.MotionType;

public class PrimaryMotionProvider extends SensorMotionProvider {

  public PrimaryMotionProvider(Context context, KeyValueStore store) {
    // Vendor-specific sensor type.
    super(context, 69632, store);
  }

  @Override
  protected MotionType toMotionType(float[] data) {
    int code = (int) data[0];
    return MotionTypeMapper.fromCode(code);
  }
}
