// Stand-in for the USB camera library: the view a camera preview is shown in.
package com.serenegiant.usb.widget;

import android.graphics.Bitmap;
import android.view.Surface;

/** A view that shows preview frames and reports its surface to a {@link Callback}. */
public interface CameraViewInterface {
    void setCallback(Callback callback);
    float getRotation();
    void setRotation(float rotation);
    void setScaleX(float scaleX);
    void setScaleY(float scaleY);

    /** Shows a preview frame; null shows nothing. Any thread may call it. */
    void showFrame(Bitmap frame);

    /** Hears when the view's surface comes, changes size and goes. */
    interface Callback {
        void onSurfaceCreated(CameraViewInterface view, Surface surface);
        void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height);
        void onSurfaceDestroy(CameraViewInterface view, Surface surface);
    }
}
