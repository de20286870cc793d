/*
 * Checks the help screen and the permission-request screen on a round watch configuration. The
 * help test starts each screen through HelpActivity's static starters, launches the activity they
 * started, and polls the main looper until the scrolling or the text has arrived. The permission
 * test answers the system request with a granted result and expects the screen to finish. Both
 * tests check that the theme's window background resolves to black.
 */
package com.torsazo.ticwear.heartrate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torsazo.wear.health.aw.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class HelpAndPermissionTest {
    private Application app;

    @Before
    public void setUp() {
        app = HeartTestSupport.start();
    }

    @After
    public void tearDown() {
        HeartTestSupport.stop();
    }

    /** launch() shows heart_help scrolled to its hr_zone anchor; a given document opens at the top. */
    @Test
    public void helpShowsTheDocumentAtTheZoneAnchorOrAGivenDocument() {
        HelpActivity.launch(app);
        // launchStarted resolves the intent that HelpActivity.launch recorded and builds that
        // activity as the system would.
        Activity help = HeartTestSupport.launchStarted().get();
        TextView title = help.findViewById(R.id.title);
        TextView content = help.findViewById(R.id.content);
        ScrollView scroll = help.findViewById(R.id.scroll_container);
        // The scroll to the anchor is not in place right after launch, so the test polls the
        // looper until scrollY leaves 0, failing after 10 seconds.
        HeartTestSupport.idleUntil(() -> scroll.getScrollY() > 0);
        assertEquals("About heart rate", title.getText().toString());
        assertDarkWindow(help);
        int zones = content.getText().toString().indexOf("Heart rate zones");
        int line = content.getLayout().getLineForOffset(zones);
        // content.getTop() plus the line's top gives the heading's y inside the scroll container;
        // it must be at or below scrollY, so the scroll has not passed the heading.
        assertTrue(content.getTop() + content.getLayout().getLineTop(line) >= scroll.getScrollY());

        HelpActivity.launchWithResources(app, StringResources.heart_suggest,
                HeartRateStringIds.hr_suggestion);
        Activity advice = HeartTestSupport.launchStarted().get();
        TextView adviceContent = advice.findViewById(R.id.content);
        // The given document's text is not yet set at launch, so the test waits until it is
        // non-empty.
        HeartTestSupport.idleUntil(() -> adviceContent.getText().length() > 0);
        assertEquals("Heart rate advice",
                ((TextView) advice.findViewById(R.id.title)).getText().toString());
        assertTrue(adviceContent.getText().toString().contains("see a doctor"));
        // Unlike the anchored launch, this one must stay at the top.
        assertEquals(0, ((ScrollView) advice.findViewById(R.id.scroll_container)).getScrollY());
    }

    /** The permission screen asks for BODY_SENSORS and finishes once answered. */
    @Test
    public void permissionRequestAsksForBodySensorsAndFinishes() {
        Activity activity = HeartTestSupport.launch(
                new Intent(app, RequestPermissionActivity.class)).get();
        assertDarkWindow(activity);
        ShadowActivity shadow = shadowOf(activity);
        // The first activity started for a result is the system permission request; its extras
        // name the permissions asked for.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        String[] permissions =
                asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[] {Manifest.permission.BODY_SENSORS}, permissions);
        assertFalse(activity.isFinishing());

        // The grant is applied before the result is delivered, so a permission check made while
        // handling the result also sees it granted.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[] {PackageManager.PERMISSION_GRANTED}));
        HeartTestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    /** Both screens write white on their window. */
    private static void assertDarkWindow(Activity activity) {
        TypedArray window = activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.colorBackground});
        // Color.WHITE comes back only if the attribute does not resolve, which fails the test just
        // as a light background would.
        assertEquals(Color.BLACK, window.getColor(0, Color.WHITE));
        window.recycle();
    }
}
