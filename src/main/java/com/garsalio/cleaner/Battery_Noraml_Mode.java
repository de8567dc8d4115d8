/*
 * Runs a "revert to normal mode" screen that shows a banner ad and sometimes an interstitial, then
 * animates an arc from 0 to 100 percent while ticking off four step markers. When the arc
 * finishes, it records mode "0" in preferences and asks for permission to write system settings.
 * Once that permission is granted, or on the next resume after the animation, enablesall turns on
 * auto-rotation, full brightness and master sync, and the activity closes.
 */
package com.garsalio.cleaner;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.garsalio.cleaner.newads.AdsService;
import com.garsalio.cleaner.newads.BaseApplication;

public class Battery_Noraml_Mode extends Activity {
    /**
     * Editor for the "waseembest" preferences, where the finished animation stores mode "0".
     */
    SharedPreferences.Editor modeEditor;
    DecoView arcView;
    ImageView backButton;
    TextView completionText, firstText, secondText, thirdText, fourthText;
    ImageView firstIcon, secondIcon, thirdIcon, fourthIcon;
    /**
     * Stays 0 until the arc animation ends, then becomes 1 so that coming back from the settings
     * screen applies the changes and closes.
     */
    int restoreOnResume = 0;


    // Starts the activity for a result only when an intent is given.
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Needs write-settings permission; 255 is the top of the screen_brightness range of 0 to 255.
     */
    public void enablesall() {
        PowerSaving_Complition.setAutoOrientationEnabled(getApplicationContext(), true);
        Settings.System.putInt(getContentResolver(), "screen_brightness", 255);
        ContentResolver.setMasterSyncAutomatically(true);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the settings screen opened by requestWriteSettingsPermission; if
        // writing is still refused nothing happens here, and onResume handles the return.
        if (requestCode == 1 && Settings.System.canWrite(this)) {
            Log.d("TAG", "CODE_WRITE_SETTINGS_PERMISSION success");
            enablesall();
            finish();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revert_to_normal);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        AdsService.getInstance().showAdaptiveBannerAd(adContainer);
        // Saves the counter plus the step, then reads the saved value back, so the in-memory and
        // stored counters match; for example, 3 plus a step of 1 stores 4.
        BaseApplication.editor.putInt("ads_countter", BaseApplication.countter + BaseApplication.counterStep).apply();
        BaseApplication.countter = BaseApplication.sharedPreferences.getInt("ads_countter", 0);

        Log.d("llllslslsls", BaseApplication.countter + "");

        // The interstitial shows only on even counts, so with a step of 1 it appears on every
        // second visit.
        if (BaseApplication.countter % 2 == 0) {
            AdsService.getInstance().showInterstitialAd(this);
        }

        firstText = findViewById(R.id.ist);
        secondText = findViewById(R.id.sec);
        thirdText = findViewById(R.id.thi);
        fourthText = findViewById(R.id.fou);

        firstIcon = findViewById(R.id.istpic);
        secondIcon = findViewById(R.id.secpic);
        thirdIcon = findViewById(R.id.thipic);
        fourthIcon = findViewById(R.id.foupic);


        backButton = findViewById(R.id.image_normal_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Battery_Noraml_Mode.this.onBackPressed();
            }
        });
        completionText = findViewById(R.id.completion);
        modeEditor = getSharedPreferences("waseembest", MODE_PRIVATE).edit();
        arcView = findViewById(R.id.dynamicArcView2);
        // Grey background track that covers the full 0 to 100 range and stays hidden until the
        // show event below.
        SeriesItem trackSeries = new SeriesItem.Builder(Color.parseColor("#b3b3b3")).setRange(0.0f, 100.0f, 100.0f).setInitialVisibility(false).setLineWidth(12.0f).build();
        arcView.addSeries(trackSeries);
        new SeriesItem.Builder(Color.parseColor("#875CF6")).setRange(0.0f, 100.0f, 0.0f).setLineWidth(10.0f).build();
        SeriesItem progressSeries = new SeriesItem.Builder(Color.parseColor("#875CF6")).setRange(0.0f, 100.0f, 0.0f).setLineWidth(10.0f).build();
        // The returned index lets the delayed move event below target this purple series.
        int progressIndex = arcView.addSeries(progressSeries);
        progressSeries.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                // The cast truncates, so a position of 62.4 shows as "62%" and marks the second
                // step.
                int intValue = (int) currentPosition;
                completionText.setText(intValue + "%");
                // The bands are 10–50, 50–75, 75–90 and 90–100; once a step is marked, nothing
                // unmarks it.
                if (currentPosition >= 10.0f && currentPosition < 50.0f) {

                    firstText.setTextColor(Color.parseColor("#c8c8c9"));
                    firstIcon.setImageResource(R.drawable.selected_icon);
                }
                if (currentPosition >= 50.0f && currentPosition < 75.0f) {

                    secondText.setTextColor(Color.parseColor("#c8c8c9"));
                    secondIcon.setImageResource(R.drawable.selected_icon);
                }
                if (currentPosition >= 75.0f && currentPosition < 90.0f) {

                    thirdText.setTextColor(Color.parseColor("#c8c8c9"));
                    thirdIcon.setImageResource(R.drawable.selected_icon);
                }
                if (currentPosition >= 90.0f && currentPosition <= 100.0f) {

                    fourthText.setTextColor(Color.parseColor("#c8c8c9"));
                    fourthIcon.setImageResource(R.drawable.selected_icon);
                }

            }

            public void onSeriesItemDisplayProgress(float percentComplete) {
            }
        });
        // Shows the series at once, with no delay or duration, before the progress animation
        // starts.
        arcView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true).setDelay(0).setDuration(0).setListener(new DecoEvent.ExecuteEventListener() {
            public void onEventEnd(DecoEvent decoEvent) {
            }

            public void onEventStart(DecoEvent decoEvent) {
            }
        }).build());
        // After one second, animates the progress series from 0 to 100, which drives the listener
        // above.
        arcView.addEvent(new DecoEvent.Builder(100.0f).setIndex(progressIndex).setDelay(1000).setListener(new DecoEvent.ExecuteEventListener() {

            public void onEventEnd(DecoEvent decoEvent) {
                // Set before the request, so returning from the settings screen runs onResume's
                // apply-and-close path.
                restoreOnResume = 1;
                requestWriteSettingsPermission(Battery_Noraml_Mode.this);
                // finish() only schedules teardown, so the mode is still written even if the
                // request above closed the activity; commit writes it synchronously.
                modeEditor.putString("mode", "0");
                modeEditor.commit();
            }

            public void onEventStart(DecoEvent decoEvent) {
            }
        }).build());

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles the runtime request made below API 23, which also uses code 1.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            enablesall();
            finish();
        }
    }

    protected void onResume() {
        super.onResume();
        // If enablesall throws, for example because writing is still not allowed, the activity
        // still closes.
        if (restoreOnResume == 1) {
            try {
                enablesall();
            } catch (Exception e) {
                finish();
            }
            finish();
        }
    }

    /**
     * If writing is already allowed, the changes are applied at once. On API 23 and above the
     * system write-settings screen opens for this package; below that a runtime request is made.
     * Both paths use request code 1.
     */
    public void requestWriteSettingsPermission(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.System.canWrite(activity) : ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
            enablesall();
            finish();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            startActivityForResultSafely(activity, intent, 1);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 1);
        }
    }
}
