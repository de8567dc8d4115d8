/*
 * Shows a list of per-app usage records, where each row has the app's icon, its usage time, its
 * launch count and its installed APK size. Each row opens that app's system settings page when
 * tapped. The RecyclerView asks for rows through onCreateViewHolder and fills them through
 * onBindViewHolder. Binding reads each record's package name and looks it up in the PackageManager
 * to find the APK file and measure its size. A tap calls openSetting, which falls back to the
 * general apps settings screen if the details screen cannot be started.
 */
package com.garsalio.cleaner.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bot.box.appusage.model.AppData;
import bot.box.appusage.utils.UsageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.garsalio.cleaner.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The adapter keeps a reference to the list it is given, so later changes to that list show up
 * after the adapter is notified.
 */
public class AppUsageAdapter extends RecyclerView.Adapter<AppUsageAdapter.MyViewHolder> {
    ArrayList<AppData> appDataList = new ArrayList<>();
    Context context;

    public AppUsageAdapter(ArrayList<AppData> appDataList, Context context) {
        this.context = context;
        this.appDataList = appDataList;
    }

    /**
     * Formats a byte count with two decimals, choosing the unit by thresholds that are powers of
     * 1024. For example, 1536 gives "1.50 Kb" and 5242880 gives "5.00 Mb". Sizes below 1 MB,
     * including 0, are always shown in Kb.
     */
    public static String getStringSizeLengthFile(int size) {
        DecimalFormat df = new DecimalFormat("0.00");
        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;
        if (((float) size) < sizeMb) {
            return df.format((double) (((float) size) / sizeKb)) + " Kb";
        }
        if (((float) size) < sizeGb) {
            return df.format((double) (((float) size) / sizeMb)) + " Mb";
        }
        if (((float) size) < sizeTerra) {
            return df.format((double) (((float) size) / sizeGb)) + " Gb";
        }
        return "";
    }

    public int getItemCount() {
        return this.appDataList.size();
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(this.context).load(UsageUtils.parsePackageIcon(this.appDataList.get(position).mPackageName, R.drawable.icon200)).transition(DrawableTransitionOptions.withCrossFade()).into(holder.iconView);
        holder.usageTimeView.setText(UsageUtils.humanReadableMillis(this.appDataList.get(position).mUsageTime));
        // appInfo stays null when the package is not installed, and the size then falls back to 0,
        // which is shown as "0.00 Kb".
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.context.getPackageManager().getApplicationInfo(this.appDataList.get(position).mPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The APK length is a long and is cast to int before it is formatted.
        holder.lunchView.setText(" lunch :" + this.appDataList.get(position).mCount + "\n size :" + getStringSizeLengthFile(appInfo != null ? (int) new File(appInfo.publicSourceDir).length() : 0));
        // The listener captures the position from bind time. If items move without a rebind, a tap
        // can open the settings for the wrong app.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUsageAdapter.this.openSetting(position);
            }
        });
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_app_usae_layout, parent, false));
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not have to call
     * findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView lunchView;
        TextView usageTimeView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.img_app_icon);
            this.usageTimeView = itemView.findViewById(R.id.txt_usage_time);
            this.lunchView = itemView.findViewById(R.id.txt_lunch);
        }
    }

    /**
     * Opens the package's details screen through a "package:" URI. If no activity handles that
     * intent, ActivityNotFoundException is caught and the general applications list is opened
     * instead.
     */
    public void openSetting(int pos) {
        try {
            Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            i.setData(Uri.parse("package:" + this.appDataList.get(pos).mPackageName));
            startActivitySafely(this.context, i);
        } catch (ActivityNotFoundException e) {
            startActivitySafely(this.context, new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
        }
    }

    /**
     * Only a null intent is skipped. Exceptions from startActivity still reach the caller, and
     * openSetting relies on this to trigger its fallback.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
