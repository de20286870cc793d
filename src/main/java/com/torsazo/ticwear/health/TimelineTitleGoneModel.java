/*
 * Places the item_timeline_title_gone layout in an Epoxy list as a model with no bound values. It
 * sets no binding variables, so its equality and hash depend only on the base model and on which
 * of the four listeners are set. handlePreBind and handlePostBind ask the base class to confirm
 * the model wasn't changed after it was added to a controller, and the bound and unbound listeners
 * are called around binding.
 */
package com.torsazo.ticwear.health;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.torsazo.wear.health.aw.R;

public class TimelineTitleGoneModel
    extends DataBindingEpoxyModel
    implements
    GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>,
    TimelineTitleGoneMarker {
  private OnModelBoundListener<TimelineTitleGoneModel, DataBindingHolder> boundListener;

  private OnModelUnboundListener<TimelineTitleGoneModel, DataBindingHolder> unboundListener;

  private OnModelVisibilityStateChangedListener<TimelineTitleGoneModel, DataBindingHolder> visibilityStateListener;

  private OnModelVisibilityChangedListener<TimelineTitleGoneModel, DataBindingHolder> visibilityChangedListener;

  /**
   * With no data fields, only super.equals and which listeners are set decide equality.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TimelineTitleGoneModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TimelineTitleGoneModel that = (TimelineTitleGoneModel) o;
    // Listeners only count by whether they are set.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Example: with no listeners set, the result is 31^4 times super.hashCode(), in wrapping int
   * arithmetic.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemTimelineTitleGoneBindingModel_{"

        + "}" + super.toString();
  }

  @Override
  public void unbind(DataBindingHolder object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * A previous model of another type, or null, takes the full path, which sets nothing; a previous
   * TimelineTitleGoneModel has no values to compare, so nothing is set on either path.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    if (!(previousModel instanceof TimelineTitleGoneModel)) {
      setDataBindingVariables(binding);
      return;
    }
    TimelineTitleGoneModel that = (TimelineTitleGoneModel) previousModel;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, DataBindingHolder object, int position) {
    super.validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a setter call from inside it would fail the
   * check.
   */
  @Override
  public void handlePostBind(DataBindingHolder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    super.validateStateHasNotChangedSinceAdded(
        "The model was changed during the bind call.", position);
  }

  @Override
  public TimelineTitleGoneModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Sets nothing, so unlike the other models no missing-variable IllegalStateException can arise
   * here.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding object) {
  }

  /**
   * HealthDataBinderMapper maps this layout to index 15 and builds a TitleEmptyBinding for it.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_timeline_title_gone;
  }
}
