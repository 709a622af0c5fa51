// Stand-in for the USB camera library: one helper over the USB monitor, camera, view and recorder.
package com.jiangdg.usbcamera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.jiangdg.usbcamera.utils.FileUtils;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.StandInCamera;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.encoder.RecordParams;
import com.serenegiant.usb.widget.CameraViewInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The app's one camera helper. It is called on the main thread; pictures are saved and
 * recordings made on threads of their own. Without an open camera the camera calls give
 * null, false or 0, or do nothing.
 */
public final class UVCCameraHelper {
    private static final String TAG = "UVCCameraHelper";
    private static UVCCameraHelper sInstance;

    private Context mContext;
    private USBMonitor mUSBMonitor;
    private OnMyDevConnectListener mListener;
    private CameraViewInterface mCameraView;
    private AbstractUVCCameraHandler.OnPreViewResultListener mPreviewListener;
    private StandInCamera mCamera;
    private int mWidth = 640;
    private int mHeight = 480;
    private volatile boolean mPushing;
    private Thread mPusher;
    private String mRecordFile;
    private AbstractUVCCameraHandler.OnEncodeResultListener mEncodeListener;

    /** Maps the monitor's callbacks onto the app's listener. */
    private final USBMonitor.OnDeviceConnectListener mDeviceListener =
            new USBMonitor.OnDeviceConnectListener() {
        @Override
        public void onAttach(UsbDevice device) {
            mListener.onAttachDev(device);
        }

        @Override
        public void onDettach(UsbDevice device) {
            mListener.onDettachDev(device);
        }

        @Override
        public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
            mListener.onConnectDev(device, ctrlBlock, true);
        }

