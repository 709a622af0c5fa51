package com.evvilio.usbcamera.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * Applies the language chosen in the language dialog. The codes are those of
 * USBCameraActivity.selectLanguage: 1 Chinese, 3 English, 5 Japanese; 0 follows the system.
 */
public class LocalManageUtil {

    /**
     * The locale of the saved code. 0, or any other code, gives the system's.
     */
    public static Locale getSetLanguageLocale(Context context) {
        switch (SPUtil.getInstance(context).getSelectLanguage()) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 3:
                return Locale.ENGLISH;
            case 5:
                return Locale.JAPANESE;
            default:
                return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        }
    }

    /**
     * The chosen language's name in that language, e.g. "English" or "日本語".
     */
    public static String getSelectLanguage(Context context) {
        Locale locale = getSetLanguageLocale(context);
        return locale.getDisplayLanguage(locale);
    }

    /**
     * Saves the code and puts the app's resources in that language at once.
     */
    public static void saveSelectLanguage(Context context, int select) {
        SPUtil.getInstance(context).saveLanguage(select);
        setApplicationLanguage(context);
    }

    /**
     * Returns a context like the given one whose resources are in the chosen language.
     */
    public static Context setLocal(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getSetLanguageLocale(context));
        return context.createConfigurationContext(config);
    }

    /**
     * Puts the app-wide resources in the chosen language.
     */
    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(getSetLanguageLocale(context));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
