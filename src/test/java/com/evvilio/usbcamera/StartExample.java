package com.evvilio.usbcamera;

import android.widget.SeekBar;
import android.widget.Switch;

import com.evvilio.usbcamera.view.USBCameraActivity;
import com.jiangdg.usbcamera.UVCCameraHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric is the app's host, so this does the host's part. It launches the main
 * screen, plugs the stand-in camera in through the shadowed UsbManager and prints what the
 * screen then shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        ActivityController<USBCameraActivity> controller = Robolectric.buildActivity(USBCameraActivity.class).setup();
        USBCameraActivity activity = controller.get();
        UsbHost.plugIn(true);
        UsbHost.idle(2000);

        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Switch preview = activity.findViewById(R.id.preview_button);
        System.out.println("preview switch: " + preview.getText() + " (checked " + preview.isChecked() + ")");
        System.out.println("brightness: " + ((SeekBar) activity.findViewById(R.id.seekbar_brightness)).getProgress());
        System.out.println("contrast: " + ((SeekBar) activity.findViewById(R.id.seekbar_contrast)).getProgress());
        UVCCameraHelper helper = UVCCameraHelper.getInstance();
        System.out.println("preview size: " + helper.getPreviewWidth() + "x" + helper.getPreviewHeight()
                + (helper.isPreview() ? ", previewing" : ""));
        // Leaves the shared camera helper released for whatever runs next in this JVM.
        controller.destroy();
    }
}
