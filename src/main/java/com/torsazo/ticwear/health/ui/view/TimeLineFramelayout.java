/*
 * Draws one entry of a timeline: a vertical line, a dot, an icon, time and type texts, and an
 * optional arrow. The constructor reads those settings from layout attributes, inflates and binds
 * the row, then applies them through the public setters. After binding, extra child views are
 * routed into the entry's content area instead of the frame. setLineTopVisible shortens the line
 * so that it starts at the dot.
 */
package com.torsazo.ticwear.health.ui.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.torsazo.ticwear.health.HealthStyleable;
import com.torsazo.wear.health.aw.R;

public class TimeLineFramelayout extends FrameLayout {

    View line;
    ImageView timelineDot;
    ImageView timelineIcon;
    TextView timeText;
    TextView typeText;
    ImageView typeArrow;
    RelativeLayout timelineContent;

    private String timeString;
    private String typeString;
    private boolean lineTopVisible;
    private boolean arrowVisible;
    private int iconResId;

    public TimeLineFramelayout(Context context) {
        this(context, null);
    }

    public TimeLineFramelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineFramelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, HealthStyleable.TimeLineFramelayout,
                defStyleAttr, 0);
        // Attribute indices: 0 is the icon resource (default 0), 1 shows the arrow (default
        // false), 2 shows the top of the line (default true), 3 is the time text and 4 is the type
        // text.
        if (typedArray != null) {
            timeString = typedArray
                    .getString(3);
            typeString = typedArray
                    .getString(4);
            lineTopVisible = typedArray
                    .getBoolean(2, true);
            arrowVisible = typedArray
                    .getBoolean(1, false);
            iconResId = typedArray
                    .getResourceId(0, 0);
            typedArray.recycle();
        }
        LayoutInflater mInflater = LayoutInflater.from(context);
        ButterKnife.bind(mInflater.inflate(R.layout.item_time_line_layout, this, true), this);
        // INVISIBLE, not GONE, so the arrow keeps its space and the texts do not shift.
        typeArrow.setVisibility(arrowVisible ? View.VISIBLE : View.INVISIBLE);
        setTypeText(typeString);
        setTimeText(timeString);
        // With the default id of 0 no icon is shown.
        setLineIcon(iconResId);
        setLineTopVisible(lineTopVisible);
    }

    // Once the layout is bound, further children go into the timeline content area.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // timelineContent is null while the constructor inflates, so the row itself goes into this
        // frame. Children added after binding, such as ones nested under this view in a layout
        // file, go into the content area.
        if (timelineContent != null) {
            timelineContent.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setLineIcon(int resId) {
        timelineIcon.setImageResource(resId);
    }

    public void setLineTopVisible(boolean visible) {
        // These casts need line and timelineDot to sit in a ConstraintLayout.
        ConstraintLayout.LayoutParams lineLayoutParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        int marginTop = 0;
        if (!visible) {
            ConstraintLayout.LayoutParams ivLp = (ConstraintLayout.LayoutParams) timelineDot.getLayoutParams();
            // The line starts at the dot's center. For example, a dot with a top margin of 10px
            // and a height of 20px gives 20px.
            marginTop = ivLp.topMargin + ivLp.height / 2;
        }
        // Skipping unchanged margins avoids a relayout when this setter is called again with the
        // same value.
        if (lineLayoutParams.topMargin == marginTop) {
            return;
        }
        lineLayoutParams.topMargin = marginTop;
        line.setLayoutParams(lineLayoutParams);
    }

    public void setTimeText(String timeString) {
        timeText.setText(timeString);
    }

    public void setTypeText(String typeString) {
        typeText.setText(typeString);
    }
}
