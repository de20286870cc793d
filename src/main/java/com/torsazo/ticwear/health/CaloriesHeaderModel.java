/*
 * Binds three display strings and an optional click handler into the item_header_calories layout
 * as an Epoxy data binding model. Callers chain the setters and id(), then call addTo() on a
 * controller. Epoxy then calls either the full setDataBindingVariables or the diff version that
 * takes the previously bound model. Strings are compared by content, but listeners and the click
 * only by whether they are set, and the diff bind follows the same rules when it decides what to
 * set again. The setters' onMutation() calls and the pre- and post-bind checks guard the model
 * against changes once it has been added.
 */
package com.torsazo.ticwear.health;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.torsazo.wear.health.aw.R;

public class CaloriesHeaderModel extends com.airbnb.epoxy.DataBindingEpoxyModel
        implements com.airbnb.epoxy.GeneratedModel<com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder>,
        CaloriesHeaderMarker {

    /**
     * Called from handlePostBind with the holder and position, before the post-bind check runs.
     */
    private com.airbnb.epoxy.OnModelBoundListener<CaloriesHeaderModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> boundListener;
    /**
     * This is the listener that unbind notifies, with this model and the holder, after the
     * superclass unbind has run.
     */
    private OnModelUnboundListener<CaloriesHeaderModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener;
    /**
     * Takes part in equals and hashCode only through whether it is null.
     */
    private OnModelVisibilityStateChangedListener<CaloriesHeaderModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityListener;
    private OnModelVisibilityChangedListener<CaloriesHeaderModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> unboundListener;
    /**
     * May be null. equals, hashCode and the diff bind treat two nulls as equal, and null against a
     * value as different.
     */
    private String _field_calories;
    private String _field_distance;
    private String _field_distanceUnit;
    /**
     * Holds the wrapper made by setClick rather than the listener passed in, so the bound variable
     * is a View.OnClickListener.
     */
    private View.OnClickListener _field_click;

    @Override
    public void unbind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder object) {
        // The superclass unbind runs first, so the listener is told only after that cleanup.
        super.unbind(object);
        if (this.visibilityStateListener != null) {
            this.visibilityStateListener.onModelUnbound(this, object);
        }
    }

    /**
     * Each setter calls onMutation() before writing and returns this for chaining. New setters should keep
     * that order.
     */
    public CaloriesHeaderModel setCalories(String calories) {
        onMutation();
        this._field_calories = calories;
        return this;
    }

    public CaloriesHeaderModel setDistance(String distance) {
        onMutation();
        this._field_distance = distance;
        return this;
    }

    public CaloriesHeaderModel setDistanceUnit(String unit) {
        onMutation();
        this._field_distanceUnit = unit;
        return this;
    }

    /**
     * Null clears the click, and other values are wrapped in a new WrappedEpoxyModelClickListener. Only presence is compared,
     * so swapping one non-null click for another neither rebinds variable 25 nor changes equals.
     */
    public CaloriesHeaderModel setClick(com.airbnb.epoxy.OnModelClickListener<CaloriesHeaderModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> click) {
        onMutation();
        // Null has to stay null instead of being wrapped, because equals, hashCode and the diff
        // bind read null as no click.
        if (click == null) {
            this._field_click = null;
        } else {
            // Every call makes a fresh wrapper, so two models given the same listener hold
            // different objects; comparing only presence keeps them equal.
            this._field_click = new WrappedEpoxyModelClickListener<>(click);
        }
        return this;
    }

    /**
     * Overridden only to return this type, so id(...) can sit in the middle of a chain of typed
     * setters.
     */
    @Override
    public CaloriesHeaderModel id(long value) {
        super.id(value);
        return this;
    }

    /**
     * Adds the model to the controller first, then addWithDebugValidation records the hashCode
     * that the bind-time validate calls compare against.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // Fails when the hashCode has moved since addTo, for example after a setter was called on
        // a model that was already added; the position identifies the item in the error.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // The bound listener runs first, so the check after it catches any change the listener
        // makes to the model.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Sets the variables in order and throws IllegalStateException at the first one for which
     * binding.setVariable returns false. The variables after it stay unset.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        if (!binding.setVariable(23, _field_calories)) {
            throw new IllegalStateException("The attribute calories was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(6, _field_distance)) {
            throw new IllegalStateException("The attribute distance was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        // With a layout that lacks only distanceUnit, variables 23 and 6 are already set when this
        // throws, and 25 is never reached.
        if (!binding.setVariable(3, _field_distanceUnit)) {
            throw new IllegalStateException("The attribute distanceUnit was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        // setVariable's result depends on whether the layout knows variable 25, not on the value,
        // so a null click still passes.
        if (!binding.setVariable(25, _field_click)) {
            throw new IllegalStateException("The attribute click was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    // Only the variables that differ from the previously bound model are set again.
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding, com.airbnb.epoxy.EpoxyModel<?> previousModel) {
        // instanceof is also false for null, so a first bind with no previous model, or one of
        // another class, takes the full bind with its checks.
        if (!(previousModel instanceof CaloriesHeaderModel)) {
            setDataBindingVariables(binding);
            return;
        }
        CaloriesHeaderModel that = (CaloriesHeaderModel) previousModel;
        // Sets 23 when exactly one side is null or both differ by content. For example, null then
        // "120" rebinds, but "120" then "120" does not.
        if (_field_calories != null ? !_field_calories.equals(that._field_calories) : that._field_calories != null) {
            binding.setVariable(23, _field_calories);
        }
        if (_field_distance != null ? !_field_distance.equals(that._field_distance) : that._field_distance != null) {
            binding.setVariable(6, _field_distance);
        }
        if (_field_distanceUnit != null ? !_field_distanceUnit.equals(that._field_distanceUnit) : that._field_distanceUnit != null) {
            binding.setVariable(3, _field_distanceUnit);
        }
        // Only a change between no click and some click rebinds 25; otherwise the binding keeps
        // the click set from the previous model.
        if ((_field_click == null) != (that._field_click == null)) {
            binding.setVariable(25, _field_click);
        }
    }

    /**
     * Epoxy inflates this layout unless the model is given another one; both bind methods expect
     * it to declare variables 23, 6, 3 and 25.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.item_header_calories;
    }

    /**
     * Checks run in this order: identity, class, superclass state, listener presence, the strings
     * by content, then click presence. The first mismatch returns false, so models that differ
     * only in which listener or click object they hold compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof CaloriesHeaderModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CaloriesHeaderModel that = (CaloriesHeaderModel) o;
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
            return false;
        }
        if ((visibilityListener == null) != (that.visibilityListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if (_field_calories != null ? !_field_calories.equals(that._field_calories) : that._field_calories != null) {
            return false;
        }
        if (_field_distance != null ? !_field_distance.equals(that._field_distance) : that._field_distance != null) {
            return false;
        }
        if (_field_distanceUnit != null ? !_field_distanceUnit.equals(that._field_distanceUnit) : that._field_distanceUnit != null) {
            return false;
        }
        return (_field_click == null) == (that._field_click == null);
    }

    /**
     * Mixes the same fields as equals, so equal models hash alike. For example, super.hashCode() 1
     * with no listeners gives 923521 after the four listener steps, and 28629248 once calories "a"
     * (hash 97) is added; later steps keep multiplying by 31 and wrap on int overflow.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (_field_calories != null ? _field_calories.hashCode() : 0);
        result = 31 * result + (_field_distance != null ? _field_distance.hashCode() : 0);
        result = 31 * result + (_field_distanceUnit != null ? _field_distanceUnit.hashCode() : 0);
        result = 31 * result + (_field_click != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints click as its wrapper object and appends the superclass string after the closing
        // brace.
        return "ItemHeaderCaloriesBindingModel_{" +
                "calories=" + _field_calories +
                ", distance=" + _field_distance +
                ", distanceUnit=" + _field_distanceUnit +
                ", click=" + _field_click +
                "}" + super.toString();
    }

}
