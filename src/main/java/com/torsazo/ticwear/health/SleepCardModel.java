/*
 * Binds a top-visibility flag, a title time, a sleep duration string and an optional click into
 * the item_card_sleep layout as an Epoxy data binding model. Callers chain the setters, including
 * setBoundListener, and id(), then call addTo() on a controller. Epoxy binds through either the
 * full setDataBindingVariables or the diff version that takes the previous model. handlePostBind
 * runs the bound listener and then checks that the model did not change, using the hashCode
 * recorded when it was added. Strings are compared by content, and listeners and the click only by
 * presence.
 */
package com.torsazo.ticwear.health;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.torsazo.wear.health.aw.R;

public class SleepCardModel extends com.airbnb.epoxy.DataBindingEpoxyModel
        implements com.airbnb.epoxy.GeneratedModel<com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder>,
        SleepCardMarker {

    /**
     * Set through setBoundListener and called from handlePostBind before the second state check.
     */
    private com.airbnb.epoxy.OnModelBoundListener<SleepCardModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> boundListener;
    /**
     * This is the listener unbind notifies, after the superclass unbind runs.
     */
    private OnModelUnboundListener<SleepCardModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener;
    /**
     * Counted only by presence in equals and hashCode.
     */
    private OnModelVisibilityStateChangedListener<SleepCardModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityListener;
    private OnModelVisibilityChangedListener<SleepCardModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> unboundListener;
    /**
     * Both strings may be null; two nulls count as equal everywhere they are compared.
     */
    private String _field_titleTime;
    private String _field_sleepDuring;
    /**
     * Holds the wrapper from setClick, so the bound variable is a View.OnClickListener rather than
     * the model click listener.
     */
    private View.OnClickListener _field_click;

    @Override
    public void unbind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder object) {
        super.unbind(object);
        if (this.visibilityStateListener != null) {
            this.visibilityStateListener.onModelUnbound(this, object);
        }
    }

    /**
     * Each setter calls onMutation() before writing and returns this for chaining. New setters should keep
     * that order.
     */
    public SleepCardModel setTopVisible(boolean topVisible) {
        onMutation();
        this._field_topVisible = topVisible;
        return this;
    }

    /**
     * Starts false until setTopVisible is called; it is compared with != and hashed as 1 or 0.
     */
    private boolean _field_topVisible;

    public SleepCardModel setTitleTime(String titleTime) {
        onMutation();
        this._field_titleTime = titleTime;
        return this;
    }

    public SleepCardModel setSleepDuring(String duration) {
        onMutation();
        this._field_sleepDuring = duration;
        return this;
    }

    /**
     * Null clears the click, and other values are wrapped in a new WrappedEpoxyModelClickListener. Because only presence is
     * compared, swapping one non-null click for another does not rebind variable 25.
     */
    public SleepCardModel setClick(com.airbnb.epoxy.OnModelClickListener<SleepCardModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> click) {
        onMutation();
        // Null stays null so that the presence checks in equals, hashCode and the diff bind read
        // it as no click.
        if (click == null) {
            this._field_click = null;
        } else {
            // A fresh wrapper is made on each call; only the presence comparison keeps two such
            // models equal.
            this._field_click = new WrappedEpoxyModelClickListener<>(click);
        }
        return this;
    }

    /**
     * Calls onMutation() first like the other setters. Equality only checks whether a bound listener
     * exists, so replacing one listener with another leaves the models equal.
     */
    public SleepCardModel setBoundListener(com.airbnb.epoxy.OnModelBoundListener<SleepCardModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> listener) {
        onMutation();
        // Stored as given, without wrapping. Null removes it and flips its presence bit in equals
        // and hashCode, which moves the hash as a mutation would.
        this.boundListener = listener;
        return this;
    }

    /**
     * Overridden only to return this type so chaining continues with the typed setters.
     */
    @Override
    public SleepCardModel id(long value) {
        super.id(value);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // Adds the model first; addWithDebugValidation then records the hashCode that the validate
        // calls compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // Fails if any setter, setBoundListener included, changed the hashCode after addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // The listener set by setBoundListener runs here, before the check, so a change it makes
        // to the model during bind is caught.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Stops with IllegalStateException at the first variable for which binding.setVariable returns false,
     * leaving the rest unset.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // For example, a layout missing only sleepDuring gets 16 and 29 set and then throws at 1,
        // so 25 stays unset.
        if (!binding.setVariable(16, _field_topVisible)) {
            throw new IllegalStateException("The attribute topVisible was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(29, _field_titleTime)) {
            throw new IllegalStateException("The attribute titleTime was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(1, _field_sleepDuring)) {
            throw new IllegalStateException("The attribute sleepDuring was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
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
        if (!(previousModel instanceof SleepCardModel)) {
            setDataBindingVariables(binding);
            return;
        }
        SleepCardModel that = (SleepCardModel) previousModel;
        // A flip of the flag in either direction rebinds 16.
        if (_field_topVisible != that._field_topVisible) {
            binding.setVariable(16, _field_topVisible);
        }
        if (_field_titleTime != null ? !_field_titleTime.equals(that._field_titleTime) : that._field_titleTime != null) {
            binding.setVariable(29, _field_titleTime);
        }
        // For example, "7h 20m" after "7h 10m" rebinds 1, but null after null does not.
        if (_field_sleepDuring != null ? !_field_sleepDuring.equals(that._field_sleepDuring) : that._field_sleepDuring != null) {
            binding.setVariable(1, _field_sleepDuring);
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
        // expect variables 16, 29, 1 and 25 in it.
        return R.layout.item_card_sleep;
    }

    @Override
    public boolean equals(Object o) {
        // Checks run in this order: identity, class, superclass state, listener presence,
        // topVisible, the two strings, then click presence. The first mismatch returns false, so
        // two models with different bound listener objects still compare equal.
        if (o == this)
            return true;
        if (!(o instanceof SleepCardModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SleepCardModel that = (SleepCardModel) o;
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
        if (_field_sleepDuring != null ? !_field_sleepDuring.equals(that._field_sleepDuring) : that._field_sleepDuring != null) {
            return false;
        }
        return (_field_click == null) == (that._field_click == null);
    }

    /**
     * Matches equals field for field. For example, super.hashCode() 0, no listeners, topVisible
     * false, titleTime "a" (hash 97) and the rest null give 0, 97, 3007, then 93217.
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
        result = 31 * result + (_field_sleepDuring != null ? _field_sleepDuring.hashCode() : 0);
        result = 31 * result + (_field_click != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints click as its wrapper object and appends the superclass string after the closing
        // brace.
        return "ItemCardSleepBindingModel_{" +
                "topVisible=" + _field_topVisible +
                ", titleTime=" + _field_titleTime +
                ", sleepDuring=" + _field_sleepDuring +
                ", click=" + _field_click +
                "}" + super.toString();
    }

}
