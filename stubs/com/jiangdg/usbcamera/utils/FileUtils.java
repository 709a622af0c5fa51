// Stand-in for the USB camera library: writes the raw stream of a recording to one file.
package com.jiangdg.usbcamera.utils;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** One open stream file at a time, which the recorder thread appends to. */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    /** The camera's root folder, ending in a separator; set by UVCCameraHelper.initUSBMonitor. */
    public static String ROOT_PATH;

    private static OutputStream sStream;

    /** Opens the file at path for writing, closing a file opened before. */
    public static synchronized void createfile(String path) {
        releaseFile();
        try {
            sStream = new FileOutputStream(path);
        } catch (IOException e) {
            Log.w(TAG, "cannot open " + path, e);
        }
    }

    /** Appends to the open file; does nothing when none is open. */
    public static synchronized void putFileStream(byte[] data, int offset, int length) {
        if (sStream == null) {
            return;
        }
        try {
            sStream.write(data, offset, length);
        } catch (IOException e) {
            Log.w(TAG, "cannot write stream", e);
        }
    }

    /** Closes the open file; does nothing when none is open. */
    public static synchronized void releaseFile() {
        if (sStream == null) {
            return;
        }
        try {
            sStream.close();
        } catch (IOException e) {
            Log.w(TAG, "cannot close stream", e);
        }
        sStream = null;
    }
}
