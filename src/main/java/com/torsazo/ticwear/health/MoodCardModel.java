/*
 * Describes one Epoxy list item for a mood entry that inflates the mood card layout and fills it
 * through data binding from a time string, a mood string, an int and a boolean. Setters call
 * onMutation() before writing, so edits after the model joins a controller are refused. equals and
 * hashCode let the controller tell changed cards apart, and both bind hooks verify the state
 * recorded when the model was added. The two setDataBindingVariables overloads bind either all
 * four variables or only those that changed since the card last shown in the view.
 */
package com.torsazo.ticwear.health;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.torsazo.wear.health.aw.R;

public class MoodCardModel extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, MoodItem {
  /**
   * The listeners count in equals and hashCode only by whether each is null, so replacing one
   * non-null listener with another changes neither.
   */
  private OnModelBoundListener<MoodCardModel, DataBindingEpoxyModel.DataBindingHolder> bindListener;
  private OnModelUnboundListener<MoodCardModel, DataBindingEpoxyModel.DataBindingHolder> unbindListener;
  private OnModelVisibilityStateChangedListener<MoodCardModel, DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;
  private OnModelVisibilityChangedListener<MoodCardModel, DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener;
  private boolean topVisible;
  private String titleTime;
  private String moodText;
  private int moodIcon;

  // Layout inflated for this model.
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_card_mood;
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

  public MoodCardModel setTitleTime(
      String titleTime) {
    onMutation();
    this.titleTime = titleTime;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MoodCardModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MoodCardModel that = (MoodCardModel) o;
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
    // Strings match when both are null or when String.equals holds. moodIcon is then compared by
    // value.
    if (titleTime != null ? !titleTime.equals(that.titleTime) : that.titleTime != null) {
      return false;
    }
    if (moodText != null ? !moodText.equals(that.moodText) : that.moodText != null) {
      return false;
    }
    if (moodIcon != that.moodIcon) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each field in with the multiply-by-31 step, and int overflow wraps. moodIcon is added
    // last without a multiplier, so two otherwise equal cards whose moodIcon values differ by 5
    // have hashes that differ by exactly 5.
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (topVisible ? 1 : 0);
    result = 31 * result + (titleTime != null ? titleTime.hashCode() : 0);
    result = 31 * result + (moodText != null ? moodText.hashCode() : 0);
    result = 31 * result + moodIcon;
    return result;
  }

  @Override
  public String toString() {
    return "ItemCardMoodBindingModel_{"
        + "topVisible=" + topVisible
        + ", titleTime=" + titleTime
        + ", moodText=" + moodText
        + ", moodIcon=" + moodIcon
        + "}"
        + super.toString();
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout lacks the variable, which throws here. Each id
    // must match the one used for the same field in the diffing overload below.
    if (!binding.setVariable(16, topVisible)) {
      throw new IllegalStateException(
          "The attribute topVisible was defined in your data binding model ("
              + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
    if (!binding.setVariable(29, titleTime)) {
      throw new IllegalStateException(
          "The attribute titleTime was defined in your data binding model ("
              + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
    if (!binding.setVariable(4, moodText)) {
      throw new IllegalStateException(
          "The attribute moodText was defined in your data binding model ("
              + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
    if (!binding.setVariable(10, moodIcon)) {
      throw new IllegalStateException(
          "The attribute moodIcon was defined in your data binding model ("
              + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
  }

  @Override
  public MoodCardModel id(long id) {
    setId(id);
    return this;
  }

  // Adds this model to the controller.
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state at add time for the checks in handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(
      EpoxyViewHolder holder, DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // Throws if any compared field changed after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object, int position) {
    if (bindListener != null) {
      bindListener
          .onModelBound(this, object, position);
    }
    // The check runs after the bind listener, so changes made inside the listener are caught too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public MoodCardModel setTopVisible(boolean topVisible) {
    onMutation();
    this.topVisible = topVisible;
    return this;
  }

  /**
   * Like the other setters, this calls onMutation() before writing the field and returns this for chaining.
   */
  public MoodCardModel setMoodText(String moodText) {
    onMutation();
    this.moodText = moodText;
    return this;
  }

  public MoodCardModel setMoodIcon(int moodIcon) {
    onMutation();
    this.moodIcon = moodIcon;
    return this;
  }

  /**
   * Does not call onMutation itself and leaves any check to the base id method.
   */
  public MoodCardModel setId(long id) {
    super.id(id);
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previouslyBoundModel) {
    // A previous model of another class, or null, gets a full bind.
    if (!(previouslyBoundModel instanceof MoodCardModel)) {
      setDataBindingVariables(binding);
      return;
    }

    MoodCardModel that = (MoodCardModel) previouslyBoundModel;
    // Only changed fields are rebound. For example, if just moodIcon differs from the previous
    // card, variable 10 alone is set again.
    if (topVisible != that.topVisible) {
      binding.setVariable(16, topVisible);
    }
    if (titleTime != null ? !titleTime.equals(that.titleTime) : that.titleTime != null) {
      binding.setVariable(29, titleTime);
    }
    if (moodText != null ? !moodText.equals(that.moodText) : that.moodText != null) {
      binding.setVariable(4, moodText);
    }
    if (moodIcon != that.moodIcon) {
      binding.setVariable(10, moodIcon);
    }
  }
}
