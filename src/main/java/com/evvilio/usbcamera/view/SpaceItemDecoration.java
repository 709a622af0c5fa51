/*
 * Adds a gap of space pixels to the left and bottom of each RecyclerView item, but removes the
 * left gap at positions 0, 3, 6 and so on, so each row of three starts flush.
 */
package com.evvilio.usbcamera.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    public SpaceItemDecoration(DataActivity dataActivity, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.bottom = space;
        // first item of each row of three gets no left gap
        if(parent.getChildLayoutPosition(view) % 3 == 0){
            outRect.left = 0;
        }
    }
}
