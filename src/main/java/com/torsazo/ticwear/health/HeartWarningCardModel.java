/*
 * Describes one Epoxy list item for a heart warning that inflates its own card layout and fills it
 * through data binding from text fields, two ints, a boolean and a click listener. Setters call
 * onMutation() before writing. setClickListener wraps the Epoxy click callback in a
 * View.OnClickListener, which is then bound like any other variable. The controller tells changed
 * cards apart with equals and hashCode, and the pre- and post-bind hooks check the model was not
 * altered after it was added. The two setDataBindingVariables overloads either fill every variable
 * or only those that differ from the card previously bound to the view.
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
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.torsazo.wear.health.aw.R;

public class HeartWarningCardModel extends DataBindingEpoxyModel
        implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>,
        HeartWarningItem {
    /**
     * The four listeners below, like clickListener, count in equals and hashCode only by being
     * null or not.
     */
    private OnModelBoundListener<HeartWarningCardModel, DataBindingEpoxyModel.DataBindingHolder> bindListener;
    private OnModelUnboundListener<HeartWarningCardModel, DataBindingEpoxyModel.DataBindingHolder> unbindListener;
    private OnModelVisibilityStateChangedListener<HeartWarningCardModel, DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<HeartWarningCardModel, DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener;
    private boolean topVisible;
    private String titleText;
    private String titleTime;
    private String heartRate;
    private int warningTypeIcon;
    private int warningType;
    private String warningDuring;
    /**
     * Holds the wrapper built by setClickListener, not the callback the caller passed. A null
     * value is bound to the layout unchanged.
     */
    private View.OnClickListener clickListener;

    // Layout inflated for this model.
    @Override
    protected int getDefaultLayout() {
        return R.layout.item_card_heart_warning;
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

    public HeartWarningCardModel setTitleTime(
            String titleTime) {
        onMutation();
        this.titleTime = titleTime;
        return this;
    }

    public HeartWarningCardModel setWarningDuring(
            String duration) {
        onMutation();
        this.warningDuring = duration;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HeartWarningCardModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HeartWarningCardModel that = (HeartWarningCardModel) o;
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
        if (topVisible != that.topVisible) {
            return false;
        }
        // String fields match when both are null or when String.equals holds. Null against any
        // string is a mismatch.
        if (titleText != null ? !titleText.equals(that.titleText) : that.titleText != null) {
            return false;
        }
        if (titleTime != null ? !titleTime.equals(that.titleTime) : that.titleTime != null) {
            return false;
        }
        if (heartRate != null ? !heartRate.equals(that.heartRate) : that.heartRate != null) {
            return false;
        }
        // The two int fields are compared by value, so any difference in warningTypeIcon or
        // warningType makes the cards unequal.
        if (warningTypeIcon != that.warningTypeIcon) {
            return false;
        }
        if (warningType != that.warningType) {
            return false;
        }
        if (warningDuring != null ? !warningDuring.equals(that.warningDuring)
                : that.warningDuring != null) {
            return false;
        }
        // Two cards that hold different non-null click listeners are still equal if every other
        // field matches.
        return (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the multiply-by-31 step, and int overflow wraps. The ints
        // are added as they are. For example, raising warningType by 1 shifts the result by 31^2 =
        // 961, because two more fields are folded in after it.
        int result = super.hashCode();
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (topVisible ? 1 : 0);
        result = 31 * result + (titleText != null ? titleText.hashCode() : 0);
        result = 31 * result + (titleTime != null ? titleTime.hashCode() : 0);
        result = 31 * result + (heartRate != null ? heartRate.hashCode() : 0);
        result = 31 * result + warningTypeIcon;
        result = 31 * result + warningType;
        result = 31 * result + (warningDuring != null ? warningDuring.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // clickListener is printed through its own toString, which is the wrapper's, not the
        // caller's callback.
        return "ItemCardHeartWarningBindingModel_{"
                + "topVisible=" + topVisible
                + ", titleText=" + titleText
                + ", titleTime=" + titleTime
                + ", heartRate=" + heartRate
                + ", warningTypeIcon=" + warningTypeIcon
                + ", warningType=" + warningType
                + ", warningDuring=" + warningDuring
                + ", click=" + clickListener
                + "}"
                + super.toString();
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // Any variable the layout does not declare makes setVariable return false, which throws
        // here. Each id must match the one used for the same field in the diffing overload.
        if (!binding.setVariable(16, topVisible)) {
            throw new IllegalStateException(
                    "The attribute topVisible was defined in your data binding model ("
                            + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of "
                            + "that name was not found in the layout.");
        }
        if (!binding.setVariable(15, titleText)) {
            throw new IllegalStateException(
                    "The attribute titleText was defined in your data binding model ("
                            + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of "
                            + "that name was not found in the layout.");
        }
        if (!binding.setVariable(29, titleTime)) {
            throw new IllegalStateException(
                    "The attribute titleTime was defined in your data binding model ("
                            + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of "
                            + "that name was not found in the layout.");
        }
        if (!binding.setVariable(28, heartRate)) {
            throw new IllegalStateException(
                    "The attribute heartRate was defined in your data binding model ("
                            + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of "
                            + "that name was not found in the layout.");
        }
        if (!binding.setVariable(9, warningTypeIcon)) {
            throw new IllegalStateException(
                    "The attribute warningTypeIcon was defined in your data binding model ("
                            + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of "
                            + "that name was not found in the layout.");
        }
        if (!binding.setVariable(18, warningType)) {
            throw new IllegalStateException(
                    "The attribute warningType was defined in your data binding model ("
                            + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of "
                            + "that name was not found in the layout.");
        }
        if (!binding.setVariable(35, warningDuring)) {
            throw new IllegalStateException(
                    "The attribute warningDuring was defined in your data binding model ("
                            + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of "
                            + "that name was not found in the layout.");
        }
        // The click wrapper is bound as an ordinary layout variable, so a layout without that
        // variable fails in the same way as the data fields.
        if (!binding.setVariable(25, clickListener)) {
            throw new IllegalStateException(
                    "The attribute click was defined in your data binding model ("
                            + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of "
                            + "that name was not found in the layout.");
        }
    }

    @Override
    public HeartWarningCardModel id(long id) {
        setId(id);
        return this;
    }

    // Adds this model to the controller.
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state at add time, which both bind hooks later compare against.
        addWithDebugValidation(controller);
    }

    public HeartWarningCardModel setTitleText(
            String titleText) {
        onMutation();
        this.titleText = titleText;
        return this;
    }

    @Override
    public void handlePreBind(
            EpoxyViewHolder holder, DataBindingEpoxyModel.DataBindingHolder object, int position) {
        // Throws if any compared field changed between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public HeartWarningCardModel setWarningTypeIcon(int icon) {
        onMutation();
        this.warningTypeIcon = icon;
        return this;
    }

    @Override
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object, int position) {
        if (bindListener != null) {
            bindListener
                    .onModelBound(this, object, position);
        }
        // The check follows the bind listener, so a change made by that listener is also reported.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public HeartWarningCardModel setTopVisible(boolean topVisible) {
        onMutation();
        this.topVisible = topVisible;
        return this;
    }

    public HeartWarningCardModel setHeartRate(
            String heartRate) {
        onMutation();
        this.heartRate = heartRate;
        return this;
    }

    public HeartWarningCardModel setWarningType(int heartWarningType) {
        onMutation();
        this.warningType = heartWarningType;
        return this;
    }

    public HeartWarningCardModel setClickListener(
            OnModelClickListener<HeartWarningCardModel, DataBindingEpoxyModel.DataBindingHolder> clickListener) {
        onMutation();
        // A null argument clears the field. Otherwise each call creates a new wrapper of the
        // View.OnClickListener type the field holds. Because equals checks only whether the field
        // is null, swapping one callback for another does not mark the card as changed.
        if (clickListener == null) {
            this.clickListener = null;
        } else {
            this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
        }
        return this;
    }

    /**
     * Does not call onMutation itself and leaves any check to the base id method.
     */
    public HeartWarningCardModel setId(long id) {
        super.id(id);
        return this;
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previouslyBoundModel) {
        // A previous model of another class, or null, cannot be compared field by field, so every
        // variable is bound.
        if (!(previouslyBoundModel instanceof HeartWarningCardModel)) {
            setDataBindingVariables(binding);
            return;
        }

        HeartWarningCardModel that = (HeartWarningCardModel) previouslyBoundModel;
        // Only differing fields are rebound. For example, if only heartRate went from "72" to
        // "90", variable 28 is the single one set again.
        if (topVisible != that.topVisible) {
            binding.setVariable(16, topVisible);
        }
        if (titleText != null ? !titleText.equals(that.titleText) : that.titleText != null) {
            binding.setVariable(15, titleText);
        }
        if (titleTime != null ? !titleTime.equals(that.titleTime) : that.titleTime != null) {
            binding.setVariable(29, titleTime);
        }
        if (heartRate != null ? !heartRate.equals(that.heartRate) : that.heartRate != null) {
            binding.setVariable(28, heartRate);
        }
        if (warningTypeIcon != that.warningTypeIcon) {
            binding.setVariable(9, warningTypeIcon);
        }
        if (warningType != that.warningType) {
            binding.setVariable(18, warningType);
        }
        if (warningDuring != null ? !warningDuring.equals(that.warningDuring)
                : that.warningDuring != null) {
            binding.setVariable(35, warningDuring);
        }
        // The click variable is pushed only when the field changes between null and non-null.
        // Going from null to a wrapper sets variable 25, while going from one wrapper to another
        // sets nothing on this path.
        if ((clickListener == null) != (that.clickListener == null)) {
            binding.setVariable(25, clickListener);
        }
    }
}
