/*
 * Finds the launcher activity whose label matches the parameter and starts it through its
 * lifecycle. It then lets posted work settle, walks the visible view tree to print and collect its
 * texts, and renders the same tree to a PNG. The test fails if no activity carries the label or if
 * the screen shows no visible text. A dialog that is showing takes the place of the activity
 * window, both for the texts and for the picture.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.torsazo.ticwear.health.TestHealthApplication;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start of one of the three apps (README, "The start"): HealthApplication, which the manifest
 * names, on a square watch with a heart-rate sensor and the period tracker switched on, then the
 * launcher activity the manifest labels with {@code -Dscreen} ("Health", "Heart rate" or
 * "Period"; all three without it). It prints the texts on screen and writes
 * target/screens/&lt;label&gt;.png. Run with {@code mvn -q -B test -Dtest=StartScreenTest -Dscreen=Health}.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-notround-watch-xhdpi", application = TestHealthApplication.Watch.class)
public class StartScreenTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // When -Dscreen is set only that label runs; otherwise there is one run per label, each
        // named after its label by the name pattern.
        String screen = System.getProperty("screen");
        List<Object[]> screens = new ArrayList<>();
        for (String label : screen != null ? new String[] {screen}
                : new String[] {"Health", "Heart rate", "Period"}) {
            screens.add(new Object[] {label});
        }
        return screens;
    }

    private final String label;

    public StartScreenTest(String label) {
        this.label = label;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Only this package's launcher activities are queried, and if several carry the label the
        // last one found wins. An activity alias resolves to its target class, which is what
        // Class.forName needs.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(intent, 0)) {
            if (label.contentEquals(info.loadLabel(app.getPackageManager()))) {
                ActivityInfo activity = info.activityInfo;
                intent.setClassName(app, activity.targetActivity != null
                        ? activity.targetActivity : activity.name);
            }
        }
        // setClassName is the only step that sets a component, so null means no label matched.
        if (intent.getComponent() == null) {
            throw new AssertionError("No launcher activity labelled " + label);
        }
        String name = intent.getComponent().getClassName();
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are laid out before the loop.
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(name), intent).setup().get();
        // Thirty rounds give background threads about 0.6 s of real time and the main looper 3 s
        // of simulated time to deliver what they post.
        for (int i = 0; i < 30; i++) {
            // Work done off the main thread (loading animations, images) posts back to it.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        System.out.println("Screen of " + name + ":");
        List<String> texts = new ArrayList<>();
        printTexts(root, texts);
        assertFalse(label + " shows no text", texts.isEmpty());

        // A view that was never laid out has zero size, and Bitmap.createBitmap rejects a zero
        // width or height, so the bitmap is at least 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling black first makes transparent areas come out black in the PNG rather than
        // transparent.
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        // The label is lower-cased with spaces removed, so "Heart rate" writes
        // target/screens/heartrate.png.
        File file = new File("target/screens/" + label.toLowerCase().replace(" ", "") + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }

    /**
     * Walks depth-first in child order, so a parent's text comes before its children's; a group
     * that is hidden or clipped drops all of its children too.
     */
    private static void printTexts(View view, List<String> texts) {
        // Views off the screen, such as the pager's other page, are left out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // Text that is empty or only whitespace is neither printed nor counted.
        if (text != null && text.toString().trim().length() > 0) {
            System.out.println("  " + text.toString().trim());
            texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
