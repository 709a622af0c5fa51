/*
 * Binds the fields of USBCameraActivity to views in its layout through ButterKnife's Utils, and
 * sends clicks on seven image views to target.onViewClicked. The constructor looks up each id as a
 * required view, so a missing id fails at bind time rather than leaving a null field. The
 * clickable views are kept in their own fields so that unbind can remove their listeners after it
 * has nulled every field of the activity. unbind works once; a second call throws.
 */
package com.evvilio.usbcamera.view;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.usbcamera.R;

public class USBCameraActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private USBCameraActivity target;

  /**
   * Kept apart from the target's fields because unbind nulls those fields before it removes the
   * listeners, and it still needs these views to do that.
   */
  private View viewTakingPhotos;

  private View viewRecording;

  private View viewFile;

  private View viewResolution;

  private View viewRotating;

  private View viewSetting;

  private View viewVideoSize;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * window.
   */
  public USBCameraActivity_ViewBinding(USBCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public USBCameraActivity_ViewBinding(final USBCameraActivity target, View source) {
    this.target = target;

    // Bound as a plain View with no type check, unlike the later fields, which
    // findRequiredViewAsType casts to the given class.
    target.mTextureView = Utils.findRequiredView(source, R.id.camera_view, "field 'mTextureView'");
    target.mconten = Utils.findRequiredViewAsType(source, R.id.conten, "field 'mconten'", FrameLayout.class);
    target.mSeekBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'mSeekBrightness'", SeekBar.class);
    target.mSeekContrast = Utils.findRequiredViewAsType(source, R.id.seekbar_contrast, "field 'mSeekContrast'", SeekBar.class);
    target.mSwitchVoice = Utils.findRequiredViewAsType(source, R.id.switch_rec_voice, "field 'mSwitchVoice'", Switch.class);
    target.mButt = Utils.findRequiredViewAsType(source, R.id.butt, "field 'mButt'", Button.class);
    View view;
    // The description string only goes into the error message if the id is missing. This view is
    // both stored in a field and given a click listener, so the same lookup is reused for both.
    view = Utils.findRequiredView(source, R.id.taking_photos, "field 'mTakingPhotos' and method 'onViewClicked'");
    target.mTakingPhotos = Utils.castView(view, R.id.taking_photos, "field 'mTakingPhotos'", ImageView.class);
    viewTakingPhotos = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until it is re-enabled on the main
    // thread after the current one, so a fast double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven clickable views share this one handler, so onViewClicked must tell them apart
        // by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recording, "field 'mRecording' and method 'onViewClicked'");
    target.mRecording = Utils.castView(view, R.id.recording, "field 'mRecording'", ImageView.class);
    viewRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.file, "field 'mFile' and method 'onViewClicked'");
    target.mFile = Utils.castView(view, R.id.file, "field 'mFile'", ImageView.class);
    viewFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.resolution, "field 'mResolution' and method 'onViewClicked'");
    target.mResolution = Utils.castView(view, R.id.resolution, "field 'mResolution'", ImageView.class);
    viewResolution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rotating, "field 'mRotating' and method 'onViewClicked'");
    target.mRotating = Utils.castView(view, R.id.rotating, "field 'mRotating'", ImageView.class);
    viewRotating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'onViewClicked'");
    target.mSetting = Utils.castView(view, R.id.setting, "field 'mSetting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views get fields only, with no listener, so unbind only needs to null them.
    target.mIvRedView = Utils.findRequiredViewAsType(source, R.id.iv_red_view, "field 'mIvRedView'", ImageView.class);
    target.mPreviewButton = Utils.findRequiredViewAsType(source, R.id.preview_button, "field 'mPreviewButton'", Switch.class);
    target.mCross = Utils.findRequiredViewAsType(source, R.id.cross, "field 'mCross'", ImageView.class);
    target.mLlayoutBrightness = Utils.findRequiredViewAsType(source, R.id.llayout_brightness, "field 'mLlayoutBrightness'", LinearLayout.class);
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    target.mTest = Utils.findRequiredViewAsType(source, R.id.test, "field 'mTest'", TextView.class);
    target.mIvTimeView = Utils.findRequiredViewAsType(source, R.id.iv_time_view, "field 'mIvTimeView'", Chronometer.class);
    target.mRec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'mRec'", RelativeLayout.class);
    // video_size follows the same pattern as the other clickable views, even though it is bound
    // after the plain fields.
    view = Utils.findRequiredView(source, R.id.video_size, "field 'mVideo_size' and method 'onViewClicked'");
    target.mVideo_size = Utils.castView(view, R.id.video_size, "field 'mVideo_size'", ImageView.class);
    viewVideoSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local and nulls it before clearing anything else, so a repeated call
    // reaches the exception instead of unbinding twice.
    USBCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its old views once the bindings are
    // cleared.
    target.mTextureView = null;
    target.mconten = null;
    target.mSeekBrightness = null;
    target.mSeekContrast = null;
    target.mSwitchVoice = null;
    target.mButt = null;
    target.mTakingPhotos = null;
    target.mRecording = null;
    target.mFile = null;
    target.mResolution = null;
    target.mRotating = null;
    target.mSetting = null;
    target.mIvRedView = null;
    target.mPreviewButton = null;
    target.mCross = null;
    target.mLlayoutBrightness = null;
    target.mLlLeft = null;
    target.mTest = null;
    target.mIvTimeView = null;
    target.mRec = null;
    target.mVideo_size = null;

    // Each listener captures target, so removing it keeps the views from still reaching the
    // activity through the anonymous click classes.
    viewTakingPhotos.setOnClickListener(null);
    viewTakingPhotos = null;
    viewRecording.setOnClickListener(null);
    viewRecording = null;
    viewFile.setOnClickListener(null);
    viewFile = null;
    viewResolution.setOnClickListener(null);
    viewResolution = null;
    viewRotating.setOnClickListener(null);
    viewRotating = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewVideoSize.setOnClickListener(null);
    viewVideoSize = null;
  }
}
