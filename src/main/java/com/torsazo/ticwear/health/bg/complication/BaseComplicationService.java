/*
 * Base for the health complication providers. On each update request it reads the first
 * StepProvider row, lets the subclass turn it into float values and then into texts and an icon.
 * It then builds ComplicationData for the requested type, with a tap action that opens
 * RetailModeActivity in retail mode and HealthActivity otherwise. When there is no row, too few
 * values or an unsupported type, the complication is told no update is required.
 */
package com.torsazo.ticwear.health.bg.complication;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;

import base.core.step.data.StepProvider;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.health.HealthActivity;
import com.torsazo.ticwear.health.RetailModeActivity;
import com.torsazo.wear.util.RetailModeUtils;

@TargetApi(Build.VERSION_CODES.M)
abstract class BaseComplicationService extends ComplicationProviderService {

    /**
     * Texts and icon produced by a subclass; shortTitle is null for calorie and distance and is
     * read only by the ranged type.
     */
    static class ComplicationContent {
        final String shortText;
        final String shortTitle;
        final String longText;
        final int iconResId;

        ComplicationContent(String shortText, String shortTitle, String longText, int iconResId) {
            this.shortText = shortText;
            this.shortTitle = shortTitle;
            this.longText = longText;
            this.iconResId = iconResId;
        }
    }

    private ComplicationData buildComplicationData(int type) {
        // The tap intent is built before the query, so it is created even when the result turns
        // out to be null.
        PendingIntent action = createTapIntent();

        float[] values = queryValues();
        // Null covers a null cursor and an empty table; an empty array is treated the same way.
        if (values == null || values.length == 0) {
            return null;
        }

        ComplicationContent contents = buildContent(values);
        ComplicationData data = null;

        switch (type) {
            case ComplicationData.TYPE_SHORT_TEXT:
                data = new ComplicationData.Builder(type)
                        .setIcon(Icon.createWithResource(this, contents.iconResId))
                        .setShortText(ComplicationText.plainText(contents.shortText))
                        .setTapAction(action)
                        .build();
                break;
            case ComplicationData.TYPE_LONG_TEXT:
                data = new ComplicationData.Builder(type)
                        .setIcon(Icon.createWithResource(this, contents.iconResId))
                        .setLongText(ComplicationText.plainText(contents.longText))
                        .setTapAction(action)
                        .build();
                break;
            case ComplicationData.TYPE_RANGED_VALUE:
                // Ranged data needs [value, goal], so one-value providers such as calories and
                // distance return null here. The value is clamped to the goal: 12000 steps with
                // goal 10000 gives value 10000 and max 10000.
                if (values.length == 2) {
                    data = new ComplicationData.Builder(type)
                            .setValue(values[0] > values[1] ? values[1] : values[0])
                            .setMinValue(0)
                            .setMaxValue(values[1])
                            .setIcon(Icon.createWithResource(this, contents.iconResId))
                            .setShortText(ComplicationText.plainText(contents.shortText))
                            .setShortTitle(ComplicationText.plainText(contents.shortTitle))
                            .setTapAction(action)
                            .build();
                }
                break;
            case ComplicationData.TYPE_ICON:
                data = new ComplicationData.Builder(type)
                        .setIcon(Icon.createWithResource(this, contents.iconResId))
                        .setTapAction(action)
                        .build();
                break;
            // Any other type leaves data null, which leads to noUpdateRequired.
            default:
                LogUtil.e("health.bg.complication", "Unexpected complication type %s", type);
                break;
        }
        return data;
    }

    private float[] queryValues() {
        float[] result = null;

        // No projection or selection is given; only the first row is read and columns are taken by
        // index in the subclasses.
        Cursor cursor = getContentResolver().query(StepProvider.CONTENT_URI, 
                null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    result = extractValues(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void onComplicationUpdate(int complicationId, int dataType,
            ComplicationManager complicationManager) {
        ComplicationData data = buildComplicationData(dataType);
        if (data != null) {
            complicationManager.updateComplicationData(complicationId, data);
        } else {
            // Leaves whatever the complication already shows in place instead of clearing it.
            complicationManager.noUpdateRequired(complicationId);
        }
    }

    protected PendingIntent createTapIntent() {
        Intent intent;
        if (RetailModeUtils.isRetailMode(this)) {
            intent = new Intent(this, RetailModeActivity.class);
            intent.addCategory("com.google.android.clockwork.RETAIL");
        } else {
            intent = new Intent(this, HealthActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the matching PendingIntent on each update
        // instead of creating another.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Called with the cursor on the first row; the result must hold the value first and, for
     * ranged data, the goal second.
     */
    protected abstract float[] extractValues(Cursor cursor);

    /**
     * Receives the non-empty array returned by extractValues.
     */
    protected abstract ComplicationContent buildContent(float[] values);
}
