/*
 * Checks RomHelper against Robolectric's shadow system services. One test flips the shadow
 * PowerManager's battery-optimisation exemption for the app's package and expects RomHelper's
 * answer to follow it. The other records the intent RomHelper starts and checks its target
 * component.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The build's first Robolectric test: first-commit code against the Android framework and the linked resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RomHelperTest {

    @Test
    public void batteryOptimizationExemptionIsReadFromPowerManager() {
        Context context = RuntimeEnvironment.getApplication();
        // The exemption is keyed by package name, so the test first confirms which package the
        // test application reports.
        assertEquals("com.talnomex.android", context.getPackageName());
        PowerManager power = context.getSystemService(PowerManager.class);
        assertFalse(RomHelper.INSTANCE.isIgnoringBatteryOptimizations(context));
        // Only this package is marked exempt, so a true result shows RomHelper queried its own
        // package.
        Shadows.shadowOf(power).setIgnoringBatteryOptimizations(context.getPackageName(), true);
        assertTrue(RomHelper.INSTANCE.isIgnoringBatteryOptimizations(context));
    }

    @Test
    public void backgroundSettingsOpenTheSystemComponent() {
        Context context = RuntimeEnvironment.getApplication();
        RomHelper.INSTANCE.openBackgroundOptimizeSettings(context);
        // Robolectric records the started intent instead of launching it, so its component can be
        // read directly.
        Intent started = Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals("com.android.settings.Settings$BgOptimizeAppListActivity", started.getComponent().getClassName());
    }
}
