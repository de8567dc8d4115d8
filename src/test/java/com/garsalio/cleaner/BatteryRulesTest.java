/*
 * Pins three battery rules with Robolectric: the name the device info screen gives each health
 * code, BatteryFragment's check on the technology text, and the hours and minutes the home screen
 * shows for a charge level in each saved mode. The two screen tests build their activity and idle
 * the main looper so it finishes loading. They then send ACTION_BATTERY_CHANGED broadcasts and
 * read the texts the receivers wrote. The band test stores the mode in shared preferences before
 * each pass of broadcasts.
 */
package com.garsalio.cleaner;

import static com.garsalio.cleaner.TestFiles.idle;
import static com.garsalio.cleaner.TestFiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.garsalio.cleaner.Fragments.BatteryFragment;
import com.garsalio.cleaner.activities.DeviceInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The rules the battery texts rest on: health names, the technology check, battery-time bands. */
@RunWith(RobolectricTestRunner.class)
public class BatteryRulesTest {
    /**
     * Application context the broadcasts go through; in the band test its shared preferences also
     * hold the mode.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registers an external storage directory before any screen is built, so screens that look
        // up storage find one.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @Test
    public void batteryHealthNamesWithUnknownCodesShownAsCold() {
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        idle();
        // The seven platform health constants plus 99, which matches none of them; names is
        // index-aligned with codes, and 99 expects "Cold", the same text as BATTERY_HEALTH_COLD.
        int[] codes = {BatteryManager.BATTERY_HEALTH_UNKNOWN, BatteryManager.BATTERY_HEALTH_GOOD,
                BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_HEALTH_DEAD,
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE,
                BatteryManager.BATTERY_HEALTH_COLD, 99};
        String[] names = {"Unknown", "Good", "Over Heated", "Dead", "Over Voltage", "Failed", "Cold", "Cold"};
        for (int i = 0; i < codes.length; i++) {
            // Each pass broadcasts level 50, unplugged, with the next code; sendBattery idles
            // after sending, so the health text is rewritten before it is read.
            DeviceInfoTest.sendBattery(app, codes[i], 50, 0);
            assertEquals("health " + codes[i], names[i], text(info, R.id.tv_battery_health));
        }
    }

    @Test
    public void technologyCountsOnlyWithAVisibleCharacter() {
        BatteryFragment fragment = new BatteryFragment();
        // isRequiredField is false for null, empty and whitespace-only text, and true once any
        // non-space character is present, even with spaces around it.
        assertFalse(fragment.isRequiredField(null));
        assertFalse(fragment.isRequiredField(""));
        assertFalse(fragment.isRequiredField("   "));
        assertTrue(fragment.isRequiredField(" x "));
    }

    @Test
    public void batteryTimeBandsByLevelAndMode() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // level, then hours and minutes in mode "0", then in mode "1"; 101 keeps the texts of 100.
        String[][] bands = {
                {"5", "0", "15", "2", "25"}, {"6", "0", "30", "3", "5"},
                {"10", "0", "30", "3", "5"}, {"11", "0", "45", "3", "50"},
                {"85", "14", "15", "17", "10"}, {"86", "20", "45", "30", "0"},
                {"100", "20", "45", "30", "0"}, {"101", "20", "45", "30", "0"}};
        for (String mode : new String[]{"0", "1"}) {
            // commit writes synchronously, so the mode is stored before this pass's broadcasts.
            app.getSharedPreferences("waseembest", Context.MODE_PRIVATE).edit().putString("mode", mode).commit();
            // Column of the hours for this mode; minutes sit one further on. For example, mode "1"
            // at level 5 must show 2 hours and 25 minutes.
            int column = mode.equals("0") ? 1 : 3;
            for (String[] band : bands) {
                // Only the level extra is set, so these figures depend on the level alone.
                app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", Integer.parseInt(band[0])));
                idle();
                String at = "mode " + mode + " level " + band[0];
                assertEquals(at, band[column], text(home, R.id.battery_timing_hour_fig));
                assertEquals(at, band[column + 1], text(home, R.id.battery_timing_minutes_fig));
            }
        }
    }
}
