/*
 * Shows a dialog with a title, a close icon and a vertical RecyclerView list of strings. onCreate
 * inflates the layout, looks up the three views and then calls initdata, which attaches an
 * RviewAdpater and the click handlers. A row click from the adapter is passed on to the
 * ItemClickListener set through setItemClickListener. settitle and setRecyclerViewData use views
 * and the adapter that exist only after onCreate has run, so call them after the dialog is shown.
 */
package com.evvilio.usbcamera.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvilio.usbcamera.R;
import com.evvilio.usbcamera.adpater.RviewAdpater;

import java.util.List;

public class ShowDialog extends  AlertDialog {

    /**
     * Gets the clicked row position together with the list that the adapter hands back.
     */
    interface ItemClickListener {
        void onItemClick(int pos, List<String> list);
    }

    private TextView mTitle;
    private RecyclerView mRecyclerView;
    private RviewAdpater mAdpater;
    private ImageView mIv_close;
    private ItemClickListener mItemClickListener;
    private Context mContext;

    /**
     * Every constructor keeps the context, because initdata later needs it to build the layout
     * manager and the adapter.
     */
    protected ShowDialog(Context context) {
        super(context);
        this.mContext = context;

    }

    protected ShowDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    protected ShowDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, and initdata needs all three views to be
        // found first.
        setContentView(R.layout.show_dialog);
        mTitle = findViewById(R.id.dialog_title);
        mRecyclerView = findViewById(R.id.dialog_recyclerview);
        mIv_close = findViewById(R.id.iv_close);
        initdata();
    }

    /**
     * Takes a string resource id through the int overload of setText. mTitle is null until
     * onCreate has run.
     */
    public void settitle(int text){
        mTitle.setText(text);
    }

    private void initdata(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mAdpater = new RviewAdpater(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdpater);
        mAdpater.setOnItemOclickListener(new RviewAdpater.onItemClickListener() {

            @Override
            public void click(int pos, List<String> list) {
               // The listener is read when the click happens, so it can be set before or after the
               // dialog is created. Clicks are dropped while no listener is set.
               if(mItemClickListener != null){
                   mItemClickListener.onItemClick(pos, list);
               }
            }
        });
        mIv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() rather than dismiss(), so an OnCancelListener passed to the constructor
                // also runs when the close icon is tapped.
                cancel();
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Hands both the rows and the selected entry to the adapter, then redraws every row. mAdpater
     * is null before onCreate.
     */
    public void setRecyclerViewData(List<String> list, String selectedItem){
        mAdpater.setData(list, selectedItem);
        mAdpater.notifyDataSetChanged();
    }
}
