package com.evvilio.usbcamera.utils;

import android.util.Log;

/**
 * The app's log calls, all at info level.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
