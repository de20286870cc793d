/*
 * Feeds a RecyclerView with heart-rate warning sessions. setData stores the list and click
 * listener, then refreshes. When the list is null or empty, the adapter reports a single row of
 * view type 10, which inflates an empty-state layout chosen by rangeType. Otherwise each row
 * inflates warning_item, and WarningViewHolder.bind fills in an icon, a type label and a start-end
 * time span, and routes clicks to the listener with that row's session.
 */
package com.torsazo.ticwear.heartrate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.heartrate.DrawableResources;
import com.torsazo.ticwear.heartrate.HeartRateStringIds;
import com.torsazo.ticwear.heartrate.IdRes;
import com.torsazo.ticwear.heartrate.LayoutResources;

import health.util.DayUtils;
import heartrate.model.HeartRateSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WarningListAdapter extends RecyclerView.Adapter<WarningListAdapter.WarningViewHolder> {
    private List<HeartRateSession> warnings;
    private OnItemClickListener listener;
    /**
     * A value of 1 selects the today empty layout in onCreateViewHolder; any other value selects
     * the thirty-day empty layout.
     */
    private int rangeType;

    public WarningListAdapter(int rangeType) {
        super();
        this.rangeType = rangeType;
    }

    /**
     * Replaces both the list and the listener, then rebinds every row; the list is kept by
     * reference, so later edits to it show only after another notify call.
     */
    public void setData(List<HeartRateSession> warnings, OnItemClickListener listener) {
        this.warnings = warnings;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports one row when there is nothing to show, so the placeholder appears;
        // getItemViewType must use the same empty test or the wrong holder is created.
        if (warnings != null && warnings.size() > 0) {
            return warnings.size();
        }

        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (warnings == null || warnings.size() == 0) {
            // 10 marks the placeholder row, and onCreateViewHolder checks for this same value.
            return 10;
        }

        return super.getItemViewType(position);
    }

    @Override
    public WarningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10) {
            int emptyLayoutId;
            if (rangeType == 1) {
                emptyLayoutId = LayoutResources.warning_today_empty;
            } else {
                emptyLayoutId = LayoutResources.warning_thirty_day_empty;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false);
            return new EmptyViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.warning_item, parent, false);
        return new WarningViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WarningViewHolder holder, int position) {
        // This check has to come before the WarningViewHolder test, because EmptyViewHolder is
        // itself a WarningViewHolder and has no session to bind.
        if (holder instanceof EmptyViewHolder) {
            return;
        }

        if (holder instanceof WarningViewHolder) {
            holder.bind(this.warnings.get(position), listener);
        }
    }

    static class WarningViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView avgText;
        private TextView typeText;
        private TextView durationText;

        /**
         * These formatters are shared by every holder, and their patterns use the device locale
         * read when the class is loaded.
         */
        static final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        static final DateFormat dateTimeFormat = new SimpleDateFormat("MM.dd HH:mm", Locale.getDefault());

        static final DateFormat timeSecondsFormat =
                new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        static final DateFormat dateTimeSecondsFormat =
                new SimpleDateFormat("MM.dd HH:mm:ss", Locale.getDefault());

        public WarningViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            avgText = (TextView) itemView.findViewById(IdRes.hr_avg);
            typeText = (TextView) itemView.findViewById(IdRes.type);
            durationText = (TextView) itemView.findViewById(IdRes.during);
        }

        public void bind(HeartRateSession session, final OnItemClickListener listener) {
            // The icon depends on whether maxHeartRate equals one of the two upper-limit type
            // codes; any other value, including the lower-limit codes, gets the lower icon.
            if (session.maxHeartRate == DataType.HeartRateWarningFitnessUpperLimit.getTypeCode() ||
                    session.maxHeartRate == DataType.HeartRateWarningRestUpperLimit.getTypeCode()) {
                avgText.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.warning_upper, 0, 0, 0);
            } else {
                avgText.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.warning_lower, 0, 0, 0);
            }

            // sameDay chooses seconds or minutes precision for both ends, while each end decides
            // separately below whether to include the date.
            boolean sameDay = DayUtils.isSameDay(session.startTime, session.endTime);

            DateFormat startDateFormat;
            // The start gets an MM.dd prefix unless it falls today; for example, a session
            // starting yesterday and ending today shows its start as MM.dd HH:mm.
            if (DayUtils.isToday(session.startTime)) {
                if (sameDay) {
                    startDateFormat = timeSecondsFormat;
                } else {
                    startDateFormat = timeFormat;
                }
            } else {
                if (sameDay) {
                    startDateFormat = dateTimeSecondsFormat;
                } else {
                    startDateFormat = dateTimeFormat;
                }
            }

            DateFormat endDateFormat;
            // The end drops its date part when DayUtils.isOneDay holds for the start and end pair.
            if (DayUtils.isOneDay(session.startTime, session.endTime)) {
                if (sameDay) {
                    endDateFormat = timeSecondsFormat;
                } else {
                    endDateFormat = timeFormat;
                }
            } else {
                if (sameDay) {
                    endDateFormat = dateTimeSecondsFormat;
                } else {
                    endDateFormat = dateTimeFormat;
                }
            }

            avgText.setText(String.valueOf(session.averageHeartRate));
            // Either rest code gives the rest label; every other value, including the fitness
            // code, gives the fitness label.
            typeText.setText(session.maxHeartRate == DataType.HeartRateWarningRestUpperLimit.getTypeCode()
                    || session.maxHeartRate == DataType.HeartRateWarningRestLowerLimit.getTypeCode()
                    ? HeartRateStringIds.hr_warning_rest_type : HeartRateStringIds.hr_warning_fitness_type);

            // Locale.US only affects the joining pattern, since each side keeps its own format; a
            // same-day session today shows as 08:15:30-08:42:10.
            durationText.setText(String.format(Locale.US, "%s-%s",
                    startDateFormat.format(new Date(session.startTime)),
                    endDateFormat.format(new Date(session.endTime))));

            // The lambda captures this session, so each rebind replaces the click target; the
            // listener passed to setData must be non-null by the time a row is tapped.
            view.setOnClickListener(v -> listener.onItemClick(session));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HeartRateSession session);
    }

    /**
     * Holder for the placeholder row; onBindViewHolder returns before bind is reached for it.
     */
    public static class EmptyViewHolder extends WarningViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }
}
