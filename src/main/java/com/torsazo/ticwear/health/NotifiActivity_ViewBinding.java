/*
 * Binds NotifiActivity's root, anim and content fields to their views by id and clears them again
 * on unbind. Each lookup is required, so a missing view or a wrong view type fails in the
 * constructor. Calling unbind a second time throws instead of clearing twice.
 */
package com.torsazo.ticwear.health;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.torsazo.wear.health.aw.R;

public class NotifiActivity_ViewBinding implements Unbinder {
  private NotifiActivity target;

  public NotifiActivity_ViewBinding(NotifiActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.anim = Utils.findRequiredViewAsType(source, R.id.anim, "field 'anim'", LottieAnimationView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.anim = null;
    target.content = null;
  }
}
