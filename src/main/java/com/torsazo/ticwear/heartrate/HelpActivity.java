/*
 * Shows a DocumentView loaded from the resource id and title id passed as intent extras, which
 * fall back to heart_help and hr_about. launch opens that default document and requests a scroll
 * to the hr_zone anchor. launchWithResources opens any given pair without scrolling. Each
 * lifecycle step reports the page name "help" to the HeartRateLogTracker log writer.
 */
package com.torsazo.ticwear.heartrate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;

import app.view.document.DocumentView;

import com.torsazo.ticwear.heartrate.log.HeartRateLogTracker;

/**
 * Activity to show help info.
 */
public class HelpActivity extends WearableActivity {
    private static final String LOGGER_PAGE_NAME = "help";

    DocumentView documentView;
    int resourceId;
    int titleResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HeartRateLogTracker.get().getLogWriter().onPageCreate(getPageName());
        documentView = new DocumentView(this);
        resourceId = getIntent().getIntExtra("resource_ID", StringResources.heart_help);
        titleResId = getIntent().getIntExtra("title", HeartRateStringIds.hr_about);
        setContentView(documentView);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, used for both title and content text.
        documentView.setTitleTextColor(-1);
        documentView.setContentTextColor(-1);

        documentView.loadRawContent(resourceId);
        documentView.setDocTitle(getResources().getString(titleResId));

        // Only launch() sets this flag. The scroll waits for the load-completed callback instead
        // of running right after loadRawContent. The anchor offset reuses the graph_paddingright
        // dimension.
        if (getIntent().getBooleanExtra("scroll_to_hr_zone", false)) {
            documentView.setOnContentLoadCompletedListener(view ->
                    documentView.scrollToAnchor("hr_zone",
                            getResources().getDimensionPixelSize(
                                    HeartRateResourceIds.graph_paddingright)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The load is cancelled before the destroy event is logged.
        documentView.cancelLoad();
        HeartRateLogTracker.get().getLogWriter().onPageDestroy(getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeartRateLogTracker.get().getLogWriter().onPagePause(getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeartRateLogTracker.get().getLogWriter().onPageResume(getPageName());
    }

    public static void launch(Context context) {
        Intent i = new Intent(context, HelpActivity.class);
        i.putExtra("scroll_to_hr_zone", true);
        i.putExtra("resource_ID", StringResources.heart_help);
        i.putExtra("title", HeartRateStringIds.hr_about);
        // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK, which lets a context that is not
        // an Activity start this one.
        i.setFlags(268435456);
        context.startActivity(i);
    }

    /**
     * resourceId goes to loadRawContent and titleResId to getString, so titleResId must name a
     * string resource.
     */
    public static void launchWithResources(Context context, int resourceId, int titleResId) {
        Intent i = new Intent(context, HelpActivity.class);
        i.putExtra("resource_ID", resourceId);
        i.putExtra("title", titleResId);
        i.setFlags(268435456);
        context.startActivity(i);
    }

    private String getPageName() {
        return LOGGER_PAGE_NAME;
    }
}
