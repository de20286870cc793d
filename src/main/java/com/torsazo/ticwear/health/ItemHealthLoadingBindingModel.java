/*
 * Epoxy data-binding model for a loading row whose layout takes one string variable, loading.
 * Controllers set the text through setLoading and add the model with addTo. Epoxy then binds it
 * fully, or, when diffing against a previous model of the same type, rewrites the variable only if
 * the text changed. equals and hashCode combine the parent's values, the text, and whether each of
 * the four callbacks is present. The pre-bind and post-bind hooks check that the model was not
 * changed after it was added.
 */
package com.torsazo.ticwear.health;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.torsazo.wear.health.aw.R;

public class ItemHealthLoadingBindingModel extends com.airbnb.epoxy.DataBindingEpoxyModel
        implements com.airbnb.epoxy.GeneratedModel<com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder>, LoadingModelBuilder {
    /**
     * Text bound to the layout's loading variable. Null is allowed, and two nulls compare as
     * equal.
     */
    private String loading;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_health_loading;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Adds debug validation on top of the parent's add; this pairs with the state checks in
        // handlePreBind and handlePostBind.
        addWithDebugValidation(controller);
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // 24 is the data binding id of the "loading" variable.
        if (!binding.setVariable(24, loading)) {
            throw new IllegalStateException("The attribute loading was defined "
                + "in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but " 
                + "a data variable of that name was not found in the layout.");
        }
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding,
            com.airbnb.epoxy.EpoxyModel<?> previousModel) {
        // A previous model of another type, or a null one, gets a full bind.
        if (!(previousModel instanceof ItemHealthLoadingBindingModel)) {
            setDataBindingVariables(binding);
            return;
        }
        ItemHealthLoadingBindingModel that = (ItemHealthLoadingBindingModel) previousModel;
        // Only a changed text is rebound. Null to null or equal strings skip the call, while null
        // to a value, or one value to a different value, sets it again.
        if ((loading != null ? !loading.equals(that.loading) : that.loading != null)) {
            binding.setVariable(24, loading);
        }
    }

    public ItemHealthLoadingBindingModel setLoading(String loading) {
        // onMutation runs before the field changes, so Epoxy's mutation checks see the change
        // before it happens.
        this.onMutation();
        this.loading = loading;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ItemHealthLoadingBindingModel)) return false;
        if (!super.equals(o)) return false;
        ItemHealthLoadingBindingModel that = (ItemHealthLoadingBindingModel) o;
        // Callbacks are compared only by whether they are set, not by identity, so two models
        // holding different listeners still count as equal.
        if ((bindCallback == null) != (that.bindCallback == null)) {
            return false;
        }
        if ((unbindCallback == null) != (that.unbindCallback == null)) {
            return false;
        }
        if ((visibilityStateCallback == null) != (that.visibilityStateCallback == null)) {
            return false;
        }
        if ((visibilityCallback == null) != (that.visibilityCallback == null)) {
            return false;
        }
        if (loading != null ? !loading.equals(that.loading) : that.loading != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same parts as equals, with each callback adding 1 or 0, so models that are
        // equal under equals always have the same hash.
        int result = super.hashCode();
        result = 31 * result + (bindCallback != null ? 1 : 0);
        result = 31 * result + (unbindCallback != null ? 1 : 0);
        result = 31 * result + (visibilityStateCallback != null ? 1 : 0);
        result = 31 * result + (visibilityCallback != null ? 1 : 0);
        result = 31 * result + (loading != null ? loading.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemHealthLoadingBindingModel_{"
                + "loading=" + loading
                + "}"
                + super.toString();
    }

    @Override
    public ItemHealthLoadingBindingModel id(long id) {
        super.id(id);
        return this;
    }

    private OnModelBoundListener<ItemHealthLoadingBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> bindCallback;

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller,
            com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder,
            int position) {
        // Checks that the model still matches the state it had when it was added; a change in
        // between triggers the parent's validation error with this message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, 
            int position) {
        OnModelBoundListener<ItemHealthLoadingBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> callback = bindCallback;
        if (callback != null) {
            callback.onModelBound(this, holder, position);
        }
        // Validates again after the listener runs, so a listener that changes the model during
        // bind is caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    private OnModelUnboundListener<ItemHealthLoadingBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> unbindCallback;

    private OnModelVisibilityStateChangedListener<ItemHealthLoadingBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityStateCallback;

    private OnModelVisibilityChangedListener<ItemHealthLoadingBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> visibilityCallback;

    @Override
    public void unbind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder) {
        super.unbind(holder);
        OnModelUnboundListener<ItemHealthLoadingBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> callback = unbindCallback;
        if (callback != null) {
            callback.onModelUnbound(this, holder);
        }
    }

}
