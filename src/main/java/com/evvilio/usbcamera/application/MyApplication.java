package com.evvilio.usbcamera.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.evvilio.usbcamera.utils.LocalManageUtil;
import com.evvilio.usbcamera.utils.SPUtil;

/**
 * Hands SPUtil the app's context before any screen asks it for a string, and keeps the app's
 * resources in the chosen language.
 */
public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // Before setLocal, which reads the saved language through SPUtil.
        SPUtil.init(base);
        super.attachBaseContext(LocalManageUtil.setLocal(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A change of the system's language would otherwise replace the chosen one.
        LocalManageUtil.setApplicationLanguage(this);
    }
}
