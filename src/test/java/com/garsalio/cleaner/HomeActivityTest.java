/*
 * Checks HomeActivity's home tab and navigation with 2 GB of RAM and 512 MB free. One test reads
 * the home figures after a battery broadcast and follows each card to the screen or action it
 * opens. Another moves between tabs with the bottom bar, a real FAB tap and back, and checks that
 * home's battery receivers are not registered twice. The last goes through the exit dialog, where
 * a rating opens the store and Yes finishes the activity.
 */
package com.garsalio.cleaner;

import static com.garsalio.cleaner.TestFiles.idle;
import static com.garsalio.cleaner.TestFiles.openedBy;
import static com.garsalio.cleaner.TestFiles.shown;
import static com.garsalio.cleaner.TestFiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.garsalio.cleaner.Fragments.DashboardFragment;
import com.garsalio.cleaner.Fragments.FragmentMoreTools;
import com.garsalio.cleaner.Fragments.HomeFragment;
import com.garsalio.cleaner.Fragments.SettingFragmentNew;
import com.garsalio.cleaner.activities.DeviceInfoActivity;
import com.garsalio.cleaner.other.AppUage;
import com.garsalio.cleaner.other.LoadDataActivity;
import com.garsalio.cleaner.other.StartActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The home tab's figures and cards; HomeActivity's tabs, back and exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Built anew in setUp for each test, after memory is set.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("sdcard");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 512L * 1024 * 1024;
        memory.totalMem = 2048L * 1024 * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    @Test
    public void homeShowsItsFiguresAndItsCardsLeadOn() {
        // Level 40 with temperature 315 must give "Overheated" and a battery time of 5 hours 20
        // minutes.
        home.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("temperature", 315));
        idle();

        assertEquals("512 MB Available", text(home, R.id.memory_avail));
        assertEquals("Junk files found", text(home, R.id.data_saved_text_2));
        assertEquals("Overheated", text(home, R.id.cpu_status));
        assertEquals("5", text(home, R.id.battery_timing_hour_fig));
        assertEquals("20", text(home, R.id.battery_timing_minutes_fig));

        // Each card is tapped and the started intent's class name or action compared.
        assertEquals(DeviceInfoActivity.class.getName(), openedBy(home, R.id.first_lay_memory));
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, openedBy(home, R.id.fourth_lay_battery));
        assertEquals(LoadDataActivity.class.getName(), openedBy(home, R.id.unInstallAppConstrantLayout));
        assertEquals(AppUage.class.getName(), openedBy(home, R.id.appUsageConstrantLayout));
        assertEquals(MainActivity2.class.getName(), openedBy(home, R.id.lay_for_memory_clean));
        assertEquals(MainActivity2.class.getName(), openedBy(home, R.id.second_lay_data_saved));
        assertEquals(StartActivity.class.getName(), openedBy(home, R.id.openOtherFeature));
        // The CPU card switches the tab to SettingFragmentNew instead of starting a screen.
        home.findViewById(R.id.third_lay_cpu).performClick();
        assertTrue(shown(home) instanceof SettingFragmentNew);
    }

    @Test
    public void bottomNavigationFabAndBackSwitchTabs() {
        BottomNavigationView navigation = home.findViewById(R.id.bottomNavigationView);
        navigation.setSelectedItemId(R.id.user);
        assertTrue(shown(home) instanceof DashboardFragment);
        navigation.setSelectedItemId(R.id.setting);
        assertTrue(shown(home) instanceof FragmentMoreTools);
        // A real tap on the FAB's centre: it must lie above the bar to get it.
        View fab = home.findViewById(R.id.fab);
        int[] at = new int[2];
        fab.getLocationInWindow(at);
        // Centre of the FAB in window coordinates; dispatching through the decor view lets
        // whichever view lies on top there take the touch.
        float x = at[0] + fab.getWidth() / 2f, y = at[1] + fab.getHeight() / 2f;
        View window = home.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(shown(home) instanceof HomeFragment);
        // Home's two battery receivers, once each: leaving the tab unregistered them.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size());

        // Back from the user tab returns to the home tab without finishing the activity.
        navigation.setSelectedItemId(R.id.user);
        shown(home);
        home.onBackPressed();
        assertTrue(shown(home) instanceof HomeFragment);
        assertFalse(home.isFinishing());
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        home.onBackPressed();
        // The first back on home shows the exit dialog instead of finishing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        // Setting a rating opens this package's store page at once.
        assertEquals("market://details?id=com.garsalio.cleaner", shadowOf(home).getNextStartedActivity().getDataString());
        // No closes the dialog and keeps the activity.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_yes).performClick();
        // A second back and Yes finish the activity.
        assertTrue(home.isFinishing());
    }
}
