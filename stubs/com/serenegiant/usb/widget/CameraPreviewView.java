// Stand-in for the USB camera library: a plain view that draws the latest preview frame.
package com.serenegiant.usb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the latest preview frame scaled to the view, or nothing when there is none. There is no
 * real surface: the callback hears a null one when the view is attached and when it is detached.
 */
public class CameraPreviewView extends View implements CameraViewInterface {
    private final Rect mBounds = new Rect();
    private Callback mCallback;
    private volatile Bitmap mFrame;

    public CameraPreviewView(Context context) {
        super(context);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void showFrame(Bitmap frame) {
        mFrame = frame;
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCallback != null) {
            mCallback.onSurfaceCreated(this, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mCallback != null) {
            mCallback.onSurfaceDestroy(this, null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap frame = mFrame;
        if (frame != null) {
            mBounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(frame, null, mBounds, null);
        }
    }
}
