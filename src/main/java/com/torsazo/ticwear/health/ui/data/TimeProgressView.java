/*
 * Draws a round chart with a background image, four labels at the top, right, bottom and left, and
 * one radial bar per recorded item. setData copies the items and finds their largest value, which
 * onDraw uses to scale every bar. Each bar is drawn as the same horizontal line after rotating the
 * canvas about the centre, and its gradient shader rotates with it. setProgressType picks the
 * gradient colours and must run after the context field is set.
 */
package com.torsazo.ticwear.health.ui.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.torsazo.ticwear.health.Styleable;
import com.torsazo.ticwear.health.provider.Recorder;
import com.torsazo.wear.health.aw.R;

import java.util.ArrayList;
import java.util.List;

public class TimeProgressView extends View {

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bgRect = new RectF();
    private RectF ringRect = new RectF();
    private float bigMargin;
    private float smallMargin;
    private float lineLength;
    /**
     * Largest item value found by setData; a bar with this value reaches the full lineLength
     * beyond the background's edge.
     */
    private float maxValue;
    private final List<Recorder.Item> items = new ArrayList<Recorder.Item>();
    /**
     * Kept so setProgressType can read colour resources.
     */
    private Context context;
    private int startColor;
    private int endColor;
    private Bitmap bgBitmap;
    private Rect srcRect = new Rect();

    public TimeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bigMargin = context.getResources().getDimensionPixelSize(R.dimen.health_time_progress_big_margin);
        smallMargin = context.getResources().getDimensionPixelSize(R.dimen.health_time_progress_small_margin);
        lineLength = context.getResources().getDimensionPixelSize(R.dimen.health_time_progress_line_lenght);
        float size = context.getResources().getDimensionPixelSize(R.dimen.health_time_progress_line_size);
        float textSize = context.getResources().getDimensionPixelSize(R.dimen.health_time_progress_text_size);
        // Attribute index 3 of Styleable.ProgressView picks the colour scheme; without attributes,
        // or when it is not set, 1 is used.
        int progressType = 1;
        if (attrs != null) {
            final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, Styleable.ProgressView, 0, 0);
            progressType = a.getInt(3, 1);
            a.recycle();
        }
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.health_time_stat_bg);
        // Must come after the context field is assigned, since setProgressType reads resources
        // through it.
        setProgressType(progressType);
        linePaint.setColor(context.getResources().getColor(R.color.health_count_stat_progress));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(size);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);
        textPaint .setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(R.color.heartrate_listitem_time_textcolor));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background image fills a square inset by bigMargin, while the labels sit on a larger
        // circle inset by smallMargin.
        bgRect.top = bigMargin;
        bgRect.left = bigMargin;
        bgRect.right = canvas.getWidth() - bigMargin;
        bgRect.bottom = canvas.getHeight() - bigMargin;
        ringRect.top = smallMargin;
        ringRect.left = smallMargin;
        ringRect.right = canvas.getWidth() - smallMargin;
        ringRect.bottom = canvas.getHeight() - smallMargin;
        int centerX = canvas.getWidth() / 2;
        int centerY = canvas.getHeight() / 2;
        srcRect.set(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        canvas.drawBitmap(bgBitmap, srcRect, bgRect, null);
        float r = ringRect.width() / 2;
        // Subtracting half the ascent, which is negative, moves each baseline down so the text is
        // roughly centred vertically on its point.
        canvas.drawText("0", centerX + (float) Math.cos(Math.toRadians(-90)) * r,
                centerY + (float)Math.sin(Math.toRadians(-90)) * r - textPaint.ascent() / 2, textPaint);
        canvas.drawText("06", centerX + (float)Math.cos(Math.toRadians(0)) * r,
                centerY + (float)Math.sin(Math.toRadians(0)) * r - textPaint.ascent() / 2, textPaint);
        canvas.drawText("12", centerX + (float)Math.cos(Math.toRadians(90)) * r,
                centerY + (float)Math.sin(Math.toRadians(90)) * r - textPaint.ascent() / 2, textPaint);
        canvas.drawText("18", centerX + (float)Math.cos(Math.toRadians(180)) * r,
                centerY + (float)Math.sin(Math.toRadians(180)) * r - textPaint.ascent() / 2, textPaint);
        canvas.save();
        // Gradient coordinates lie along the unrotated horizontal line to the right of centre;
        // since the shader rotates with the canvas, every bar fades the same way from base to tip.
        float endX = centerX + lineLength + bgRect.width() / 2;
        float startX = centerX + bgRect.width() / 2 + 5;
        LinearGradient gradient = new LinearGradient(startX, centerY, endX, centerY,
                startColor, endColor, Shader.TileMode.MIRROR);
        linePaint.setShader(gradient);
        if (items.size() > 0) {
            float currentAngle = 0;
            for (int i = 0; i < items.size(); i++) {
                // The angle is time * 7.5 - 90 degrees, so time 0 points up, time 12 points right
                // at the "06" label, and time 48 completes a full turn.
                float angle = (float) (items.get(i).time * 7.5 - 90);
                // Rotation is cumulative, so only the difference from the previous item's angle is
                // applied.
                canvas.rotate(angle - currentAngle, centerX, centerY);
                currentAngle = angle;
                // Each bar starts 5 px outside the background image and extends lineLength * value
                // / maxValue beyond its edge.
                canvas.drawLine(startX, centerY,
                        centerX + lineLength * (items.get(i).value / maxValue) + bgRect.width() / 2, centerY, linePaint);
            }
        }
        // Undoes all the rotations, so the next draw starts from an unrotated canvas.
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes both sizes as given; unlike the dial view, nothing forces the view to be square.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),  MeasureSpec.getSize(heightMeasureSpec));
    }


    /**
     * Null or empty input clears the bars and redraws the view.
     */
    public void setData(List<Recorder.Item> items) {
        this.items.clear();
        if (items == null || items.size() == 0) {
            invalidate();
            return;
        }
        this.items.addAll(items);
        // Seeding with the first item keeps maxValue correct when every value is negative or zero.
        maxValue = this.items.get(0).value;
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).value > maxValue) {
                maxValue = this.items.get(i).value;
            }
        }
        invalidate();
    }

    /**
     * 2 selects the time colours and 1 the step colours; any other value keeps the previous
     * colours. No redraw is requested, so a change appears only at the next draw.
     */
    public void setProgressType(int progressType) {
        if (2 == progressType) {
            startColor = context.getResources().getColor(R.color.health_time_progress_start);
            endColor = context.getResources().getColor(R.color.health_time_progress_end);
        } else if (1 == progressType) {
            startColor = context.getResources().getColor(R.color.health_step_progress_start);
            endColor = context.getResources().getColor(R.color.health_step_progress_end);
        }
    }
}
