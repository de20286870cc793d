/*
 * Uses reflection over each listed id table to check that every static int field names a resource
 * of the table's type, whose entry name matches the field name once dots read as underscores. It
 * also checks that the total number of fields checked is fixed. A second test checks how
 * TimeConverter rounds seconds to minutes.
 */
package app.resources;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import androidx.test.core.app.ApplicationProvider;

import app.time.TimeConverter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /** Each id table of the built code, with the resource type its numbers name. */
    private static final Object[][] TABLES = {
        {ColorRes.class, "color"}, {DimenRes.class, "dimen"}, {DrawableRes.class, "drawable"},
        {StringRes.class, "string"},
        {com.torsazo.ticwear.heartrate.ColorResIds.class, "color"},
        {com.torsazo.ticwear.heartrate.DrawableResources.class, "drawable"},
        {com.torsazo.ticwear.heartrate.HeartIntResIds.class, "array"},
        {com.torsazo.ticwear.heartrate.HeartRateResourceIds.class, "dimen"},
        {com.torsazo.ticwear.heartrate.HeartRateStringIds.class, "string"},
        {com.torsazo.ticwear.heartrate.LayoutResources.class, "layout"},
        {com.torsazo.ticwear.heartrate.StringResources.class, "raw"},
        {com.torsazo.ticwear.period.DrawableResources.class, "drawable"},
        {com.torsazo.ticwear.period.IntegerResources.class, "bool"},
        {com.torsazo.ticwear.period.LayoutResources.class, "layout"},
        {com.torsazo.ticwear.period.PeriodResourceIds.class, "string"},
        {com.torsazo.ticwear.period.PeriodStringIds.class, "xml"},
        {com.torsazo.ticwear.period.PeriodStyleIds.class, "style"},
        {com.torsazo.ticwear.period.RawResources.class, "raw"},
    };

    @Test
    public void numericIdsResolveToResourcesOfTheirNameAndType() throws Exception {
        // Resolves ids against the application's resources in the Robolectric environment.
        Resources resources = ApplicationProvider.getApplicationContext().getResources();
        int checked = 0;
        for (Object[] table : TABLES) {
            for (Field field : ((Class<?>) table[0]).getDeclaredFields()) {
                // Non-int and instance fields are skipped, so they neither fail nor count toward
                // the total.
                if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // The null target works because only static fields reach this line.
                int id = field.getInt(null);
                // Names the class and field in each failure message.
                String where = ((Class<?>) table[0]).getName() + "." + field.getName();
                assertEquals(where, table[1], resources.getResourceTypeName(id));
                // Entry names may hold dots, which a Java field cannot, so dots become underscores
                // before comparing.
                assertEquals(where, field.getName(),
                        resources.getResourceEntryName(id).replace('.', '_'));
                checked++;
            }
        }
        // A fixed total catches fields that went unchecked, or that were added to or dropped from
        // any table.
        assertEquals(2051, checked);
    }

    @Test
    public void secondsRoundHalfUpToMinutes() {
        // Rounding is half-up at 30 s: 89 s gives 1 minute, 90 s gives 2, and 29 s gives 0.
        assertEquals(1, TimeConverter.secondsToMinutes(89));
        assertEquals(2, TimeConverter.secondsToMinutes(90));
        assertEquals(0, TimeConverter.secondsToMinutes(29));
    }
}
