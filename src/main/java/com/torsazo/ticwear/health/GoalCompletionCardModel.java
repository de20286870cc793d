/*
 * Holds the seven values shown by one goal-completion card in an Epoxy list and writes them into
 * the data binding of the item_card_goal_completion layout. Callers chain the setters, each of
 * which calls onMutation before storing, and then add the model to a controller. handlePreBind and
 * handlePostBind then ask the base class to confirm that no setter ran after that add. Binding
 * either writes all seven variables and throws if the layout lacks one, or, when the previously
 * bound model is also of this type, writes only the values that differ from it.
 */
package com.torsazo.ticwear.health;

import android.graphics.drawable.Drawable;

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

/**
 * GoalCompletionMarker declares no members, so implementing it adds only a type that other code
 * can test for.
 */
public class GoalCompletionCardModel
    extends DataBindingEpoxyModel
    implements
    GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>,
    GoalCompletionMarker {
  /**
   * Called from handlePostBind once per bind, before the post-bind check runs.
   */
  private OnModelBoundListener<GoalCompletionCardModel, DataBindingHolder> boundListener;

  /**
   * Called from unbind after the base class has done its own unbind.
   */
  private OnModelUnboundListener<GoalCompletionCardModel, DataBindingHolder> unboundListener;

  private OnModelVisibilityStateChangedListener<GoalCompletionCardModel, DataBindingHolder> visibilityStateListener;

  private OnModelVisibilityChangedListener<GoalCompletionCardModel, DataBindingHolder> visibilityChangedListener;

  /**
   * The seven bound values; each is stored only through its chained setter and read by equals,
   * hashCode, toString and both setDataBindingVariables methods.
   */
  private boolean topVisible;
  private String titleTime;
  private String title;
  private String content;
  private String unit;
  private Drawable progressDrawable;
  private int textColor;

  /**
   * super.equals is checked first, so base-model state must match before any field here is
   * compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof GoalCompletionCardModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GoalCompletionCardModel that = (GoalCompletionCardModel) o;
    // Listeners and the drawable only count by whether they are set.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if (topVisible != that.topVisible) {
      return false;
    }
    // Null-safe string test used for all four strings: two nulls match, null against non-null
    // doesn't, and two non-nulls go through String.equals.
    if (titleTime != null ? !titleTime.equals(that.titleTime) : that.titleTime != null) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (content != null ? !content.equals(that.content) : that.content != null) {
      return false;
    }
    if (unit != null ? !unit.equals(that.unit) : that.unit != null) {
      return false;
    }
    // Two models holding different non-null drawables pass this test, so a change of drawable
    // alone leaves them equal.
    if ((progressDrawable == null) != (that.progressDrawable == null)) {
      return false;
    }
    if (textColor != that.textColor) {
      return false;
    }
    return true;
  }

  /**
   * Folds the same fields equals reads, in a fixed order, each step multiplying by 31 with int
   * wrap-around; listeners and the drawable add 1 or 0 so models equal under equals hash alike.
   * Example: two models differing only in textColor, 5 versus 6, hash exactly 1 apart, since
   * textColor is added last without a multiply.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (topVisible ? 1 : 0);
    result = 31 * result + (titleTime != null ? titleTime.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (content != null ? content.hashCode() : 0);
    result = 31 * result + (unit != null ? unit.hashCode() : 0);
    result = 31 * result + (progressDrawable != null ? 1 : 0);
    result = 31 * result + textColor;
    return result;
  }

  @Override
  public String toString() {
    return "ItemCardGoalCompletionBindingModel_{"

        + "topVisible=" + topVisible

        + ", titleTime=" + titleTime

        + ", title=" + title

        + ", content=" + content

        + ", unit=" + unit

        + ", progressDrawable=" + progressDrawable

        + ", textColor=" + textColor

        + "}" + super.toString();
  }

  /**
   * The base unbind runs first, so the unbound listener is called after it.
   */
  @Override
  public void unbind(DataBindingHolder object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  /**
   * addWithDebugValidation after the base addTo is what lets the later
   * validateStateHasNotChangedSinceAdded calls detect setters called after this point.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * A previous model of another type, or null, fails the instanceof test and gets the full,
   * checked write. Otherwise each variable is set only when its value differs from the previous
   * model's by the same test equals uses, and setVariable results aren't checked. Example: if only
   * title changed from "Steps" to "Goal", only variable 7 is written and the other six keep what
   * the earlier bind set.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    if (!(previousModel instanceof GoalCompletionCardModel)) {
      setDataBindingVariables(binding);
      return;
    }
    GoalCompletionCardModel that = (GoalCompletionCardModel) previousModel;
    if (topVisible != that.topVisible) {
      binding.setVariable(16, topVisible);
    }
    if (titleTime != null ? !titleTime.equals(that.titleTime) : that.titleTime != null) {
      binding.setVariable(29, titleTime);
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      binding.setVariable(7, title);
    }
    if (content != null ? !content.equals(that.content) : that.content != null) {
      binding.setVariable(8, content);
    }
    if (unit != null ? !unit.equals(that.unit) : that.unit != null) {
      binding.setVariable(27, unit);
    }
    // The drawable is rewritten only when exactly one of the two models has none, matching how
    // equals compares it.
    if ((progressDrawable == null) != (that.progressDrawable == null)) {
      binding.setVariable(33, progressDrawable);
    }
    if (textColor != that.textColor) {
      binding.setVariable(26, textColor);
    }
  }

  /**
   * Fails through the base-class check when a setter ran between addTo and this bind; position
   * goes into the error.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, DataBindingHolder object, int position) {
    super.validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a listener that calls a setter on this model
   * makes the check fail.
   */
  @Override
  public void handlePostBind(DataBindingHolder object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    super.validateStateHasNotChangedSinceAdded(
        "The model was changed during the bind call.", position);
  }

  /**
   * Every setter calls onMutation before writing, so changing a model already added to a
   * controller is caught by the base class; each returns this for chaining.
   */
  public GoalCompletionCardModel topVisible(boolean topVisible) {
    onMutation();
    this.topVisible = topVisible;
    return this;
  }

  public GoalCompletionCardModel titleTime(String titleTime) {
    onMutation();
    this.titleTime = titleTime;
    return this;
  }

  public GoalCompletionCardModel title(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public GoalCompletionCardModel content(String content) {
    onMutation();
    this.content = content;
    return this;
  }

  public GoalCompletionCardModel unit(String unit) {
    onMutation();
    this.unit = unit;
    return this;
  }

  public GoalCompletionCardModel progressDrawable(Drawable progressDrawable) {
    onMutation();
    this.progressDrawable = progressDrawable;
    return this;
  }

  public GoalCompletionCardModel textColor(int textColor) {
    onMutation();
    this.textColor = textColor;
    return this;
  }

  /**
   * Both id overrides only narrow the return type so id calls chain with the setters.
   */
  @Override
  public GoalCompletionCardModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public GoalCompletionCardModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding object) {
    // The numbers are the layout's binding variable ids.
    if (!object.setVariable(16, topVisible)) {
      throw new IllegalStateException(
          "The attribute topVisible was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
    if (!object.setVariable(29, titleTime)) {
      throw new IllegalStateException(
          "The attribute titleTime was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
    if (!object.setVariable(7, title)) {
      throw new IllegalStateException(
          "The attribute title was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
    if (!object.setVariable(8, content)) {
      throw new IllegalStateException(
          "The attribute content was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
    if (!object.setVariable(27, unit)) {
      throw new IllegalStateException(
          "The attribute unit was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
    if (!object.setVariable(33, progressDrawable)) {
      throw new IllegalStateException(
          "The attribute progressDrawable was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
    if (!object.setVariable(26, textColor)) {
      throw new IllegalStateException(
          "The attribute textColor was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was "
              + "not found in the layout.");
    }
  }

  /**
   * HealthDataBinderMapper maps this layout to index 2 and accepts only a root tagged
   * "layout/item_card_goal_completion_0".
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_card_goal_completion;
  }
}
