package com.evvilio.usbcamera.adpater;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvilio.usbcamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One text row per string. The row equal to the selected item is shown selected, in another
 * colour, and a row click hands its position and the list to the listener.
 */
public class RviewAdpater extends RecyclerView.Adapter<RviewAdpater.ViewHolder> {
    private static final int SELECTED_COLOR = Color.rgb(0x21, 0x96, 0xF3);

    private Context mContext;
    private List<String> mList;
    private String mSelectedItem;
    private onItemClickListener mListener;

    public RviewAdpater(Context context) {
        this(context, new ArrayList<>());
    }

    /**
     * Shows list itself, not a copy, so later changes to it show after notifyDataSetChanged.
     */
    public RviewAdpater(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Shows list and marks the row equal to selectedItem. The caller notifies the change.
     */
    public void setData(List<String> list, String selectedItem) {
        mList = list;
        mSelectedItem = selectedItem;
    }

    public void setOnItemOclickListener(onItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.click(holder.getBindingAdapterPosition(), mList);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = mList.get(position);
        boolean selected = item.equals(mSelectedItem);
        holder.mText.setText(item);
        holder.mText.setSelected(selected);
        holder.mText.setTextColor(selected ? ColorStateList.valueOf(SELECTED_COLOR) : holder.mNormalColor);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mText;
        /** The layout's own text colour, for rows that are not selected. */
        ColorStateList mNormalColor;

        ViewHolder(View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.item_text);
            mNormalColor = mText.getTextColors();
        }
    }

    /**
     * Receives the clicked row's position and the list shown.
     */
    public interface onItemClickListener {
        void click(int position, List<String> list);
    }
}
