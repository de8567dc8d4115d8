/*
 * Checks the normal-mode screen and the app picker. A normal-mode run builds the activity, then
 * moves the main looper's clock 3 seconds on so its delayed steps run. Two cases follow: with
 * write access the system settings, sync and stored mode end up changed and the screen finishes;
 * without it the app's write-settings page opens instead. The picker tests read the slot number
 * under "button" in "pickprefs"; a pick writes its code to "button" plus that number, and a code
 * already stored is refused.
 */
package com.garsalio.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Normal mode; the app picker. */
@RunWith(RobolectricTestRunner.class)
public class NormalModeTest {
    /**
     * The application context shared by the settings, preferences and app-ops calls.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("sdcard");
    }

    private Battery_Noraml_Mode runNormalMode() {
        Battery_Noraml_Mode mode = Robolectric.buildActivity(Battery_Noraml_Mode.class).setup().get();
        // idleFor moves the clock, running every callback due within 3 s, so the asserts see the
        // screen's finished state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return mode;
    }

    @Test
    public void normalModeRestoresSettingsWithWriteAccess() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // Each value starts away from what normal mode sets, so the change can be seen: rotation 0
        // to 1, brightness 40 to 255, sync off to on, mode "1" to "0".
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 40);
        ContentResolver.setMasterSyncAutomatically(false);
        app.getSharedPreferences("waseembest", 0).edit().putString("mode", "1").commit();
        // Robolectric grants write access unless app ops deny it, as the next test does.
        assertTrue(Settings.System.canWrite(app));

        Battery_Noraml_Mode mode = runNormalMode();

        assertEquals("100%", ((TextView) mode.findViewById(R.id.completion)).getText().toString());
        for (int step : new int[]{R.id.ist, R.id.sec, R.id.thi, R.id.fou}) {
            assertEquals(Color.parseColor("#c8c8c9"), ((TextView) mode.findViewById(step)).getCurrentTextColor());
        }
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(255, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        // Stored where HomeFragment's battery-time estimate reads the mode.
        assertEquals("0", app.getSharedPreferences("waseembest", 0).getString("mode", null));
        assertTrue(mode.isFinishing());
    }

    @Test
    public void normalModeWithoutWriteAccessOpensTheAppsWriteSettingsPage() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED on WRITE_SETTINGS makes Settings.System.canWrite report false.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);

        Battery_Noraml_Mode mode = runNormalMode();

        Intent started = shadowOf(mode).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.getAction());
        assertEquals(Uri.parse("package:com.garsalio.cleaner"), started.getData());
        assertFalse(mode.isFinishing());
    }

    @Test
    public void pickStoresTheCodeInTheSlotAndRefusesADuplicate() {
        SharedPreferences prefs = app.getSharedPreferences("pickprefs", 0);
        // Slot "2" makes the camera pick land under "button2".
        prefs.edit().putString("button", "2").commit();

        Pick_Apps first = Robolectric.buildActivity(Pick_Apps.class).setup().get();
        first.findViewById(R.id.addcamera).performClick();
        assertEquals("6", prefs.getString("button2", null));
        assertTrue(first.isFinishing());

        prefs.edit().putString("button", "3").commit();
        // The same pick into slot 3 finds "6" already stored under button2, so it toasts, writes
        // nothing and stays open.
        Pick_Apps second = Robolectric.buildActivity(Pick_Apps.class).setup().get();
        second.findViewById(R.id.addcamera).performClick();
        assertEquals("This app is already added", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("button3"));
        assertFalse(second.isFinishing());
    }
}
