/*
 * Describes one heart-rate header row for an Epoxy list that uses data binding: it holds max, min,
 * rest, current and time strings, a click listener and two visibility ints, and pushes them into
 * the binding of the item_header_heartrate layout. Each setter calls onMutation before assigning
 * and returns this, so calls chain while the model is being built. equals and hashCode let Epoxy's
 * diffing decide whether a row changed. The two setDataBindingVariables overloads either push
 * every value or only the ones that differ from the previously bound model. Pre- and post-bind
 * hooks check that the model was not changed after it was added to a controller.
 */
package com.torsazo.ticwear.health;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.torsazo.wear.health.aw.R;

public class ItemHeaderHeartrateBindingModel extends com.airbnb.epoxy.DataBindingEpoxyModel implements
        com.airbnb.epoxy.GeneratedModel<com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder>,
        GenericModelMarker {
  /**
   * When set, this is called from handlePostBind after the row is bound; equals and hashCode look
   * only at whether it is null.
   */
  private com.airbnb.epoxy.OnModelBoundListener<ItemHeaderHeartrateBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> boundListener;

  /**
   * When set, this is called from unbind after the base class has finished unbinding the holder.
   */
  private com.airbnb.epoxy.OnModelUnboundListener<ItemHeaderHeartrateBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> unboundListener;

  /**
   * Like the other listeners, this field and the next enter equals and hashCode only through a
   * null check.
   */
  private com.airbnb.epoxy.OnModelVisibilityChangedListener<ItemHeaderHeartrateBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;

  private com.airbnb.epoxy.OnModelVisibilityStateChangedListener<ItemHeaderHeartrateBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener;

  /**
   * Text values such as this one are compared by value in equals and in the partial rebind; null
   * is allowed and equals only another null.
   */
  private String max;

  private String min;

  private String rest;

  private String current;

  private String time;

  /**
   * Holds the OnModelClickListener wrapped as a View.OnClickListener so the layout variable can
   * take it; only its nullness counts for equality.
   */
  private View.OnClickListener clickListener;

  /**
   * Passed unchanged as an int to its layout variable; this field and heartAreaVisibility are
   * compared numerically.
   */
  private int permissionVisibility;

  private int heartAreaVisibility;

  @Override
  public void unbind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder) {
    // The base unbind runs first, so the listener is told only after it has finished.
    super.unbind(holder);
    com.airbnb.epoxy.OnModelUnboundListener<ItemHeaderHeartrateBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener = this.unboundListener;
    if(listener != null)
      listener.onModelUnbound(this, holder);
  }

  public ItemHeaderHeartrateBindingModel setMin(String value) {
    // onMutation is Epoxy's check that the model is not changed after being added to a controller,
    // so it must run before the field is written.
    onMutation();
    this.min = value;
    return this;
  }

  public ItemHeaderHeartrateBindingModel setRest(String value) {
    onMutation();
    this.rest = value;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if(o == this) return true;
    if(!(o instanceof ItemHeaderHeartrateBindingModel)) return false;
    // Base-class state such as the id is compared first, so two rows with the same fields but
    // different ids stay unequal.
    if(!super.equals(o)) return false;
    ItemHeaderHeartrateBindingModel other = (ItemHeaderHeartrateBindingModel)o;
    // Listeners are compared only by presence, so two models with different non-null listeners are
    // equal on this point.
    if((boundListener == null) != (other.boundListener == null)) return false;
    if((unboundListener == null) != (other.unboundListener == null)) return false;
    if((visibilityStateListener == null) != (other.visibilityStateListener == null)) return false;
    if((visibilityChangedListener == null) != (other.visibilityChangedListener == null)) return false;
    // Null-safe compare: null on both sides passes and null on one side fails; otherwise
    // String.equals decides, e.g. "72" against "72" passes.
    if(max != null ? !max.equals(other.max) : other.max != null) return false;
    if(min != null ? !min.equals(other.min) : other.min != null) return false;
    if(rest != null ? !rest.equals(other.rest) : other.rest != null) return false;
    if(current != null ? !current.equals(other.current) : other.current != null) return false;
    if(time != null ? !time.equals(other.time) : other.time != null) return false;
    if((clickListener == null) != (other.clickListener == null)) return false;
    if(permissionVisibility != other.permissionVisibility) return false;
    if(heartAreaVisibility != other.heartAreaVisibility) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Follows the same fields as equals so equal models hash alike; each listener adds 1 or 0, so
    // replacing one non-null click listener with another leaves the hash unchanged.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (max != null ? max.hashCode() : 0);
    result = 31 * result + (min != null ? min.hashCode() : 0);
    result = 31 * result + (rest != null ? rest.hashCode() : 0);
    result = 31 * result + (current != null ? current.hashCode() : 0);
    result = 31 * result + (time != null ? time.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    result = 31 * result + permissionVisibility;
    result = 31 * result + heartAreaVisibility;
    return result;
  }

  @Override
  public String toString() {
    // Lists the display fields, then appends the base toString; the click entry prints the wrapper
    // object.
    return "ItemHeaderHeartrateBindingModel_{"
        + "max=" + max
        + ", min=" + min
        + ", rest=" + rest
        + ", current=" + current
        + ", time=" + time
        + ", click=" + clickListener
        + ", permissionVisibility=" + permissionVisibility
        + ", heartAreaVisibility=" + heartAreaVisibility
        + "}"
        + super.toString();
  }

  public ItemHeaderHeartrateBindingModel setTime(String value) {
    onMutation();
    this.time = value;
    return this;
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    // addWithDebugValidation lets Epoxy record the model's state at add time, which
    // validateStateHasNotChangedSinceAdded later compares against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public ItemHeaderHeartrateBindingModel setMax(String value) {
    onMutation();
    this.max = value;
    return this;
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder previouslyBoundHolder,
      com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Runs before binding and fails if a setter was called after the model was added, naming the
    // position in the message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public ItemHeaderHeartrateBindingModel setPermissionVisibility(int value) {
    onMutation();
    this.permissionVisibility = value;
    return this;
  }

  @Override
  public void handlePostBind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    com.airbnb.epoxy.OnModelBoundListener<ItemHeaderHeartrateBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener = this.boundListener;
    if(listener != null)
      listener.onModelBound(this, holder, position);
    // Checked after the bound listener runs, so a listener that changes the model is caught too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ItemHeaderHeartrateBindingModel setCurrent(String value) {
    onMutation();
    this.current = value;
    return this;
  }

  /**
   * A null argument clears the listener; any other is wrapped, so the row receives a plain
   * View.OnClickListener.
   */
  public ItemHeaderHeartrateBindingModel setClickListener(
      com.airbnb.epoxy.OnModelClickListener<ItemHeaderHeartrateBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> value) {
    onMutation();
    if(value == null) {
    	this.clickListener = null;
      } else {
    	this.clickListener = new WrappedEpoxyModelClickListener<ItemHeaderHeartrateBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder>(value);
    }
    return this;
  }

  public ItemHeaderHeartrateBindingModel setHeartAreaVisibility(int value) {
    onMutation();
    this.heartAreaVisibility = value;
    return this;
  }

  @Override
  public ItemHeaderHeartrateBindingModel id(long value) {
    super.id(value);
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // Full bind pushes every attribute. A false result from setVariable means the layout declares
    // no variable with that id, which stops with an IllegalStateException. Each id must match the
    // one used for the same attribute in the partial overload below.
    if (!binding.setVariable(19, this.max)) {
      throw new IllegalStateException("The attribute max was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) " +
        "but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(13, this.min)) {
      throw new IllegalStateException("The attribute min was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) " +
        "but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(17, this.rest)) {
      throw new IllegalStateException("The attribute rest was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) " +
        "but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(12, this.current)) {
      throw new IllegalStateException("The attribute current was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) " +
        "but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(34, this.time)) {
      throw new IllegalStateException("The attribute time was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) " +
        "but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(25, this.clickListener)) {
      throw new IllegalStateException("The attribute click was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) " +
        "but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(22, this.permissionVisibility)) {
      throw new IllegalStateException("The attribute permissionVisibility was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) " +
        "but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(14, this.heartAreaVisibility)) {
      throw new IllegalStateException("The attribute heartAreaVisibility was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) " +
        "but a data variable of that name was not found in the layout.");
    }
  }

  // Only rebinds the attributes that differ from the previously bound model.
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, com.airbnb.epoxy.EpoxyModel previousModel) {
    // A previous model of another type, or null, gives no values to compare against, so everything
    // is bound.
    if (!(previousModel instanceof ItemHeaderHeartrateBindingModel)) {
      setDataBindingVariables(binding);
      return;
    }
    ItemHeaderHeartrateBindingModel that = (ItemHeaderHeartrateBindingModel) previousModel;
    // Example: a previous max of "80" and a new max of "80" skip the call; a new max of null
    // against "80" rebinds with null.
    if (this.max != null ? !this.max.equals(that.max) : that.max != null) {
      binding.setVariable(19, this.max);
    }
    if (this.min != null ? !this.min.equals(that.min) : that.min != null) {
      binding.setVariable(13, this.min);
    }
    if (this.rest != null ? !this.rest.equals(that.rest) : that.rest != null) {
      binding.setVariable(17, this.rest);
    }
    if (this.current != null ? !this.current.equals(that.current) : that.current != null) {
      binding.setVariable(12, this.current);
    }
    if (this.time != null ? !this.time.equals(that.time) : that.time != null) {
      binding.setVariable(34, this.time);
    }
    // Compared by presence, matching equals: a change from null to non-null, or back, triggers a
    // rebind.
    if ((this.clickListener == null) != (that.clickListener == null)) {
      binding.setVariable(25, this.clickListener);
    }
    // Ints compare directly; e.g. 1 then 2 rebinds, while 2 then 2 does not.
    if (this.permissionVisibility != that.permissionVisibility) {
      binding.setVariable(22, this.permissionVisibility);
    }
    if (this.heartAreaVisibility != that.heartAreaVisibility) {
      binding.setVariable(14, this.heartAreaVisibility);
    }
  }

  @Override
  protected int getDefaultLayout() {
    // The layout inflated for this row when no other layout is set on the model.
    return R.layout.item_header_heartrate;
  }
}
