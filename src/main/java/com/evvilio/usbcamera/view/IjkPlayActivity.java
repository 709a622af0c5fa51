/*
 * Plays the file at the "url" extra as soon as onCreate runs, shows the "name" extra as the title,
 * and keeps the path for sharing. ButterKnife binds the title-bar views and routes both clicks to
 * one handler, which either goes back or offers the same file to the system share sheet as video.
 */
package com.evvilio.usbcamera.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvilio.usbcamera.R;
import com.evvilio.usbcamera.application.BaseActivity;
import com.evvilio.usbcamera.utils.SPUtil;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;

/**
 * Plays the "url" file in a VideoView under a title bar with back and share. Used for the raw
 * recording stream, which VideoPlay cannot open.
 */
public class IjkPlayActivity extends BaseActivity {
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ijkplay);
        // Must follow setContentView, since ButterKnife looks the views up in the layout just set.
        ButterKnife.bind(this);
        mUrl = getIntent().getStringExtra("url");
        mTitleText.setText(getIntent().getStringExtra("name"));
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(mUrl);
        videoView.start();
    }

    @OnClick({R.id.share, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.share:
                // The title comes through SPUtil.getString, so it is in the language chosen in the
                // app, and the file is offered under the video MIME type whatever its extension.
                new Share2.Builder(this)
                        .setContentType("video/*")
                        .setShareFileUri(FileUtil.getFileUri(this, "video/*", new File(mUrl)))
                        .setTitle(SPUtil.getString(R.string.video)).build().shareBySystem();
                break;
        }
    }
}
