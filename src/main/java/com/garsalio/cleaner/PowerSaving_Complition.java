package com.garsalio.cleaner;

import android.content.Context;
import android.provider.Settings;

public class PowerSaving_Complition {
    /**
     * Turns the screen's auto-rotation on or off; needs system-settings write access.
     */
    public static void setAutoOrientationEnabled(Context context, boolean enabled) {
        // 1 turns rotation on, 0 turns it off; without the access the system throws a
        // SecurityException.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }
}
