/*
 * Binds InfoInputFragment's view fields to views in its layout and routes clicks on the two button
 * groups to onPositiveClicked and onNegativeClicked. The constructor fills every field and sets
 * both listeners. unbind nulls the fields and removes the listeners, so the fragment holds no view
 * references after onDestroyView.
 */
package com.torsazo.ticwear.period.ui.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsazo.ticwear.period.R;

import ticwear.design.widget.FloatingActionButton;

public class InfoInputFragment_ViewBinding implements Unbinder {
  private InfoInputFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewGroupPositive;

  private View viewGroupNegative;

  public InfoInputFragment_ViewBinding(final InfoInputFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or has another
    // type, naming the field in the message.
    target.textPageCount = Utils.findRequiredViewAsType(source, R.id.text_page_count, "field 'textPageCount'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", FloatingActionButton.class);
    target.textPositive = Utils.findRequiredViewAsType(source, R.id.text_positive, "field 'textPositive'", TextView.class);
    // One lookup serves both the btnGroupPositive field and the click listener, so the whole
    // group, not just the button, takes the tap.
    view = Utils.findRequiredView(source, R.id.btn_group_positive, "field 'btnGroupPositive' and method 'onPositiveClicked'");
    target.btnGroupPositive = Utils.castView(view, R.id.btn_group_positive, "field 'btnGroupPositive'", LinearLayout.class);
    viewGroupPositive = view;
    // The debouncing listener ignores further clicks until its re-enable post runs on the main
    // thread, so one quick double tap cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClicked();
      }
    });
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", FloatingActionButton.class);
    target.textNegative = Utils.findRequiredViewAsType(source, R.id.text_negative, "field 'textNegative'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_group_negative, "field 'btnGroupNegative' and method 'onNegativeClicked'");
    target.btnGroupNegative = Utils.castView(view, R.id.btn_group_negative, "field 'btnGroupNegative'", LinearLayout.class);
    viewGroupNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InfoInputFragment target = this.target;
    // target is nulled just below, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPageCount = null;
    target.textMessage = null;
    target.btnPositive = null;
    target.textPositive = null;
    target.btnGroupPositive = null;
    target.btnNegative = null;
    target.textNegative = null;
    target.btnGroupNegative = null;

    // Removing the listeners drops their hold on target, which they captured in the constructor.
    viewGroupPositive.setOnClickListener(null);
    viewGroupPositive = null;
    viewGroupNegative.setOnClickListener(null);
    viewGroupNegative = null;
  }
}
