package com.evvilio.usbcamera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The host's part for the tests and the start example: the stand-in camera plugged in and out
 * through Robolectric's shadowed UsbManager, the permissions the app asks for, and time passing
 * on the main looper.
 */
public final class UsbHost {
    private UsbHost() {
    }

    /** Makes a USB device, adds it to the UsbManager and sends the attach broadcast. */
    public static UsbDevice plugIn(boolean hasPermission) {
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(device, "mConfigurations", new UsbConfiguration[0]);
        ReflectionHelpers.setField(device, "mInterfaces", new UsbInterface[0]);
        shadowOf(usbManager()).addOrUpdateUsbDevice(device, hasPermission);
        send(UsbManager.ACTION_USB_DEVICE_ATTACHED, device);
        return device;
    }

    /** Removes the device from the UsbManager and sends the detach broadcast. */
    public static void unplug(UsbDevice device) {
        shadowOf(usbManager()).removeUsbDevice(device);
        send(UsbManager.ACTION_USB_DEVICE_DETACHED, device);
    }

    /** Grants the four permissions that the main screen asks for. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Runs what the main looper has due within the given milliseconds. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void send(String action, UsbDevice device) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UsbManager usbManager() {
        return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
    }
}
