/*
 * Puts the item_health_setting layout in an Epoxy list as a model whose only bound value is a
 * click listener, data binding variable 25. clickListener calls onMutation and then stores the
 * caller's model click listener wrapped in a WrappedEpoxyModelClickListener. Binding writes
 * variable 25 in full and throws if the layout lacks it, or, against a previous model of this
 * type, rewrites it only when one of the two has a listener and the other doesn't. handlePreBind
 * and handlePostBind ask the base class to confirm the model wasn't changed after it was added to
 * a controller.
 */
package com.torsazo.ticwear.health;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.torsazo.wear.health.aw.R;

public class HealthSettingModel
    extends DataBindingEpoxyModel
    implements
    GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>,
    HealthModelMarker {
  private OnModelBoundListener<HealthSettingModel, DataBindingHolder> boundListener;

  private OnModelUnboundListener<HealthSettingModel, DataBindingHolder> unboundListener;

  private OnModelVisibilityStateChangedListener<HealthSettingModel, DataBindingHolder> visibilityStateListener;

  private OnModelVisibilityChangedListener<HealthSettingModel, DataBindingHolder> visibilityChangedListener;

  /**
   * Holds the wrapper built by clickListener, not the caller's own object; null means no click
   * handler is bound.
   */
  private View.OnClickListener clickListener;

  /**
   * Since the click listener counts only by being set, a model whose listener is replaced by
   * another stays equal to the old one, and the diff bind below doesn't rewrite variable 25 for
   * it.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HealthSettingModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HealthSettingModel that = (HealthSettingModel) o;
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
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * With only clickListener set, the result is 31^5 times super.hashCode() plus 1, in wrapping int
   * arithmetic, since every step multiplies by 31 and only the last adds 1.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemHealthSettingBindingModel_{"

        + "click=" + clickListener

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
   * A previous model of another type, or null, gets the full, checked write; otherwise variable 25
   * is set, unchecked, only when one model has a listener and the other doesn't.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
    if (!(previousModel instanceof HealthSettingModel)) {
      setDataBindingVariables(dataBinding);
      return;
    }
    HealthSettingModel that = (HealthSettingModel) previousModel;

    if ((clickListener == null) != (that.clickListener == null)) {
      dataBinding.setVariable(25, clickListener);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, DataBindingHolder object, int position) {
    super.validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a setter call from inside it fails the check.
   */
  @Override
  public void handlePostBind(DataBindingHolder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    super.validateStateHasNotChangedSinceAdded(
        "The model was changed during the bind call.", position);
  }

  /**
   * onMutation runs first so a change after the model was added is caught; a null argument clears
   * the field, and any other is wrapped so the layout receives a plain View.OnClickListener.
   */
  public HealthSettingModel clickListener(
      OnModelClickListener<HealthSettingModel, DataBindingHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @Override
  public HealthSettingModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding object) {
    // 25 is the layout's binding variable id for "click".
    if (!object.setVariable(25, clickListener)) {
      throw new IllegalStateException(
          "The attribute click was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
  }

  /**
   * HealthDataBinderMapper maps this layout to index 14 and builds an ImageClickBinding for it.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_health_setting;
  }
}
