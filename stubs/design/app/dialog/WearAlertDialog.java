package design.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for the Ticwear design library's WearAlertDialog: a title, a custom view and round icon
 * buttons under it. The buttons can be hidden while the content moves (hideButtons/showButtons).
 * Back cancels the dialog.
 */
public class WearAlertDialog extends Dialog {

    private final TextView titleView;
    private final FrameLayout content;
    private final LinearLayout buttons;

    public WearAlertDialog(Context context, int theme) {
        super(context, theme);
        Context ctx = getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(ctx);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        content = new FrameLayout(ctx);
        root.addView(content);
        buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        root.addView(buttons);
        ScrollView scroll = new ScrollView(ctx);
        scroll.addView(root);
        setContentView(scroll);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setCustomView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    /**
     * Adds (or replaces) the icon button of one of DialogInterface's BUTTON_ kinds; a tap calls
     * the listener with that kind.
     */
    public void setIconButton(int whichButton, Drawable icon, DialogInterface.OnClickListener listener) {
        View old = buttons.findViewWithTag(whichButton);
        if (old != null) {
            buttons.removeView(old);
        }
        ImageButton button = new ImageButton(getContext());
        button.setTag(whichButton);
        button.setImageDrawable(icon);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, whichButton);
            }
        });
        buttons.addView(button);
    }

    public void showButtons() {
        buttons.setVisibility(View.VISIBLE);
    }

    public void hideButtons() {
        buttons.setVisibility(View.INVISIBLE);
    }
}
