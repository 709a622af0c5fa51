/*
 * Drives USBCameraActivity under Robolectric and checks what plugging, unplugging and the screen's
 * buttons, seek bars and menu items do to UVCCameraHelper, the views, the toasts and the saved
 * files. Each test builds the activity through start or startPlugged, acts through click or
 * onOptionsItemSelected, then lets queued work run with UsbHost.idle before asserting. Saved JPEG
 * and .mp4 files are polled with await, since they can still be growing when the test reaches its
 * checks. StandInCamera's static controls and sizes are changed by some tests and put back in
 * tearDown.
 */
package com.evvilio.usbcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.evvilio.usbcamera.utils.PreferenceUtils;
import com.evvilio.usbcamera.view.USBCameraActivity;
import com.jiangdg.usbcamera.UVCCameraHelper;
import com.jiangdg.usbcamera.utils.FileUtils;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

/** The camera jobs of the main screen, with the stand-in camera plugged in through UsbHost. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Control identifiers handed to helper.getModelValue in seekBarsSetControls; here they serve
     * only as keys for reading the two controls back.
     */
    private static final int BRIGHTNESS = -2147483647, CONTRAST = -2147483646;
    /**
     * The StandInCamera sizes as first loaded, kept so tearDown can restore them after menuItems
     * replaces the list.
     */
    private static final List<Size> SIZES = StandInCamera.sizes;

    private ActivityController<USBCameraActivity> controller;
    private USBCameraActivity activity;
    private UVCCameraHelper helper;

    @Before
    public void setUp() {
        // Runs before any activity is built, so the screen starts with permissions granted and the
        // "first" flag, which reads false when unset, already true.
        UsbHost.grantPermissions();
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "first", true);
    }

    @After
    public void tearDown() {
        // controller is null until start runs, so a test that fails before start does not fail a
        // second time here.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // These fields are static and outlive the test, so the values set by
        // plugInConnectsAndReadsControls and menuItems are reset to 50, 50 and the saved sizes.
        StandInCamera.brightness = 50;
        StandInCamera.contrast = 50;
        StandInCamera.sizes = SIZES;
    }

    private void start() {
        // setup takes the activity through create, start and resume, so its views and listeners
        // exist before the first click.
        controller = Robolectric.buildActivity(USBCameraActivity.class).setup();
        activity = controller.get();
        helper = UVCCameraHelper.getInstance();
    }

    private UsbDevice startPlugged() {
        start();
        UsbDevice device = UsbHost.plugIn(true);
        // The connect steps complete during this idle; plugInConnectsAndReadsControls shows the
        // camera is open only after it.
        UsbHost.idle(1000);
        return device;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Work queued by the click runs before the caller asserts, so toasts and state changes are
        // already visible.
        UsbHost.idle(0);
    }

    private void assertToast(int res) {
        assertEquals(activity.getString(res), ShadowToast.getTextOfLatestToast());
    }

    private Switch previewSwitch() {
        return activity.findViewById(R.id.preview_button);
    }

    private int recordIcon() {
        ImageView icon = activity.findViewById(R.id.recording);
        // Drawables are compared by the resource they were created from, so the idle and recording
        // icons can be told apart.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Waits (bounded) for a file in dir ending in suffix whose bytes pass done; returns them. */
    private static byte[] await(String dir, String suffix, Predicate<byte[]> done)
            throws Exception {
        // At most 200 rounds with a 20 ms sleep each, roughly four seconds, before failing with an
        // AssertionError naming the suffix and folder.
        for (int i = 0; i < 200; i++) {
            UsbHost.idle(0);
            // Only files[0] is read, so a folder holding several matching files is judged by
            // whichever is listed first.
            File[] files = new File(dir).listFiles((d, name) -> name.endsWith(suffix));
            if (files != null && files.length > 0) {
                byte[] data = Files.readAllBytes(files[0].toPath());
                // A file still being written fails done and is read again next round.
                if (done.test(data)) {
                    return data;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + suffix + " in " + dir);
    }

    /** @return the end of the first JPEG in data (after its EOI marker FF D9), or -1 */
    private static int jpegEnd(byte[] data) {
        // Starts at 1 so data[i - 1] exists; an empty or one-byte array returns -1. Example: bytes
        // FF D8 followed by FF D9 at indexes 8 and 9 give 10.
        for (int i = 1; i < data.length; i++) {
            if (data[i - 1] == (byte) 0xFF && data[i] == (byte) 0xD9) {
                return i + 1;
            }
        }
        return -1;
    }

    /** Waits until a recording in dir has begun its second frame, so the first was streamed. */
    private static void awaitFrames(String dir) throws Exception {
        // Example: a 900-byte file whose first EOI ends at 400 passes, while a file of exactly 400
        // bytes, a single frame, keeps waiting.
        await(dir, ".mp4", d -> jpegEnd(d) > 0 && d.length > jpegEnd(d));
    }

    /** Waits (bounded) for a whole JPEG in dir and checks it has the given size. */
    private static void assertJpeg(String dir, int width, int height) throws Exception {
        // jpegEnd equal to the length means the file stops right after its first EOI, so a partly
        // written file keeps waiting.
        byte[] data = await(dir, ".jpg", d -> jpegEnd(d) == d.length);
        // FF D8 is the JPEG start-of-image marker, so these checks show the file begins as a JPEG
        // before it is decoded.
        assertEquals((byte) 0xFF, data[0]);
        assertEquals((byte) 0xD8, data[1]);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
    }

    /** Plugging a camera in connects it, starts preview and reads its controls. */
    @Test
    public void plugInConnectsAndReadsControls() {
        // Set before plugging in, so the seek bars must show these values after connecting and not
        // the 50 that tearDown restores.
        StandInCamera.brightness = 30;
        StandInCamera.contrast = 70;
        start();
        UsbHost.plugIn(true);
        // Checked before the idle: the connecting toast shows at plug-in, while the open happens
        // during the idle.
        assertToast(R.string.connecting);
        UsbHost.idle(1000);
        assertTrue(helper.isCameraOpened());
        assertTrue(helper.isPreview());
        assertTrue(previewSwitch().isChecked());
        assertEquals(activity.getString(R.string.on), previewSwitch().getText().toString());
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.seekbar_brightness)).getProgress());
        assertEquals(70, ((SeekBar) activity.findViewById(R.id.seekbar_contrast)).getProgress());
    }

    /** An attach with no counted device tells the user to check and opens nothing. */
    @Test
    public void attachWithoutDeviceShowsCheck() {
        start();
        // A bare UsbDevice that UsbHost never plugged in, so the attach broadcast arrives with no
        // device counted.
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(
                UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        UsbHost.idle(1000);
        assertToast(R.string.check);
        assertFalse(helper.isCameraOpened());
    }

    /** Unplugging closes the camera, turns preview off and resets the record icon. */
    @Test
    public void unplugClosesCamera() {
        UsbDevice device = startPlugged();
        int idle = recordIcon();
        // Recording is started first, so the unplug must also stop pushing and bring back the icon
        // read before the click.
        click(R.id.recording);
        assertTrue(helper.isPushing());
        UsbHost.unplug(device);
        assertFalse(helper.isCameraOpened());
        assertFalse(helper.isPushing());
        assertFalse(previewSwitch().isChecked());
        assertEquals(activity.getString(R.string.off), previewSwitch().getText().toString());
        assertToast(R.string.disconnecting);
        assertEquals(idle, recordIcon());
        assertEquals(View.GONE, activity.findViewById(R.id.rec).getVisibility());
    }

    /** The preview switch stops and starts the preview. */
    @Test
    public void previewSwitchStopsAndStarts() {
        startPlugged();
        click(R.id.preview_button);
        assertFalse(helper.isPreview());
        assertEquals(activity.getString(R.string.off), previewSwitch().getText().toString());
        click(R.id.preview_button);
        assertTrue(helper.isPreview());
        assertEquals(activity.getString(R.string.on), previewSwitch().getText().toString());
    }

    /**
     * Taking a photo saves a JPEG of the preview size, clicks the shutter and tells; once
     * the settings' sound switch is off, the shutter is silent.
     */
    @Test
    public void takePhotoSavesJpeg() throws Exception {
        startPlugged();
        SoundPool pool = ReflectionHelpers.getField(activity, "mPool");
        // The first round runs with the default sound on; the settings switch clicked at the end
        // of it turns the sound off for the second round.
        for (boolean sound : new boolean[] {true, false}) {
            // Reset so the poll below waits for this shot's toast and not the previous one.
            ShadowToast.reset();
            click(R.id.taking_photos);
            assertJpeg(helper.getPhoto_PATH(), 640, 480);
            // The success toast can come after the JPEG is complete, so it is polled for up to
            // about four seconds.
            for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(20);
                UsbHost.idle(0);
            }
            assertToast(R.string.Take_photos_success);
            assertEquals(sound, shadowOf(pool).wasResourcePlayed(R.raw.a));
            // Clears what was played, so the next round's check sees only its own shutter sound.
            shadowOf(pool).clearPlayed();
            click(R.id.setting);
            ShadowDialog.getLatestDialog().findViewById(R.id.voice_switch).performClick();
        }
    }

    /** Recording writes an .mp4 and the raw stream while the rec box shows. */
    @Test
    public void recordVideo() throws Exception {
        startPlugged();
        int idle = recordIcon();
        click(R.id.recording);
        assertToast(R.string.start_record);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rec).getVisibility());
        assertNotEquals(idle, recordIcon());
        // Stops only after a whole frame is on disk, so the .mp4 and the raw stream both hold data
        // when checked.
        awaitFrames(helper.getMovie_PATH());
        click(R.id.recording);
        assertToast(R.string.stop_record);
        assertEquals(View.GONE, activity.findViewById(R.id.rec).getVisibility());
        assertEquals(idle, recordIcon());
        assertTrue(new File(helper.getMovie_PATH() + "test666.h264").length() > 0);
    }

    /** The seek bars set brightness and contrast on the camera. */
    @Test
    public void seekBarsSetControls() {
        startPlugged();
        ((SeekBar) activity.findViewById(R.id.seekbar_brightness)).setProgress(20);
        ((SeekBar) activity.findViewById(R.id.seekbar_contrast)).setProgress(80);
        // getModelValue reads the control back from the camera, showing the seek bar values
        // reached it.
        assertEquals(20, helper.getModelValue(BRIGHTNESS));
        assertEquals(80, helper.getModelValue(CONTRAST));
    }

    /** Focus, the resolution list, recording and a picture to the root folder. */
    @Test
    public void menuItems() throws Exception {
        // 640x480 is listed twice; the dialog below shows two rows, so the duplicate is dropped
        // and the order kept.
        StandInCamera.sizes = List.of(new Size(640, 480), new Size(1280, 720), new Size(640, 480));
        startPlugged();
        ShadowToast.reset();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_focus));
        // With a camera open, focus gives no toast, unlike noCameraOpenFailed where it shows
        // open_failed.
        assertNull(ShadowToast.getLatestToast());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_resolution));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listview_dialog);
        assertEquals(2, list.getCount());
        assertEquals("1280x720", list.getItemAtPosition(1));
        // Row 1 is 1280x720; picking it must switch the preview size and close the dialog.
        list.performItemClick(null, 1, 1);
        assertEquals(1280, helper.getPreviewWidth());
        assertEquals(720, helper.getPreviewHeight());
        assertFalse(dialog.isShowing());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_recording));
        assertToast(R.string.start_record);
        assertTrue(helper.isPushing());
        // Recording from the menu writes to the root folder, not the movie folder the record
        // button uses.
        awaitFrames(helper.getRoot_path());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_recording));
        assertFalse(helper.isPushing());
        assertToast(R.string.stop_record);
        assertTrue(new File(FileUtils.ROOT_PATH + "test666.h264").length() > 0);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_takepic));
        // The picture taken after the resolution change must have the new 1280x720 size.
        assertJpeg(helper.getRoot_path(), 1280, 720);
    }

    /** Without a camera, photo, record and the menu items say it is not open. */
    @Test
    public void noCameraOpenFailed() {
        start();
        // The toast is reset each round, so every button must show its own open_failed.
        for (int id : new int[] {R.id.taking_photos, R.id.recording}) {
            ShadowToast.reset();
            click(id);
            assertToast(R.string.open_failed);
        }
        for (int id : new int[] {R.id.menu_focus, R.id.menu_resolution, R.id.menu_recording,
                R.id.menu_takepic}) {
            ShadowToast.reset();
            activity.onOptionsItemSelected(new RoboMenuItem(id));
            assertToast(R.string.open_failed);
        }
        assertFalse(helper.isPushing());
        assertEquals(View.GONE, activity.findViewById(R.id.rec).getVisibility());
    }

    /** With permissions missing, photo and record ask for them and take nothing. */
    @Test
    public void missingPermissionsAskFirst() throws Exception {
        startPlugged();
        // Denied after the camera is up, so only the photo and record paths meet the missing
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        click(R.id.taking_photos);
        // Nothing was requested before the click, so this request, with code 1, comes from the
        // photo button.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        click(R.id.recording);
        // Sleeps and idles so a recording that did begin would have had time to push and write
        // files.
        Thread.sleep(100);
        UsbHost.idle(0);
        assertFalse(helper.isPushing());
        assertEquals(0, new File(helper.getPhoto_PATH()).list().length);
        assertEquals(0, new File(helper.getMovie_PATH()).list().length);
    }

    /** A camera unplugged before its controls are read leaves preview off; a replug connects. */
    @Test
    public void quickUnplugThenReplug() {
        start();
        UsbDevice device = UsbHost.plugIn(true);
        // Unplugged with no idle in between, before the connect steps have run.
        UsbHost.unplug(device);
        // 2500 ms, longer than the 1000 ms the plugged tests wait, so any delayed step after the
        // unplug has run.
        UsbHost.idle(2500);
        assertFalse(helper.isCameraOpened());
        assertFalse(previewSwitch().isChecked());
        // The second plug-in must connect normally, so nothing left by the first blocks it.
        UsbHost.plugIn(true);
        UsbHost.idle(1000);
        assertTrue(helper.isPreview());
        assertTrue(previewSwitch().isChecked());
    }
}
