// Stand-in for the USB camera library: holds the listener interfaces of the camera helper.
package com.serenegiant.usb.common;

/** Holder of the preview, recording and capture listener interfaces. */
public abstract class AbstractUVCCameraHandler {

    /** Hears preview frames as NV21 bytes. */
    public interface OnPreViewResultListener {
        void onPreviewResult(byte[] nv21Yuv);
    }

    /** Hears the encoded frames of a recording and, when it stops, the recorded file. */
    public interface OnEncodeResultListener {
        /** @param type 1 for a video frame */
        void onEncodeResult(byte[] data, int offset, int length, long timestamp, int type);
        void onRecordResult(String videoPath);
    }

    /** Hears the path of a saved picture. */
    public interface OnCaptureListener {
        void onCaptureResult(String picPath);
    }
}
