/*
 * Binds four title-bar views of the player screen into IjkPlayActivity fields and sends taps on
 * the share and back icons to its onViewClicked method, which tells them apart by view id. The
 * constructor does all lookups once, and unbind reverses them and may run only once.
 */
package com.evvilio.usbcamera.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.usbcamera.R;

public class IjkPlayActivity_ViewBinding implements Unbinder {
  private IjkPlayActivity target;

  private View viewTitleBack;

  private View viewShare;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public IjkPlayActivity_ViewBinding(IjkPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IjkPlayActivity_ViewBinding(final IjkPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    viewShare = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap triggers one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IjkPlayActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShare = null;
    target.mTitleBack = null;
    target.mTitleText = null;
    target.mRlTitle = null;

    // The view references are kept only so their listeners can be removed here, after the activity
    // fields are already null.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
