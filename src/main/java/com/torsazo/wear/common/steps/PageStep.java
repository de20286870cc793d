package com.torsazo.wear.common.steps;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torsazo.wear.health.aw.R;

/**
 * One page of a first-run flow, shown over an activity. A step that has nothing to ask finishes at
 * once; otherwise it shows its page and finishes when the user confirms (Success) or leaves the
 * page with back (Cancelled).
 */
public abstract class PageStep {

    public enum PageStepResult {
        Success,
        Cancelled
    }

    /** Told once when a step, or a run of steps, has finished. */
    public interface Callback {
        void onStepFinished(PageStep step, PageStepResult result);
    }

    protected final Activity activity;
    private Callback callback;
    private Dialog page;

    protected PageStep(Activity activity) {
        this.activity = activity;
    }

    /** Runs the step; the callback hears its result once. */
    public void start(Callback callback) {
        this.callback = callback;
        onStart();
    }

    /** Shows the step's page, or finishes at once when there is nothing to ask. */
    protected abstract void onStart();

    /** Ends the step with a result; later calls are ignored. */
    protected void finish(PageStepResult result) {
        if (page != null) {
            Dialog shown = page;
            page = null;
            shown.setOnCancelListener(null);
            shown.dismiss();
        }
        Callback done = callback;
        callback = null;
        if (done != null) {
            done.onStepFinished(this, result);
        }
    }

    /**
     * Shows a full-screen page with a title, a text and one button. The button runs onConfirm;
     * back finishes the step as Cancelled.
     */
    protected void showPage(CharSequence title, CharSequence message, CharSequence button,
            Runnable onConfirm) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.page_step, null);
        ((TextView) view.findViewById(R.id.step_title)).setText(title);
        ((TextView) view.findViewById(R.id.step_message)).setText(message);
        Button confirm = view.findViewById(R.id.step_button);
        confirm.setText(button);
        confirm.setOnClickListener(v -> onConfirm.run());
        dialog.setContentView(view);
        dialog.setOnCancelListener(d -> {
            page = null;
            finish(PageStepResult.Cancelled);
        });
        page = dialog;
        dialog.show();
    }
}
