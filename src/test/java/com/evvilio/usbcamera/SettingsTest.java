/*
 * Drives USBCameraActivity under Robolectric and checks its settings, rotation list, privacy
 * dialog, resolution list, screen turning and Back handling by clicking its views and reading the
 * dialog ShadowDialog reports as latest. Every screen is built through start, which records its
 * controller so tearDown can destroy them newest first. setUp grants USB permissions and sets the
 * "first" preference to true, so a new screen shows no privacy dialog unless a test clears it.
 * Tests that need a camera use startWithCamera, which plugs in a device and idles until connect
 * and preview are done. Dialog rows are reached through row, which lays out the dialog's
 * RecyclerView so its view holders exist to click.
 */
package com.evvilio.usbcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvilio.usbcamera.utils.LocalManageUtil;
import com.evvilio.usbcamera.utils.PreferenceUtils;
import com.evvilio.usbcamera.utils.SPUtil;
import com.evvilio.usbcamera.view.PrivacyDialog;
import com.evvilio.usbcamera.view.SettingDialog;
import com.evvilio.usbcamera.view.ShowDialog;
import com.evvilio.usbcamera.view.USBCameraActivity;
import com.jiangdg.usbcamera.UVCCameraHelper;
import com.serenegiant.usb.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen's settings, rotation, privacy, screen turning and leaving, through the app's
 * own views and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Keys passed to UVCCameraHelper.getModelValue; the reset tests use them to read back the
     * values set through the brightness and contrast seek bars.
     */
    private static final int BRIGHTNESS = -2147483647, CONTRAST = -2147483646;

    /**
     * Every controller built by start, in build order; tearDown walks it backwards.
     */
    private final List<ActivityController<USBCameraActivity>> controllers = new ArrayList<>();
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        UsbHost.grantPermissions();
        // With "first" true a new screen shows no privacy dialog, as the first test proves by
        // counting shown dialogs; only that test sets it false.
        PreferenceUtils.putBoolean(ctx, "first", true);
    }

    @After
    public void tearDown() {
        // Destroys newer screens first, so a screen started by a language restart goes before the
        // screen that started it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).destroy();
        }
        // A screen left for a language restart keeps the helper; let no test leave it set up.
        UVCCameraHelper.getInstance().release();
        // The camera's starting readings are static fields, so a test that changes them would
        // otherwise leave later tests connecting with other values.
        StandInCamera.brightness = 50;
        StandInCamera.contrast = 50;
    }

    /** The main screen shows its controls, and the privacy dialog until OK is pressed. */
    @Test
    public void startShowsControlsAndPrivacyUntilAccepted() {
        // With "first" false the next start shows the privacy dialog.
        PreferenceUtils.putBoolean(ctx, "first", false);
        USBCameraActivity a = start(null);
        for (int id : new int[] {R.id.camera_view, R.id.taking_photos, R.id.recording, R.id.setting,
                R.id.rotating, R.id.file, R.id.video_size, R.id.preview_button, R.id.adView}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, a.findViewById(R.id.cross).getVisibility());
        // With no language chosen, the page loaded is the English one.
        Dialog privacy = privacy("file:///android_asset/usbcamera_en.htm");
        // Cancel closes the dialog but leaves "first" false, so the next start shows the dialog
        // again.
        privacy.findViewById(R.id.Cancel).performClick();
        assertFalse(privacy.isShowing());
        assertFalse(PreferenceUtils.getBoolean(ctx, "first"));

        start(null);
        privacy = privacy("file:///android_asset/usbcamera_en.htm");
        // OK closes the dialog and stores "first" as true.
        privacy.findViewById(R.id.ok).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(PreferenceUtils.getBoolean(ctx, "first"));

        // Counting shown dialogs before and after a third start shows that no privacy dialog is
        // added once "first" is true.
        int shown = ShadowDialog.getShownDialogs().size();
        start(null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** The rotation list turns and flips the camera view. */
    @Test
    public void rotationListTurnsAndFlipsView() {
        USBCameraActivity a = start(null);
        View view = a.findViewById(R.id.camera_view);
        click(a, R.id.rotating);
        Dialog list = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Turn left", "Turn right", "Upside down", "Mirror left-right",
                "Flip up-down", "Default"), texts(list));
        row(list, 0).performClick();
        assertFalse(list.isShowing());
        assertEquals(270f, view.getRotation(), 0);
        // Picks turn from the current angle, wrapped into 0 to 359: upside down from 270 gives
        // 450, shown as 90; turn left from 90 gives 0; turn right gives 90; upside down then gives
        // 270 and again 90.
        assertEquals(90f, turn(a, 2), 0);
        assertEquals(0f, turn(a, 0), 0);
        assertEquals(90f, turn(a, 1), 0);
        assertEquals(270f, turn(a, 2), 0);
        assertEquals(90f, turn(a, 2), 0);

        // Mirror acts on scaleX and flip on scaleY, not on rotation; each pick toggles its axis,
        // so a second mirror returns scaleX to 1.
        turn(a, 3);
        turn(a, 4);
        assertEquals(-1f, view.getScaleX(), 0);
        assertEquals(-1f, view.getScaleY(), 0);
        turn(a, 3);
        assertEquals(1f, view.getScaleX(), 0);
        // Default sets rotation to 0 and both scales back to 1.
        assertEquals(0f, turn(a, 5), 0);
        assertEquals(1f, view.getScaleX(), 0);
        assertEquals(1f, view.getScaleY(), 0);
        // After Default, a flip pick flips again.
        turn(a, 3);
        turn(a, 4);
        assertEquals(-1f, view.getScaleX(), 0);
        assertEquals(-1f, view.getScaleY(), 0);
    }

    /** Settings show the version; the voice and crosshair switches stick; crosshair shows. */
    @Test
    public void settingsShowVersionAndSwitchVoiceAndCrosshair() {
        USBCameraActivity a = start(null);
        View cross = a.findViewById(R.id.cross);
        Dialog d = settings(a);
        // The English title, and the version text the dialog fills in.
        assertEquals("Settings", text(d, R.id.dialog_title));
        assertEquals("1.0", text(d, R.id.setting_version));
        Switch voice = d.findViewById(R.id.voice_switch);
        Switch crossSwitch = d.findViewById(R.id.cross_switch);
        // Starting state: voice on, crosshair off.
        assertTrue(voice.isChecked());
        assertFalse(crossSwitch.isChecked());
        // The crosshair switch shows the cross view at once, with the dialog still open.
        crossSwitch.performClick();
        assertEquals(View.VISIBLE, cross.getVisibility());
        voice.performClick();
        d.findViewById(R.id.iv_close).performClick();
        assertFalse(d.isShowing());

        // A reopened dialog reads both switches back, so their states outlast closing the dialog.
        d = settings(a);
        assertFalse(((Switch) d.findViewById(R.id.voice_switch)).isChecked());
        crossSwitch = d.findViewById(R.id.cross_switch);
        assertTrue(crossSwitch.isChecked());
        // Turning the crosshair off hides the cross again.
        crossSwitch.performClick();
        assertEquals(View.GONE, cross.getVisibility());
    }

    /** The settings, list and privacy dialogs also work built with a theme or cancel listener. */
    @Test
    public void dialogsBuiltWithThemeOrCancelListenerWork() {
        USBCameraActivity a = start(null);
        // Each type is built by reflection twice: with the (Context, int) constructor and theme 0,
        // and with the (Context, boolean, OnCancelListener) constructor and a null listener.
        for (Class<? extends Dialog> type : Arrays.asList(SettingDialog.class, ShowDialog.class, PrivacyDialog.class)) {
            Dialog[] dialogs = {
                    ReflectionHelpers.callConstructor(type, from(Context.class, a), from(int.class, 0)),
                    ReflectionHelpers.callConstructor(type, from(Context.class, a), from(boolean.class, true),
                            from(DialogInterface.OnCancelListener.class, null))};
            for (Dialog d : dialogs) {
                d.show();
                if (d instanceof SettingDialog) {
                    assertEquals("1.0", text(d, R.id.setting_version));
                } else if (d instanceof ShowDialog) {
                    ((ShowDialog) d).setRecyclerViewData(Arrays.asList("640x480"), "");
                    assertEquals(Arrays.asList("640x480"), texts(d));
                } else {
                    // A privacy dialog built this way loads the same English page as the one shown
                    // at start.
                    privacy("file:///android_asset/usbcamera_en.htm");
                }
                d.dismiss();
            }
        }
    }

    /** A language pick is saved, the screen restarts in it and later screens keep it. */
    @Test
    public void languagePickRestartsScreenInThatLanguage() {
        USBCameraActivity a = start(null);
        Dialog d = settings(a);
        // Picking Chinese closes both the language dialog and the settings dialog.
        Dialog lang = pickLanguage(d, R.id.language_cn);
        assertFalse(lang.isShowing());
        assertFalse(d.isShowing());
        // The pick is stored through SPUtil as 1.
        assertEquals(1, SPUtil.getInstance(ctx).getSelectLanguage());
        // The screen starts a new USBCameraActivity; Robolectric only records that intent, so the
        // test starts it by hand next.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(USBCameraActivity.class.getName(), next.getComponent().getClassName());

        USBCameraActivity zh = start(next);
        click(zh, R.id.rotating);
        // The restarted screen's rotation list is in Chinese.
        assertEquals("向左旋转", texts(ShadowDialog.getLatestDialog()).get(0));
        d = settings(zh);
        assertEquals("设置", text(d, R.id.dialog_title));
        d.findViewById(R.id.privacy).performClick();
        // The privacy page follows the language too.
        privacy("file:///android_asset/usbcamera_zh.htm");

        // A second pick from the same settings dialog stores Japanese, which LocalManageUtil
        // reports by its own name.
        pickLanguage(d, R.id.language_jp);
        assertEquals("日本語", LocalManageUtil.getSelectLanguage(ctx));
        // A screen started without the restart intent still comes up in the stored language.
        USBCameraActivity later = start(null);
        click(later, R.id.rotating);
        assertEquals("左に回転", texts(ShadowDialog.getLatestDialog()).get(0));
    }

    /** Reset restores brightness and contrast read at connect, voice on, crosshair off. */
    @Test
    public void resetRestoresConnectValues() {
        // Readings the camera gives at connect; reset must return to these, not to any seek bar
        // default.
        StandInCamera.brightness = 30;
        StandInCamera.contrast = 70;
        USBCameraActivity a = startWithCamera();
        ((SeekBar) a.findViewById(R.id.seekbar_brightness)).setProgress(80);
        ((SeekBar) a.findViewById(R.id.seekbar_contrast)).setProgress(10);
        UVCCameraHelper h = UVCCameraHelper.getInstance();
        // Moving a seek bar sets the camera value directly.
        assertEquals(80, h.getModelValue(BRIGHTNESS));
        Dialog d = settings(a);
        Switch voice = d.findViewById(R.id.voice_switch);
        Switch cross = d.findViewById(R.id.cross_switch);
        // Voice off and crosshair on before reset, so reset has both to undo.
        voice.performClick();
        cross.performClick();
        d.findViewById(R.id.reset).performClick();
        assertEquals(30, h.getModelValue(BRIGHTNESS));
        assertEquals(70, h.getModelValue(CONTRAST));
        assertTrue(voice.isChecked());
        assertFalse(cross.isChecked());
        assertEquals(View.GONE, a.findViewById(R.id.cross).getVisibility());
    }

    /** A contrast read as 0 at connect is left alone by reset. */
    @Test
    public void resetLeavesContrastReadAsZero() {
        // With contrast read as 0, reset puts brightness back to 50, the reading tearDown
        // restores, and leaves contrast at 40 where the seek bar put it.
        StandInCamera.contrast = 0;
        USBCameraActivity a = startWithCamera();
        ((SeekBar) a.findViewById(R.id.seekbar_brightness)).setProgress(80);
        ((SeekBar) a.findViewById(R.id.seekbar_contrast)).setProgress(40);
        settings(a).findViewById(R.id.reset).performClick();
        UVCCameraHelper h = UVCCameraHelper.getInstance();
        assertEquals(50, h.getModelValue(BRIGHTNESS));
        assertEquals(40, h.getModelValue(CONTRAST));
    }

    /** The settings' video rotation row opens the rotation list; a pick turns the view. */
    @Test
    public void videoRotationRowTurnsView() {
        // From the starting angle of 0, pick 1, Turn right, gives 90.
        USBCameraActivity a = start(null);
        Dialog d = settings(a);
        d.findViewById(R.id.Video_rotation).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        row(list, 1).performClick();
        assertFalse(list.isShowing());
        assertEquals(90f, a.findViewById(R.id.camera_view).getRotation(), 0);
    }

    /** The resolution list leaves out the small three and marks the current size; a pick sets size and format. */
    @Test
    public void resolutionRowListsSizesAndSetsPick() {
        // startWithCamera leaves the camera at 640x480, so the second row is the selected one.
        USBCameraActivity a = startWithCamera();
        Dialog list = resolutions(a);
        assertEquals(Arrays.asList("320x240", "640x480", "1280x720", "1920x1080"), texts(list));
        assertFalse(row(list, 0).isSelected());
        assertTrue(row(list, 1).isSelected());
        // Row 2 is 1280x720; picking it closes the list.
        row(list, 2).performClick();
        assertFalse(list.isShowing());
        UVCCameraHelper h = UVCCameraHelper.getInstance();
        assertEquals(1280, h.getPreviewWidth());
        assertEquals(720, h.getPreviewHeight());
        // 720 lines or more take frame format 1, smaller sizes the default format 0.
        assertEquals(1, frameFormat());
        // A new list is opened because the last pick closed the old one.
        row(resolutions(a), 0).performClick();
        assertEquals(0, frameFormat());
    }

    /** While recording a resolution pick is refused with a toast; after stopping it applies. */
    @Test
    public void resolutionPickRefusedWhileRecording() {
        USBCameraActivity a = startWithCamera();
        UVCCameraHelper h = UVCCameraHelper.getInstance();
        // The record button starts pushing; a second click on it stops pushing again.
        click(a, R.id.recording);
        assertTrue(h.isPushing());
        Dialog list = resolutions(a);
        row(list, 2).performClick();
        assertEquals(a.getString(R.string.stop_records), ShadowToast.getTextOfLatestToast());
        // The refused pick leaves the list open and the size unchanged, so the same row can be
        // clicked after recording stops.
        assertTrue(list.isShowing());
        assertEquals(640, h.getPreviewWidth());
        assertEquals(480, h.getPreviewHeight());
        click(a, R.id.recording);
        row(list, 2).performClick();
        assertEquals(1280, h.getPreviewWidth());
    }

    /** Without a camera the resolution row only says it is not open. */
    @Test
    public void resolutionRowWithoutCameraSaysOpenFailed() {
        USBCameraActivity a = start(null);
        Dialog d = settings(a);
        d.findViewById(R.id.resolution).performClick();
        assertEquals(a.getString(R.string.open_failed), ShadowToast.getTextOfLatestToast());
        // No list dialog opens; the settings dialog stays the latest.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    /** The main screen's Resolution button opens the same list; without a camera it only says so. */
    @Test
    public void resolutionButtonOpensListAndPickSetsSize() {
        USBCameraActivity a = start(null);
        click(a, R.id.resolution);
        assertEquals(a.getString(R.string.open_failed), ShadowToast.getTextOfLatestToast());
        // Plugging in and idling 1000 ms lets the camera connect before the button is clicked
        // again.
        UsbHost.plugIn(true);
        UsbHost.idle(1000);
        click(a, R.id.resolution);
        row(ShadowDialog.getLatestDialog(), 2).performClick();
        assertEquals(1280, UVCCameraHelper.getInstance().getPreviewWidth());
        assertEquals(720, UVCCameraHelper.getInstance().getPreviewHeight());
    }

    /** The settings' privacy row shows the privacy dialog. */
    @Test
    public void privacyRowShowsPolicy() {
        USBCameraActivity a = start(null);
        settings(a).findViewById(R.id.privacy).performClick();
        privacy("file:///android_asset/usbcamera_en.htm");
    }

    /** The turn buttons ask landscape/portrait, the layout follows, preview restarts. */
    @Test
    public void turnScreenFollowsOrientation() {
        USBCameraActivity a = startWithCamera();
        // The first controller belongs to this screen, as startWithCamera starts only one.
        ActivityController<USBCameraActivity> c = controllers.get(0);
        UVCCameraHelper h = UVCCameraHelper.getInstance();
        View conten = a.findViewById(R.id.conten);
        View ad = a.findViewById(R.id.adView);
        assertTrue(h.isPreview());

        // The video_size button only asks for landscape; orient then delivers the matching
        // configuration change.
        click(a, R.id.video_size);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        orient(c, Configuration.ORIENTATION_LANDSCAPE);
        DisplayMetrics dm = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // In landscape the content view takes the full display size and the ad is hidden.
        assertEquals(dm.widthPixels, conten.getLayoutParams().width);
        assertEquals(dm.heightPixels, conten.getLayoutParams().height);
        assertEquals(View.GONE, ad.getVisibility());
        // The preview stops on the change and is back only after more than 1000 ms of idling, but
        // by 1500 ms.
        assertFalse(h.isPreview());
        UsbHost.idle(1000);
        assertFalse(h.isPreview());
        UsbHost.idle(500);
        assertTrue(h.isPreview());

        // The butt view asks for portrait, which restores the portrait layout and shows the ad
        // again.
        a.findViewById(R.id.butt).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        orient(c, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, conten.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, conten.getLayoutParams().height);
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    /** The first Back warns; a second within 2 s leaves, one after 2 s warns again. */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        USBCameraActivity a = start(null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown consumes the first Back and only shows the "again" toast.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(a.getString(R.string.again), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The app times Back with System.currentTimeMillis, which Robolectric leaves on the
        // wall clock in app classes, so real time passes as well as Robolectric's.
        Thread.sleep(2100);
        UsbHost.idle(2100);
        // More than 2 s after the first press this one counts as a new first press: a second toast
        // and no finish.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        UsbHost.idle(1000);
        // Within 1000 ms of the last press, this Back finishes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    /**
     * Builds a screen and runs it through setup, which creates, starts and resumes it and makes it
     * visible; the controller is kept for tearDown.
     */
    private USBCameraActivity start(Intent intent) {
        ActivityController<USBCameraActivity> c = Robolectric.buildActivity(USBCameraActivity.class, intent);
        controllers.add(c);
        return c.setup().get();
    }

    /**
     * Starts a screen, then plugs in a device; 1000 ms of idling lets connect and preview finish.
     */
    private USBCameraActivity startWithCamera() {
        USBCameraActivity a = start(null);
        UsbHost.plugIn(true);
        UsbHost.idle(1000);
        return a;
    }

    /** Clicks a main screen view and lets ButterKnife's debounce pass. */
    private static void click(USBCameraActivity a, int id) {
        a.findViewById(id).performClick();
        UsbHost.idle(0);
    }

    /**
     * Opens the settings dialog from the main screen and returns it as the latest shown dialog.
     */
    private static Dialog settings(USBCameraActivity a) {
        click(a, R.id.setting);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens settings, then its resolution row; without a camera no list opens, so this returns the
     * settings dialog itself.
     */
    private static Dialog resolutions(USBCameraActivity a) {
        settings(a).findViewById(R.id.resolution).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the language dialog from a settings dialog and clicks one language; the language
     * dialog is returned so callers can check that it closed.
     */
    private static Dialog pickLanguage(Dialog settings, int id) {
        settings.findViewById(R.id.language).performClick();
        Dialog lang = ShadowDialog.getLatestDialog();
        lang.findViewById(id).performClick();
        return lang;
    }

    /** Checks the latest dialog is the showing privacy dialog with the given page. */
    private static Dialog privacy(String url) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PrivacyDialog);
        assertTrue(d.isShowing());
        // The URL comes from Robolectric's WebView shadow, which records what was loaded.
        assertEquals(url, shadowOf((WebView) d.findViewById(R.id.web_text)).getLastLoadedUrl());
        return d;
    }

    /** Picks a rotation list entry and returns the camera view's rotation. */
    private static float turn(USBCameraActivity a, int position) {
        click(a, R.id.rotating);
        row(ShadowDialog.getLatestDialog(), position).performClick();
        return a.findViewById(R.id.camera_view).getRotation();
    }

    /** The frame format of the stand-in camera, which the app sets but never reads back. */
    private static int frameFormat() {
        // The helper keeps its camera in the private mCamera field, read here by reflection;
        // callers connect a camera first through startWithCamera.
        StandInCamera camera = ReflectionHelpers.getField(UVCCameraHelper.getInstance(), "mCamera");
        return camera.getFrameFormat();
    }

    private static View row(Dialog list, int position) {
        RecyclerView rv = list.findViewById(R.id.dialog_recyclerview);
        // Exact 1000x3000 measuring and layout bind the rows; before layout
        // findViewHolderForAdapterPosition finds no holder to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads every row's text in adapter order; each row view is itself a TextView.
     */
    private static List<String> texts(Dialog list) {
        RecyclerView rv = list.findViewById(R.id.dialog_recyclerview);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i)).getText().toString());
        }
        return texts;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void orient(ActivityController<USBCameraActivity> c, int orientation) {
        // Copies the current configuration so only the orientation differs, then delivers it as a
        // configuration change to the screen.
        Configuration config = new Configuration(c.get().getResources().getConfiguration());
        config.orientation = orientation;
        c.configurationChange(config);
    }
}
