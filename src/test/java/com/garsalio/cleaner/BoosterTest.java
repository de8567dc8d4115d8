/*
 * Drives the phone booster screen with Robolectric. Fake installed apps and a fixed free-memory
 * figure feed its app list and RAM texts. A Clean Now tap removes the ticked app, stores "0" under
 * "booster" and schedules an alarm for PhoneBoosterReceiver; firing that alarm sets the flag to
 * "1" so the next tap cleans again. The screen runs java.util.Timer threads, so idleFor alternates
 * short real sleeps with virtual looper time. A second test checks that a rebuilt home tab leaves
 * a new booster screen offering Clean Now.
 */
package com.garsalio.cleaner;

import static com.garsalio.cleaner.TestFiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The phone booster (MainActivity2 with RecyclerAdapterMain and PhoneBoosterReceiver). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // tall enough to show all six rows
public class BoosterTest {

    /**
     * Advances the main looper in 250 ms steps until ms is covered: idleFor(5000) takes 20 steps,
     * and anything from 1 to 250 takes one.
     */
    private static void idleFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 250) {
            Thread.sleep(50); // lets the screen's java.util.Timer threads post to the main looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /**
     * Reads the app name of each row attached to the RecyclerView; only laid-out rows count, which
     * is why the class asks for a tall screen.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.app_name_main)).getText().toString());
        }
        return names;
    }

    /** MemTotal of this machine (kB in /proc/meminfo) in GB, the unit getTotalRAM picks for it. */
    private static String memTotalInGb() throws IOException {
        // The first line of /proc/meminfo is MemTotal; removing every non-digit leaves its kB
        // count.
        String kb = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", "");
        // kB divided by 1048576 gives GB, formatted with at most two decimals, e.g. 8388608 kB
        // gives "8 GB".
        return new DecimalFormat("#.##").format(Long.parseLong(kb) / 1048576.0) + " GB";
    }

    @Test
    public void cleanNowRemovesCheckedAppsOnceUntilTheReceiverRearmsIt() throws Exception {
        // One system app and seven user apps of 2048 bytes; the list checked below holds App 1 to
        // App 6 and not the system app.
        AppsTest.install("org.test.app0", "System", "1", 10, true);
        for (int i = 1; i <= 7; i++) AppsTest.install("org.test.app" + i, "App " + i, "1." + i, 2048, false);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 MB free is the figure usedram and centree must show.
        memory.availMem = 512L * 1024 * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ActivityController<MainActivity2> screen = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 booster = screen.get();
        // Five seconds of steps lets the screen's timers fill the list and the RAM texts.
        idleFor(5000);
        RecyclerView list = booster.findViewById(R.id.rec_main_two);
        assertEquals(Arrays.asList("App 1", "App 2", "App 3", "App 4", "App 5", "App 6"), names(list));
        assertEquals("512 MB/ ", text(booster, R.id.usedram));
        assertEquals("512 MB", text(booster, R.id.centree));
        assertEquals(memTotalInGb(), text(booster, R.id.totalram));

        ((CheckBox) list.getChildAt(1).findViewById(R.id.unchecked)).performClick();
        // Row 1, ticked just above, is App 2; the tap that follows should drop only that row.
        TextView cleanNow = booster.findViewById(R.id.optbutton);
        cleanNow.performClick();
        // Six seconds covers the cleaning run and the list rebuild after the tap.
        idleFor(6000);

        assertEquals(Arrays.asList("App 1", "App 3", "App 4", "App 5", "App 6"), names(list));
        // The rows were bound anew: each shows its own app's tick, and none was ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(((CheckBox) list.getChildAt(i).findViewById(R.id.unchecked)).isChecked());
        }
        assertEquals("Storage", text(booster, R.id.top)); // cleared by the arc's first event, back at its last
        // After a clean, "booster" holds "0" and "value" holds the figure shown in centree, a
        // whole number of MB.
        SharedPreferences prefs = booster.getSharedPreferences("cleaner_prefs", Context.MODE_PRIVATE);
        assertEquals("0", prefs.getString("booster", null));
        assertEquals(prefs.getString("value", null), text(booster, R.id.centree));
        assertTrue(text(booster, R.id.centree).matches("\\d+ MB"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) booster.getSystemService(Context.ALARM_SERVICE));
        // The clean leaves an alarm whose PendingIntent targets PhoneBoosterReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(PhoneBoosterReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        cleanNow.performClick();
        // With the flag at "0", a second tap only shows this toast.
        assertEquals("Phone is already Optimized", ShadowToast.getTextOfLatestToast());

        // Firing the alarm runs the receiver, which sets the flag to "1"; the next tap cleans and
        // stores "0" again.
        alarms.fireAlarm(alarm);
        idleFor(250);
        assertEquals("1", prefs.getString("booster", null));
        cleanNow.performClick();
        assertEquals("0", prefs.getString("booster", null));

        // Back on the screen after leaving it, the list is still there.
        screen.pause().stop().restart().start().resume();
        // One step lets the restarted screen settle; the rows must be the same five as before.
        idleFor(250);
        assertEquals(Arrays.asList("App 1", "App 3", "App 4", "App 5", "App 6"), names(list));
    }

    @Test
    public void aRebuiltHomeTabLetsCleanNowCleanAgain() {
        // HomeActivity needs an external storage directory when it is built.
        ShadowEnvironment.addExternalDir("sdcard");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // What Clean Now leaves behind.
        home.getSharedPreferences("cleaner_prefs", Context.MODE_PRIVATE).edit().putString("booster", "0").commit();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.setting);
        // From the setting tab the FAB brings back a new home tab; after that, a booster screen
        // must offer Clean Now although "booster" is "0".
        home.findViewById(R.id.fab).performClick();
        TestFiles.idle();

        MainActivity2 booster = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertEquals("Clean Now", text(booster, R.id.optbutton));
    }
}
