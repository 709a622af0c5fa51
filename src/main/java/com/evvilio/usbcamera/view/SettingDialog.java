/*
 * Settings dialog with brightness and contrast sliders, voice and crosshair switches, the app
 * version and several tappable rows. Row taps go to one ItemClickListener with the tapped view,
 * and switch changes go to one OnSwitchChangeListener; the dialog itself remembers only the voice
 * switch state, in isCheckeds. Views are found in onCreate, which runs when the dialog is first
 * created or shown, so the setters that touch views must be called after that point. Both
 * listeners must be set before the user interacts or before setVoice and setCross change a switch.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jiangdg.usbcamera.UVCCameraHelper;
import com.evvilio.usbcamera.R;
import com.evvilio.usbcamera.adpater.RviewAdpater;
import com.evvilio.usbcamera.utils.Logger;
import com.evvilio.usbcamera.utils.SPUtil;

public class SettingDialog extends AlertDialog {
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
    private RecyclerView mRecyclerView;
    private RviewAdpater mAdpater;
    private RelativeLayout mPrivacy;
    private Switch mCross_switch;
    private TextView mSetting_version;
    private LinearLayout mReset;
    private LinearLayout mLl_cor;
    private LinearLayout mResolution;
    private LinearLayout mVideo_rotation;

    protected SettingDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setUVCCameraHelper(UVCCameraHelper uvcCameraHelper) {
        mCameraHelper = uvcCameraHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_dialog);

        // Every view field is assigned here; before onCreate they are all null.
        mTitle = findViewById(R.id.dialog_title);
        mIv_close = findViewById(R.id.iv_close);
        mVoice_switch = findViewById(R.id.voice_switch);
        mBrightness = findViewById(R.id.brightness);
        mContrast = findViewById(R.id.contrast);
        mPrivacy = findViewById(R.id.privacy);
        mCross_switch = findViewById(R.id.cross_switch);
        mSetting_version = findViewById(R.id.setting_version);
        mReset = findViewById(R.id.reset);
        mLl_cor = findViewById(R.id.ll_cor);
        mResolution = findViewById(R.id.resolution);
        mVideo_rotation = findViewById(R.id.Video_rotation);

        // The language, resolution, rotation, reset and privacy rows share one callback, so the
        // listener must branch on the view's id.
        LinearLayout language = findViewById(R.id.language);
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });

        mIv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss, so an OnCancelListener given to the constructor
                // runs when the close icon is tapped.
                cancel();
            }
        });
        mCross_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mChangeListener.setCrossOnSwitchChangeListener(buttonView, isChecked);

            }
        });
        mVoice_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored before the callback so getVoice already returns the new state if the
                // listener reads it.
                isCheckeds = isChecked;
                Logger.i("getVoice", "------" + isChecked);
                mChangeListener.setOnSwitchChangeListener(buttonView, isChecked);
            }
        });
        // mContext must be set here, which every constructor of this class does; the version text
        // is filled once per creation.
        mSetting_version.setText(SPUtil.GetVersion(mContext));
        mResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
        mVideo_rotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
        mPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
    }

    /**
     * Returns null until onCreate has found the view.
     */
    public SeekBar getContrast() {
        if (mContrast != null) {
            return mContrast;
        }
        return null;
    }

    public SeekBar getBrightness() {
        if (mBrightness != null) {
            return mBrightness;
        }
        return null;
    }

    /**
     * Needs onCreate to have run; value1 goes to brightness and value2 to contrast, each clamped
     * by SeekBar to its own range.
     */
    public void setSeekBar(int value1, int value2) {
        mBrightness.setProgress(value1);
        mContrast.setProgress(value2);
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the ll_cor row only.
     */
    public void setVisibility(int id) {
        mLl_cor.setVisibility(id);
    }

    public void settitle(int id) {
        mTitle.setText(id);
    }

    public void setVoice(boolean boo) {
        // setChecked fires the change listener only when the state actually changes, which also
        // updates isCheckeds and calls mChangeListener; the assignment below covers the no-change
        // case where no callback runs.
        mVoice_switch.setChecked(boo);
        isCheckeds = boo;
    }

    public void setCross(boolean boo) {
        // As with setVoice, a real change reaches setCrossOnSwitchChangeListener, so the switch
        // listener must already be set.
        mCross_switch.setChecked(boo);
    }

    /**
     * Reflects the last value from setVoice or from the user toggling the switch, and false before
     * either.
     */
    public boolean getVoice() {
        return isCheckeds;
    }

    /**
     * 定义一个接口
     */
    interface OnSwitchChangeListener {

        public void setOnSwitchChangeListener(CompoundButton buttonView, boolean isChecked);

        /**
         * Called for the crosshair switch.
         */
        public void setCrossOnSwitchChangeListener(CompoundButton buttonView, boolean isChecked);

    }

    interface ItemClickListener {

        public void onItemClick(View view);

    }

    /**
     * These constructors also store mContext, which onCreate needs for the version text.
     */
    protected SettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    protected SettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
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
