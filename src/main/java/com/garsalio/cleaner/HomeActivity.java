/*
 * Shows a single-activity screen that swaps fragments into the frameMain container and handles
 * back presses with an exit dialog. onCreate builds the home, settings and dashboard fragments
 * once, shows home, and wires the floating button and bottom navigation to updateFragment.
 * updateFragment records the chosen fragment in currentFragment, which onBackPressed reads to
 * decide between returning to home and showing the exit dialog. The exit dialog closes the
 * activity only through its yes button, and moving its rating bar opens the app's store page.
 */
package com.garsalio.cleaner;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garsalio.cleaner.Fragments.FragmentMoreTools;
import com.garsalio.cleaner.Fragments.HomeFragment;
import com.garsalio.cleaner.Fragments.SettingFragmentNew;
import com.garsalio.cleaner.Fragments.DashboardFragment;

public class HomeActivity extends AppCompatActivity {
    FloatingActionButton floatingActionButton;
    /**
     * Set on every updateFragment call and compared by reference with homeFragment in
     * onBackPressed.
     */
    Fragment currentFragment;
    HomeFragment homeFragment;
    SettingFragmentNew settingFragment;
    DashboardFragment userFragment;
    private Dialog dialog;

    private void showExitDialog() {

        final View nativeExitDialogView = LayoutInflater.from(this).inflate(R.layout.exit_dialogue, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final FrameLayout frameLayout = nativeExitDialogView.findViewById(R.id.ad_frame_exit);
        final RatingBar ratingBar = nativeExitDialogView.findViewById(R.id.ratingBar);
        RelativeLayout l1 = nativeExitDialogView.findViewById(R.id.l1);
        RelativeLayout l = nativeExitDialogView.findViewById(R.id.l);
        CardView nativeAdCardView = nativeExitDialogView.findViewById(R.id.nativeAdCardView);
        // The ad card is hidden, so the dialog shows only its buttons and rating bar.
        nativeAdCardView.setVisibility(View.GONE);

        builder.setView(nativeExitDialogView);
        builder.setCancelable(true);

        final AlertDialog alertDialog = builder.create();

        // A transparent window background leaves only the inflated layout's own drawing visible.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alertDialog.show();


        // Listeners are attached after show(); the views already exist because the layout was
        // inflated above.
        TextView yesButton = nativeExitDialogView.findViewById(R.id.btn_yes);
        yesButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            // Calling super skips this class's override, which would otherwise see home still
            // current and reopen the dialog instead of finishing.
            HomeActivity.super.onBackPressed();
        });
        TextView noButton = nativeExitDialogView.findViewById(R.id.btn_no);

        noButton.setOnClickListener(v -> alertDialog.dismiss());

        // Any rating change, whatever its value, sends the user to the store listing for this
        // package.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, v, b) -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                // No market app installed: open the store page in a browser instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from home shows the exit dialog; back from any other fragment returns to home, so
        // from settings it takes two presses to reach the dialog.
        if (currentFragment == homeFragment && homeFragment.isVisible()) {
            showExitDialog();
        } else {
            updateFragment(homeFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        floatingActionButton = findViewById(R.id.fab);
        homeFragment = new HomeFragment();
        settingFragment = new SettingFragmentNew();
        userFragment = new DashboardFragment();
        // The storage callback switches to settings and then sets its visibility flag on the same
        // reused instance.
        homeFragment.setStorageCleanerListener(() -> {
            updateFragment(settingFragment);
            settingFragment.setMainVisiblity(true);
        });
        // Home is the first fragment shown, so currentFragment is never null after onCreate.
        updateFragment(homeFragment);

        floatingActionButton.setOnClickListener(view -> updateFragment(homeFragment));

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            Fragment fragment;
            int itemId = item.getItemId();
            if (itemId == R.id.setting) {
                // A new FragmentMoreTools is built on each selection, unlike userFragment, which
                // is reused.
                fragment = new FragmentMoreTools();
                ((FragmentMoreTools) fragment).setMainVisiblity(false);
            } else if (itemId == R.id.user) {
                fragment = userFragment;
            } else {
                // Other item ids leave the shown fragment unchanged but still return true, so the
                // item is marked selected.
                return true;
            }
            updateFragment(fragment);
            return true;
        });
    }

    public void updateFragment(Fragment fragment) {
        // currentFragment changes at once, while commit() only queues the replace;
        // homeFragment.isVisible() can still be false until the transaction runs.
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.frameMain, fragment).commit();
    }

    public interface StorageClickListener {
        void onStorageClick();
    }
}
