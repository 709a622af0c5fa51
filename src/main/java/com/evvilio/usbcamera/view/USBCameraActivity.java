/*
 * Runs a full-screen preview of a USB (UVC) camera through the shared UVCCameraHelper singleton,
 * and lets the user take photos, record an H.264 stream, rotate or mirror the view, adjust
 * brightness and contrast and pick a resolution. onCreate binds the views and hands the helper the
 * camera view and the listener. onStart then calls registerUSB, and attach, connect and disconnect
 * events flow back through that listener. Preview state is mirrored in isPreview and the preview
 * switch through setPreviewButton. Recording state lives in ISrecording, which the resolution
 * dialog checks before changing the size. Waits for the camera run through mHandler.postDelayed on
 * the main thread, and onDestroy releases the helper unless selectLanguage has marked a relaunch
 * with isRefresh.
 */
package com.evvilio.usbcamera.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jiangdg.usbcamera.UVCCameraHelper;
import com.jiangdg.usbcamera.utils.FileUtils;
import com.evvilio.usbcamera.R;
import com.evvilio.usbcamera.application.BaseActivity;
import com.evvilio.usbcamera.utils.LocalManageUtil;
import com.evvilio.usbcamera.utils.Logger;
import com.evvilio.usbcamera.utils.PreferenceUtils;
import com.evvilio.usbcamera.utils.SPUtil;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.encoder.RecordParams;
import com.serenegiant.usb.widget.CameraViewInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the CameraDialog parent by supplying the helper's USBMonitor, as the camera view's
 * surface callback that starts and stops preview, and as the EasyPermissions callback target that
 * onRequestPermissionsResult forwards to.
 */
