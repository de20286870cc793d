/*
 * Describes an Epoxy list item with no data of its own: it inflates the timeline title layout and
 * binds no variables. equals and hashCode compare only the base EpoxyModel state and whether each
 * of its four listeners is null. The add and bind hooks run the same checks as the card models, so
 * a change to that compared state after adding is reported at bind time.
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

public class TimelineTitleVisibleModel extends DataBindingEpoxyModel
        implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>,
        HealthSectionMarker {

  /**
   * These listeners are the only fields, and only whether each is null takes part in equals and
   * hashCode.
   */
  private OnModelBoundListener<TimelineTitleVisibleModel, DataBindingEpoxyModel.DataBindingHolder> bindListener;
  private OnModelUnboundListener<TimelineTitleVisibleModel, DataBindingEpoxyModel.DataBindingHolder> unbindListener;
  private OnModelVisibilityStateChangedListener<TimelineTitleVisibleModel, DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;
  private OnModelVisibilityChangedListener<TimelineTitleVisibleModel, DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener;

  // Layout inflated for this model.
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_timeline_title_visible;
  }

  // Releases the holder and notifies the unbind listener.
  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder view) {
    super.unbind(view);
    if (unbindListener != null) {
      unbindListener
          .onModelUnbound(this, view);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TimelineTitleVisibleModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TimelineTitleVisibleModel that = (TimelineTitleVisibleModel) o;
    if ((bindListener == null) != (that.bindListener == null)) {
      return false;
    }
    if ((unbindListener == null) != (that.unbindListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With all four listeners null, the result is h·31^4 mod 2^32, where h is super.hashCode().
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The braces stay empty because the model has no bound fields.
    return "ItemTimelineTitleVisibleBindingModel_{"
        + "}"
        + super.toString();
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
  }

  @Override
  public EpoxyModel id(long id) {
    // Forwards to setId, which calls the base id. The declared return type is EpoxyModel, not this
    // class.
    setId(id);
    return this;
  }

  // Adds this model to the controller.
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state at add time for the bind hooks to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(
      EpoxyViewHolder holder, DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // Throws if the compared state changed after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object, int position) {
    if (bindListener != null) {
      bindListener
          .onModelBound(this, object, position);
    }
    // The check follows the bind listener, so a change made by that listener is reported too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public TimelineTitleVisibleModel setId(long id) {
    // Does not call onMutation itself and leaves any check to the base id method.
    super.id(id);
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previouslyBoundModel) {
    // Both branches end with nothing bound, because the full overload is empty and the same-type
    // branch sets no variables.
    if (!(previouslyBoundModel instanceof TimelineTitleVisibleModel)) {
      setDataBindingVariables(binding);
      return;
    }

    TimelineTitleVisibleModel that = (TimelineTitleVisibleModel) previouslyBoundModel;
  }
}
