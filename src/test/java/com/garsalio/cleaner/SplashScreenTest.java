/*
 * Builds the launcher activity before each test and checks where its start image leads. With
 * all-files access it starts HomeActivity at once. With access denied it shows a dialog, and the
 * dialog's positive button starts this app's all-files-access settings page.
 */
package com.garsalio.cleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private SplashScreen splash;

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("sdcard");
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    @Test
    public void startWithAllFilesAccessOpensHome() {
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.splashdescription_text)).getText().toString());

        splash.findViewById(R.id.image_star).performClick();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void startWithoutAccessAsksAndGrantOpensTheAppsAllFilesSettings() {
        AppOpsManager appOps = (AppOpsManager) splash.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED on MANAGE_EXTERNAL_STORAGE denies all-files access to this app.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), splash.getPackageName(), AppOpsManager.MODE_ERRORED);

        splash.findViewById(R.id.image_star).performClick();
        // The latest dialog is the one the click just showed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the button posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, started.getAction());
        assertEquals(Uri.parse("package:com.garsalio.cleaner"), started.getData());
    }
}
