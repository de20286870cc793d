// Stand-in for the Ticwear design library's DateTimePickerDialog (not served on Maven Central):
// a Dialog around android.widget.DatePicker and, unless hidden, android.widget.TimePicker.
package wear.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a date, and a time of day unless the builder hid it. OK hands the picked moment to the
 * listener and closes the dialog; back closes it without a pick.
 */
public class DateTimePickerDialog extends Dialog {

    /** Receives the picked moment; the time of day is the initial one when the time is hidden. */
    public interface OnDateSetListener {
        void onDateSet(DateTimePickerDialog dialog, Calendar calendar);
    }

    private final DatePicker datePicker;
    private final TimePicker timePicker;

    private DateTimePickerDialog(Builder builder) {
        super(builder.context, builder.theme);
        final Calendar initial = (Calendar) builder.calendar.clone();
        setCancelable(builder.cancelable);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        if (builder.title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(builder.title);
            titleView.setGravity(Gravity.CENTER);
            layout.addView(titleView);
        }
        // The spinner form, without the calendar beside it: month, day and year columns.
        datePicker = new DatePicker(getContext(), null, 0, android.R.style.Widget_DatePicker);
        datePicker.setCalendarViewShown(false);
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                initial.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);
        timePicker = new TimePicker(getContext());
        timePicker.setHour(initial.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(initial.get(Calendar.MINUTE));
        timePicker.setVisibility(builder.hideTime ? View.GONE : View.VISIBLE);
        layout.addView(timePicker);

        // A text button, as the alert dialogs' buttons are.
        Button ok = new Button(getContext(), null, android.R.attr.buttonBarButtonStyle);
        ok.setText(android.R.string.ok);
        ok.setGravity(Gravity.CENTER);
        ok.setOnClickListener(v -> {
            Calendar picked = (Calendar) initial.clone();
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            if (!builder.hideTime) {
                picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                picked.set(Calendar.MINUTE, timePicker.getMinute());
            }
            if (builder.listener != null) {
                builder.listener.onDateSet(this, picked);
            }
            dismiss();
        });
        layout.addView(ok, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(layout);
        setContentView(scroll);
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public static class Builder {
        private final Context context;
        private int theme;
        private boolean hideTime;
        private String title;
        private Calendar calendar = Calendar.getInstance();
        private boolean cancelable = true;
        private OnDateSetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /** Shows the date only. */
        public Builder hideTime() {
            hideTime = true;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The moment the pickers start at; null keeps now. */
        public Builder setCalendar(Calendar calendar) {
            if (calendar != null) {
                this.calendar = calendar;
            }
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnDateSetListener(OnDateSetListener listener) {
            this.listener = listener;
            return this;
        }

        public DateTimePickerDialog build() {
            return new DateTimePickerDialog(this);
        }
    }
}
