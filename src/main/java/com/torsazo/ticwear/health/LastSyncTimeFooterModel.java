/*
 * Binds a single lastSyncTime string into the item_footer_last_sync_time layout as an Epoxy data
 * binding model. Callers set the text and id(), then call addTo() on a controller. Epoxy then
 * calls either the full bind, which fails if the layout lacks variable 5, or the diff bind against
 * the previously bound model. equals and hashCode compare the string by content and the four
 * listeners only by presence, and the add-time and bind-time checks rely on that hash to spot
 * changes made after adding.
 */
package com.torsazo.ticwear.health;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.torsazo.wear.health.aw.R;

public class LastSyncTimeFooterModel extends com.airbnb.epoxy.DataBindingEpoxyModel
        implements com.airbnb.epoxy.GeneratedModel<com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder>,
        SyncFooterMarker {

    /**
     * Called from handlePostBind with the holder and position, before the second state check.
     */
    private com.airbnb.epoxy.OnModelBoundListener<LastSyncTimeFooterModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> boundListener;
    /**
     * Notified by unbind with this model and the holder, after the superclass unbind runs.
     */
    private OnModelUnboundListener<LastSyncTimeFooterModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener;
    /**
     * Only whether it is null takes part in equals and hashCode.
     */
    private OnModelVisibilityStateChangedListener<LastSyncTimeFooterModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityListener;
    private OnModelVisibilityChangedListener<LastSyncTimeFooterModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> unboundListener;
    /**
     * May be null; two nulls count as equal in equals, hashCode and the diff bind.
     */
    private String _field_lastSyncTime;

    @Override
    public void unbind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder object) {
        super.unbind(object);
        if (this.visibilityStateListener != null) {
            this.visibilityStateListener.onModelUnbound(this, object);
        }
    }

    /**
     * Calls onMutation() before the write and returns this. A null value is stored as given.
     */
    public LastSyncTimeFooterModel setLastSyncTime(String lastSyncTime) {
        onMutation();
        this._field_lastSyncTime = lastSyncTime;
        return this;
    }

    /**
     * Overridden only to return this type so chaining continues with setLastSyncTime.
     */
    @Override
    public LastSyncTimeFooterModel id(long value) {
        super.id(value);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // The model must be added before addWithDebugValidation records the hashCode that the
        // validate calls compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // Fails if setLastSyncTime or another change moved the hashCode after addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // The listener runs before the check, so a change it makes to the model is caught.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Throws IllegalStateException when binding.setVariable returns false for variable 5.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        if (!binding.setVariable(5, _field_lastSyncTime)) {
            throw new IllegalStateException("The attribute lastSyncTime was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    // Only the variables that differ from the previously bound model are set again.
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding, com.airbnb.epoxy.EpoxyModel<?> previousModel) {
        // instanceof is also false for null, so a first bind or a previous model of another class
        // takes the checked full bind.
        if (!(previousModel instanceof LastSyncTimeFooterModel)) {
            setDataBindingVariables(binding);
            return;
        }
        LastSyncTimeFooterModel that = (LastSyncTimeFooterModel) previousModel;
        // For example, "10:05" after "10:00", or null after "10:00", rebinds 5; "10:00" after
        // "10:00" leaves the binding untouched.
        if (_field_lastSyncTime != null ? !_field_lastSyncTime.equals(that._field_lastSyncTime) : that._field_lastSyncTime != null) {
            binding.setVariable(5, _field_lastSyncTime);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_footer_last_sync_time;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof LastSyncTimeFooterModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LastSyncTimeFooterModel that = (LastSyncTimeFooterModel) o;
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
        // The final check is the result: the models are equal when both strings are null or equal
        // by content.
        return _field_lastSyncTime != null ? _field_lastSyncTime.equals(that._field_lastSyncTime) : that._field_lastSyncTime == null;
    }

    /**
     * Follows equals field for field. For example, super.hashCode() 1 with no listeners gives 1,
     * 31, 961, 29791, 923521, then 28629248 with lastSyncTime "a" (hash 97).
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (_field_lastSyncTime != null ? _field_lastSyncTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Appends the superclass string after the closing brace.
        return "ItemFooterLastSyncTimeBindingModel_{" +
                "lastSyncTime=" + _field_lastSyncTime +
                "}" + super.toString();
    }

}
