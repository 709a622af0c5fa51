/*
 * Popup menu that lists plain strings in a RecyclerView and forwards item taps to a single
 * listener. The constructor inflates the layout, builds the adapter over this class's own list and
 * wraps the view in a focusable PopupWindow sized to its content. addItem and addItems change that
 * list and refresh the adapter, and the show and dismiss methods pass straight to the PopupWindow.
 * Subclasses may swap the list view or the adapter through the two protected hooks, which the
 * constructor calls.
 */
package com.evvilio.usbcamera.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvilio.usbcamera.R;
import com.evvilio.usbcamera.adpater.RviewAdpater;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多功能的PopupWindow
 */
public class RoPopupWindow {
    private Context mContext;
    private RviewAdpater mAdpater;
    private RviewAdpater.onItemClickListener listener;
    private RecyclerView mRecyclerView;
    private PopupWindow mPopupWindow;
    private List<String> mList;

    /**
     * 创建菜单列表，列表项仅显示名称。
     */
    public RoPopupWindow(Context context) {
        mContext = context;
        // This list object is handed to the adapter, and both add methods change it in place
        // rather than replacing it.
        mList = new ArrayList<>();
        View contentView = onCreateView(mContext);
        contentView.setFocusableInTouchMode(true);
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers have run.
        mRecyclerView = findListView(contentView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 第二步，创建适配器。
        mAdpater = onCreateAdapter(mContext, mList);
        //第三步，设置适配器。
        mRecyclerView.setAdapter(mAdpater);

        // The last argument makes the popup focusable, so it receives key events such as back
        // while open.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.GRAY_700_A030)));
        mAdpater.setOnItemOclickListener(new RviewAdpater.onItemClickListener() {
            @Override
            public void click(int position, List<String> list) {
                // The listener field is read at tap time, so setOnItemOclickListener may come
                // after construction but must precede the first tap.
                listener.click(position, list);
            }
        });
    }

    private View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_popmenu_more, null);
    }

    /**
     * 返回用于显示菜单项的 RecyclerView 视图。<br>
     * 子类要修改菜单布局，可重载本方法。
     */
    protected RecyclerView findListView(View moreView) {
        return moreView.findViewById(R.id.recyclerview);
    }

    public void setBackgroundColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is in pixels, not dp, so on denser screens the corners look smaller.
        drawable.setCornerRadius(5);
        mRecyclerView.setBackgroundDrawable(drawable);

    }


    public void addItem(String item) {
        // Appends without checking for duplicates, so the same string added twice shows as two
        // rows.
        mList.add(item);
        mAdpater.notifyDataSetChanged();
    }

    public void addItems(List<String> list) {
        // A null list keeps the current items but still refreshes; a non-null list replaces them
        // all, so passing an empty list clears the menu.
        if (list != null) {
            mList.clear();
            for (String l : list) {
                mList.add(l);
            }
        }

        mAdpater.notifyDataSetChanged();
    }

    protected RviewAdpater onCreateAdapter(Context context, List<String> list) {
        return new RviewAdpater(context, list);
    }


    /**
     * 弹出列表菜单
     */
    public void showAsDropDown(View parent) {
        mPopupWindow.showAsDropDown(parent);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 关闭菜单
     */
    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * 设置列表项的事件监听器。
     */
    public void setOnItemOclickListener(RviewAdpater.onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        public void click(int position);
    }
}
