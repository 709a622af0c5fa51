package com.evvilio.usbcamera.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Holds the app's context for the static helpers and keeps the chosen language code
 * (1 Chinese, 3 English, 5 Japanese, 0 none chosen).
 */
public class SPUtil {
    private static final String NAME = "config";
    private static final String KEY_LANGUAGE = "language";
    private static SPUtil instance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private SPUtil(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Starts over with the app's context. MyApplication calls this first, so the instance never
     * holds a screen.
     */
    public static void init(Context context) {
        instance = new SPUtil(context);
    }

    public static SPUtil getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public void saveLanguage(int select) {
        mPreferences.edit().putInt(KEY_LANGUAGE, select).apply();
    }

    /**
     * The saved code, 0 when no language was chosen.
     */
    public int getSelectLanguage() {
        return mPreferences.getInt(KEY_LANGUAGE, 0);
    }

    /**
     * The string in the chosen language, read anew on each call so a change shows at once.
     */
    public static String getString(int resId) {
        return LocalManageUtil.setLocal(instance.mContext).getString(resId);
    }

    /**
     * The manifest's versionName.
     */
    public static String GetVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
