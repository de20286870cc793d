/*
 * Binds a top-visibility flag, four display strings and an optional click into the
 * item_card_outdoor_run layout as an Epoxy data binding model. Callers chain the setters and id(),
 * then call addTo() on a controller, which records a hashCode that the checks in handlePreBind and
 * handlePostBind compare against later. Epoxy binds either through the full
 * setDataBindingVariables, which fails on the first variable the layout lacks, or the diff version
 * that sets only what changed since the previous model. The boolean is compared by value, strings
 * by content, and listeners and the click only by presence, and equals, hashCode and the diff bind
 * use these same rules.
 */
package com.torsazo.ticwear.health;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.torsazo.wear.health.aw.R;

public class OutdoorRunCardModel extends com.airbnb.epoxy.DataBindingEpoxyModel
        implements com.airbnb.epoxy.GeneratedModel<com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder>,
        HealthCardMarker {

    /**
     * Called from handlePostBind before the post-bind state check.
     */
    private com.airbnb.epoxy.OnModelBoundListener<OutdoorRunCardModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> boundListener;
    /**
     * This is the listener unbind notifies, after the superclass unbind has run.
     */
    private OnModelUnboundListener<OutdoorRunCardModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener;
    /**
     * Counted only by presence in equals and hashCode.
     */
    private OnModelVisibilityStateChangedListener<OutdoorRunCardModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityListener;
    private OnModelVisibilityChangedListener<OutdoorRunCardModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> unboundListener;
    /**
     * The four strings may be null; null against null counts as equal, and null against a value as
     * different.
     */
    private String _field_titleTime;
    private String _field_time;
    private String _field_calories;
    private String _field_heartRate;
    /**
     * Holds the wrapper built by setClick, not the listener passed in, so the bound variable is a
     * View.OnClickListener.
     */
    private View.OnClickListener _field_click;

    @Override
    public void unbind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder object) {
        // The superclass unbind runs first, and the listener is told afterwards.
        super.unbind(object);
        if (this.visibilityStateListener != null) {
            this.visibilityStateListener.onModelUnbound(this, object);
        }
    }

    /**
     * Each setter calls onMutation() before writing its field and returns this so calls can chain. New
     * setters should keep that order.
     */
    public OutdoorRunCardModel setTopVisible(boolean topVisible) {
        onMutation();
        this._field_topVisible = topVisible;
        return this;
    }

    /**
     * Starts false until setTopVisible is called; as a primitive it is compared with != and hashed
     * as 1 or 0.
     */
    private boolean _field_topVisible;

    public OutdoorRunCardModel setTitleTime(String titleTime) {
        onMutation();
        this._field_titleTime = titleTime;
        return this;
    }

    public OutdoorRunCardModel setTime(String time) {
        onMutation();
        this._field_time = time;
        return this;
    }

    public OutdoorRunCardModel setCalories(String calroies) {
        onMutation();
        this._field_calories = calroies;
        return this;
    }

    public OutdoorRunCardModel setHeartRate(String heartRate) {
        onMutation();
        this._field_heartRate = heartRate;
        return this;
    }

    /**
     * A null argument clears the click, and any other value is wrapped in a new WrappedEpoxyModelClickListener. Equality and
     * rebinding look only at whether a click is set. So replacing one non-null click with another
     * neither changes equals nor rebinds variable 25.
     */
    public OutdoorRunCardModel setClick(com.airbnb.epoxy.OnModelClickListener<OutdoorRunCardModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> click) {
        onMutation();
        // Null stays null, because equals, hashCode and the diff bind read null as no click.
        if (click == null) {
            this._field_click = null;
        } else {
            // Each call wraps in a new object, so two models given the same listener still compare
            // equal only because presence is what is checked.
            this._field_click = new WrappedEpoxyModelClickListener<>(click);
        }
        return this;
    }

    /**
     * Overridden only to return this type, so id(...) can be chained between the typed setters.
     */
    @Override
    public OutdoorRunCardModel id(long value) {
        super.id(value);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // Adds the model first; addWithDebugValidation then records the hashCode that the later
        // validate calls compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // Fails if a setter changed the hashCode after addTo; the position identifies the item in
        // the error.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // The bound listener runs before the check, so a change it makes during bind is caught.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Sets every variable in a fixed order. It throws IllegalStateException at the first one for
     * which binding.setVariable returns false, and the variables after it stay unset.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // For example, a layout missing only titleTime gets variable 16 set and then throws,
        // leaving 34, 32, 28 and 25 unset.
        if (!binding.setVariable(16, _field_topVisible)) {
            throw new IllegalStateException("The attribute topVisible was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(29, _field_titleTime)) {
            throw new IllegalStateException("The attribute titleTime was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(34, _field_time)) {
            throw new IllegalStateException("The attribute time was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(32, _field_calories)) {
            throw new IllegalStateException("The attribute calroies was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(28, _field_heartRate)) {
            throw new IllegalStateException("The attribute heartRate was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        // A null click still passes, since setVariable's result depends on whether the layout
        // knows variable 25, not on the value.
        if (!binding.setVariable(25, _field_click)) {
            throw new IllegalStateException("The attribute click was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    // Only the variables that differ from the previously bound model are set again.
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding, com.airbnb.epoxy.EpoxyModel<?> previousModel) {
        // instanceof is also false for null, so a first bind or a previous model of another class
        // takes the checked full bind.
        if (!(previousModel instanceof OutdoorRunCardModel)) {
            setDataBindingVariables(binding);
            return;
        }
        OutdoorRunCardModel that = (OutdoorRunCardModel) previousModel;
        // Booleans need no null check; a flip from false to true, or back, rebinds 16.
        if (_field_topVisible != that._field_topVisible) {
            binding.setVariable(16, _field_topVisible);
        }
        // Each string is checked the same way. For example, "5:30" after null rebinds, but null
        // after null does not.
        if (_field_titleTime != null ? !_field_titleTime.equals(that._field_titleTime) : that._field_titleTime != null) {
            binding.setVariable(29, _field_titleTime);
        }
        if (_field_time != null ? !_field_time.equals(that._field_time) : that._field_time != null) {
            binding.setVariable(34, _field_time);
        }
        if (_field_calories != null ? !_field_calories.equals(that._field_calories) : that._field_calories != null) {
            binding.setVariable(32, _field_calories);
        }
        if (_field_heartRate != null ? !_field_heartRate.equals(that._field_heartRate) : that._field_heartRate != null) {
            binding.setVariable(28, _field_heartRate);
        }
        // Only a change between no click and some click rebinds 25; otherwise the binding keeps
        // the click set from the previous model.
        if ((_field_click == null) != (that._field_click == null)) {
            binding.setVariable(25, _field_click);
        }
    }

    @Override
    protected int getDefaultLayout() {
        // Epoxy inflates this layout unless the model is given another one; the bind methods
        // expect variables 16, 29, 34, 32, 28 and 25 in it.
        return R.layout.item_card_outdoor_run;
    }

    /**
     * Checks run in this order: identity, class, superclass state, listener presence, topVisible,
     * the four strings, then click presence. The first mismatch returns false, so models that
     * differ only in which listener or click object they hold compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof OutdoorRunCardModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OutdoorRunCardModel that = (OutdoorRunCardModel) o;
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
        if (_field_topVisible != that._field_topVisible) {
            return false;
        }
        if (_field_titleTime != null ? !_field_titleTime.equals(that._field_titleTime) : that._field_titleTime != null) {
            return false;
        }
        if (_field_time != null ? !_field_time.equals(that._field_time) : that._field_time != null) {
            return false;
        }
        if (_field_calories != null ? !_field_calories.equals(that._field_calories) : that._field_calories != null) {
            return false;
        }
        if (_field_heartRate != null ? !_field_heartRate.equals(that._field_heartRate) : that._field_heartRate != null) {
            return false;
        }
        return (_field_click == null) == (that._field_click == null);
    }

    /**
     * Uses the same fields as equals, so equal models hash alike. For example, super.hashCode() 0,
     * no listeners, topVisible true and every other field null give 0 through the listeners, then
     * 1, 31, 961, 29791, 923521 and 28629151 after click.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (_field_topVisible ? 1 : 0);
        result = 31 * result + (_field_titleTime != null ? _field_titleTime.hashCode() : 0);
        result = 31 * result + (_field_time != null ? _field_time.hashCode() : 0);
        result = 31 * result + (_field_calories != null ? _field_calories.hashCode() : 0);
        result = 31 * result + (_field_heartRate != null ? _field_heartRate.hashCode() : 0);
        result = 31 * result + (_field_click != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints click as its wrapper object and appends the superclass string after the closing
        // brace.
        return "ItemCardOutdoorRunBindingModel_{" +
                "topVisible=" + _field_topVisible +
                ", titleTime=" + _field_titleTime +
                ", time=" + _field_time +
                ", calroies=" + _field_calories +
                ", heartRate=" + _field_heartRate +
                ", click=" + _field_click +
                "}" + super.toString();
    }

}
