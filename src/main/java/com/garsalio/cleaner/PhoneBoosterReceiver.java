package com.garsalio.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the alarm that MainActivity2 sets after a clean: the booster may run again.
 */
public class PhoneBoosterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // apply() saves in the background, so onReceive returns without waiting for the disk
        // write.
        context.getSharedPreferences("cleaner_prefs", Context.MODE_PRIVATE).edit().putString("booster", "1").apply();
    }
}
