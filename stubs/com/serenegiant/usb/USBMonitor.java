// Stand-in for the USB camera library: watches USB devices through UsbManager and opens them.
package com.serenegiant.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hears USB devices come and go, asks permission for one and opens it. Everything runs on the
 * main thread, where the broadcasts arrive.
 */
public final class USBMonitor {
    /** The action of the broadcast that answers a permission request. */
    public static final String ACTION_USB_PERMISSION = "com.serenegiant.usb.USB_PERMISSION";

    /**
     * Opened devices by device name. Shared by all monitors, so a monitor made by a later
     * activity (after a language change) still hears the unplugging of a device an earlier one
     * opened.
     */
    private static final Map<String, UsbControlBlock> sOpened = new HashMap<>();

    private final Context mContext;
    private final UsbManager mUsbManager;
    private final OnDeviceConnectListener mListener;
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            @SuppressWarnings("deprecation")
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                mListener.onAttach(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                mListener.onDettach(device);
                UsbControlBlock ctrlBlock = sOpened.remove(device.getDeviceName());
                if (ctrlBlock != null) {
                    mListener.onDisconnect(device, ctrlBlock);
                    ctrlBlock.close();
                }
            } else if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                connect(device);
            } else {
                mListener.onCancel(device);
            }
        }
    };

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        mContext = context;
        mUsbManager = context.getSystemService(UsbManager.class);
        mListener = listener;
    }

    /** Starts hearing attach, detach and permission broadcasts, once. */
    public void register() {
        if (mRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        mRegistered = true;
    }

    /** Stops hearing broadcasts; opened devices stay open. */
    public void unregister() {
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    /** @return the attached devices */
    public List<UsbDevice> getDeviceList() {
        return new ArrayList<>(mUsbManager.getDeviceList().values());
    }

    /**
     * Opens the device at once when permission is held; otherwise asks for it, and the answer's
     * broadcast opens it when granted.
     */
    public void requestPermission(UsbDevice device) {
        if (mUsbManager.hasPermission(device)) {
            connect(device);
            return;
        }
        Intent answer = new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName());
        mUsbManager.requestPermission(device,
                PendingIntent.getBroadcast(mContext, 0, answer, PendingIntent.FLAG_MUTABLE));
    }

    private void connect(UsbDevice device) {
        UsbControlBlock ctrlBlock = new UsbControlBlock(mUsbManager.openDevice(device));
        sOpened.put(device.getDeviceName(), ctrlBlock);
        mListener.onConnect(device, ctrlBlock, true);
    }

    /** An opened device's connection. */
    public static final class UsbControlBlock {
        private final UsbDeviceConnection mConnection;

        private UsbControlBlock(UsbDeviceConnection connection) {
            mConnection = connection;
        }

        private void close() {
            mConnection.close();
        }
    }

    /** Hears devices come, open, close and go. */
    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);
        void onDettach(UsbDevice device);
        /** @param createNew true when a new connection was opened (always, on the stand-in) */
        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);
        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);
        /** Permission was refused. */
        void onCancel(UsbDevice device);
    }
}
