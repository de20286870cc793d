package com.torsazo.ticwear.health;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.e0;
import com.airbnb.epoxy.i0;
import com.airbnb.epoxy.j0;
import com.airbnb.epoxy.k0;
import com.torsazo.wear.health.aw.R;

/**
 * Data-binding model for item_health_loading carrying one string variable, loading.
 */
public class ItemHealthLoadingBindingModel extends com.airbnb.epoxy.i
        implements com.airbnb.epoxy.v<com.airbnb.epoxy.i.a_2>, LoadingModelBuilder {
    private String loading;

    @Override
    protected int a() {
        return R.layout.item_health_loading;
    }

    @Override
    public void a(com.airbnb.epoxy.n controller) {
        super.a(controller);
        b(controller);
    }

    @Override
    protected void a(ViewDataBinding binding) {
        // 24 is the data binding id of the "loading" variable.
        if (!binding.a(24, loading)) {
            throw new IllegalStateException("The attribute loading was defined "
                + "in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but " 
                + "a data variable of that name was not found in the layout.");
        }
    }

    @Override
    protected void a(ViewDataBinding binding,
            com.airbnb.epoxy.s previousModel) {
        // A model of another type gets a full bind; the same type rebinds only when loading
        // differs, compared null-safely.
        if (!(previousModel instanceof ItemHealthLoadingBindingModel)) {
            a(binding);
            return;
        }
        ItemHealthLoadingBindingModel that = (ItemHealthLoadingBindingModel) previousModel;
        if ((loading != null ? !loading.equals(that.loading) : that.loading != null)) {
            binding.a(24, loading);
        }
    }

    public ItemHealthLoadingBindingModel setLoading(String loading) {
        this.h();
        this.loading = loading;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ItemHealthLoadingBindingModel)) return false;
        if (!super.equals(o)) return false;
        ItemHealthLoadingBindingModel that = (ItemHealthLoadingBindingModel) o;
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
        int result = super.hashCode();
        // Each callback adds 1 or 0; bindCallback alone adds 31^4 = 923,521 to the final result.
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
    public ItemHealthLoadingBindingModel a(long id) {
        super.a(id);
        return this;
    }

    /**
     * Callback fields are never assigned in this class, so they stay null unless set elsewhere.
     */
    private e0<ItemHealthLoadingBindingModel, com.airbnb.epoxy.i.a_2> bindCallback;

    @Override
    public void a(com.airbnb.epoxy.u controller,
            com.airbnb.epoxy.i.a_2 holder,
            int position) {
        a("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void a(com.airbnb.epoxy.i.a_2 holder, 
            int position) {
        e0<ItemHealthLoadingBindingModel, com.airbnb.epoxy.i.a_2> callback = bindCallback;
        if (callback != null) {
            callback.a(this, holder, position);
        }
        a("The model was changed during the bind call.", position);
    }

    private i0<ItemHealthLoadingBindingModel, com.airbnb.epoxy.i.a_2> unbindCallback;

    private k0<ItemHealthLoadingBindingModel, com.airbnb.epoxy.i.a_2> visibilityStateCallback;

    private j0<ItemHealthLoadingBindingModel, com.airbnb.epoxy.i.a_2> visibilityCallback;

    @Override
    public void e(com.airbnb.epoxy.i.a_2 holder) {
        // The superclass unbind runs before the unbind callback.
        super.e(holder);
        i0<ItemHealthLoadingBindingModel, com.airbnb.epoxy.i.a_2> callback = unbindCallback;
        if (callback != null) {
            callback.a(this, holder);
        }
    }

}
