/*
 * Full-screen photo viewer that pages through a list of items passed in the launching intent.
 * onCreate binds the views, then initdata builds the pager adapter over that list, jumps to the
 * requested position and keeps currentPosition, the page counter and the title in step as the user
 * swipes. currentPosition is the shared state the share button reads to pick which file to send.
 */
package com.evvilio.usbcamera.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cpwb.usbcamera.view.PhotoViewPager;
import com.evvilio.usbcamera.R;
import com.evvilio.usbcamera.adpater.MyImageAdapter;
import com.evvilio.usbcamera.application.BaseActivity;
import com.evvilio.usbcamera.utils.ListItem;
import com.evvilio.usbcamera.utils.Logger;
import com.evvilio.usbcamera.utils.SPUtil;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.List;

public class PhotoActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title)
    RelativeLayout mRl_Title;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.ViewPager)
    PhotoViewPager mViewPager;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.tv_size)
    TextView mTvSize;

    private Intent mIntent;
    private ListItem mItem;
    private String mUrl;
    private String mName;
    private List<ListItem> mList;
    public int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView so the window is
        // built without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // Binding has to come before initdata, which writes to the bound views.
        ButterKnife.bind(this);
        initdata();
    }

    private void initdata() {
        mIntent = getIntent();
        // Extras: "List" is required because the adapter and counter use its size. "position"
        // defaults to 0. "name" only sets the first title. "url" is the first photo's file.
        mItem = mIntent.getParcelableExtra("ListItem");
        mList = mIntent.getParcelableArrayListExtra("List");
        Logger.i("initdata","---"+mList);
        mUrl = mIntent.getStringExtra("url");
        mName = mIntent.getStringExtra("name");
        currentPosition = mIntent.getIntExtra("position", 0);
        mTitleText.setText(mName);
        // The title bar keeps its place but lets the photo show through behind it.
        mRl_Title.setBackgroundColor(Color.TRANSPARENT);
        MyImageAdapter adapter = new MyImageAdapter(mList, this);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentPosition);
        // Integer addition runs before string concatenation, so position 2 in a list of 5 items
        // shows "3/5".
        mTvSize.setText(currentPosition + 1 + "/" + mList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Kept in a field so the share handler uses the page that is on screen now.
                currentPosition = position;
                mTvSize.setText(currentPosition + 1 + "/" + mList.size());
                // After the first swipe the title comes from the item's own name instead of the
                // "name" extra.
                mTitleText.setText(mList.get(position).getName());
            }
        });
    }

    @OnClick({R.id.title_back,  R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // The back icon behaves the same as the system back key.
                onBackPressed();
                break;
            case R.id.iv_share:
                // Shares the photo on screen, which after a swipe is no longer the "url" extra.
                Uri fileUri = FileUtil.getFileUri(this, "video/*", new File(mList.get(currentPosition).getPath()));
                new Share2.Builder(this).setContentType("image/*").setShareFileUri(fileUri)
                .setTitle(SPUtil.getString(R.string.picture)).build().shareBySystem();
                break;
        }
    }
}
