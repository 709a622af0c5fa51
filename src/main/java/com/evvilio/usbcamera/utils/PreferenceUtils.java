package com.evvilio.usbcamera.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags kept in the app's preferences, such as "first" (the privacy policy was accepted).
 */
public class PreferenceUtils {
    private static final String NAME = "config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns false for a key that was never set.
     */
    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
