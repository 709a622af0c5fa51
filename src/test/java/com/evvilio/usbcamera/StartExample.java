package com.evvilio.usbcamera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Switch;

import com.evvilio.usbcamera.view.USBCameraActivity;
import com.jiangdg.usbcamera.UVCCameraHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The start: Robolectric is the app's host, so this does the host's part. It launches the main
 * screen, plugs the stand-in camera in through the shadowed UsbManager and prints what the
 * screen then shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        USBCameraActivity activity = Robolectric.buildActivity(USBCameraActivity.class).setup().get();

        UsbDevice camera = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(camera, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(camera, "mConfigurations", new UsbConfiguration[0]);
        ReflectionHelpers.setField(camera, "mInterfaces", new UsbInterface[0]);
        shadowOf(activity.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(camera, true);
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, camera));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Switch preview = activity.findViewById(R.id.preview_button);
        System.out.println("preview switch: " + preview.getText() + " (checked " + preview.isChecked() + ")");
        System.out.println("brightness: " + ((SeekBar) activity.findViewById(R.id.seekbar_brightness)).getProgress());
        System.out.println("contrast: " + ((SeekBar) activity.findViewById(R.id.seekbar_contrast)).getProgress());
        UVCCameraHelper helper = UVCCameraHelper.getInstance();
        System.out.println("preview size: " + helper.getPreviewWidth() + "x" + helper.getPreviewHeight()
                + (helper.isPreview() ? ", previewing" : ""));
    }
}
