/*
 * Immutable holder filled from a Builder whose setters each store one value and return the
 * builder, so fields never set stay 0 or null. build() here checks nothing, unlike the Wear
 * support library, whose build() throws IllegalStateException when a field that the chosen type
 * requires is missing.
 */
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

/**
 * Stand-in for the Wear support library's ComplicationData (Google's Maven only): the data a
 * provider hands the watch face for one complication, with the types this app offers.
 */
public class ComplicationData {
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;

    private final int type;
    private final float value;
    private final float minValue;
    private final float maxValue;
    private final Icon icon;
    private final ComplicationText shortText;
    private final ComplicationText shortTitle;
    private final ComplicationText longText;
    private final PendingIntent tapAction;

    private ComplicationData(Builder builder) {
        type = builder.type;
        value = builder.value;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        icon = builder.icon;
        shortText = builder.shortText;
        shortTitle = builder.shortTitle;
        longText = builder.longText;
        tapAction = builder.tapAction;
    }

    public float getValue() {
        return value;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public Icon getIcon() {
        return icon;
    }

    public ComplicationText getShortText() {
        return shortText;
    }

    public ComplicationText getLongText() {
        return longText;
    }

    public PendingIntent getTapAction() {
        return tapAction;
    }

    public static class Builder {
        private final int type;
        private float value;
        private float minValue;
        private float maxValue;
        private Icon icon;
        private ComplicationText shortText;
        private ComplicationText shortTitle;
        private ComplicationText longText;
        private PendingIntent tapAction;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setValue(float value) {
            this.value = value;
            return this;
        }

        public Builder setMinValue(float minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder setMaxValue(float maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder setIcon(Icon icon) {
            this.icon = icon;
            return this;
        }

        public Builder setShortText(ComplicationText shortText) {
            this.shortText = shortText;
            return this;
        }

        public Builder setShortTitle(ComplicationText shortTitle) {
            this.shortTitle = shortTitle;
            return this;
        }

        public Builder setLongText(ComplicationText longText) {
            this.longText = longText;
            return this;
        }

        public Builder setTapAction(PendingIntent tapAction) {
            this.tapAction = tapAction;
            return this;
        }

        public ComplicationData build() {
            return new ComplicationData(this);
        }
    }
}
