/*
 * Shows a language picker dialog with three tappable rows and a close icon. Each row's tap passes
 * the tapped view to the ItemClickListener, which must tell the choice apart by view id; the
 * dialog stores no selection itself. The rows are wired in onCreate, which runs when the dialog is
 * first created or shown, so settitle works only after that point.
 */
package com.evvilio.usbcamera.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jiangdg.usbcamera.UVCCameraHelper;
import com.evvilio.usbcamera.R;
import com.evvilio.usbcamera.adpater.RviewAdpater;

public class LanguageDialog extends AlertDialog {
    private Context mContext;
    private UVCCameraHelper mCameraHelper;
    private ImageView mIv_close;
    private SeekBar mBrightness;
    private SeekBar mContrast;
    private TextView mTitle;
    private Switch mVoice_switch;
    private OnSwitchChangeListener mChangeListener;
    private ItemClickListener mItemClickListener;
    private boolean isCheckeds;
    private RviewAdpater mAdpater;
    private RecyclerView mRecyclerView;

    /**
     * Only this constructor stores mContext; the themed and cancel-listener constructors leave it
     * null.
     */
    protected LanguageDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setUVCCameraHelper(UVCCameraHelper uvcCameraHelper) {
        mCameraHelper = uvcCameraHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below exist only after this call, so any setter that touches them needs
        // onCreate to have run.
        setContentView(R.layout.language_dialog);

        mTitle = findViewById(R.id.dialog_title);
        mIv_close = findViewById(R.id.iv_close);
        LinearLayout mZh = findViewById(R.id.language_cn);
        LinearLayout mEn = findViewById(R.id.language_en);
        LinearLayout mJp = findViewById(R.id.language_jp);

        mZh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so setItemClickListener may come after
                // show() but must precede the first tap on any row.
                mItemClickListener.onItemClick(v);
            }
        });
        mEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });

        mJp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });

        mIv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with dismiss rather than cancel, so an OnCancelListener passed to the
                // constructor is not called when this icon is tapped.
                dismiss();
            }
        });


    }

    public void settitle(int id) {
        // Takes a string resource id, not text; the title view is null until onCreate has run.
        mTitle.setText(id);
    }

    public boolean getVoice() {
        return isCheckeds;
    }

    /**
     * 定义一个接口
     */
    interface OnSwitchChangeListener {

        public void setOnSwitchChangeListener(CompoundButton buttonView, boolean isChecked);

    }

    interface ItemClickListener {

        public void onItemClick(View view);

    }

    /**
     * Unlike the single-argument constructor, this one leaves mContext unset.
     */
    protected LanguageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected LanguageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置Switch开关的监听事件的方法
     */
    public void setOnCheckedChangeListener(OnSwitchChangeListener listener) {
        this.mChangeListener = listener;
    }

    /**
     * 设置条目点击的监听事件
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