        @Override
        public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
            mListener.onDisConnectDev(device);
        }

        @Override
        public void onCancel(UsbDevice device) {
            // The app's listener has no callback for a refused permission.
        }
    };

    private UVCCameraHelper() {
    }

    public static UVCCameraHelper getInstance() {
        if (sInstance == null) {
            sInstance = new UVCCameraHelper();
        }
        return sInstance;
    }

    /** Sets the preview size a camera opens with. */
    public void setDefaultPreviewSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Makes a new USB monitor for the activity, unregistering an older one (an open camera stays
     * open), and sets {@link FileUtils#ROOT_PATH}.
     */
    public void initUSBMonitor(Activity activity, CameraViewInterface cameraView,
            OnMyDevConnectListener listener) {
        mContext = activity.getApplicationContext();
        mCameraView = cameraView;
        mListener = listener;
        unregisterUSB();
        mUSBMonitor = new USBMonitor(activity, mDeviceListener);
        FileUtils.ROOT_PATH = getRoot_path();
    }

    /** @return the monitor, null before initUSBMonitor and after release */
    public USBMonitor getUSBMonitor() {
        return mUSBMonitor;
    }

    public void registerUSB() {
        if (mUSBMonitor != null) {
            mUSBMonitor.register();
        }
    }

    public void unregisterUSB() {
        if (mUSBMonitor != null) {
            mUSBMonitor.unregister();
        }
    }

    public int getUsbDeviceCount() {
        return mUSBMonitor == null ? 0 : mUSBMonitor.getDeviceList().size();
    }

    /** Asks permission for the attached device at index; the monitor asks with its own context. */
    public void requestPermission(int index, Context context) {
        mUSBMonitor.requestPermission(mUSBMonitor.getDeviceList().get(index));
    }

    /** Closes the camera and drops the monitor, the view and the listeners. */
    public void release() {
        closeCamera();
        unregisterUSB();
        mUSBMonitor = null;
        mListener = null;
        mCameraView = null;
        mPreviewListener = null;
    }

    /** Opens the device's camera at once with the current preview size. */
    public void openCamera(USBMonitor.UsbControlBlock ctrlBlock) {
        closeCamera();
        mCamera = new StandInCamera(ctrlBlock);
        mCamera.setPreviewSize(mWidth, mHeight, StandInCamera.FRAME_FORMAT_MJPEG);
    }

    /** Stops a recording and the preview, and closes the camera. */
    public void closeCamera() {
        if (mCamera == null) {
            return;
        }
        if (isPushing()) {
            stopPusher();
        }
        stopPreview();
        mCamera.close();
        mCamera = null;
    }

    public boolean isCameraOpened() {
        return mCamera != null;
    }

    public List<Size> getSupportedPreviewSizes() {
        return mCamera == null ? null : mCamera.getSupportedSizes();
    }

    public List<Size> getSupportedPreviewSizess() {
        return getSupportedPreviewSizes();
    }

    /** @return the frame formats by name */
    public Map<String, Integer> getSupportedformat() {
        return mCamera == null ? null : mCamera.getSupportedFormats();
    }

    public boolean checkSupportFlag(int flag) {
        return mCamera != null && mCamera.checkSupportFlag(flag);
    }

    public int getModelValue(int flag) {
        return mCamera == null ? 0 : mCamera.getModelValue(flag);
    }

    public void setModelValue(int flag, int value) {
        if (mCamera != null) {
            mCamera.setModelValue(flag, value);
            showPreviewFrame();
        }
    }

    /** Changes the preview size, keeping the frame format. */
    public void updateResolution(int width, int height) {
        updateResolution(width, height,
                mCamera == null ? StandInCamera.FRAME_FORMAT_MJPEG : mCamera.getFrameFormat());
    }

    /** Changes the preview size and frame format; a running preview goes on. */
    public void updateResolution(int width, int height, int frameFormat) {
        setDefaultPreviewSize(width, height);
        if (mCamera != null) {
            mCamera.setPreviewSize(width, height, frameFormat);
            showPreviewFrame();
        }
    }

    public int getPreviewWidth() {
        return mWidth;
    }

    public int getPreviewHeight() {
        return mHeight;
    }

    /** Starts the preview in the view, which from then on shows the camera's frames. */
    public void startPreview(CameraViewInterface cameraView) {
        if (mCamera != null) {
            mCameraView = cameraView;
            mCamera.startPreview();
            showPreviewFrame();
        }
    }

    /** Stops the preview; the view shows nothing. */
    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
            if (mCameraView != null) {
                mCameraView.showFrame(null);
            }
        }
    }

    public boolean isPreview() {
        return mCamera != null && mCamera.isPreviewing();
    }

    public void startCameraFoucs() {
        // Starts the device's auto-focus; the stand-in camera has none.
    }

    /**
     * Sets the listener of preview frames as NV21: it gets one when the preview starts or the
     * camera's settings change, and each frame a recording takes while the camera previews.
     */
    public void setOnPreviewFrameListener(AbstractUVCCameraHandler.OnPreViewResultListener listener) {
        mPreviewListener = listener;
    }

    /** Saves the current frame as a JPEG at path on a new thread, then tells the listener there. */
    public void capturePicture(String path, AbstractUVCCameraHandler.OnCaptureListener listener) {
        Bitmap frame = mCamera.getFrame();
        new Thread(() -> {
            try (OutputStream out = new FileOutputStream(path)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Log.w(TAG, "cannot save " + path, e);
                return;
            }
            listener.onCaptureResult(path);
        }, "capture").start();
    }

    /**
     * Starts recording to the params' path plus ".mp4" on a thread of its own: about every 100 ms
     * it takes a frame, JPEG-encodes it, appends it to the file and hands it to the listener as
     * type 1 with its time in ms since the start. The file is a stream of JPEG frames, without
     * sound: a real MP4 encoder is out of scope for a stand-in.
     */
    public void startPusher(RecordParams params, AbstractUVCCameraHandler.OnEncodeResultListener listener) {
        StandInCamera camera = mCamera;
        String file = params.getRecordPath() + ".mp4";
        mRecordFile = file;
        mEncodeListener = listener;
        mPushing = true;
        mPusher = new Thread(() -> record(camera, file, listener), "recorder");
        mPusher.start();
    }

    public boolean isPushing() {
        return mPushing;
    }

    /** Ends the recording, waits for its thread and tells the listener the recorded file. */
    public void stopPusher() {
        mPushing = false;
        try {
            mPusher.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mEncodeListener.onRecordResult(mRecordFile);
    }

    /** @return the camera's folder under the app's external files folder, ending in a separator */
    public String getRoot_path() {
        return mContext.getExternalFilesDir(null) + File.separator + "UVCCamera" + File.separator;
    }

    public String getPhoto_PATH() {
        return getRoot_path() + "photo" + File.separator;
    }

    public String getMovie_PATH() {
        return getRoot_path() + "movie" + File.separator;
    }

    private void record(StandInCamera camera, String file,
            AbstractUVCCameraHandler.OnEncodeResultListener listener) {
        long start = System.currentTimeMillis();
        try (OutputStream out = new FileOutputStream(file)) {
            while (mPushing) {
                Bitmap frame = camera.getFrame();
                if (camera.isPreviewing()) {
                    showFrame(frame);
                }
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                byte[] data = jpeg.toByteArray();
                out.write(data);
                listener.onEncodeResult(data, 0, data.length, System.currentTimeMillis() - start, 1);
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            Log.w(TAG, "recording stopped", e);
        }
    }

    /** Shows a new frame after a change of the camera's settings, when it previews. */
    private void showPreviewFrame() {
        if (mCamera.isPreviewing()) {
            showFrame(mCamera.getFrame());
        }
    }

    /** Hands a preview frame to the view and, as NV21, to the preview listener. */
    private void showFrame(Bitmap frame) {
        CameraViewInterface view = mCameraView;
        AbstractUVCCameraHandler.OnPreViewResultListener listener = mPreviewListener;
        if (view != null) {
            view.showFrame(frame);
        }
        if (listener != null) {
            listener.onPreviewResult(toNv21(frame));
        }
    }

    /** @return the grey frame as NV21: each pixel's level as Y, then neutral V and U */
    private static byte[] toNv21(Bitmap frame) {
        int[] argb = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(argb, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        byte[] nv21 = new byte[argb.length * 3 / 2];
        for (int i = 0; i < argb.length; i++) {
            nv21[i] = (byte) argb[i];
        }
        Arrays.fill(nv21, argb.length, nv21.length, (byte) 128);
        return nv21;
    }

    /** Hears the devices as the monitor reports them. */
    public interface OnMyDevConnectListener {
        void onAttachDev(UsbDevice device);
        void onDettachDev(UsbDevice device);
        void onConnectDev(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean isConnected);
        void onDisConnectDev(UsbDevice device);
    }
}
