/*
 * Binds UserNoticeFragment's icon and label fields and routes clicks on the positive group to
 * onPositiveClicked. unbind clears the fields and the listener, so the fragment drops its view
 * references.
 */
package com.torsazo.ticwear.period.ui.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsazo.ticwear.period.R;

import ticwear.design.widget.FloatingActionButton;

public class UserNoticeFragment_ViewBinding implements Unbinder {
  private UserNoticeFragment target;

  private View viewGroupPositive;

  public UserNoticeFragment_ViewBinding(final UserNoticeFragment target, View source) {
    this.target = target;

    View view;
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", FloatingActionButton.class);
    target.textPositive = Utils.findRequiredViewAsType(source, R.id.text_positive, "field 'textPositive'", TextView.class);
    // Only the click is bound for the group, so the view is kept just to remove its listener on
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_group_positive, "method 'onPositiveClicked'");
    viewGroupPositive = view;
    // Debouncing keeps a fast double tap from calling finishStep twice, which would run the flow's
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserNoticeFragment target = this.target;
    // target is nulled right after, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPositive = null;
    target.textPositive = null;

    viewGroupPositive.setOnClickListener(null);
    viewGroupPositive = null;
  }
}
