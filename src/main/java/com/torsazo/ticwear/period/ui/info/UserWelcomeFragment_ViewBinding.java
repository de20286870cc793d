/*
 * Binds the welcome description TextView; unbind nulls it, so updateDescription skips the text
 * once the view is destroyed.
 */
package com.torsazo.ticwear.period.ui.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsazo.ticwear.period.R;

public class UserWelcomeFragment_ViewBinding implements Unbinder {
  private UserWelcomeFragment target;

  public UserWelcomeFragment_ViewBinding(UserWelcomeFragment target, View source) {
    this.target = target;

    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    UserWelcomeFragment target = this.target;
    // A repeat unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDescription = null;
  }
}
