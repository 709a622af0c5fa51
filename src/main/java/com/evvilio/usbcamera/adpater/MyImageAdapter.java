/*
 * Feeds a ViewPager one ImageView per ListItem, decoding the item's file when the pager asks for
 * that position. The returned view is also the page's key object, so isViewFromObject compares by
 * identity and destroyItem removes that same view from the container.
 */
package com.evvilio.usbcamera.adpater;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evvilio.usbcamera.utils.ListItem;

import java.util.List;

/**
 * One page per photo: an ImageView showing the file at the item's path.
 */
public class MyImageAdapter extends PagerAdapter {
    private List<ListItem> mList;
    private Context mContext;

    public MyImageAdapter(List<ListItem> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // The whole file at the item's path is decoded anew each time the page is built, and
        // nothing is kept after destroyItem removes it.
        imageView.setImageBitmap(BitmapFactory.decodeFile(mList.get(position).getPath()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
