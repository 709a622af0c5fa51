/*
 * Full-screen privacy notice dialog that loads a bundled HTML page chosen by the saved language
 * index and offers two buttons. Back presses and outside taps are disabled, so only the buttons
 * close it, and only the OK button records acceptance by setting the "first" preference to true.
 */
package com.evvilio.usbcamera.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvilio.usbcamera.R;
import com.evvilio.usbcamera.utils.LocalManageUtil;
import com.evvilio.usbcamera.utils.Logger;
import com.evvilio.usbcamera.utils.PreferenceUtils;
import com.evvilio.usbcamera.utils.SPUtil;

public class PrivacyDialog extends Dialog {
    Context mContext;

    public PrivacyDialog(Context context) {
        super(context);
        mContext=context;
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
    }


    protected PrivacyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy);
        //确定按钮
        TextView OK = findViewById(R.id.ok);
        //取消按钮
        TextView Cancel = findViewById(R.id.Cancel);
        WebView web_text=findViewById(R.id.web_text);
        // This value is only logged; the page choice comes from the saved index read below.
        String language = LocalManageUtil.getSelectLanguage(mContext);

        int position = SPUtil.getInstance(mContext).getSelectLanguage();

        // Index 1 loads the Chinese page; 0, 2 and every other value load the English page, so an
        // index of 3 falls through to default and shows usbcamera_en.htm.
        switch (position) {
            case 0:
                web_text.loadUrl("file:///android_asset/usbcamera_en.htm");//加载网页
                break;
            case 1:
                web_text.loadUrl("file:///android_asset/usbcamera_zh.htm");//加载网页
                break;
            case 2:
                web_text.loadUrl("file:///android_asset/usbcamera_en.htm");//加载网页
                break;
            default:
                web_text.loadUrl("file:///android_asset/usbcamera_en.htm");//加载网页
                break;
        }
        Logger.i("language", "language:" + language);
        // With cancelling turned off, the back key and taps outside leave the dialog open.
        setCancelable(false);
        Window dialogWindow = getWindow();
        // The window is stretched to fill the screen and its decor made transparent, so only the
        // inflated layout draws the backdrop.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View decorView = dialogWindow.getDecorView();
        decorView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        OK.setOnClickListener(v -> {
            // Both buttons close through cancel, so a cancel listener fires either way; only this
            // button writes "first" as true.
            cancel();
            PreferenceUtils.putBoolean(mContext, "first", true);
        });
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without touching "first", so acceptance stays unrecorded.
                cancel();
            }
        });
    }

}
