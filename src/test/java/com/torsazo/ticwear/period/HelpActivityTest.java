/*
 * Starts HelpActivity under Robolectric on a small round watch screen and checks two things. Each
 * help action with an anchor extra must show the matching document title and scroll to its
 * heading, and an unknown action must finish the activity. Both tests build the same explicit
 * intent through start. Unless the activity is finishing, start then runs the main looper until
 * the document text is filled in and laid out, because the scroll check reads line positions from
 * the text's layout.
 */
package com.torsazo.ticwear.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Layout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.wear.health.aw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.view.document.DocumentView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class HelpActivityTest {

    /** Each help action shows its document and scrolls the anchor's heading 40 dp below the top. */
    @Test
    public void eachActionShowsItsDocumentScrolledToTheAnchor() {
        String manual = "com.torsazo.period.action.HELP_MANUAL";
        String dict = "com.torsazo.period.action.HELP_DICT";
        // Action, anchor, the heading it marks, the document title.
        String[][] cases = {
                {manual, "safe", "Safe days", "How it works"},
                {manual, "menstruation", "Period\n", "How it works"},
                {manual, "ovulation", "Fertile window", "How it works"},
                {dict, "period-cycle", "Cycle length", "Glossary"},
                {dict, "menstruation-length", "Period length", "Glossary"},
        };
        for (String[] c : cases) {
            Activity activity = start(c[0], c[1]).get();
            TextView title = activity.findViewById(R.id.title);
            TextView content = activity.findViewById(R.id.content);
            ScrollView scroll = activity.findViewById(R.id.scroll_container);
            assertEquals(c[3], title.getText().toString());

            // indexOf takes the first match, so the "Period\n" case matches only where Period ends
            // a line, not the word inside other text.
            int heading = content.getText().toString().indexOf(c[2]);
            assertTrue(c[1], heading >= 0);
            Layout layout = content.getLayout();
            int expected = content.getTop() + layout.getLineTop(layout.getLineForOffset(heading))
                    - Math.round(40 * activity.getResources().getDisplayMetrics().density);
            // A ScrollView can't scroll past its child's height less its own, so a heading near
            // the end is compared with that limit instead.
            int maxScroll = scroll.getChildAt(0).getHeight() - scroll.getHeight();
            // A positive target keeps a scroll of zero from passing by chance.
            assertTrue(c[1], expected > 0);
            assertEquals(c[1], Math.min(expected, maxScroll), scroll.getScrollY());
        }
    }

    @Test
    public void otherActionFinishes() {
        // An action other than the two help actions must end the activity during setup, so start
        // skips waiting for a document.
        Activity activity = start("com.torsazo.period.action.OTHER", null).get();
        assertTrue(activity.isFinishing());
    }

    /** Starts HelpActivity as HelpActivity.start does and waits until the document is shown. */
    private static ActivityController<HelpActivity> start(String action, String anchor) {
        Intent intent = new Intent(action)
                .setClass(ApplicationProvider.getApplicationContext(), HelpActivity.class);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        ActivityController<HelpActivity> controller =
                Robolectric.buildActivity(HelpActivity.class, intent).setup();
        if (!controller.get().isFinishing()) {
            // The DocumentView is expected as the first child of the window's content frame; the
            // cast fails otherwise.
            DocumentView document = (DocumentView) ((android.view.ViewGroup) controller.get()
                    .findViewById(android.R.id.content)).getChildAt(0);
            TextView content = document.findViewById(R.id.content);
            // getLayout and line tops are only meaningful once the text is non-empty and no layout
            // pass is pending.
            PeriodTestSupport.idleUntil(
                    () -> content.getText().length() > 0 && !document.isLayoutRequested());
        }
        return controller;
    }
}
