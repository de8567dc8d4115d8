/*
 * Runs the app's first two screens under Robolectric and records what they show. It registers an
 * external storage dir with fixed size figures, builds SplashScreen, taps the star view and builds
 * HomeActivity from the Intent that tap started. For each screen, the visible texts are printed in
 * view-tree order and the window is drawn to a PNG.
 */
package com.garsalio.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start (mvn test -Dtest=AppStart, left out of the plain test run): SplashScreen as
 * the launcher starts it, with all-files access, Start tapped, then the HomeActivity it started.
 * Prints each screen's texts and saves target/splash.png and target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        // Fixed figures for external storage: 16,000,000 blocks in all, 9,000,000 free and
        // 9,000,000 available, so screens that read storage stats get steady numbers.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16_000_000, 9_000_000, 9_000_000);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(splash, "splash");
        splash.findViewById(R.id.image_star).performClick();
        // The started Intent is reused as is, so HomeActivity is built with whatever SplashScreen
        // put into it.
        Intent started = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        // Lets main-looper work posted with delays of up to one second run before the screen is
        // captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(home, "home");
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
