package com.torsazo.ticwear.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.HandlerThread;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.wear.info.AccountInfo;
import com.torsazo.wear.info.PrivacySettings;

import fitness.base.data.common.store.DataManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Steps the health screen tests share. */
final class UiTestSupport {
    private UiTestSupport() {
    }

    /** A wearer past the first run: profile given, data switches granted, introduction seen. */
    static Application setUpWearer() {
        Application app = ApplicationProvider.getApplicationContext();
        AccountInfo profile = AccountInfo.getInstance(app);
        profile.setGender("MALE");
        profile.setBirthday("1990.01.02");
        profile.setHeight("175");
        profile.setWeight("70");
        for (String type : new String[] {"data_step", "data_motion", "data_sync"}) {
            PrivacySettings.getInstance(app).setEnabled(type, true);
        }
        app.getSharedPreferences("health_steps", 0).edit().putBoolean("info_page_shown", true).commit();
        return app;
    }

    /** Signs an account in, as the account app does. */
    static void signIn(Application app) {
        Settings.Global.putString(app.getContentResolver(), "account.wwid", "wearer");
    }

    /** Saves a point as the health services do. */
    static void save(DataType type, long from, long to, float value) {
        DataPoint point = new DataPoint(type, from, to);
        point.setValues(value);
        DataManager.getInstance().save(point);
    }

    static HealthActivity startHome() {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        settle();
        return activity;
    }

    /** The view itself or the nearest parent that takes clicks. */
    static View clickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the view (or its clickable parent) and lets what it starts settle. */
    static void tap(View view) {
        clickable(view).performClick();
        settle();
    }

    /** Lets the storages' workers load and the main thread show what they post, a few rounds. */
    static void settle() {
        for (int round = 0; round < 4; round++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof HandlerThread && ((HandlerThread) thread).getLooper() != null) {
                    shadowOf(((HandlerThread) thread).getLooper()).idle();
                }
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The shown view with exactly this text. */
    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
