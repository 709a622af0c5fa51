// Stand-in for the USB camera library: holds the interface of an activity hosting camera dialogs.
package com.serenegiant.usb;

/** Holder of {@link CameraDialogParent}; the stand-in has no dialog of its own. */
public abstract class CameraDialog {

    /** Implemented by the activity that hosts a camera dialog. */
    public interface CameraDialogParent {
        USBMonitor getUSBMonitor();
        void onDialogResult(boolean canceled);
    }
}
