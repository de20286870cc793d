package com.torsazo.ticwear.period.analytics;

import support.core.analytics.EventTracker;
import support.core.analytics.page.PageTracker;

/**
 * The period tracker's access to analytics: one event tracker and one page tracker for the
 * process.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private final EventTracker eventTracker = new EventTracker();
    private final PageTracker pageTracker = new PageTracker();

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    public PageTracker getPageTracker() {
        return pageTracker;
    }
}
