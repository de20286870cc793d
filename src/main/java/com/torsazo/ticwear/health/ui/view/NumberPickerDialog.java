/*
 * A wear alert dialog that shows one picker column per array of display strings, side by side, and
 * reports the chosen index of every column when the positive icon button is pressed. The Builder
 * collects the title, listeners, starting indices and column strings and passes them to the
 * private constructor. The constructor builds the pickers into a horizontal LinearLayout and sets
 * it as the custom view. The same pickers list is read by onCreate, which hides the dialog buttons
 * while any column scrolls, and by onClick, which turns the picker values into the int array
 * passed to the listener.
 */
package com.torsazo.ticwear.health.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import design.app.dialog.WearAlertDialog;

import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import ticwear.design.widget.NumberPicker;

public class NumberPickerDialog extends WearAlertDialog implements DialogInterface.OnClickListener {
    /**
     * Holds the pickers in column order, so index i of the reported values array always belongs to
     * displayedValues[i].
     */
    private List<NumberPicker> pickers = new ArrayList<>();
    private CancelListener cancelListener;
    private ValuesListener valuesListener;

    public interface ValuesListener {
        void onValuesSelected(NumberPickerDialog dialog, int[] values);
    }

    public interface CancelListener {
        void onCancel(NumberPickerDialog dialog);
    }

    private NumberPickerDialog(Context context, int theme,
                               CharSequence title,
                               ValuesListener valuesListener,
                               CancelListener cancelListener,
                               int[] selectedIndices,
                               String[][] displayedValues,
                               float itemSpacing) {

        // A theme of 0 is replaced through resolveTheme before the dialog is built, so the pickers
        // below take their styling from that theme.
        super(context, resolveTheme(context, theme));
        // Uses the dialog's own context from here on, so the pickers are inflated with the
        // resolved dialog theme rather than the caller's.
        context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        // Both displayedValues and selectedIndices must be non-null, and selectedIndices must have
        // at least as many entries as there are columns; otherwise this loop throws.
        for (int i = 0; i < displayedValues.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            // The picker is added before its layout params are read, because the layout fills them
            // in as LinearLayout.LayoutParams; reading them first would give nothing to cast.
            layout.addView(picker);
            // Spacing goes only between columns. With the Builder default of 2 dp and three
            // columns, the second and third columns each get a left margin of 2 dp converted to
            // pixels.
            if (i != 0 && itemSpacing > 0) {
                ((LinearLayout.LayoutParams) picker.getLayoutParams()).leftMargin = (int) DimensionUtils.dpToPx(context, itemSpacing);
            }
            picker.setDisplayedValues(displayedValues[i]);
            picker.setMinValue(0);
            // Picker values are indexes into this column's strings: for {"a","b","c"} the range is
            // 0 to 2.
            picker.setMaxValue(displayedValues[i].length - 1);
            picker.setValue(selectedIndices[i]);
            pickers.add(picker);
        }

        setCustomView(layout);

        this.valuesListener = valuesListener;
        this.cancelListener = cancelListener;

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // Only the positive button is wired to this listener, with the OK icon drawable.
        setIconButton(DialogInterface.BUTTON_POSITIVE, getContext().getDrawable(R.drawable.tic_ic_btn_ok), this);
    }

    /**
     * A theme id of 0 falls back to the resourceId that the context theme gives for
     * datePickerDialogTheme; any other id is returned unchanged.
     */
    static int resolveTheme(Context context, int themeResId) {
        if (themeResId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.datePickerDialogTheme,
                    outValue, true);
            themeResId = outValue.resourceId;
        }

        return themeResId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button reports the values; any other button code goes to the cancel
        // listener, if one is set.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (valuesListener != null) {
                int[] values = new int[pickers.size()];
                for (int i = 0; i < pickers.size(); i++) {
                    values[i] = pickers.get(i).getValue();
                }
                valuesListener.onValuesSelected(NumberPickerDialog.this,
                        values);
            }
        } else if (cancelListener != null) {
            cancelListener.onCancel(NumberPickerDialog.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        for (NumberPicker picker : pickers) {
            // Scroll state 0 (idle) shows the buttons and any other state hides them. Each column
            // has its own listener, so the first column to come to rest shows the buttons again.
            picker.setOnScrollListener((view, scrollState) -> {
                switch (scrollState) {
                    // 0 is the idle scroll state
                    case 0:
                        showButtons();
                        break;
                    default:
                        hideButtons();
                }
            });
        }
    }

    /**
     * Starts with theme 0, so build goes through resolveTheme, and with 2 dp spacing between
     * columns.
     */
    public static class Builder {
        private CharSequence title;
        private ValuesListener confirmListener;
        private CancelListener cancelListener;
        private Context context;
        private int theme;
        private float itemSpacing;
        private int[] selectedIndices;

        String[][] displayedValues;

        public Builder(Context context) {
            this.context = context;
            theme = 0;
            itemSpacing = 2f;
        }

        public Builder setConfirmListener(ValuesListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setTitle2(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSelectedIndices(int[] selectedIndices) {
            this.selectedIndices = selectedIndices;
            return this;
        }

        public Builder setDisplayedValues(String[][] displayedValues) {
            this.displayedValues = displayedValues;
            return this;
        }

        /**
         * setDisplayedValues and setSelectedIndices must be called before build, because the
         * constructor indexes both arrays.
         */
        public NumberPickerDialog build() {
            return new NumberPickerDialog(context, theme,
                    title, confirmListener, cancelListener,
                    selectedIndices, displayedValues, itemSpacing);
        }

    }

}
