package widgets.design.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the design library's DesignDialog: an alert dialog whose buttons are icons. Built
 * on the platform AlertDialog.
 */
public class DesignDialog {

    /** Builds and shows the dialog. */
    public static class Builder {
        private final AlertDialog.Builder builder;
        private int positiveIconId;

        public Builder(Context context, int theme) {
            builder = new AlertDialog.Builder(context, theme);
        }

        public Builder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        /** The button shows only the icon; the listener may be null to just dismiss. */
        public Builder setPositiveButtonIcon(int iconId, DialogInterface.OnClickListener listener) {
            positiveIconId = iconId;
            builder.setPositiveButton("", listener);
            return this;
        }

        public AlertDialog show() {
            AlertDialog dialog = builder.show();
            if (positiveIconId != 0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setCompoundDrawablesWithIntrinsicBounds(positiveIconId, 0, 0, 0);
            }
            return dialog;
        }
    }
}
