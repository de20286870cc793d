/*
 * Shows one of two bundled help documents in a full-screen document view, chosen by the intent
 * action, and reports the page lifecycle to analytics. start() builds an explicit intent that
 * carries the action and, optionally, an anchor. onCreate maps the action to a raw document and a
 * title string, and once the content has loaded it scrolls to the anchor. A missing or unknown
 * action logs an error and finishes the activity. The tracker is set before the action is checked,
 * so the later lifecycle callbacks can use it even after an early finish.
 */
package com.torsazo.ticwear.period;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.period.analytics.AnalyticsTracker;
import com.torsazo.wear.util.DimensionUtils;

import support.core.analytics.page.PageTracker;
import support.core.app.common.activity.BaseActivity;
import app.view.document.DocumentView;

public class HelpActivity extends BaseActivity {

    private static final String TAG = "period.ui.help";

    private static final String TRACKING_TAG = "period_help";

    private PageTracker tracker;

    /**
     * The action is set even though the component is explicit, because onCreate switches on it. A
     * null anchor leaves the extra unset, so getStringExtra later returns null and no scroll is
     * set up.
     */
    public static void start(Context context, String action, String anchor) {
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(context, HelpActivity.class));
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tracker = AnalyticsTracker.getInstance().getPageTracker();
        tracker.onPageCreate(TRACKING_TAG);

        // A null action has to be stopped here, because a switch on a null String throws
        // NullPointerException.
        if (getIntent() == null || getIntent().getAction() == null) {
            finishInvalidAction();
            return;
        }
        String action = getIntent().getAction();
        switch (action) {
            case "com.torsazo.period.action.HELP_MANUAL":
                tracker.onPageEvent(TRACKING_TAG, "explain");
                showHelpContent(
                        RawResources.period_help, PeriodResourceIds.period_settings_help_manual,
                        getIntent().getStringExtra("anchor"));
                break;
            case "com.torsazo.period.action.HELP_DICT":
                tracker.onPageEvent(TRACKING_TAG, "dict");
                showHelpContent(
                        RawResources.period_dict, PeriodResourceIds.period_settings_help_dict,
                        getIntent().getStringExtra("anchor"));
                break;
            // Any other action string, including one meant for another screen, ends the activity
            // without showing content.
            default:
                finishInvalidAction();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tracker.onPageDestroy(TRACKING_TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        tracker.onPagePause(TRACKING_TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.onPageResume(TRACKING_TAG);
    }

    /**
     * The view is made the content before anything loads into it. The listener is set only when an
     * anchor is given, and the scroll waits for the load to complete so the anchor exists in the
     * document. The 40 dp offset is converted to pixels for the screen density; at density 2 it
     * becomes 80 px.
     */
    private void showHelpContent(int rawResource, int titleResource, final String anchor) {
        DocumentView documentView = new DocumentView(this);
        setContentView(documentView);
        documentView.setDocTitle(getString(titleResource));
        documentView.loadRawContent(rawResource);
        if (anchor != null) {
            documentView.setOnContentLoadCompletedListener(view -> documentView
                    .scrollToAnchor(anchor, (int) DimensionUtils.dpToPx(HelpActivity.this, 40.0F)));
        }
    }

    private void finishInvalidAction() {
        LogUtil.error(TAG, "Action not valid, finish");
        finish();
    }

}
