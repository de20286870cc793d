/*
 * Walks the user through a fixed chain of picker dialogs (gender, birth date, height, weight), and
 * each dialog's selection handler stores its value in a field and calls showStep with the next
 * stage. Cancelling any dialog sets cancelled and jumps straight to End. End writes the collected
 * values to AccountInfo only when nothing was cancelled. Either way, End tells the host activity
 * through InfoFinishListener, if it implements one. The fragment has no real UI of its own, and
 * shownDialog tracks whichever dialog is currently up so it can be closed with the view.
 */
package com.torsazo.ticwear.health.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ui.widget.picker.dialog.NumberPickerDialogBuilder;

import wear.widget.picker.DateTimePickerDialog;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.DateParser;
import com.torsazo.ticwear.health.utils.InfoUtils;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.AccountInfo;
import com.torsazo.wear.util.UnitUtils;

import lib.shared.core.common.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InfoListFragment extends BaseFragment {
  /**
   * Values picked so far, held until End; height and weight are stored as metric strings even when
   * the pickers show imperial units.
   */
  String gender;
  String height;
  String weight;
  String birthday;
  /**
   * Set by cancelListener and checked at End to decide whether saveInfo runs.
   */
  boolean cancelled;

  /**
   * Shared by all four dialogs, so cancelling at any step ends the flow without saving.
   */
  DialogInterface.OnCancelListener cancelListener =
      dialog -> {
        cancelled = true;
        showStep(InfoUtils.InfoStatus.End);
      };

  private void saveInfo() {
    // Overwrites all four account fields at once; End only calls this after the weight step, so
    // every field has been picked by then.
    AccountInfo info = AccountInfo.getInstance(getContext());
    info.setGender(gender);
    info.setHeight(height);
    info.setWeight(weight);
    info.setBirthday(birthday);
  }

  private void showBirthPicker() {
    // Locale.US keeps the digits ASCII whatever the device locale, e.g. 3 March 1990 is stored as
    // "1990.03.03".
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
    // The picker opens on the birthday already stored in the account.
    Calendar calendar = DateParser.toCalendar(AccountInfo.getInstance(getContext()).getBirthday());
    DateTimePickerDialog.Builder b = new DateTimePickerDialog.Builder(getContext());

    b.hideTime();
    b.setTitle(getString(R.string.label_born));
    b.setCancelable(true);
    b.setCalendar(calendar);
    b.setOnDateSetListener(
        (view, calendar1) -> {
          String date = dateFormat.format(new Date(calendar1.getTimeInMillis()));
          LogUtil.log("InfoListFragment", "set birthday %s", date);
          birthday = date;
          showStep(InfoUtils.InfoStatus.Height);
        });
    DateTimePickerDialog datePicker = b.build();
    datePicker.setOnCancelListener(cancelListener);
    datePicker.getWindow().setWindowAnimations(R.style.DialogAnimation);
    // Caps the selectable date at the current moment, so no future birth date can be picked.
    datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
    // Recorded so onDestroyView can dismiss whichever dialog is current.
    shownDialog = datePicker;
    datePicker.show();
  }

  private void showGenderPicker() {
    AccountInfo info = AccountInfo.getInstance(getContext());
    // The option order defines the gender index: 0 is female, 1 is male, and
    // InfoUtils.toGenderLabel maps the picked index back to a stored value.
    String[] options =
        new String[] {
          getString(R.string.label_female),
          getString(R.string.label_male),
        };
    int genderCode = InfoUtils.toGenderCode(info.getGender());

    // An unknown gender comes back as -1; start the picker at the first option then.
    if (genderCode == -1) genderCode = 0;
    NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder(getContext());
    builder.setMinValue(0);
    builder.setMaxValue(options.length - 1);
    builder.setValue(genderCode);
    builder.setTitle(getString(R.string.label_gender));
    builder.setDisplayedValues(options);
    builder.setOnValueSelectedListener(
        (dialog, which) -> {
          gender = InfoUtils.toGenderLabel(which);
          LogUtil.log("InfoListFragment", "set sex %s", gender);
          showStep(InfoUtils.InfoStatus.Birth);
          // showStep has already opened the next dialog and replaced shownDialog, so this one is
          // dismissed through the callback's own reference.
          dialog.dismiss();
        });
    Dialog dialog = builder.create();
    dialog.setOnCancelListener(cancelListener);
    dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
    shownDialog = dialog;
    dialog.show();
  }

  private void showHeightPicker() {
    boolean isImperial = UnitUtils.isImperial(requireActivity());
    // Both the labels and the preselected index come from InfoUtils, so the displayed range and
    // the unit system are decided there.
    InfoUtils.PickerOptions opts = InfoUtils.getHeightOptions(getContext());
    String[] labels = opts.values;

    NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder(getContext());
    builder.setMinValue(0);
    builder.setMaxValue(labels.length - 1);
    builder.setValue(opts.selectedIndex);
    builder.setTitle(getString(R.string.label_height));
    builder.setDisplayedValues(labels);
    builder.setUnit(getString(isImperial ? R.string.label_height_unit_imperial : R.string.label_height_unit));
    builder.setOnValueSelectedListener(
        (dialog, which) -> {
          // The stored value starts as the displayed label; in imperial mode parseFootInch splits
          // it into feet and inches, and footInchToCm turns them into a centimetre string.
          String height = labels[which];
          if (isImperial) {
            int[] i = UnitUtils.parseFootInch(height);
            height = String.valueOf(UnitUtils.footInchToCm(i[0], i[1]));
            LogUtil.log("InfoListFragment", "foot is %d, inch is %d, cm is %s ", i[0], i[1], height);
          }
          // this. is needed because the local height shadows the field.
          this.height = height;
          LogUtil.log("InfoListFragment", "set height %s", height);
          showStep(InfoUtils.InfoStatus.Weight);
          dialog.dismiss();
        });
    Dialog dialog = builder.create();
    dialog.setOnCancelListener(cancelListener);
    dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
    shownDialog = dialog;
    dialog.show();
  }

  private void showWeightPicker() {
    boolean isImperial = UnitUtils.isImperial(requireActivity());
    InfoUtils.PickerOptions opts = InfoUtils.getWeightOptions(getContext());
    String[] labels = opts.values;

    NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder(getContext());
    builder.setMinValue(0);
    builder.setMaxValue(labels.length - 1);
    builder.setValue(opts.selectedIndex);
    builder.setTitle(getString(R.string.label_weight));
    builder.setUnit(
        isImperial ? getString(R.string.label_weight_unit_imperial) : getString(R.string.label_weight_unit));
    builder.setDisplayedValues(labels);

    builder.setOnValueSelectedListener(
        (dialog, which) -> {
          String weight = labels[which];
          if (isImperial) {
            // Imperial labels are converted so the field always holds a metric weight.
            weight = UnitUtils.toMetricWeight(weight);
          }

          this.weight = weight;
          LogUtil.log("InfoListFragment", "set weight %s", weight);
          showStep(InfoUtils.InfoStatus.End);
          dialog.dismiss();
        });
    Dialog dialog = builder.create();
    dialog.setOnCancelListener(cancelListener);
    dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
    shownDialog = dialog;
    dialog.show();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The listener is only set when the host activity implements the callback; otherwise End just
    // saves and stops.
    if (context instanceof InfoFinishListener) {
      listener = (InfoFinishListener) context;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A blank placeholder view, because all the interaction happens in dialogs.
    return new View(getContext());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    UnitUtils.isImperial(requireContext());
    // Starts the chain; every later step is opened from the previous dialog's handler.
    showStep(InfoUtils.InfoStatus.Gender);
  }

  @Override
  public void onDestroyView() {
    // Closes the dialog that is still up so it does not stay on screen after the fragment's view
    // is gone.
    if (shownDialog != null) {
      shownDialog.dismiss();
      shownDialog = null;
    }
    super.onDestroyView();
  }

  private void showStep(InfoUtils.InfoStatus infoStatus) {
    switch (infoStatus) {
      case Gender:
        showGenderPicker();
        break;
      case Birth:
        showBirthPicker();
        break;
      case Height:
        showHeightPicker();
        break;
      case Weight:
        showWeightPicker();
        break;
      // Reached both after the weight pick and after any cancel; the listener is notified in both
      // cases.
      case End:
        if (!cancelled) {
          saveInfo();
        }

        if (listener != null) {
          listener.onInfoEnd();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Implemented by the host activity to learn that the info flow has finished, whether it saved or
   * was cancelled.
   */
  public interface InfoFinishListener {
    void onInfoEnd();
  }

  private InfoFinishListener listener;

  private Dialog shownDialog;
}
