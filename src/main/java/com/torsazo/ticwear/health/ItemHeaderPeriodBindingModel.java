/*
 * Describes a period header row for an Epoxy list that uses data binding, holding an int icon, two
 * strings and a click listener that it pushes into the item_header_period layout. Setters call
 * onMutation and return this for chaining. equals and hashCode compare the strings and icon by
 * value and every listener only by presence. The two setDataBindingVariables overloads push all
 * four values or only those that differ from the previously bound model of the same type. Bind and
 * add hooks check that the model is not changed after being added to a controller, and they notify
 * optional bound and unbound listeners.
 */
package com.torsazo.ticwear.health;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.torsazo.wear.health.aw.R;

public class ItemHeaderPeriodBindingModel extends com.airbnb.epoxy.DataBindingEpoxyModel implements
        com.airbnb.epoxy.GeneratedModel<com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder>,
        PeriodModel {
  private com.airbnb.epoxy.OnModelBoundListener<ItemHeaderPeriodBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> boundListener;

  private com.airbnb.epoxy.OnModelUnboundListener<ItemHeaderPeriodBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> unboundListener;

  private com.airbnb.epoxy.OnModelVisibilityChangedListener<ItemHeaderPeriodBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;

  private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<ItemHeaderPeriodBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener;

  /**
   * Passed as an int to the layout and compared numerically in equals and in the partial rebind.
   */
  private int periodIcon;

  /**
   * dayNow and dayLeft may be null; they are compared with String.equals, and two nulls count as
   * equal.
   */
  private String dayNow;

  private String dayLeft;

  /**
   * The wrapped OnModelClickListener; only whether it is null takes part in equality and
   * rebinding.
   */
  private View.OnClickListener clickListener;

  @Override
  public void unbind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder) {
    // The base unbind finishes before the unbound listener, when set, is called.
    super.unbind(holder);
    com.airbnb.epoxy.OnModelUnboundListener<ItemHeaderPeriodBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener = this.unboundListener;
    if(listener != null)
      listener.onModelUnbound(this, holder);
  }

  @Override
  public boolean equals(Object o) {
    if(o == this) return true;
    if(!(o instanceof ItemHeaderPeriodBindingModel)) return false;
    // Base-class state such as the id is checked before this type's own fields.
    if(!super.equals(o)) return false;
    ItemHeaderPeriodBindingModel other = (ItemHeaderPeriodBindingModel)o;
    // Listeners count only as present or absent, so two different non-null listeners compare
    // equal.
    if((boundListener == null) != (other.boundListener == null)) return false;
    if((unboundListener == null) != (other.unboundListener == null)) return false;
    if((visibilityStateListener == null) != (other.visibilityStateListener == null)) return false;
    if((visibilityChangedListener == null) != (other.visibilityChangedListener == null)) return false;
    if(periodIcon != other.periodIcon) return false;
    if(dayNow != null ? !dayNow.equals(other.dayNow) : other.dayNow != null) return false;
    if(dayLeft != null ? !dayLeft.equals(other.dayLeft) : other.dayLeft != null) return false;
    if((clickListener == null) != (other.clickListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field so equal models hash alike; e.g. a periodIcon of 3 adds 3 to
    // the running total after that total is multiplied by 31.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + periodIcon;
    result = 31 * result + (dayNow != null ? dayNow.hashCode() : 0);
    result = 31 * result + (dayLeft != null ? dayLeft.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemHeaderPeriodBindingModel_{"
        + "periodIcon=" + periodIcon
        + ", dayNow=" + dayNow
        + ", dayLeft=" + dayLeft
        + ", click=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at add time for the later validateStateHasNotChangedSinceAdded
    // checks.
    addWithDebugValidation(controller);
  }

  public ItemHeaderPeriodBindingModel setDayNow(String value) {
    // Fails when the model is already added to a controller and may no longer change, so it must
    // come before the write.
    onMutation();
    this.dayNow = value;
    return this;
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder previouslyBoundHolder,
      com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Before binding, fails if a setter ran after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    com.airbnb.epoxy.OnModelBoundListener<ItemHeaderPeriodBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener = this.boundListener;
    if(listener != null)
      listener.onModelBound(this, holder, position);
    // Checked after the bound listener so that changes made inside the listener are detected.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ItemHeaderPeriodBindingModel setPeriodIcon(int value) {
    onMutation();
    this.periodIcon = value;
    return this;
  }

  public ItemHeaderPeriodBindingModel setDayLeft(String value) {
    onMutation();
    this.dayLeft = value;
    return this;
  }

  /**
   * A null argument clears the click handler; otherwise the listener is wrapped into a
   * View.OnClickListener the layout can take.
   */
  public ItemHeaderPeriodBindingModel setClickListener(
      com.airbnb.epoxy.OnModelClickListener<ItemHeaderPeriodBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> value) {
    onMutation();
    if(value == null) {
    	this.clickListener = null;
      } else {
    	this.clickListener = new WrappedEpoxyModelClickListener<ItemHeaderPeriodBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder>(value);
    }
    return this;
  }

  @Override
  public ItemHeaderPeriodBindingModel id(long value) {
    // Returns this type so that id chains with the setters.
    super.id(value);
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // Full bind: a false result means the layout has no variable for that id, reported as an
    // IllegalStateException. The ids must match those in the partial overload.
    if (!binding.setVariable(30, this.periodIcon)) {
      throw new IllegalStateException("The attribute periodIcon was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) " +
        "but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(21, this.dayNow)) {
      throw new IllegalStateException("The attribute dayNow was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) " +
        "but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(2, this.dayLeft)) {
      throw new IllegalStateException("The attribute dayLeft was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) " +
        "but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(25, this.clickListener)) {
      throw new IllegalStateException("The attribute click was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) " +
        "but a data variable of that name was not found in the layout.");
    }
  }

  // Only rebinds the attributes that differ from the previously bound model.
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, com.airbnb.epoxy.EpoxyModel previousModel) {
    // When the previous model is null or of another type, there is nothing to compare, so all four
    // values are pushed.
    if (!(previousModel instanceof ItemHeaderPeriodBindingModel)) {
      setDataBindingVariables(binding);
      return;
    }
    ItemHeaderPeriodBindingModel that = (ItemHeaderPeriodBindingModel) previousModel;
    // Example: icon 5 after icon 5 skips the call, while icon 6 after 5 rebinds.
    if (this.periodIcon != that.periodIcon) {
      binding.setVariable(30, this.periodIcon);
    }
    if (this.dayNow != null ? !this.dayNow.equals(that.dayNow) : that.dayNow != null) {
      binding.setVariable(21, this.dayNow);
    }
    if (this.dayLeft != null ? !this.dayLeft.equals(that.dayLeft) : that.dayLeft != null) {
      binding.setVariable(2, this.dayLeft);
    }
    // Rebinds only when the listener goes from null to non-null or back, matching equals.
    if ((this.clickListener == null) != (that.clickListener == null)) {
      binding.setVariable(25, this.clickListener);
    }
  }

  @Override
  protected int getDefaultLayout() {
    // The layout used when the model has no other layout set.
    return R.layout.item_header_period;
  }
}
