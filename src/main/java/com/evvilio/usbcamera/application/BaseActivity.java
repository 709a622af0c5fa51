package com.evvilio.usbcamera.application;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.evvilio.usbcamera.utils.LocalManageUtil;

/**
 * Base of the app's screens. Each one is attached in the language the user chose, so a screen
 * started after a language change comes up in that language.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManageUtil.setLocal(newBase));
    }
}
