/*
 * Connects a VideoPlay to its layout by looking up each annotated field by id, casting it and
 * storing it on the activity. The back, orientation and share buttons also get click listeners
 * that forward to onViewClicked. unbind reverses all of this by clearing the fields and listeners,
 * and it may be called only once.
 */
package com.evvilio.usbcamera.view;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.usbcamera.R;

public class VideoPlay_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; a null value is how a repeated unbind is
     * detected and rejected.
     */
    private VideoPlay target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View viewTitleBack;
    private View viewIvConfig;
    private View viewIvShare;

    public VideoPlay_ViewBinding(VideoPlay target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlay_ViewBinding(final VideoPlay target, View source) {
        this.target = target;
        View view;
        // The description string appears in the error if the id is missing or has the wrong type,
        // naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        viewTitleBack = view;
        // The debouncing listener ignores clicks that arrive before the main thread has finished
        // handling the first one, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These views get no click binding here; VideoPlay sets its own listeners on the Rotation
        // and play views in initView.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mRotation = Utils.findRequiredViewAsType(source, R.id.Rotation, "field 'mRotation'", TextView.class);
        target.mTextureview = Utils.findRequiredViewAsType(source, R.id.textureview, "field 'mTextureview'", TextureView.class);
        target.mPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'mPlay'", ImageView.class);
        target.mRunTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'mRunTime'", TextView.class);
        target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_Config, "field 'mIvConfig' and method 'onViewClicked'");
        target.mIvConfig = Utils.castView(view, R.id.iv_Config, "field 'mIvConfig'", ImageView.class);
        viewIvConfig = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        VideoPlay target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitleBack = null;
        target.mTitleText = null;
        target.mRlTitle = null;
        target.mRotation = null;
        target.mTextureview = null;
        target.mPlay = null;
        target.mRunTime = null;
        target.mSeekbar = null;
        target.mEndTime = null;
        target.mIvConfig = null;
        target.mRlLayout = null;
        target.mIvShare = null;

        // Detaches the forwarding listeners so the views no longer hold a reference back to the
        // activity.
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
        viewIvConfig.setOnClickListener(null);
        viewIvConfig = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
    }


}
