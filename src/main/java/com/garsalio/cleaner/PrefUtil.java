/*
 * Helper that reads and writes booleans, longs and strings in the private "my_prefs" preferences
 * file through a stored Context. Each call looks the file up by name again instead of keeping it.
 * Every setter saves with apply(), so the in-memory value changes at once while the disk write
 * happens in the background.
 */
package com.garsalio.cleaner;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {
    public final String PREFS_NAME = "my_prefs";

    private Context context;

    public PrefUtil(Context context) {
        this.context = context;
    }

    public boolean getBool(String key) {
        SharedPreferences settings;
        boolean value;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false.
        value = settings.getBoolean(key, false);

        return value;
    }

    public boolean getBool(String key, boolean defaultValue) {
        SharedPreferences settings;
        boolean value;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        value = settings.getBoolean(key, defaultValue);

        return value;
    }

    public Long getLong(String key, Long defaultValue) {
        SharedPreferences settings;
        Long value;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // getLong takes a primitive long, so defaultValue is unboxed and must not be null, or a
        // NullPointerException is thrown.
        value = settings.getLong(key, defaultValue);

        return value;
    }

    public String getString(String key) {
        SharedPreferences settings;
        String value;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields the four-letter text "null", not a null reference, so callers must
        // compare against that string.
        value = settings.getString(key, "null");

        return value;
    }

    public void setBool(String key, boolean _value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean(key, _value);
        editor.apply();
    }

    public void setLong(String key, Long value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        // value is unboxed here as well and must not be null.
        editor.putLong(key, value);
        editor.apply();
    }

    public void setString(String key, String _value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(key, _value);
        editor.apply();
    }
}