public class USBCameraActivity extends BaseActivity implements CameraDialog.CameraDialogParent, CameraViewInterface.Callback, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "Debug";
    @BindView(R.id.camera_view)
    public View mTextureView;
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @BindView(R.id.seekbar_brightness)
    public SeekBar mSeekBrightness;
    @BindView(R.id.seekbar_contrast)
    public SeekBar mSeekContrast;
    @BindView(R.id.conten)
    public FrameLayout mconten;
    @BindView(R.id.switch_rec_voice)
    public Switch mSwitchVoice;
    @BindView(R.id.cross)
    ImageView mCross;
    @BindView(R.id.file)
    ImageView mFile;
    @BindView(R.id.video_size)
    ImageView mVideo_size;
    @BindView(R.id.iv_red_view)
    ImageView mIvRedView;
    @BindView(R.id.iv_time_view)
    Chronometer mIvTimeView;
    @BindView(R.id.rec)
    RelativeLayout mRec;
    @BindView(R.id.butt)
    Button mButt;
    @BindView(R.id.recording)
    ImageView mRecording;
    @BindView(R.id.taking_photos)
    ImageView mTakingPhotos;
    @BindView(R.id.setting)
    ImageView mSetting;
    @BindView(R.id.rotating)
    ImageView mRotating;
    @BindView(R.id.resolution)
    ImageView mResolution;
    @BindView(R.id.preview_button)
    Switch mPreviewButton;
    @BindView(R.id.llayout_brightness)
    LinearLayout mLlayoutBrightness;
    @BindView(R.id.test)
    TextView mTest;
    /**
     * Six labels filled by initView in a fixed order; ShowDialog hands back a position in this
     * list, and ItemOnClick uses that position directly as its switch case, so the order here must
     * match cases 0 to 5.
     */
    List<String> mList = new ArrayList<>();
    public Bundle mSavedInstanceState;
    private SettingDialog mSettingDialog;
    private RoPopupWindow mWindow;
    /**
     * USB event handler passed to initUSBMonitor. isRequest makes an attach request permission
     * once, until a detach clears the flag.
     */
    private UVCCameraHelper.OnMyDevConnectListener listener = new UVCCameraHelper.OnMyDevConnectListener() {

        @Override
        public void onAttachDev(UsbDevice device) {
            Logger.i("UsbDevice","------onAttachDev-----");
            // With no helper, or a helper that sees no USB devices, the attach only shows a hint
            // and requests nothing.
            if (mCameraHelper == null || mCameraHelper.getUsbDeviceCount() == 0) {
                showShortMsg(R.string.check);
                return;
            }
            // request open permission
            if (!isRequest) {
                // The flag is set before the request, so a second attach event arriving before a
                // detach does not ask again.
                isRequest = true;
                if (mCameraHelper != null) {
                    mCameraHelper.requestPermission(0,getApplicationContext());
                }
            }
        }

        @Override
        public void onDettachDev(UsbDevice device) {
            Logger.i("UsbDevice","------onDettachDev-----");
            // close camera
            if (isRequest) {
                isRequest = false;
                mCameraHelper.stopPreview();
            }
        }

        @Override
        public void onConnectDev(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean isConnected) {
            Logger.i("UsbDevice","------onConnectDev-----"+isConnected);
            // The camera is opened before isConnected is looked at. On failure, isPreview is
            // cleared and the switch shows off; on success, preview start is deferred to the
            // delayed block below.
            mCameraHelper.openCamera(ctrlBlock);
            if (!isConnected) {
                showShortMsg(R.string.fail_connect);
                isPreview = false;
                setPreviewButton(isPreview);
            } else {
                isPreview = true;
                showShortMsg(R.string.connecting);
                // initialize seekbar
                // need to wait UVCCamera initialize over
                Logger.i("isCameraOpened", "-----onConnectDev------" + mCameraHelper.isCameraOpened() + "---1" + mCameraHelper.checkSupportFlag(1) + mCameraHelper.checkSupportFlag(0));
                // After 1000 ms, an opened camera gets its brightness and contrast read and its
                // preview started. If it is still not open, the switch shows off and startPreview
                // is tried once more after another 1000 ms, about 2 s after connect.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("isCameraOpened", "-----onConnectDev----222--" + mCameraHelper.isCameraOpened() + "---1" + mCameraHelper.checkSupportFlag(1) + mCameraHelper.checkSupportFlag(0));
                        if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                            Log.i("Supportedformat", "-----2------" + ":"+mCameraHelper.getSupportedformat() +"-----:"+ mCameraHelper.getSupportedPreviewSizes());
                            // read the current brightness and contrast
                            mBrightness = mCameraHelper.getModelValue(-2147483647);
                            mContrast = mCameraHelper.getModelValue(-2147483646);
                            // mbr and mco keep the values read at connect, and the settings Reset
                            // item restores them.
                            mbr = mBrightness;
                            mco = mContrast;
                            // A contrast of 0 clears db, and the Reset item then skips writing
                            // contrast because mco is 0.
                            if(mContrast == 0){
                                db=false;
                            }else {
                                db=true;
                            }
                            setPreviewButton(true);
                            Logger.i("isCameraOpened", "----------"+ mbr +"-------------"+ mco +"---isCameraOpened--"+mCameraHelper.isCameraOpened()+"---"+mCameraHelper.isPreview());
                            // setProgress runs the initView listeners when the value differs, and
                            // those write the value straight back to the camera, so this also
                            // makes the camera and the bars agree.
                            mSeekBrightness.setProgress(mBrightness);
                            mSeekContrast.setProgress(mContrast);
                            USBCameraActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Guarded so a preview already started by onSurfaceCreated is
                                    // not started twice.
                                    if (!mCameraHelper.isPreview()) {
                                        mCameraHelper.startPreview(mUVCCameraView);
                                    }
                                }
                            });
                        } else {
                            Logger.i("isCameraOpened", "------createUVCCamera-----");
                            setPreviewButton(false);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCameraHelper.startPreview(mUVCCameraView);
                                }
                            }, 1000);
                        }
                    }
                }, 1000);
            }
        }

        @Override
        public void onDisConnectDev(UsbDevice device) {
            Logger.i("UsbDevice","------onDisConnectDev-----");
            // The raw stream file is released first, as in every stop-record path, before the
            // pusher and camera are shut down.
            FileUtils.releaseFile();
            if (mCameraHelper != null) {
                setPreviewButton(false);
                // Stop any running push before closeCamera, so the encoder is not left feeding a
                // closed camera.
                if (mCameraHelper.isPushing()) {
                    mCameraHelper.stopPusher();
                }
                mCameraHelper.closeCamera();
            }
            // All view changes are posted with runOnUiThread. Clearing ISrecording here also
            // unblocks the resolution dialog after an unplug during recording.
            USBCameraActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShortMsg(R.string.disconnecting);
                    ISrecording = false;
                    mSwitchVoice.setEnabled(true);
                    mRecording.setImageResource(R.mipmap.shutter_rec_start);
                    stopFlick(mIvRedView);
                }
            });
        }
    };
    /**
     * Handles the user's taps on the preview switch. Turning it on starts preview only when the
     * camera is open and not yet previewing. Turning it off stops preview and resets the record
     * icon and blink.
     */
    private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (!mCameraHelper.isPreview() && mCameraHelper.isCameraOpened()) {
                    mCameraHelper.startPreview(mUVCCameraView);
                    mPreviewButton.setText(getResources().getString(R.string.on));
                    isPreview = true;
                }
            } else {
                mCameraHelper.stopPreview();
                mPreviewButton.setText(getResources().getString(R.string.off));
                isPreview = false;
                mRecording.setImageResource(R.mipmap.shutter_rec_start);
                stopFlick(mIvRedView);
            }
        }
    };
    private UVCCameraHelper mCameraHelper;
    private CameraViewInterface mUVCCameraView;
    private AlertDialog mDialog;
    /**
     * Set by onAttachDev before requesting permission and cleared by onDettachDev.
     */
    private boolean isRequest;
    /**
     * Set by the connect, surface and switch handlers; it is written here but not read back.
     */
    private boolean isPreview;

    /**
     * Current brightness and contrast as the activity knows them: read at connect, updated by the
     * settings seekbars and by Reset, and passed to SettingDialog.setSeekBar each time the dialog
     * opens.
     */
    private int mBrightness;
    private int mContrast;
    private AdView mAdView;
    /**
     * Set by selectLanguage just before relaunching, so the next onDestroy keeps the USB
     * registration and the shared helper; onDestroy clears it again.
     */
    private boolean isRefresh = false;
    private boolean isswChecked = true;////声音默认开启
    private boolean isCross = false;////十字默认关闭
    /**
     * True while the view is not mirrored on that axis. ItemOnClick cases 3 and 4 toggle these,
     * and case 5 sets both back to true.
     */
    boolean ScaleX = true;
    boolean ScaleY = true;
    int mbr = 0;
    int mco = 0;
    boolean vic = true;
    /**
     * False only when the contrast read at connect was 0; any contrast change from the settings
     * dialog sets it back to true.
     */
    boolean db = true;
    /**
     * Frame format last chosen by updateFormat, starting at 0. ItemOnClickResolution uses it for
     * heights below 720.
     */
    int Defaultformat = 0;
    /**
     * Used only for postDelayed. The callback returns false, so it consumes no messages. The
     * Handler is built with the activity on the main thread, so the delayed runnables run there.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            return false;
        }
    });

    /**
     * Back-key timing: secondTime holds the previous press, and spaceTime the gap to the current
     * one in milliseconds.
     */
    private long firstTime;
    private long secondTime;
    private long spaceTime;
    /**
     * Plays the shutter sound loaded in onCreate; it is released in onDestroy.
     */
    private SoundPool mPool;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature and the window flags come before setContentView, which the feature
        // request requires.
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_usbcamera);
        ButterKnife.bind(this);
        Logger.i(TAG,"---------onCreate ");
        initView();
        // Asks for storage, camera and audio access at startup without waiting for the answer;
        // record, photo and file actions check again before they run.
        requestCodeQRCodePermissions();
        mUVCCameraView = (CameraViewInterface) mTextureView;
        mUVCCameraView.setCallback(this);
        mCameraHelper = UVCCameraHelper.getInstance();
        // The preview size is set only when the singleton has no monitor yet, so a helper that
        // already has a monitor keeps its current size.
        if (mCameraHelper.getUSBMonitor() == null) {
            mCameraHelper.setDefaultPreviewSize(640, 480);
        }
        // Wires the helper to the camera view and to listener. USB events start arriving only
        // after registerUSB in onStart.
        mCameraHelper.initUSBMonitor(this, mUVCCameraView, listener);
        //建立SoundPool对象：最多同时播放的个数，音频类型，音质
        mPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        //加载拍照音效
        mPool.load(getApplication(), R.raw.a, 1);
        // The frame callback is registered but does nothing with the frames.
        mCameraHelper.setOnPreviewFrameListener(new AbstractUVCCameraHandler.OnPreViewResultListener() {
            @Override
            public void onPreviewResult(byte[] nv21Yuv) {
            }
        });
        // Creates the photo and movie folders up front, so later captures and recordings have a
        // directory to write into.
        onCreatefile(UVCCameraHelper.getInstance().getPhoto_PATH());
        onCreatefile(UVCCameraHelper.getInstance().getMovie_PATH());
        findViewById(R.id.cash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });

        //切换横竖屏
        mButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the opposite of the current orientation. A configuration that is
                // neither portrait nor landscape leaves the request unchanged.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    USBCameraActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 要显示的视图——横屏
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    USBCameraActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 要显示的视图——竖屏
                }
            }
        });

        //设置setWindow弹窗
        mWindow = new RoPopupWindow(this);

        //隐私政策
        Boolean first = PreferenceUtils.getBoolean(this, "first");
        // PreferenceUtils returns a Boolean that is unboxed here; the privacy dialog opens on each
        // create while the "first" flag is false.
        if (!first){
            new PrivacyDialog(this).show();
        }

        // Gets the ad view defined in the layout.
        mAdView = findViewById(R.id.adView);

        // Builds a default ad request and loads it into the layout's ad view; onResume, onPause
        // and onDestroy forward the lifecycle to it.
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }

    /**
     * Hides the recording overlay and the crosshair, fills the rotation labels and attaches the
     * live brightness and contrast listeners.
     */
    private void initView() {
        ButterKnife.bind(this);
        mRec.setVisibility(View.GONE);
        mCross.setVisibility(View.GONE);
        // Order matters: Turn_left, Turn_right, Upside_down, Left_right, up_down and defaults map
        // to ItemOnClick cases 0 through 5.
        mList.add(SPUtil.getString(R.string.Turn_left));
        mList.add(SPUtil.getString(R.string.Turn_right));
        mList.add(SPUtil.getString(R.string.Upside_down));
        mList.add(SPUtil.getString(R.string.Left_right));
        mList.add(SPUtil.getString(R.string.up_down));
        mList.add(SPUtil.getString(R.string.defaults));

        //通过SeekBar实时调节预览的亮度
        mSeekBrightness.setMax(100);
        // The bar runs from 0 to 100, and each progress value is written to the camera as it
        // changes, whether from the user or from setProgress.
        mSeekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //调节亮度
                if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                    // Skipped while no camera is open, so moving the bar then changes only the
                    // bar.
                    mCameraHelper.setModelValue(-2147483647, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //通过SeekBar实时调节预览的对比度
        mSeekContrast.setMax(100);
        // Same pattern as brightness but with the contrast key, again over 0 to 100.
        mSeekContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //调节对比度
                if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                    mCameraHelper.setModelValue(-2147483646, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Posts to the UI thread, so USB callbacks and delayed runnables can call it. The listener is
     * removed around setChecked so the change does not recurse into starting or stopping preview,
     * and finally reattaches it even if setting the text throws.
     */
    private void setPreviewButton(boolean isOnPreview) {
        USBCameraActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPreviewButton.setOnCheckedChangeListener(null);
                try {
                    mPreviewButton.setChecked(isOnPreview);
                    if (isOnPreview) {
                        mPreviewButton.setText(getResources().getString(R.string.on));
                    } else {
                        mPreviewButton.setText(getResources().getString(R.string.off));
                    }
                } finally {
                    mPreviewButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(TAG,"---------onResume");

        if (mAdView != null) {
            mAdView.resume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // USB registration happens on every start. The matching unregister is only in onDestroy,
        // and it is skipped during a language relaunch.
        if (mCameraHelper != null) {
            mCameraHelper.registerUSB();
        }
        Logger.i(TAG,"---------onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i(TAG,"---------onStop");
    }

    @Override
    protected void onDestroy() {
        // The sound pool and ad view are always released, but the camera helper and stream file
        // are kept when isRefresh marks a relaunch.
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        mPool.release();
        if (!isRefresh) {
            FileUtils.releaseFile();
            // release uvc camera resources
            if (mCameraHelper != null) {
                mCameraHelper.unregisterUSB();
                mCameraHelper.release();
            }
        }
        isRefresh = false;
        Logger.i(TAG,"---------onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A back press more than 2000 ms after the previous one shows a hint; a press within 2000
        // ms finishes the activity. For example, presses at 10000 and 11500 ms are 1500 ms apart
        // and exit. The first press after launch compares with 0, so it only shows the hint.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击返回键执行的逻辑
            firstTime = System.currentTimeMillis();
            spaceTime = firstTime - secondTime;
            secondTime = firstTime;
            if (spaceTime > 2000) {
                Toast.makeText(this, R.string.again,
                        Toast.LENGTH_SHORT).show();
            } else { // 两次按键小于2秒时，退出应用
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates the toolbar menu whose items onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.main_toobar, menu);
        return true;
    }

    boolean is90 = false;
    boolean is270 = false;
    boolean is180 = false;

    /**
     * Stops the preview, resizes the container for the new orientation, then restarts preview
     * after 1500 ms, whatever the camera state is by then.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        mCameraHelper.stopPreview();

        Logger.i(TAG,"---------onDestroy"+getResources().getConfiguration().orientation);
        // Portrait keeps the screen on and full screen, centres the container at full width and
        // content height, and shows the ad.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            //保持屏幕常亮
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            //全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            DisplayMetrics dm = new DisplayMetrics();
            //获取屏幕信息
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            Logger.i("newConfig","----Width----" + dm.widthPixels + "-----Height-----" + dm.heightPixels);
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mconten.setLayoutParams(params);
            mAdView.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            //全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            DisplayMetrics dm = new DisplayMetrics();
            //获取屏幕信息
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Landscape sizes the container to the display's pixel width and height, such as 2400
            // by 1080, with no margins, and hides the ad.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            params.width = dm.widthPixels;
            params.height = dm.heightPixels;

            mconten.setLayoutParams(params);
            mAdView.setVisibility(View.GONE);
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCameraHelper.startPreview(mUVCCameraView);
            }
        }, 1500);
    }


    /**
     * Runs onCreate again on this same instance with no saved state.
     */
    public void refresh() {
        onCreate(null);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item needs an opened camera; otherwise it shows open_failed and returns the
        // superclass result.
        switch (item.getItemId()) {
            case R.id.menu_focus:
                if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                    mCameraHelper.startCameraFoucs();
                } else {
                    showShortMsg(R.string.open_failed);
                    return super.onOptionsItemSelected(item);
                }
                break;
            case R.id.menu_resolution:
                if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                    showResolutionListDialog();
                } else {
                    showShortMsg(R.string.open_failed);
                    return super.onOptionsItemSelected(item);
                }
                break;
            case R.id.menu_recording:
                if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                    if (!mCameraHelper.isPushing()) {
                        // The recording path is the root path plus a millisecond timestamp. The
                        // raw H.264 chunks go separately to test666.h264 under
                        // FileUtils.ROOT_PATH, which is created just before the push starts.
                        String videoPath = UVCCameraHelper.getInstance().getRoot_path() + System.currentTimeMillis();
                        FileUtils.createfile(FileUtils.ROOT_PATH + "test666.h264");
                        // record params: save path, duration and voice
                        RecordParams params = new RecordParams();
                        params.setRecordPath(videoPath);
                        params.setRecordDuration(0);                        // auto divide saved,default 0 means not divided
                        params.setVoiceClose(true); // is close voice
                        mCameraHelper.startPusher(params, new AbstractUVCCameraHandler.OnEncodeResultListener() {
                            @Override
                            public void onEncodeResult(byte[] data, int offset, int length, long timestamp, int type) {
                                // type = 1,h264 video stream
                                if (type == 1) {
                                    // Only chunks whose type is 1 are appended to the raw file;
                                    // every other type is dropped here.
                                    FileUtils.putFileStream(data, offset, length);
                                }
                            }

                            @Override
                            public void onRecordResult(String videoPath) {
                                Log.i(TAG, "videoPath = " + videoPath);
                            }
                        });
                        showShortMsg(R.string.start_record);
                        mSwitchVoice.setEnabled(false);
                    } else {
                        FileUtils.releaseFile();
                        mCameraHelper.stopPusher();
                        showShortMsg(R.string.stop_record);
                        mSwitchVoice.setEnabled(true);
                    }
                } else {
                    showShortMsg(R.string.open_failed);
                    return super.onOptionsItemSelected(item);
                }
                break;
            case R.id.menu_takepic:
                if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                    // Photo name is the root path plus a millisecond timestamp plus ".jpg".
                    String picPath = UVCCameraHelper.getInstance().getRoot_path() + System.currentTimeMillis()
                            + ".jpg";
                    mCameraHelper.capturePicture(picPath, new AbstractUVCCameraHandler.OnCaptureListener() {
                        @Override
                        public void onCaptureResult(String picPath) {
                            Log.i(TAG, "save path：" + picPath);
                        }
                    });
                } else {
                    showShortMsg(R.string.open_failed);
                    return super.onOptionsItemSelected(item);
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 查看分辨率下的列表
     *
     */
    private void showResolutionListDialog() {
        // Lists the resolutions from getResolutionList in a dialog. A tap splits the "WxH" entry
        // and updates the resolution, and the dialog closes only if the camera is still open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_list, null);
        ListView rateListView = view.findViewById(R.id.listview_dialog);
        rateListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResolutionList()));
        rateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                    String resolution = (String) parent.getItemAtPosition(position);
                    // For example "1280x720" splits into 1280 and 720. An entry with fewer than
                    // two parts changes nothing but still closes the dialog.
                    String[] tmp = resolution.split("x");
                    if (tmp != null && tmp.length >= 2) {
                        int width = Integer.valueOf(tmp[0]);
                        int height = Integer.valueOf(tmp[1]);
                        mCameraHelper.updateResolution(width, height);
                    }
                    mDialog.dismiss();
                }
            }
        });
        builder.setView(view);
        mDialog = builder.create();
        mDialog.show();

    }


    /**
     * 得到分辨率
     */
    private List<String> getResolutionList() {
        // Turns the helper's supported sizes into "WxH" strings, keeping the first of any repeats.
        // For example 640x480, 640x480, 1280x720 gives two entries. It returns null, not an empty
        // list, when the helper reports no sizes.
        List<Size> list = mCameraHelper.getSupportedPreviewSizess();
        List<String> resolutions = null;
        Logger.i("size", "--Width--:" + mCameraHelper.getPreviewWidth() + "---Height----:" + mCameraHelper.getPreviewHeight());
        if (list != null && list.size() != 0) {
            resolutions = new ArrayList<>();
            for (Size size : list) {
                if (size != null && !resolutions.contains(size.width + "x" + size.height)) {
                    resolutions.add(size.width + "x" + size.height);
                }
            }
        }
        return resolutions;
    }

    private void getResolutionLists() {

        // The checks look for a digit in each format's text form, so a value of 16 also matches
        // "6". When both match, the calls run (1,6), then (0,4), then (1,6), which leaves
        // Defaultformat at 1 after three resolution updates.
        Map<String, Integer> listInteger = mCameraHelper.getSupportedformat();
        if (listInteger != null) {
            Integer mjpeg = listInteger.get("mjpeg");
            Integer yuyv = listInteger.get("yuyv");
            Logger.i("size", "--mjpeg--:" + mjpeg + "---yuyv----:" + yuyv);
            if (mjpeg != null && mjpeg.toString().contains("6")) {
                updateFormat(1, 6);
            }
            if (yuyv != null && yuyv.toString().contains("4")) {
                updateFormat(0, 4);
            }
            if (yuyv != null && yuyv.toString().contains("4") && mjpeg != null && mjpeg.toString().contains("6")) {
                updateFormat(1, 6);
            }
        }
    }

    public void updateFormat(int FrameFormat,int format) {
        // Records the frame format first, so a later ItemOnClickResolution below 720 lines reuses
        // it.
        Defaultformat=FrameFormat;
        List<Size> list = mCameraHelper.getSupportedPreviewSizes();
        if (list != null && list.size() != 0) {
            Logger.i("size", "--list.size--:" + list.size());
            // Width1 comes from element 0, so element 0 always matches first and clears isRep. The
            // result is one updateResolution call, with the first listed size and the given frame
            // format.
            int Width1 = list.get(0).width;
            boolean isRep = true;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).width == Width1 && isRep) {
                    Logger.i("size", "2222--list.size--:" + list.get(i).width + "*" + list.get(i).height + "--i--:" + i+"---FrameFormat---"+FrameFormat);
                    mCameraHelper.updateResolution(list.get(i).width, list.get(i).height, FrameFormat);
                    isRep = false;
                }
            }
        }
    }

    private void showShortMsg(@StringRes int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showShortMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public USBMonitor getUSBMonitor() {
        return mCameraHelper.getUSBMonitor();
    }

    @Override
    public void onDialogResult(final boolean canceled) {
        if (canceled) {
            showShortMsg(R.string.Cancel_the_operation);
        }
    }

    public boolean isCameraOpened() {
        return mCameraHelper.isCameraOpened();
    }

    @Override
    public void onSurfaceCreated(CameraViewInterface view, Surface surface) {
        if (!mCameraHelper.isPreview() && mCameraHelper.isCameraOpened()) {
            mCameraHelper.startPreview(mUVCCameraView);
            isPreview = true;
            setPreviewButton(isPreview);
        }
        Logger.i("Surface","---onSurfaceCreated--");
    }

    @Override
    public void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height) {
        Logger.i("Surface","---onSurfaceChanged--");
    }

    @Override
    public void onSurfaceDestroy(CameraViewInterface view, Surface surface) {
        // Preview needs a live surface, so it is stopped when the surface goes away and the switch
        // is set to off.
        if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
            mCameraHelper.stopPreview();
            isPreview = false;
            setPreviewButton(isPreview);
        }
        Logger.i("Surface","---onSurfaceDestroy--");
    }


    @OnClick({R.id.rotating, R.id.file, R.id.setting, R.id.recording, R.id.taking_photos, R.id.resolution, R.id.video_size})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recording://录像
                if (!requestCodeQRCodePermissions()) {
                    return;
                }
                if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                    if (!mCameraHelper.isPushing()) {
                        // Video goes under the movie folder with a millisecond-timestamp name, and
                        // the raw stream file test666.h264 is created in that same folder.
                        String videoPath = UVCCameraHelper.getInstance().getMovie_PATH() + System.currentTimeMillis();
                        FileUtils.createfile(UVCCameraHelper.getInstance().getMovie_PATH() + "test666.h264");
                        RecordParams params = new RecordParams();
                        params.setRecordPath(videoPath);
                        params.setRecordDuration(0);                        // auto divide saved,default 0 means not divided
                        params.setVoiceClose(true); // is close voice
                        mCameraHelper.startPusher(params, new AbstractUVCCameraHandler.OnEncodeResultListener() {
                            @Override
                            public void onEncodeResult(byte[] data, int offset, int length, long timestamp, int type) {
                                // type = 1,h264 video stream
                                if (type == 1) {
                                    FileUtils.putFileStream(data, offset, length);
                                }
                            }

                            @Override
                            public void onRecordResult(String videoPath) {
                                Log.i(TAG, "videoPath = " + videoPath);
                            }
                        });
                        // The only place ISrecording becomes true; while it is set, the resolution
                        // dialog refuses changes.
                        ISrecording = true;
                        showShortMsg(R.string.start_record);
                        mSwitchVoice.setEnabled(false);
                        mRecording.setImageResource(R.mipmap.shutter_rec_stop);
                        startFlick(mIvRedView);
                    } else {
                        // Stopping clears the flag, releases the raw file, stops the pusher,
                        // re-enables the voice switch and ends the blink.
                        ISrecording = false;
                        FileUtils.releaseFile();
                        mCameraHelper.stopPusher();
                        showShortMsg(R.string.stop_record);
                        mSwitchVoice.setEnabled(true);
                        mRecording.setImageResource(R.mipmap.shutter_rec_start);
                        stopFlick(mIvRedView);
                    }
                } else {
                    showShortMsg(R.string.open_failed);
                }
                break;
            case R.id.taking_photos://拍照
                if (!requestCodeQRCodePermissions()) {
                    return;
                }
                if (mCameraHelper == null || !mCameraHelper.isCameraOpened()) {
                    showShortMsg(R.string.open_failed);
                    return;
                }
                // Photo name is the photo folder plus a millisecond timestamp plus ".jpg"; the
                // success toast is posted to the UI thread.
                String picPath = UVCCameraHelper.getInstance().getPhoto_PATH() + System.currentTimeMillis() + ".jpg";
                mCameraHelper.capturePicture(picPath, new AbstractUVCCameraHandler.OnCaptureListener() {
                    @Override
                    public void onCaptureResult(String picPath) {
                        Log.i(TAG, "save path：" + picPath);
                        // Sample id 1 assumes the click sound is the first sample loaded into
                        // mPool in onCreate. It plays only while the settings' sound switch is on.
                        if (isswChecked) {
                            mPool.play(1, 1, 1, 0, 0, 1);//六个参数分别是音频id，左声道，右声道，优先级，是否循环播放（0不循环，-1循环），播放比率（1为正常速度）
                        }
                        USBCameraActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShortMsg(R.string.Take_photos_success);
                            }
                        });
                    }
                });
                break;
            case R.id.setting://打开设置
                // A new dialog is built on each tap, so its seekbars, sound switch and cross
                // switch are refilled from this activity's fields below.
                mSettingDialog = new SettingDialog(this);
                mSettingDialog.show();
                mSettingDialog.settitle(R.string.setting);
                mSettingDialog.setUVCCameraHelper(mCameraHelper);
                mSettingDialog.setSeekBar(mBrightness, mContrast);
                if (!db) {
                    mSettingDialog.setVisibility(View.GONE);
                }else {
                    mSettingDialog.setVisibility(View.GONE);//控件不可见、并且不占用空间。
                }
                // Besides writing to the camera, it keeps mBrightness in step so the next dialog
                // shows the last value; with no open camera, nothing changes.
                mSettingDialog.getBrightness().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                            mCameraHelper.setModelValue(-2147483647, progress);
                            mBrightness = progress;
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                mSettingDialog.getContrast().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                            // Also sets db, since the contrast now has a value chosen in the
                            // dialog.
                            mCameraHelper.setModelValue(-2147483646, progress);
                            mContrast = progress;
                            db = true;
                            Log.i("mContrast",""+progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                // A transparent decor, so only the dialog's own layout shows.
                mSettingDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);


                // The sound switch sets isswChecked, which the capture callback reads. The cross
                // switch shows or hides the crosshair, and isCross keeps its state for the next
                // dialog.
                mSettingDialog.setOnCheckedChangeListener(new SettingDialog.OnSwitchChangeListener() {
                    @Override
                    public void setOnSwitchChangeListener(CompoundButton buttonView, boolean isChecked) {
                        //开关是否开启
                        isswChecked = isChecked;
                        Logger.i("getVoice", "" + mSettingDialog.getVoice() + isswChecked);
                    }

                    @Override
                    public void setCrossOnSwitchChangeListener(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mCross.setVisibility(View.VISIBLE);
                        } else {
                            mCross.setVisibility(View.GONE);
                        }
                        isCross = isChecked;
                    }
                });
                mSettingDialog.setItemClickListener(new SettingDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(View view) {

                        switch (view.getId()) {
                            case R.id.language:
                                // Each language button passes its code, 1, 3 or 5, to
                                // selectLanguage; both the language dialog and the settings dialog
                                // then close.
                                LanguageDialog languageDialog = new LanguageDialog(USBCameraActivity.this);
                                languageDialog.show();
                                languageDialog.settitle(R.string.Language);
                                languageDialog.setItemClickListener(new LanguageDialog.ItemClickListener() {
                                    @Override
                                    public void onItemClick(View view) {
                                        if (view.getId() == R.id.language_cn) {
                                            selectLanguage(1);
                                        } else if (view.getId() == R.id.language_en) {
                                            selectLanguage(3);
                                        } else if (view.getId() == R.id.language_jp) {
                                            selectLanguage(5);
                                        }
                                        languageDialog.dismiss();
                                        mSettingDialog.dismiss();
                                    }
                                });
                                languageDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                                break;
                            case R.id.reset:
                                // Reset restores brightness from mbr when a camera is open.
                                // Contrast is restored only when mco is non-zero and a camera is
                                // open. The dialog bars are set to the snapshot either way, the
                                // sound is switched on and the crosshair hidden.
                                Logger.i("isCameraOpened", "----------"+ mbr +"-------------"+ mco);

                                if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                                    mCameraHelper.setModelValue(-2147483647, mbr);
                                    mBrightness = mbr;
                                }
                                if (mco !=0){
                                    if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                                        mCameraHelper.setModelValue(-2147483646, mco);
                                        mContrast = mco;
                                    }
                                }

                                mSettingDialog.setSeekBar(mbr, mco);
                                isswChecked = true;
                                mSettingDialog.setVoice(isswChecked);
                                isCross = false;
                                mSettingDialog.setCross(isCross);
                                mCross.setVisibility(View.GONE);
                                break;
                            case R.id.Video_rotation:
                                // Same rotation list and handler as the rotating toolbar button.
                                final ShowDialog videoRotationDialog = new ShowDialog(USBCameraActivity.this);
                                videoRotationDialog.show();
                                videoRotationDialog.settitle(R.string.Video_rotation);
                                videoRotationDialog.setRecyclerViewData(mList, "");
                                videoRotationDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                                videoRotationDialog.setItemClickListener(new ShowDialog.ItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, List<String> data) {
                                        ItemOnClick(position, data);
                                        videoRotationDialog.dismiss();
                                    }
                                });
                                break;
                            case R.id.resolution:
                                // Same resolution picker as the resolution toolbar button.
                                resolution();
                                break;
                            case R.id.privacy:
                                 PrivacyDialog privacyDialog = new PrivacyDialog(USBCameraActivity.this);
                                 privacyDialog.show();
                                break;
                        }
                    }
                });
                // Pushes the current sound and cross states into the fresh dialog.
                mSettingDialog.setVoice(isswChecked);
                mSettingDialog.setCross(isCross);
                break;
            case R.id.rotating://旋转方式
                // Shows the six transform labels; the tapped position goes to ItemOnClick and the
                // dialog closes.
                final ShowDialog rotatingDialog = new ShowDialog(this);
                rotatingDialog.show();
                rotatingDialog.settitle(R.string.Video_rotation);
                rotatingDialog.setRecyclerViewData(mList, "");
                rotatingDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                rotatingDialog.setItemClickListener(new ShowDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position, List<String> list) {
                        ItemOnClick(position, list);
                        rotatingDialog.dismiss();
                    }
                });
                break;
            case R.id.file:
                if (!requestCodeQRCodePermissions()) {
                    return;
                }
                // Opens the file browser only after permissions are granted.
                startActivity(new Intent(this, DataActivity.class));
                break;
            case R.id.resolution:
                resolution();
                break;
            case R.id.video_size:
                // Same orientation toggle as the mButt listener in onCreate.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    USBCameraActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 要显示的视图——横屏
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    USBCameraActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 要显示的视图——竖屏
                }
                break;
        }
    }

    /**
     * Saves the language code and sets isRefresh. It then starts a fresh copy of this activity
     * with CLEAR_TASK and NEW_TASK, which clears the current task, so this instance is destroyed
     * without releasing the helper.
     */
    private void selectLanguage(int languageCode) {

        // 切换语言
        LocalManageUtil.saveSelectLanguage(USBCameraActivity.this, languageCode);
        // 重载页面
        isRefresh = true;
        Intent intent = new Intent(USBCameraActivity.this, USBCameraActivity.class);
        // 清空任务栈并在新任务中重新打开本页面
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Applies the transform chosen in the rotation list. The view's float rotation is truncated to
     * int, so cases 0 and 1 change nothing unless it is exactly 0, 90, 180 or 270. For example,
     * left from 0 gives 270 and right from 270 gives 0.
     */
    private void ItemOnClick(int position, List<String> list) {
        Logger.i("isCameraOpened", "------ mUVCCameraView.getAspectRatio()----" + mUVCCameraView.getRotation());
        // Cases 0 and 1 step among 0, 90, 180 and 270; case 2 keeps the rotation within 0..359.
        int rotation = (int) mUVCCameraView.getRotation();
        switch (position) {
            case 0:// 向左旋转90度
                if (rotation == 0) {
                    //初始状态
                    mUVCCameraView.setRotation(270);
                } else if (rotation == 90) {
                    mUVCCameraView.setRotation(0);
                } else if (rotation == 180) {
                    mUVCCameraView.setRotation(90);
                } else if (rotation == 270) {
                    mUVCCameraView.setRotation(180);
                }
                break;
            case 1:// 向右旋转90度
                if (rotation == 0) {
                    //初始状态
                    mUVCCameraView.setRotation(90);
                } else if (rotation == 90) {
                    mUVCCameraView.setRotation(180);
                } else if (rotation == 180) {
                    mUVCCameraView.setRotation(270);
                } else if (rotation == 270) {
                    mUVCCameraView.setRotation(0);
                }
                break;
            // Both branches add 180, so for example 90 becomes (90+180)%360 = 270; is180 only
            // flips each time.
            case 2:
                //旋转180度
                if (!is180) {
                    is180 = true;
                    mUVCCameraView.setRotation((rotation + 180) % 360);
                } else {
                    is180 = false;
                    mUVCCameraView.setRotation((rotation + 180) % 360);
                }
                break;
            case 3:
                //水平翻转
                if (ScaleX) {
                    // A scale of -1 mirrors the view about its centre, and the next tap sets it
                    // back to 1.
                    mUVCCameraView.setScaleX(-1);
                    ScaleX = false;
                } else {
                    mUVCCameraView.setScaleX(1);
                    ScaleX = true;
                }
                break;
            case 4:
                //上下翻转
                if (ScaleY) {
                    mUVCCameraView.setScaleY(-1);
                    ScaleY = false;
                } else {
                    mUVCCameraView.setScaleY(1);
                    ScaleY = true;
                }
                break;
            // Clears rotation and both mirrors and marks both axes unmirrored again; is180 is left
            // as it was.
            case 5:
                //默认
                mUVCCameraView.setRotation(0);
                mUVCCameraView.setScaleY(1);
                mUVCCameraView.setScaleX(1);
                ScaleX = true;
                ScaleY = true;
                break;
        }

    }

    //分辨率选择
    private void ItemOnClickResolution(int position, List<String> list) {
        String resolution = list.get(position);
        String[] tmp = resolution.split("x");
        if (tmp != null && tmp.length >= 2) {
            int width = Integer.valueOf(tmp[0]);
            int height = Integer.valueOf(tmp[1]);
            if (height >= 720) {
                mCameraHelper.updateResolution(width, height, 1);
            } else {
                mCameraHelper.updateResolution(width, height, Defaultformat);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Only a permanent denial leads anywhere: the app-settings dialog, where the user can grant
     * access by hand.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Checks storage, camera and audio permissions together. If any is missing, it starts a
     * request with code 1 and returns false, so callers stop; it returns true only when all four
     * are held.
     */
    public boolean requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.Permissions), 1, perms);
            return false;
        }
        return true;
    }

    /**
     * Creates the folder and any missing parents; an existing path is left alone, and the result
     * of mkdirs is not checked.
     */
    public void onCreatefile(String path) {
        File root = new File(path);
        //若不存在此目录,则新建一个
        if (!root.exists()) {
            root.mkdirs();
        }
    }

    private void startFlick(View view) {
        if (null == view) {
            return;
        }
        // Shows the overlay and restarts the timer from now. hour is computed right after setBase,
        // so it is 0 and the format becomes "00:%s", which shows for example "00:01:05" after 65
        // seconds.
        mRec.setVisibility(View.VISIBLE);
        mIvTimeView.setBase(SystemClock.elapsedRealtime());//计时器清零
        int hour = (int) ((SystemClock.elapsedRealtime() - mIvTimeView.getBase()) / 1000 / 60);
        mIvTimeView.setFormat("0" + String.valueOf(hour) + ":%s");
        mIvTimeView.start();
        // Fades the dot from opaque to clear over 500 ms and back again, without end, so one full
        // blink lasts 1000 ms until stopFlick clears it.
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    private void stopFlick(View view) {
        if (null == view) {
            return;
        }
        // Hides the overlay, freezes the timer and removes the blink; a null view returns before
        // any of this.
        mRec.setVisibility(View.GONE);
        mIvTimeView.stop();
        view.clearAnimation();
    }


    /**
     * Returns a new array that keeps an element only when no later slot holds the same reference
     * (==), so the last copy of each repeat survives. For example, with the same a in both places,
     * [a, b, a] gives [b, a]; nulls collapse the same way. Runs in O(n²) time.
     */
    public static Object[] ifRepeat(Object[] str) {
        //判断数组中重复值
        Object[] target = new Object[str.length];
        boolean isRep = true;
        int index = 0;
        for (int i = 0; i < str.length; i++) {
            isRep = true;
            for (int j = i + 1; j < str.length; j++) {
                if (str[i] == str[j]) {
                    isRep = false;
                    break;
                }
            }
            if (isRep) {
                target[index] = str[i];
                index++;
            }
        }
        Object[] tar = new Object[index];
        System.arraycopy(target, 0, tar, 0, index);
        return tar;
    }

    /**
     * Set only by the record button and cleared by that button or by onDisConnectDev; the
     * resolution dialog checks it.
     */
    private boolean ISrecording = false;


    //分辨率
    private void resolution() {
        // Needs an opened camera. If the helper reports no sizes, getResolutionList returns null
        // and no dialog opens.
        if (!(mCameraHelper != null && mCameraHelper.isCameraOpened())) {
            showShortMsg(R.string.open_failed);
            return;
        }
        List<String> listRe = getResolutionList();
        List<String> listRes = new ArrayList<>();
        if (listRe != null) {
            for (int i = 0; i < listRe.size(); i++) {
                String resolution = listRe.get(i);
                // Drops the 160x120, 176x144 and 352x288 entries, so the dialog positions index
                // listRes, not the full list.
                if (!resolution.contains("160x120") && !resolution.contains("176x144") && !resolution.contains("352x288")) {
                    Logger.i("mContrast", "--String---" + resolution);
                    listRes.add(resolution);
                }
            }
            // The current preview size in the same "WxH" form, for example "640x480", is passed to
            // the dialog along with the filtered list.
            String res = mCameraHelper.getPreviewWidth() + "x" + mCameraHelper.getPreviewHeight();
            final ShowDialog resolutionDialog = new ShowDialog(USBCameraActivity.this);
            resolutionDialog.show();
            resolutionDialog.settitle(R.string.resolution);
            resolutionDialog.setRecyclerViewData(listRes, res);
            resolutionDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            resolutionDialog.setItemClickListener(new ShowDialog.ItemClickListener() {
                @Override
                public void onItemClick(int position, List<String> data) {
                    Log.i("ISrecording", "--ISrecording---" + ISrecording);
                    // Blocks resolution changes while ISrecording is set. Only the record button
                    // sets it, and it or an unplug clears it; the menu recording item does not.
                    if (!ISrecording) {
                        ItemOnClickResolution(position, data);
                        resolutionDialog.dismiss();
                    } else {
                        showShortMsg(R.string.stop_records);
                    }
                }
            });
        }
    }
}
