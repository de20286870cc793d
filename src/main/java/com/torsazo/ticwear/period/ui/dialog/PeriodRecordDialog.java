/*
 * Builds a dialog that records a period start date, an end date or both, and passes the result to
 * a callback as PeriodStart and PeriodEnd records. The builder marks which dates are present.
 * createDialog shows a two-field form when both are present, and a bare date picker otherwise.
 * Each date is held in a DatePickerWrapper (saved, last, minimum and selected timestamps);
 * DateField reads it to show text and onConfirm reads it to build records. In the two-field form,
 * picking a start tightens the end picker's lower bound.
 */
package com.torsazo.ticwear.period.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torsazo.health.common.data.pojo.PeriodEvent;
import com.torsazo.ticwear.period.LayoutResources;
import com.torsazo.ticwear.period.PeriodResourceIds;
import com.torsazo.ticwear.period.PeriodStyleIds;
import com.torsazo.ticwear.period.PeriodViewIds;
import com.torsazo.ticwear.period.analytics.AnalyticsTracker;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;

import health.util.DayUtils;

import wear.widget.picker.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PeriodRecordDialog {

    private final Context context;
    private final long startDate;
    private final long endDate;
    private final RecordCallback callback;
    private final boolean allowEdit;
    private final boolean hasStart;
    private final boolean hasEnd;

    /**
     * Created in the constructor and each holds the state for one date; picked dates stay here
     * until confirm.
     */
    private DatePickerWrapper startPicker;
    private DatePickerWrapper endPicker;
    /**
     * Assigned only in the two-field form and null otherwise, which is why the listeners check
     * them before binding.
     */
    private DateField startField;
    private DateField endField;

    private PeriodRecordDialog(PeriodRecordDialogBuilder builder) {
        context = builder.context;
        startDate = builder.startTime;
        endDate = builder.endTime;
        callback = builder.callback;
        allowEdit = builder.allowEdit;
        hasStart = builder.startSet;
        hasEnd = builder.endSet;

        startPicker = new DatePickerWrapper(context);
        endPicker = new DatePickerWrapper(context);
    }

    public static PeriodRecordDialogBuilder builder(Context context) {
        return new PeriodRecordDialogBuilder(context);
    }

    private Dialog createDialog() {
        long today = System.currentTimeMillis();
        if (hasStart) {
            // The builder's start time becomes the earliest pickable day, while the current time
            // becomes the saved date used when nothing is picked.
            startPicker.setDates(true, today, 0, startDate);
        }
        if (hasEnd) {
            // With both dates present, the end cannot be before the later of now and the builder's
            // end time. Its saved date is zero, so the end field reads unfinished until a date is
            // picked.
            long minDate = hasStart ? Math.max(today, endDate) : endDate;
            endPicker.setDates(false, 0, 0, minDate);
        }

        Dialog dialog;
        if (hasStart && hasEnd) {
            dialog = new Dialog(context, PeriodStyleIds.Theme_Period_Dialog);
            dialog.setContentView(LayoutResources.view_period_record_input);

            startField = new DateField(dialog.findViewById(PeriodViewIds.layout_start_date));
            endField = new DateField(dialog.findViewById(PeriodViewIds.layout_end_date));

            // The field opens the picker only when there is no last date or editing is allowed;
            // otherwise it just shows the date.
            if (startPicker.lastDate == 0 || allowEdit) {
                startField.view.setOnClickListener(
                        view -> startPicker.createPicker().show());
            }
            startField.bind(true, startPicker);
            // A picked start becomes the end's lower bound. setDates also zeroes the end's saved
            // and last dates; its selectedDate is kept unless it falls before the new start.
            startPicker.setListener((picker, timestamp) -> {
                if (endPicker != null) {
                    endPicker.setDates(false, 0, 0, timestamp);
                    // Example: the end is picked as day 3 and then the start as day 5. The end
                    // selection is cleared and its field shows unfinished again.
                    if (endPicker.selectedDate > 0 && endPicker.selectedDate < timestamp) {
                        endPicker.selectedDate = 0;
                        if (endField != null) {
                            endField.bind(false, endPicker);
                        }
                    }
                }
                if (startField != null) {
                    startField.bind(true, startPicker);
                }
            });

            if (endPicker.lastDate == 0 || allowEdit) {
                endField.view.setOnClickListener(
                        view -> endPicker.createPicker().show());
            }
            endField.bind(false, endPicker);
            // End changes only refresh the end field and place no limit on the start.
            endPicker.setListener((picker, timestamp) -> {
                if (endField != null) {
                    endField.bind(false, endPicker);
                }
            });

            dialog.findViewById(PeriodViewIds.btn_confirm)
                    .setOnClickListener(view -> onConfirm(dialog));
        } else if (hasStart) {
            // In single-picker mode, setting a date confirms straight away, with no separate
            // button.
            dialog = startPicker.createPicker();
            startPicker.setListener((datePicker, timestamp) -> onConfirm(dialog));
        } else {
            dialog = endPicker.createPicker();
            endPicker.setListener((datePicker, timestamp) -> onConfirm(dialog));
        }

        // Both analytics calls use the same page name in every mode, so show and dismiss always
        // bracket one page visit.
        dialog.setOnShowListener(dialogInterface -> {
            AnalyticsTracker.getInstance().getPageTracker().onPageStart("period_edit");
            AnalyticsTracker.getInstance().getPageTracker().onPageResume("period_edit");
        });
        dialog.setOnDismissListener(dialogInterface -> {
            AnalyticsTracker.getInstance().getPageTracker().onPagePause("period_edit");
            AnalyticsTracker.getInstance().getPageTracker().onPageEnd("period_edit");
        });

        return dialog;
    }

    /**
     * Records go out start first. In the two-field form, confirming without picking still yields a
     * start record at the current time taken from savedDate, but no end record, because the end's
     * saved date is zero. The callback gets the list even when it is empty.
     */
    private void onConfirm(Dialog dialog) {
        List<PeriodEventRecord> events = new ArrayList<>();
        // When editing is allowed, confirming just closes the dialog and reports nothing.
        if (allowEdit) {
            dialog.dismiss();
        } else {
            // A picked date wins over the preset one.
            if (startPicker.selectedDate > 0) {
                events.add(new PeriodEventRecord(startPicker.selectedDate, PeriodEvent.PeriodStart));
            } else if (startPicker.savedDate > 0) {
                events.add(new PeriodEventRecord(startPicker.savedDate, PeriodEvent.PeriodStart));
            }
            if (endPicker.selectedDate > 0) {
                events.add(new PeriodEventRecord(endPicker.selectedDate, PeriodEvent.PeriodEnd));
            } else if (endPicker.savedDate > 0) {
                events.add(new PeriodEventRecord(endPicker.savedDate, PeriodEvent.PeriodEnd));
            }

            if (callback != null) {
                callback.onResult(events);
            }
            dialog.dismiss();
        }
    }

    public static class PeriodRecordDialogBuilder {

        private final Context context;
        private long startTime = 0;
        private long endTime = 0;
        private RecordCallback callback;
        private boolean allowEdit = false;
        private boolean startSet = false;
        private boolean endSet = false;

        private PeriodRecordDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Calling this marks the end as present even if the timestamp is zero, which changes which
         * dialog layout createDialog picks.
         */
        public PeriodRecordDialogBuilder setEndDate(long timestamp) {
            endSet = true;
            endTime = timestamp;
            return this;
        }

        public PeriodRecordDialogBuilder setStartDate(long timestamp) {
            startSet = true;
            startTime = timestamp;
            return this;
        }

        public PeriodRecordDialogBuilder setCallback(RecordCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call builds a new dialog with its own pickers, so no picked dates carry over
         * between dialogs.
         */
        public Dialog create() {
            return new PeriodRecordDialog(this).createDialog();
        }
    }

    /**
     * Wraps one included row layout and shows a title plus a description text for a date.
     */
    private static class DateField {
        private final View view;
        private final TextView titleView;
        private final TextView descriptionView;

        private DateField(View view) {
            this.view = view;
            titleView = view.findViewById(PeriodViewIds.text_title);
            descriptionView = view.findViewById(PeriodViewIds.text_description);
        }

        void bind(boolean start, DatePickerWrapper picker) {
            titleView.setText(start ? PeriodResourceIds.period_record_date_start
                    : PeriodResourceIds.period_record_date_end);
            // A picked date takes priority, then the last date, then the saved one; when none is
            // positive, the row shows unfinished.
            if (picker.selectedDate > 0) {
                showDate(picker.selectedDate);
            } else if (picker.lastDate > 0) {
                showDate(picker.lastDate);
            } else if (picker.savedDate > 0) {
                showDate(picker.savedDate);
            } else {
                descriptionView.setText(PeriodResourceIds.period_record_date_unfinished);
            }
        }

        private void showDate(long timestamp) {
            boolean isToday = DayUtils.isToday(timestamp);
            // Treats the timestamp as yesterday when adding 24 hours lands on today.
            boolean isYesterday = DayUtils.isToday(timestamp + TimeUnit.HOURS.toMillis(24));

            if (isToday) {
                descriptionView.setText(PeriodResourceIds.period_record_date_today);
            } else if (isYesterday) {
                descriptionView.setText(PeriodResourceIds.period_record_date_yesterday);
            } else {
                // Dates that are neither today nor yesterday use a year/month/day pattern in the
                // device's locale.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                descriptionView.setText(format.format(new Date(timestamp)));
            }
        }
    }

    private interface DateChangeListener {
        void onDateChanged(DatePickerWrapper picker, long timestamp);
    }

    /**
     * A value of zero in any timestamp field means unset; selectedDate stays zero until the user
     * sets a date.
     */
    private static class DatePickerWrapper {

        private final Context context;

        private boolean isStart;
        private long savedDate;
        private long lastDate;
        private long minDate;
        private long selectedDate;

        private DateChangeListener listener;

        private DatePickerWrapper(Context context) {this.context = context;}

        /**
         * Leaves selectedDate and the listener as they are, so a reset keeps any earlier pick.
         */
        void setDates(boolean isStart, long savedDate, long lastDate, long minDate) {
            this.isStart = isStart;
            this.savedDate = savedDate;
            this.lastDate = lastDate;
            this.minDate = minDate;
        }

        Dialog createPicker() {
            // The picker opens on now, or on the saved date, or on the last date, with the last
            // date winning when both are set.
            Calendar calendar = Calendar.getInstance();
            if (savedDate > 0) {
                calendar.setTimeInMillis(savedDate);
            }
            if (lastDate > 0) {
                calendar.setTimeInMillis(lastDate);
            }

            DateTimePickerDialog.Builder builder = new DateTimePickerDialog.Builder(context);
            builder.setTheme(PeriodStyleIds.Theme_Period_Dialog_Datetime);
            builder.hideTime();
            builder.setTitle(context.getString(isStart ? PeriodResourceIds.period_record_date_start
                    : PeriodResourceIds.period_record_date_end));
            builder.setCalendar(calendar);
            builder.setCancelable(true);
            builder.setOnDateSetListener((datePicker, calendar1) -> {
                // The pick is stored before the listener runs, so a listener that reads the
                // wrapper's fields sees the new value.
                selectedDate = calendar1.getTimeInMillis();
                if (listener != null) {
                    listener.onDateChanged(this, selectedDate);
                }
            });

            DateTimePickerDialog pickerDialog = builder.build();

            // The lower bound applies only when positive. The upper bound is always the moment the
            // picker is built, which keeps future days out.
            if (minDate > 0) {
                pickerDialog.getDatePicker().setMinDate(minDate);
            }
            pickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            return pickerDialog;
        }

        void setListener(DateChangeListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Receives the confirmed records in start-then-end order; the list may be empty.
     */
    public interface RecordCallback {
        void onResult(List<PeriodEventRecord> events);
    }
}
