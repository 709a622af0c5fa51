// Stand-in for the USB camera library: a camera that makes its frames from its settings.
package com.serenegiant.usb;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The camera of a connected device. What a newly opened camera offers comes from the static
 * fields below, which a test may set before plugging a device in. Its frames are grey halves:
 * the grey level follows brightness and the gap between the halves grows with contrast.
 */
public class StandInCamera {
    /** Control flags of the brightness and the contrast. */
    public static final int CTRL_BRIGHTNESS = -2147483647, CTRL_CONTRAST = -2147483646;
    /** Frame format MJPEG; 0 is YUYV. */
    public static final int FRAME_FORMAT_MJPEG = 1;

    /** Preview sizes a newly opened camera offers. */
    public static List<Size> sizes = Arrays.asList(new Size(160, 120), new Size(176, 144),
            new Size(320, 240), new Size(352, 288), new Size(640, 480), new Size(1280, 720),
            new Size(1920, 1080));
    /** Control values (0..100) a newly opened camera starts with. */
    public static int brightness = 50, contrast = 50;

    private static final Map<String, Integer> FORMATS =
            new TreeMap<>(Map.of("mjpeg", 6, "yuyv", 4));

    private final List<Size> mSizes = new ArrayList<>(sizes);
    private int mBrightness = clamp(brightness);
    private int mContrast = clamp(contrast);
    private int mWidth;
    private int mHeight;
    private int mFrameFormat;
    private boolean mPreviewing;

    /** Opens the camera of a connected device; the stand-in reads nothing from it. */
    public StandInCamera(USBMonitor.UsbControlBlock ctrlBlock) {
    }

    public List<Size> getSupportedSizes() {
        return mSizes;
    }

    /** @return the frame formats by name: mjpeg 6, yuyv 4 */
    public Map<String, Integer> getSupportedFormats() {
        return FORMATS;
    }

    public boolean checkSupportFlag(int flag) {
        return flag == CTRL_BRIGHTNESS || flag == CTRL_CONTRAST;
    }

    /** @return the value of a control, 0 for one it has not */
    public synchronized int getModelValue(int flag) {
        return flag == CTRL_BRIGHTNESS ? mBrightness : flag == CTRL_CONTRAST ? mContrast : 0;
    }

    /** Sets a control, clamped to 0..100; a control it has not is ignored. */
    public synchronized void setModelValue(int flag, int value) {
        if (flag == CTRL_BRIGHTNESS) {
            mBrightness = clamp(value);
        } else if (flag == CTRL_CONTRAST) {
            mContrast = clamp(value);
        }
    }

    public synchronized void setPreviewSize(int width, int height, int frameFormat) {
        mWidth = width;
        mHeight = height;
        mFrameFormat = frameFormat;
    }

    public synchronized int getFrameFormat() {
        return mFrameFormat;
    }

    public synchronized void startPreview() {
        mPreviewing = true;
    }

    public synchronized void stopPreview() {
        mPreviewing = false;
    }

    public synchronized boolean isPreviewing() {
        return mPreviewing;
    }

    /** Closes the camera; preview stops. */
    public void close() {
        stopPreview();
    }

    /** @return a frame of the preview size: the left half darker, the right half lighter */
    public synchronized Bitmap getFrame() {
        int grey = mBrightness * 255 / 100;
        int gap = mContrast * 127 / 100;
        int dark = 0xff000000 | Math.max(0, grey - gap) * 0x010101;
        int light = 0xff000000 | Math.min(255, grey + gap) * 0x010101;
        int[] pixels = new int[mWidth * mHeight];
        for (int row = 0; row < pixels.length; row += mWidth) {
            Arrays.fill(pixels, row, row + mWidth / 2, dark);
            Arrays.fill(pixels, row + mWidth / 2, row + mWidth, light);
        }
        return Bitmap.createBitmap(pixels, mWidth, mHeight, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(100, value));
    }
}
