/*
 * Checks the uninstall list and the usage screen end to end under Robolectric. install registers
 * packages with Robolectric's package manager and gives each a real APK file, so its size is
 * known. The usage test feeds usage stats, launch events and an app-ops mode into shadows. Each
 * test drives the real activity, finds a row by its text, and checks both what the row shows and
 * what Intent its click starts.
 */
package com.garsalio.cleaner;

import static com.garsalio.cleaner.TestFiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.cleaner.adapter.AppUsageAdapter;
import com.garsalio.cleaner.other.AppUage;
import com.garsalio.cleaner.other.LoadDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The uninstall list, app usage, and the size texts they show. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    /** Installs a package with an icon whose APK is a real file of the given size. */
    static void install(String pkg, String label, String version, int bytes, boolean system) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The APK is written to the app's cache dir and holds exactly the given number of bytes,
        // so the size text comes from a known file length.
        File apk = new File(context.getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[bytes]);
        }
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.name = label;
        app.icon = android.R.drawable.star_on; // loadIcon's icon
        // The system flag lets a test check that such apps are left out of the uninstall list.
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        app.sourceDir = app.publicSourceDir = apk.getPath();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE)); // getApplicationIcon's
    }

    /** The laid-out row whose text view {@code id} reads {@code text}, or null. */
    private static View row(RecyclerView list, int id, String text) {
        // Only rows laid out on screen are searched, so an item that is off screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(id)).getText().toString().equals(text)) return row;
        }
        return null;
    }

    @Test
    public void uninstallListShowsUserAppsAndATapAsksToUninstall() throws Exception {
        // 3 * 1024 + 512 = 3584 bytes, which is 3.5 KiB and should read "3.5 KB".
        install("org.test.notes", "Notes", "2.1", 3 * 1024 + 512, false);
        install("org.test.system", "System UI", "1", 10, true);
        LoadDataActivity screen = Robolectric.buildActivity(LoadDataActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.myapprecycler);
        // Waits up to 500 rounds of 10 ms, about five seconds, running main-looper posts after
        // each sleep, until the adapter is set.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) { // filled on a background executor
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle lays out the rows before they are searched.
        shadowOf(Looper.getMainLooper()).idle();

        View notes = row(list, R.id.app_name, "Notes");
        assertEquals("2.1", text(notes, R.id.app_version));
        assertEquals("3.5 KB", text(notes, R.id.app_size));
        Drawable icon = screen.getPackageManager().getApplicationInfo("org.test.notes", 0).loadIcon(screen.getPackageManager());
        // The icon must share its constant state with loadIcon's drawable, which tells it apart
        // from the blue ColorDrawable given as the application icon.
        assertSame(icon.getConstantState(), ((ImageView) notes.findViewById(R.id.app_icon)).getDrawable().getConstantState());
        // The FLAG_SYSTEM package gets no row.
        assertNull(row(list, R.id.app_name, "System UI"));

        notes.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:org.test.notes", started.getDataString());
    }

    @Test
    public void appUsageAsksForAccessThenShowsTodaysUsageAndATapOpensTheAppsSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install("org.test.maps", "Maps", "5", 1536, false);
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        // 3,725,000 ms in the foreground is 3,725 s, that is 1 h, 2 min and 5 s, which is the text
        // the row is found by below.
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName("org.test.maps")
                .setFirstTimeStamp(now - 1000).setLastTimeStamp(now - 10).setTotalTimeInForeground(3_725_000).build());
        // Two ACTIVITY_RESUMED events, 100 ms and 200 ms ago, which the row shows as a launch
        // count of 2.
        for (int i = 1; i <= 2; i++) {
            usage.addEvent(EventBuilder.buildEvent().setPackage("org.test.maps").setTimeStamp(now - 100 * i)
                    .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The test starts without usage access, so creating the screen must open the usage-access
        // settings.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);

        ActivityController<AppUage> controller = Robolectric.buildActivity(AppUage.class).setup();
        Activity screen = controller.get();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // onResume now finds access and sets the adapter; the idle below lets the rows be laid
        // out.
        controller.pause().resume(); // back from the settings with access
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.usagerecycler);
        View maps = row(list, R.id.txt_usage_time, "1 h 2 m 5 s");
        // 1536 bytes is 1.5 KiB, shown with two decimals as "1.50 Kb".
        assertEquals(" lunch :2\n size :1.50 Kb", text(maps, R.id.txt_lunch));

        maps.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // A tap opens the system's details page for that package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:org.test.maps", started.getDataString());
    }

    @Test
    public void sizeTextsSwitchUnitAtTheirBounds() {
        assertEquals("1.50 Kb", AppUsageAdapter.getStringSizeLengthFile(1536));
        // 1,048,575 bytes is just under 1 MiB, so it stays in Kb, and 1023.999... rounds to
        // "1024.00".
        assertEquals("1024.00 Kb", AppUsageAdapter.getStringSizeLengthFile(1024 * 1024 - 1));
        // Exactly 1,048,576 bytes switches the unit to Mb.
        assertEquals("1.00 Mb", AppUsageAdapter.getStringSizeLengthFile(1024 * 1024));
        assertEquals("1.00 Gb", AppUsageAdapter.getStringSizeLengthFile(1024 * 1024 * 1024));
        // Integer.MAX_VALUE, 2,147,483,647 bytes, is one byte under 2 GiB and rounds to "2.00 Gb".
        assertEquals("2.00 Gb", AppUsageAdapter.getStringSizeLengthFile(Integer.MAX_VALUE));
    }
}
