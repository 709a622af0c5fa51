/*
 * Plays one video file, whose path comes from the launching intent, through a single MediaPlayer
 * drawn onto a TextureView, with a seek bar, elapsed and total time labels, play/pause, an
 * orientation toggle and system sharing of the same file. onCreate binds the views and reads the
 * intent, then initVideo prepares and starts the player synchronously; the surface is attached
 * only later, when onSurfaceTextureAvailable fires. initVideo then calls Duration, which sets up
 * the seek bar and starts a background thread that samples the position about every 500 ms and
 * posts it to the UI thread until onDestroy clears isStart. Losing the surface releases the
 * player, and onDestroy releases it again if it is still present, then nulls the views that the
 * polling thread touches.
 */
package com.evvilio.usbcamera.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvilio.usbcamera.R;
import com.evvilio.usbcamera.application.BaseActivity;
import com.evvilio.usbcamera.utils.ListItem;
import com.evvilio.usbcamera.utils.Logger;
import com.evvilio.usbcamera.utils.SPUtil;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlay extends BaseActivity implements TextureView.SurfaceTextureListener, View.OnClickListener {

    /**
     * Static, so one player is shared by every instance of this screen, and whichever instance
     * releases it sets it to null for all of them. The polling thread, the click handlers and the
     * lifecycle callbacks all read this field.
     */
    private static MediaPlayer mPlayer;
    private Surface mMSurface;
    private static String TAG = "TVplay";
    /**
     * Native video size in pixels, read by the two matrix methods. Both methods divide by these
     * values, so each must be nonzero before updateTextureViewSize runs.
     */
    private int mVideoHeight;
    private int mVideoWidth;
    private Intent mIntent;
    private String mUrl;
    private long duration;
    private boolean isDragging;
    private boolean instantSeeking;
    private String mName;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    private TextView Rotation;
    /**
     * Total length and start position in milliseconds, both read from the player in Duration.
     */
    private long mDurtion;
    private long mCurrentPosition;
    /**
     * True while the TextureView sits at 0 degrees; each tap on the Rotation view flips this flag
     * and switches the rotation between 0 and 180.
     */
    private boolean rot = true;
    public static final int CENTER_CROP_MODE = 1;
    public static final int CENTER_MODE = 2;
    @BindView(R.id.Rotation)
    TextView mRotation;
    /**
     * Tracks whether playback should show as running. onResume picks the play or pause icon from
     * it, while onPause and completion clear it.
     */
    private boolean isPlaying = true;
    /**
     * Loop condition of the progress thread started in onPrepared. Only onDestroy sets it false,
     * which ends that thread within one 500 ms sleep.
     */
    private boolean isStart = true;
    @BindView(R.id.textureview)
    TextureView mTextureview;
    @BindView(R.id.play)
    ImageView mPlay;
    @BindView(R.id.run_time)
    TextView mRunTime;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.end_time)
    TextView mEndTime;
    @BindView(R.id.iv_Config)
    ImageView mIvConfig;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    private ListItem mItem;

    public int mVideoMode = 0;

    /**
     * Run from Duration, once prepare() has returned and playback has started.
     */
    MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        // Called directly from Duration rather than registered on the player. It therefore runs
        // once, on the UI thread right after start, and hands the polling to a new thread.
        public void onPrepared(MediaPlayer mp) {
            new Thread(new Runnable() {//开启线程用于使进度条在视频继续播放
                @Override
                public void run() {
                    // Checked once, when the thread begins; if the player is not playing at that
                    // moment, neither the timer nor the loop starts.
                    if (mPlayer.isPlaying()) {
                        // The scheduled task has an empty body, so this fires every 1500 ms
                        // without doing any work until onDestroy cancels the timer.
                        mTimer.schedule(mTimerTask, 0, 1500);
                        while (isStart) {
                            Logger.i(TAG, "----mSeekbar----mRun_time--------" + isPlaying);
                            if (mPlayer != null) {
                                // Read on the background thread and captured as final, so the
                                // posted runnable shows this sampled value and not a later one.
                                final int pos = mPlayer.getCurrentPosition();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // onDestroy may have run since this was posted.
                                        if (mSeekbar == null) {
                                            return;
                                        }
                                        mSeekbar.setProgress(pos);
                                        mRunTime.setText(generateTime(pos));
                                        Logger.i(TAG, "----mSeekbar----mRun_time------------------------" + pos + "-----" + generateTime(pos));
                                    }
                                });
                            }
                            try {
                                // Sets the refresh rate at roughly two seek bar and label updates
                                // per second.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        }
    };

    SeekBar.OnSeekBarChangeListener mSeekbarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking happens only when the finger lifts, because onProgressChanged is empty.
            // Progress is in milliseconds, matching the max set in Duration.
            mPlayer.seekTo(seekBar.getProgress());
        }
    };
    /**
     * Both the timer and its task are cancelled and nulled in onDestroy.
     */
    Timer mTimer = new Timer();
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView adds any content, which is
        // why these window calls come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vidoeplay);
        // Fills the @BindView fields; initView and initData dereference them, so both calls must
        // come after this one.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mRlTitle.setBackgroundColor(Color.TRANSPARENT);
        mRotation.setVisibility(View.GONE);
        mTextureview.setSurfaceTextureListener(this);
        mRotation.setOnClickListener(this);
        mPlay.setOnClickListener(this);
    }

    private void initData() {
        // Expects three extras: a ListItem whose name is logged without a null check, the file
        // path "url" used for both playback and sharing, and the title "name".
        mIntent = getIntent();

        if (mIntent != null) {
            mItem = mIntent.getParcelableExtra("ListItem");
            mUrl = mIntent.getStringExtra("url");
            mName = mIntent.getStringExtra("name");
            Logger.i("intent", "url---" + mUrl);
            Logger.i("intent", "name---" + mName);
            Logger.i("intent", "name---" + mItem.getName());
            mTitleText.setText(mName);
        }
        initVideo();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            mRlTitle.setVisibility(View.VISIBLE);
            DisplayMetrics dm2 = new DisplayMetrics();//获取屏幕分辨率
            getWindowManager().getDefaultDisplay().getMetrics(dm2);
            int width = dm2.widthPixels;
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams1.width = width;
            // Portrait uses a 3:2 box the full screen width wide and centered in its parent; for
            // example, a width of 1080 px gives a height of 720. Landscape instead lets the box
            // fill its parent.
            layoutParams1.height = (int) (width / 1.5);
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRlLayout.setLayoutParams(layoutParams1);
            Logger.i("intent", "name---" + "ORIENTATION_PORTRAIT");
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            Logger.i("intent", "name---" + "ORIENTATION_LANDSCAPE");
            mRlTitle.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams1.setMargins(0, 0, 0, 0);
            mRlLayout.setLayoutParams(layoutParams1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Rotation:
                if (rot) {
                    mTextureview.setRotation(180);
                    rot = false;
                } else {
                    mTextureview.setRotation(0);
                    rot = true;
                }
                break;
            case R.id.play:
                // Decides from the player's own state rather than from isPlaying, then updates the
                // flag and icon to match.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    isPlaying = false;
                    mPlay.setImageResource(R.mipmap.play);
                } else {
                    mPlayer.start();
                    isPlaying = true;
                    mPlay.setImageResource(R.mipmap.pause);
                    isStart = true;
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Because playback is paused here, returning to the screen shows the play icon and waits
        // for a tap instead of resuming on its own.
        mPlayer.pause();
        isPlaying = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPlaying) {
            mPlay.setImageResource(R.mipmap.pause);
        } else {
            mPlay.setImageResource(R.mipmap.play);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress loop. The loop may still post one last update, and the mSeekbar null
        // check in that runnable handles it.
        isStart = false;
        if (mPlayer != null) {
            // The surface callback may already have released the player and set it to null, hence
            // the null check.
            mPlayer.release();
            mPlayer = null;
            isPlaying = false;
        }
        if (mSeekbar != null) {
            mSeekbar = null;
        }
        // Cancels the timer and its empty task before the references are dropped.
        mTimer.cancel();
        mTimerTask.cancel();
        if (mTimer != null) {
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask = null;
        }
        if (mTextureview != null) {
            mTextureview = null;
        }

    }

    /**
     * prepare() blocks until the source is loaded. If the file cannot be opened or prepared, the
     * screen closes.
     */
    private void initVideo() {
        try {
            //创建媒体播放器对象
            mPlayer = new MediaPlayer();
            //设置需要播放的资源
            mPlayer.setDataSource(mUrl);
            //指定媒体播放器播放音乐流的类型为：STREAM_MUSIC（音乐流）
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            //准备播放，这是一个同步方法，在视频或音频数据没有加载完毕之前是不会返回的
            mPlayer.prepare();
            //开始或恢复播放视频资源
            mPlayer.start();
            // These flags are set only after start succeeds, so the pause icon appears only when
            // playback is actually running.
            isPlaying = true;
            isStart = true;
            mPlay.setImageResource(R.mipmap.pause);
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here skips Duration, so a file that failed to load gets no seek bar setup
            // and no polling thread.
            finish();
            return;
        }
        Duration();


    }

    private void Duration() {
        mDurtion = mPlayer.getDuration();//视频总时长
        mCurrentPosition = mPlayer.getCurrentPosition();//视频当前进度
        // deltaMax is only logged. For a 30000 ms file at position 0, it is min(100000, 30000) =
        // 30000.
        final long delta = 100 * 1000;
        long deltaMax = Math.min(delta, mDurtion - mCurrentPosition);

        Logger.i("mPlayer", "getVideoWidth---" + mPlayer.getVideoWidth() + "getVideoHeight---" + mPlayer.getVideoHeight());

        Logger.i(TAG, "durtion---" + mDurtion + "currentPosition---" + mCurrentPosition + "deltaMax---" + deltaMax);

        // A millisecond count fits in an int for files up to about 24 days long. The same unit is
        // used for progress and for seekTo.
        int max = (int) mDurtion;//seekbar的最大值
        mSeekbar.setMax(max);//设置seekbar的最大值为视频时长

        mPlayer.seekTo((int) mCurrentPosition);//调到当前进度
        mRunTime.setText(generateTime(mCurrentPosition));
        mEndTime.setText(generateTime(mDurtion));
        // The bar's max is in milliseconds, so the position goes in as it is.
        mSeekbar.setProgress((int) mCurrentPosition);//设置seekBar进度为视频进度
        // Starts the progress thread described above, on top of the bar range and labels just set.
        mPreparedListener.onPrepared(mPlayer);
        mSeekbar.setOnSeekBarChangeListener(mSeekbarListener);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlay.setImageResource(R.mipmap.play);
                isPlaying = false;
                // Rewinds to the start without playing, so the next tap on play starts from 0. The
                // polling loop keeps running, so the bar returns to zero as well.
                mPlayer.seekTo(0);
                Toast.makeText(VideoPlay.this, R.string.play_s, Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // Wraps the texture in a Surface and keeps it in mMSurface, so onSurfaceTextureDestroyed
        // can release it.
        mMSurface = new Surface(surfaceTexture);
        DisplayMetrics dm2 = new DisplayMetrics();//获取屏幕分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm2);
        int width = dm2.widthPixels;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.width = width;
        layoutParams1.height = (int) (width / 1.5);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRlLayout.setLayoutParams(layoutParams1);
        // The player was already started in initVideo; from this point its frames render into this
        // texture.
        mPlayer.setSurface(mMSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Stops and releases the player here as well, so onDestroy finds mPlayer null and skips
        // its own release.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (mTextureview != null) {
            mTextureview = null;
        }
        // Also releases the Surface wrapper created in onSurfaceTextureAvailable.
        mMSurface.release();
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss once an hour is reached, truncating fractions
     * of a second. For example, 65000 gives 65 s, shown as "01:05"; 3725000 gives 3725 s, which is
     * 1 h 2 min 5 s, shown as "01:02:05".
     */
    private String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Reached through the binding class, whose listeners collapse rapid repeated clicks before
     * calling this method.
     */
    @OnClick({R.id.iv_share, R.id.iv_Config, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.iv_Config:

                // Locks the screen to the opposite of the current orientation; it stays locked
                // there until the button is pressed again.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.iv_share:
                // Shares the file that is playing, through a content URI built from mUrl with a
                // video MIME type, and lets the system offer the target apps.
                new Share2.Builder(this)
                        .setContentType("video/*")
                        .setShareFileUri(FileUtil.getFileUri(
                                this, "video/*", new File(mUrl)
                        ))
                        .setTitle(SPUtil.getString(R.string.video)).build().shareBySystem();
                break;
        }
    }

    /**
     * Any mode other than 1 or 2 leaves the transform unchanged; the default mVideoMode of 0 is
     * one such value.
     */
    public void updateTextureViewSize(int viewMode) {
        if (viewMode == CENTER_MODE) {
            updateTextureViewSizeCenter();
        } else if (viewMode == CENTER_CROP_MODE) {
            updateTextureViewSizeCenterCrop();
        }
    }

    //等比例缩放至宽高都充满，超出部分被裁剪
    private void updateTextureViewSizeCenterCrop() {
        // sx and sy are the factors that would make the native video width or height equal the
        // view's. For example, a 1080x720 view with 1920x1080 video gives sx 0.5625 and sy about
        // 0.667.
        float sx = (float) mTextureview.getWidth() / (float) mVideoWidth;
        float sy = (float) mTextureview.getHeight() / (float) mVideoHeight;

        // The pre steps apply to each point first: preScale undoes the stretch back to native
        // size, then the translate centers the video. The translate uses integer division, for
        // example (1080 - 1920) / 2 = -420. postScale then scales about the view center.
        Matrix matrix = new Matrix();

        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((mTextureview.getWidth() - mVideoWidth) / 2, (mTextureview.getHeight() - mVideoHeight) / 2);

        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(mVideoWidth / (float) mTextureview.getWidth(), mVideoHeight / (float) mTextureview.getHeight());

        //第3步,按较大的比例等比例缩放,直到视频区两边都不小于View,超出部分被裁剪
        if (sx >= sy) {
            // In the example, sy is larger, so the else branch scales by 0.667. The video becomes
            // 1280x720: full height, with 100 px cut from each side.
            matrix.postScale(sx, sx, mTextureview.getWidth() / 2, mTextureview.getHeight() / 2);
        } else {
            matrix.postScale(sy, sy, mTextureview.getWidth() / 2, mTextureview.getHeight() / 2);
        }
        mTextureview.setTransform(matrix);
        mTextureview.postInvalidate();
    }


    //宽高都不超出屏幕，显示原图
    private void updateTextureViewSizeCenter() {
        // Uses the same factors as the crop mode, but applies the smaller one so the whole frame
        // fits inside the view.
        float sx = (float) mTextureview.getWidth() / (float) mVideoWidth;
        float sy = (float) mTextureview.getHeight() / (float) mVideoHeight;

        Matrix matrix = new Matrix();

        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((mTextureview.getWidth() - mVideoWidth) / 2, (mTextureview.getHeight() - mVideoHeight) / 2);

        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(mVideoWidth / (float) mTextureview.getWidth(), mVideoHeight / (float) mTextureview.getHeight());
        //第3步,等比例放大或缩小,直到视频区的一边和View一边相等.如果另一边和view的一边不相等，则留下空隙
        if (sx >= sy) {
            // With the 1080x720 view and 1920x1080 video, sx 0.5625 is used. The video becomes
            // 1080x607.5, leaving about 56 px of empty band above and below.
            matrix.postScale(sy, sy, mTextureview.getWidth() / 2, mTextureview.getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, mTextureview.getWidth() / 2, mTextureview.getHeight() / 2);
        }
        // setTransform replaces any earlier matrix, so switching between the two modes does not
        // compound the scaling.
        mTextureview.setTransform(matrix);
        mTextureview.postInvalidate();
    }

}
