/*
 * Binding for a layout whose only child of note is a title view, with nothing to bind. The
 * constructor maps the root linear layout and the title found by id, then sets bit 0x1 and
 * requests a rebind. executeBindings just clears that bit, so pending work is reported from
 * construction until the first pass.
 */
package com.torsazo.ticwear.health.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsazo.wear.health.aw.R;

public class TitleEmptyBinding extends SingleTextBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // Without a binding tag, the title view is located by its id and stored in slot 1.
    viewsWithIds.put(R.id.title_empty, 1);
  }

  @NonNull
  private final LinearLayout container;

  // Only the full-rebind bit; this layout has no bound variables.
  private long dirtyFlags = -1;

  public TitleEmptyBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }

  private TitleEmptyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]
    );
    // Slot 0 holds the root linear layout.
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    // Overwrites the initial -1 with bit 0x1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // With no bound data, the pass only marks the bindings as done.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No bound variable is an observable, so no field change is watched.
    return false;
  }
}
