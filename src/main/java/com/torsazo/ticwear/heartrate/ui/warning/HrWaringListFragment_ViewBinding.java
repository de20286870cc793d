/*
 * ButterKnife.bind(this, view) in the list fragment's onViewCreated builds this binding before the
 * base class runs, so the views exist when the presenter's data arrives. Each lookup checks the id
 * and the expected type, and throws naming the field when either check fails. The list's id is
 * warning_list, while the loading text's id is waring_loading.
 */
package com.torsazo.ticwear.heartrate.ui.warning;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsazo.ticwear.heartrate.IdRes;

import ticwear.design.widget.TicklableRecyclerView;

/**
 * Fills the list fragment's button, list and loading text by id. unbind() nulls them and throws on a
 * second call.
 */
public class HrWaringListFragment_ViewBinding implements Unbinder {
  private HrWaringListFragment target;

  public HrWaringListFragment_ViewBinding(HrWaringListFragment target, View source) {
    this.target = target;

    target.advice = Utils.findRequiredViewAsType(source, IdRes.advice, "field 'advice'", Button.class);
    target.waringList = Utils.findRequiredViewAsType(source, IdRes.warning_list, "field 'waringList'", TicklableRecyclerView.class);
    target.waringLoading = Utils.findRequiredViewAsType(source, IdRes.waring_loading, "field 'waringLoading'", TextView.class);
  }

  @Override
  public void unbind() {
    HrWaringListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advice = null;
    target.waringList = null;
    target.waringLoading = null;
  }
}
