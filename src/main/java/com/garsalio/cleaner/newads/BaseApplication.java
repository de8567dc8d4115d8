package com.garsalio.cleaner.newads;

import android.app.Application;
import android.content.SharedPreferences;

import com.garsalio.cleaner.R;

/**
 * Opens the ad counter that every screen adds to, and starts the ads service.
 */
public class BaseApplication extends Application {
    /**
     * Static so any screen can read and bump the counter; set only once onCreate has run.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    /** Screens opened so far; an interstitial is asked for on even counts. */
    public static int countter;
    /** What each screen adds to the counter. */
    public static int counterStep = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("ads_prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The counter resumes from the saved value, starting at 0 on first launch.
        countter = sharedPreferences.getInt("ads_countter", 0);
        // Debug: the ad unit ids come from the string resources, which hold the sample units.
        AdsService.getInstance().initAdsService(this, new AdsManagerConfiguration(true, true, true,
                getString(R.string.admob_openapp_ad_unit), getString(R.string.admob_banner_ad_id),
                getString(R.string.admob_interstial_ad_id), getString(R.string.admob_native_ad_unit)));
    }
}
