/*
 * Checks the device info screen and the home screen's user tab against fixed platform values.
 * setUp gives each test 16 GB of external storage with 4 GB available and 2 GB of RAM with 512 MB
 * free, then builds HomeActivity. sendBattery sends a full ACTION_BATTERY_CHANGED broadcast and is
 * shared with BatteryRulesTest. From these inputs, 12 of 16 GB and 1.5 of 2 GB both come to 75%
 * used.
 */
package com.garsalio.cleaner;

import static com.garsalio.cleaner.TestFiles.idle;
import static com.garsalio.cleaner.TestFiles.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ProgressBar;

import com.garsalio.cleaner.activities.DeviceInfoActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Device info tabs; the user tab's rings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built anew in setUp for each test, after storage and memory are set.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("sdcard");
        // 4096-byte blocks: 16 GB in all, 4 GB available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 * 1024 * 1024, 1024 * 1024, 1024 * 1024);
        // 512 MB free of 2048 MB leaves 1.5 GB in use.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 512L * 1024 * 1024;
        memory.totalMem = 2048L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }


    /**
     * Sends health, level and plug state from the caller with fixed scale 100, temperature 315
     * tenths of a degree, 3900 mV, present and Li-ion, then idles so the registered receivers have
     * updated their texts before the caller reads them.
     */
    static void sendBattery(Context context, int health, int level, int plugged) {
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        idle();
    }

    @Test
    public void deviceInfoShowsTheDeviceAndTheBattery() {
        // With the USB host feature on, the screen must report "Supported".
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ShadowBuild.setModel("model-5");
        ShadowBuild.setManufacturer("maker-3");
        ShadowBuild.setBoard("board-7");
        ShadowBuild.setHardware("hw-9");

        // The memory card starts DeviceInfoActivity; building it from the started intent opens it
        // as the tap would.
        home.findViewById(R.id.first_lay_memory).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, started).setup().get();
        idle();
        // Plugged into AC at 80%, so the power source reads "Ac Power".
        sendBattery(app, BatteryManager.BATTERY_HEALTH_GOOD, 80, BatteryManager.BATTERY_PLUGGED_AC);

        assertEquals("model-5", text(info, R.id.txt_model));
        assertEquals("maker-3", text(info, R.id.txt_manufacutrer));
        assertEquals("board-7", text(info, R.id.txt_device_board));
        assertEquals("hw-9", text(info, R.id.txt_hardware));
        assertEquals("Supported", text(info, R.id.txt_usb));
        assertEquals("a1b2c3d4", text(info, R.id.txt_android_id));

        assertEquals("Good", text(info, R.id.tv_battery_health));
        // The level text keeps a leading space.
        assertEquals(" 80%", text(info, R.id.tv_battery_level));
        assertEquals("100", text(info, R.id.tv_battery_scale));
        // 315 tenths shows as 31, the half degree dropped, followed by the c_symbol string.
        assertEquals("31" + info.getString(R.string.c_symbol), text(info, R.id.tv_battery_temperature));
        assertEquals("3900mV", text(info, R.id.tv_battery_voltage));
        assertEquals("Ac Power", text(info, R.id.tv_power_source));
        assertEquals("Li-ion", text(info, R.id.tv_battery_type));
    }

    @Test
    public void userTabShowsStorageRamAndBatteryRings() {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.user);
        idle();
        sendBattery(app, BatteryManager.BATTERY_HEALTH_GOOD, 40, 0);

        // 16 GB total less 4 GB available is 12 GB used, so the storage ring stands at 75.
        assertEquals("12 GB/16 GB", text(home, R.id.total));
        assertEquals(75, ((ProgressBar) home.findViewById(R.id.progressbar)).getProgress());
        assertEquals("75%\n Used", text(home, R.id.textPercentageinter));

        // 1.5 GB of 2 GB in use.
        assertEquals(75, ((ProgressBar) home.findViewById(R.id.progressRam)).getProgress());
        assertEquals("75%\n Used", text(home, R.id.textPercentageram));
        assertEquals("1.5 GB Used", text(home, R.id.tv_used_memory));
        // Free RAM shows in MB, total RAM in GB with no decimals for a whole value.
        assertEquals("512 MB", text(home, R.id.tv_free_memory));
        assertEquals("2 GB", text(home, R.id.tv_total_memory));

        // The battery ring follows level 40; temperature and voltage come from sendBattery's fixed
        // extras.
        assertEquals(40, ((ProgressBar) home.findViewById(R.id.progressBattery)).getProgress());
        assertEquals("40%\n Left", text(home, R.id.textPercentagebattery));
        assertEquals("31°C", text(home, R.id.tv_free_battery));
        assertEquals("3900mV", text(home, R.id.tv_total_memory1));
    }
}
