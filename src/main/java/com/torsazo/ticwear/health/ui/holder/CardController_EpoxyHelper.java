/*
 * Keeps CardController's three automatic Epoxy models under fixed negative ids and checks them
 * between builds. Each resetAutoModels call first checks that the controller fields still hold the
 * same instances saved at the last reset, with ids unchanged. It then installs fresh models with
 * ids -1, -2 and -3 and saves them for the next check. Other code may configure these models but
 * must not replace them or change their ids.
 */
package com.torsazo.ticwear.health.ui.holder;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.torsazo.ticwear.health.HealthSettingModel;
import com.torsazo.ticwear.health.ItemHealthLoadingBindingModel;
import com.torsazo.ticwear.health.LastSyncTimeFooterModel;

public class CardController_EpoxyHelper extends ControllerHelper<CardController> {
  /**
   * The instances saved at the previous reset. They are null before the first reset, so that check
   * passes only while the controller fields are also null.
   */
  private EpoxyModel lastSyncTimeBindingModel;

  private EpoxyModel loadingBindingModel;

  private EpoxyModel settingBindingModel;

  private final CardController controller;

  public CardController_EpoxyHelper(CardController controller) {
    this.controller = controller;
  }

  private void saveModelsForNextValidation() {
    lastSyncTimeBindingModel = controller.lastSyncTimeBindingModel;
    loadingBindingModel = controller.loadingBindingModel;
    settingBindingModel = controller.settingBindingModel;
  }

  private void validateModelsHaveNotChanged() {
    validateSameModel(lastSyncTimeBindingModel, controller.lastSyncTimeBindingModel, "lastSyncTimeBindingModel", -1);
    validateSameModel(loadingBindingModel, controller.loadingBindingModel, "loadingBindingModel", -2);
    validateSameModel(settingBindingModel, controller.settingBindingModel, "settingBindingModel", -3);
    validateModelHashCodesHaveNotChanged(controller);
  }

  /**
   * Compares identity, not equality. If a field is given a new model, the first branch throws. If
   * the model is kept but id(5) is called on it, the second branch throws because 5 is not -2.
   */
  private void validateSameModel(EpoxyModel previousModel,
      EpoxyModel currentModel, String fieldName, int modelPosition) {
    if (previousModel != currentModel) {
      throw new IllegalStateException("Fields annotated"
           + " with AutoModel cannot be directly assigned. The controller manages these fields for you. ("
           + controller.getClass().getSimpleName() + "#"+ fieldName + ")");
    } else if (currentModel != null) {
      if (currentModel.id() != modelPosition) {
        throw new IllegalStateException("Fields annotated"
           + " with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. ("
           + controller.getClass().getSimpleName() + "#"+ fieldName + ")");
      }
    }
  }

  @Override
  public void resetAutoModels() {
    // Validation must run before the fields are overwritten, or the controller's changes would be
    // lost unchecked.
    validateModelsHaveNotChanged();
    controller.lastSyncTimeBindingModel = new LastSyncTimeFooterModel();
    controller.lastSyncTimeBindingModel.id(-1L);
    controller.loadingBindingModel = new ItemHealthLoadingBindingModel();
    controller.loadingBindingModel.id(-2L);
    controller.settingBindingModel = new HealthSettingModel();
    controller.settingBindingModel.id(-3L);
    saveModelsForNextValidation();
  }
}
