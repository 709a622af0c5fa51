/*
 * Binds PhotoActivity's title bar, pager, share icon and page counter from the layout and sends
 * taps on the back and share icons to onViewClicked, which switches on the view id. The lookups
 * happen once in the constructor, reached through ButterKnife.bind; unbind undoes them and may run
 * only once.
 */
package com.evvilio.usbcamera.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cpwb.usbcamera.view.PhotoViewPager;
import com.evvilio.usbcamera.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View viewTitleBack;

  private View viewIvShare;

  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // The decor view root means the lookups only succeed after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field and method named in the message if the layout lacks this id; castView
    // throws in the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRl_Title = Utils.findRequiredViewAsType(source, R.id.title, "field 'mRl_Title'", RelativeLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    // Cast to PhotoViewPager, so the layout must declare that class for this id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", PhotoViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mRl_Title = null;
    target.mTitleText = null;
    target.mViewPager = null;
    target.mIvShare = null;
    target.mTvSize = null;

    // Removing the listeners keeps a late tap from calling onViewClicked on an activity whose view
    // fields are now null.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
