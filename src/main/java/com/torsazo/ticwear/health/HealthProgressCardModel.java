/*
 * Describes one Epoxy list item that inflates the health progress card layout and fills it through
 * Android data binding from four text fields and a boolean. Each chained setter calls onMutation()
 * before it writes its field. This lets Epoxy reject edits once the model has been added to a
 * controller. The controller tells changed models apart with equals and hashCode, and the pre- and
 * post-bind hooks check that this state has not changed since the model was added. The two
 * setDataBindingVariables overloads then push either every variable or only those that differ from
 * the model previously shown in the same view.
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

public class HealthProgressCardModel extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, HealthProgressItem {
  /**
   * equals and hashCode look at the four listeners only by whether each is null. Replacing one
   * non-null listener with another therefore does not make the model count as changed.
   */
  private OnModelBoundListener<HealthProgressCardModel, DataBindingEpoxyModel.DataBindingHolder> bindListener;
  private OnModelUnboundListener<HealthProgressCardModel, DataBindingEpoxyModel.DataBindingHolder> unbindListener;
  private OnModelVisibilityStateChangedListener<HealthProgressCardModel, DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;
  private OnModelVisibilityChangedListener<HealthProgressCardModel, DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener;
  private boolean topVisible;
  private String titleTime;
  private String step;
  private String active;
  private String exercise;

  // Layout inflated for this model.
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_card_health_progress;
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

  /**
   * Setter pattern: onMutation() is called before the field is written, and this is returned for chaining.
   * New setters keep the same order.
   */
  public HealthProgressCardModel setStep(
      String step) {
    onMutation();
    this.step = step;
    return this;
  }

  public HealthProgressCardModel setTitleTime(
      String titleTime) {
    onMutation();
    this.titleTime = titleTime;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The base class check runs first and covers the state EpoxyModel itself holds. The fields are
    // then compared in the same order in which hashCode folds them.
    if (o == this) return true;
    if (!(o instanceof HealthProgressCardModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HealthProgressCardModel that = (HealthProgressCardModel) o;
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
    // Strings are compared null-safely: two nulls match, null never matches a string, and
    // otherwise String.equals decides.
    if (titleTime != null ? !titleTime.equals(that.titleTime) : that.titleTime != null) {
      return false;
    }
    if (step != null ? !step.equals(that.step) : that.step != null) {
      return false;
    }
    if (active != null ? !active.equals(that.active) : that.active != null) {
      return false;
    }
    if (exercise != null ? !exercise.equals(that.exercise) : that.exercise != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each field in with the multiply-by-31 step and lets int overflow wrap. A listener adds
    // 1 when set and 0 when null, and topVisible adds 1 when true. For example, with no listeners,
    // topVisible true and all strings null, the result is (h·31^5 + 1)·31^4 mod 2^32, where h is
    // super.hashCode().
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (topVisible ? 1 : 0);
    result = 31 * result + (titleTime != null ? titleTime.hashCode() : 0);
    result = 31 * result + (step != null ? step.hashCode() : 0);
    result = 31 * result + (active != null ? active.hashCode() : 0);
    result = 31 * result + (exercise != null ? exercise.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the bound fields and then appends the base class text. Listeners are left out.
    return "ItemCardHealthProgressBindingModel_{"
        + "topVisible=" + topVisible
        + ", titleTime=" + titleTime
        + ", step=" + step
        + ", active=" + active
        + ", execise=" + exercise
        + "}"
        + super.toString();
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the inflated layout declares no variable with that id, and
    // this is turned into an exception instead of leaving the view unfilled. Each integer is a
    // data binding variable id and must match the id used for the same field in the diffing
    // overload below.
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
    if (!binding.setVariable(31, step)) {
      throw new IllegalStateException(
          "The attribute step was defined in your data binding model ("
              + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
    if (!binding.setVariable(20, active)) {
      throw new IllegalStateException(
          "The attribute active was defined in your data binding model ("
              + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
    if (!binding.setVariable(11, exercise)) {
      throw new IllegalStateException(
          "The attribute execise was defined in your data binding model ("
              + "com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
  }

  @Override
  public HealthProgressCardModel id(long id) {
    setId(id);
    return this;
  }

  // Adds this model to the controller.
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at the moment it is added. handlePreBind and handlePostBind later
    // compare against this record.
    addWithDebugValidation(controller);
  }

  public HealthProgressCardModel setExercise(
      String exercise) {
    onMutation();
    this.exercise = exercise;
    return this;
  }

  @Override
  public void handlePreBind(
      EpoxyViewHolder holder, DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // Throws if the compared state differs from what was recorded in addTo, so a setter called
    // after adding is caught before the view is filled.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object, int position) {
    if (bindListener != null) {
      bindListener
          .onModelBound(this, object, position);
    }
    // The check runs after the bind listener, so a change made inside that listener is reported as
    // well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public HealthProgressCardModel setBindListener(
      OnModelBoundListener<HealthProgressCardModel, DataBindingEpoxyModel.DataBindingHolder> bindListener) {
    onMutation();
    this.bindListener = bindListener;
    return this;
  }

  public HealthProgressCardModel setTopVisible(boolean topVisible) {
    onMutation();
    this.topVisible = topVisible;
    return this;
  }

  public HealthProgressCardModel setActive(
      String active) {
    onMutation();
    this.active = active;
    return this;
  }

  /**
   * Does not call onMutation itself and leaves any check to the base id method.
   */
  public HealthProgressCardModel setId(long id) {
    super.id(id);
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previouslyBoundModel) {
    // A previous model of another class, or null, fails the instanceof test and gets a full bind,
    // because its fields cannot be compared.
    if (!(previouslyBoundModel instanceof HealthProgressCardModel)) {
      setDataBindingVariables(binding);
      return;
    }

    HealthProgressCardModel that = (HealthProgressCardModel) previouslyBoundModel;
    // Only fields that differ from the previous model are pushed. For example, if the old card had
    // titleTime "08:00" and this one "09:00" with everything else equal, only variable 29 is set
    // again. Return values are not checked on this path.
    if (topVisible != that.topVisible) {
      binding.setVariable(16, topVisible);
    }
    if (titleTime != null ? !titleTime.equals(that.titleTime) : that.titleTime != null) {
      binding.setVariable(29, titleTime);
    }
    if (step != null ? !step.equals(that.step) : that.step != null) {
      binding.setVariable(31, step);
    }
    if (active != null ? !active.equals(that.active) : that.active != null) {
      binding.setVariable(20, active);
    }
    if (exercise != null ? !exercise.equals(that.exercise) : that.exercise != null) {
      binding.setVariable(11, exercise);
    }
  }
}
