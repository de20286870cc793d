/*
 * Settings page that loads R.xml.period_settings, reports its page states to the analytics page
 * tracker and sends a switch event when either notification preference changes. c sets up tracker
 * and registers this class as preference listener on t0().l(); U, Y and Z report destroy, shown
 * and hidden, and U removes the listener. tracker is assigned only in c, so the other three rely
 * on c having run first.
 */
package com.torsazo.ticwear.period.ui.main;

import android.content.SharedPreferences;
import android.os.Bundle;

import support.core.analytics.event.SwitchEvent;
import support.core.analytics.page.PageTracker;

import com.torsazo.ticwear.period.R;
import com.torsazo.ticwear.period.analytics.AnalyticsTracker;

import ticwear.design.preference.c_2;

public class PeriodSettingsFragment extends c_2 implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private PageTracker tracker;

    @Override
    public void U() {
        super.U();
        tracker.onPageDestroy("period_settings");
        // Pairs with the registration in c so changes stop arriving here.
        t0().l().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void Y() {
        super.Y();
        tracker.onPageShown("period_settings");
    }

    @Override
    public void Z() {
        super.Z();
        tracker.onPageHidden("period_settings");
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        s0().a("period_settings");
        d(R.xml.period_settings);
        t0().l().registerOnSharedPreferenceChangeListener(this);
        tracker = AnalyticsTracker.getInstance().getPageTracker();
        tracker.onPageCreate("period_settings");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the two notification keys are tracked; the event names differ from the keys, and a
        // missing value reads as false and is sent as "off".
        switch (key) {
            case "notify_period_end": {
                SwitchEvent eventEx = AnalyticsTracker.getInstance().getEventTracker().newSwitchEvent();
                eventEx.setName("period_stop_notification");
                eventEx.setValue(toOnOff(sharedPreferences.getBoolean(key, false)));
                eventEx.send();
                break;
            }
            case "notify_period_start": {
                SwitchEvent eventEx = AnalyticsTracker.getInstance().getEventTracker().newSwitchEvent();
                eventEx.setName("period_start_notification");
                eventEx.setValue(toOnOff(sharedPreferences.getBoolean(key, false)));
                eventEx.send();
                break;
            }
        }
    }

    private String toOnOff(boolean on) {
        return on ? "on" : "off";
    }

}
