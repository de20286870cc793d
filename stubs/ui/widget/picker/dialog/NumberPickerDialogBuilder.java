// Stand-in for the Ticwear design library's number picker dialog builder (not served on Maven
// Central). One class for the three package names the tree used (ui.widget.picker.dialog,
// widget.design.dialog.picker, design.widget.dialog.picker): a Dialog with a title, an
// android.widget.NumberPicker and an OK button.
package ui.widget.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Builds and shows a dialog that picks one whole number between a minimum and a maximum. OK
 * hands the picked number to the listener and closes the dialog; back closes it without a pick.
 */
public class NumberPickerDialogBuilder {

    /** Receives the picked number; the dialog closes after the call. */
    public interface OnValueSelectedListener {
        void onValueSelected(Dialog dialog, int value);
    }

    private final Context context;
    private int theme;
    private int minValue;
    private int maxValue;
    private int value;
    private CharSequence title;
    private CharSequence unit;
    private String[] displayedValues;
    private OnValueSelectedListener listener;

    public NumberPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public NumberPickerDialogBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public NumberPickerDialogBuilder setMinValue(int minValue) {
        this.minValue = minValue;
        return this;
    }

    public NumberPickerDialogBuilder setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public NumberPickerDialogBuilder setValue(int value) {
        this.value = value;
        return this;
    }

    public NumberPickerDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /** Texts shown for the values from the minimum on, instead of the numbers. */
    public NumberPickerDialogBuilder setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        return this;
    }

    /** The unit shown after the picked value, e.g. "cm". */
    public NumberPickerDialogBuilder setUnit(CharSequence unit) {
        this.unit = unit;
        return this;
    }

    public NumberPickerDialogBuilder setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds, shows and returns the dialog. */
    public Dialog show() {
        Dialog dialog = create();
        dialog.show();
        return dialog;
    }

    /** Builds the dialog without showing it. */
    public Dialog create() {
        Dialog dialog = new Dialog(context, theme);
        LinearLayout layout = new LinearLayout(dialog.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        if (title != null) {
            TextView titleView = new TextView(dialog.getContext());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            layout.addView(titleView);
        }
        NumberPicker picker = new NumberPicker(dialog.getContext());
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setDisplayedValues(displayedValues);
        picker.setValue(value);
        // The picker row and OK keep their own width, so the layout's gravity centres them.
        LinearLayout.LayoutParams centred = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (unit == null) {
            layout.addView(picker, centred);
        } else {
            LinearLayout row = new LinearLayout(dialog.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(picker);
            TextView unitView = new TextView(dialog.getContext());
            unitView.setText(unit);
            // A space's width between the value and its unit.
            unitView.setPaddingRelative(Math.round(unitView.getTextSize() / 3), 0, 0, 0);
            row.addView(unitView);
            layout.addView(row, centred);
        }

        // A text button, as the alert dialogs' buttons are.
        Button ok = new Button(dialog.getContext(), null, android.R.attr.buttonBarButtonStyle);
        ok.setText(android.R.string.ok);
        ok.setGravity(Gravity.CENTER);
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onValueSelected(dialog, picker.getValue());
            }
            dialog.dismiss();
        });
        layout.addView(ok, centred);

        dialog.setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }
}
