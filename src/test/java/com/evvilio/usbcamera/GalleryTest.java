/*
 * Builds USBCameraActivity in setUp, writes two JPEGs and two movie files into the helper's
 * folders, then reaches the grid through the main screen's file button and each viewer through the
 * intent a grid click starts. Tests check the grid's rows, the extras each viewer receives, and
 * what the photo pager, the MediaPlayer screen and the VideoView screen show and share. gallery
 * and open start every flow the same way, and assertShared reads back the chooser that a share
 * click starts.
 */
package com.evvilio.usbcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.evvilio.usbcamera.utils.ListItem;
import com.evvilio.usbcamera.utils.PreferenceUtils;
import com.evvilio.usbcamera.view.DataActivity;
import com.evvilio.usbcamera.view.IjkPlayActivity;
import com.evvilio.usbcamera.view.PhotoActivity;
import com.evvilio.usbcamera.view.USBCameraActivity;
import com.evvilio.usbcamera.view.VideoPlay;
import com.jiangdg.usbcamera.UVCCameraHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * The gallery: the main screen's file button lists the saved photos and videos, and each file
 * opens in its viewer (photos, the MediaPlayer video screen, or the VideoView for the raw stream).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<USBCameraActivity> main;
    private String photos;
    private String movies;

    @Before
    public void setUp() throws IOException {
        // FileProvider caches its roots statically, but each test has its own external folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // A click debounce left over from an earlier test, whose looper was reset, is let go.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        UsbHost.grantPermissions();
        PreferenceUtils.putBoolean(context, "first", true);
        main = Robolectric.buildActivity(USBCameraActivity.class).setup();
        // The photo and movie paths end in a separator, since file names are appended to them
        // directly below.
        photos = UVCCameraHelper.getInstance().getPhoto_PATH();
        movies = UVCCameraHelper.getInstance().getMovie_PATH();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(photos + name)) {
                // 8x8 pixels, the width the pager test later reads back from the first page.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        for (String name : new String[] {"c.mp4", "test666.h264"}) {
            try (FileOutputStream out = new FileOutputStream(movies + name)) {
                // Only the names and a non-empty content matter; the video test supplies the
                // duration through ShadowMediaPlayer.
                out.write(new byte[] {0, 0, 0, 1, 0x67, 0x42});
            }
        }
    }

    @After
    public void tearDown() {
        // Lets queued work run before the main screen is destroyed.
        UsbHost.idle(0);
        main.destroy();
    }

    /** The file button opens the grid, and each kind of file opens its viewer. */
    @Test
    public void fileButtonListsSavedFilesAndOpensEachInItsViewer() {
        DataActivity data = gallery();
        RecyclerView grid = data.findViewById(R.id.data_recyclerview);
        // Two photos, then two movies: the grid lists the photo folder first and sorts each folder
        // by name, giving the order checked below.
        assertEquals(4, grid.getAdapter().getItemCount());
        String[] names = {"a.jpg", "b.jpg", "c.mp4", "test666.h264"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) grid.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }

        // Row 1 is b.jpg; its position extra is 1, its index among the photos, and the List extra
        // holds both photos with a.jpg first.
        Intent photo = open(data, 1);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertExtras(photo, photos + "b.jpg", "b.jpg");
        assertEquals(1, photo.getIntExtra("position", -1));
        ArrayList<ListItem> list = photo.getParcelableArrayListExtra("List");
        assertEquals(2, list.size());
        assertEquals(photos + "a.jpg", list.get(0).getPath());
        assertEquals("b.jpg", ((ListItem) photo.getParcelableExtra("ListItem")).getName());

        // Row 2 is c.mp4, which goes to VideoPlay and also carries the item itself.
        Intent video = open(data, 2);
        assertEquals(VideoPlay.class.getName(), video.getComponent().getClassName());
        assertExtras(video, movies + "c.mp4", "c.mp4");
        assertEquals(movies + "c.mp4", ((ListItem) video.getParcelableExtra("ListItem")).getPath());

        // test666.h264 ends in neither .jpg nor .mp4, so it falls through to IjkPlayActivity.
        Intent raw = open(data, 3);
        assertEquals(IjkPlayActivity.class.getName(), raw.getComponent().getClassName());
        assertExtras(raw, movies + "test666.h264", "test666.h264");
    }

    /** The grid skips sub-folders and a missing folder rather than failing. */
    @Test
    public void gridSkipsFoldersAndMissingFolder() {
        // The sub-folder must be skipped as not a file; the movie folder is emptied first because
        // File.delete fails on a folder that still holds files.
        assertTrue(new File(photos + "sub").mkdir());
        for (File file : new File(movies).listFiles()) {
            assertTrue(file.delete());
        }
        assertTrue(new File(movies).delete());
        RecyclerView grid = gallery().findViewById(R.id.data_recyclerview);
        // Only a.jpg and b.jpg remain: the sub-folder is skipped and the missing movie folder adds
        // nothing.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /** Swipe between photos with counter and title, share the shown photo, go back. */
    @Test
    public void photoViewerSwipesSharesShownPhotoAndGoesBack() {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, open(gallery(), 0)).setup().get();
        assertEquals("1/2", text(activity, R.id.tv_size));
        assertEquals("a.jpg", text(activity, R.id.title_text));

        ViewPager pager = activity.findViewById(R.id.ViewPager);
        // Page 0 shows the decoded 8x8 JPEG, so the image came from a.jpg's file.
        assertEquals(8, ((ImageView) pager.getChildAt(0)).getDrawable().getIntrinsicWidth());
        // Moving the pager must update both the counter and the title.
        pager.setCurrentItem(1);
        assertEquals("2/2", text(activity, R.id.tv_size));
        assertEquals("b.jpg", text(activity, R.id.title_text));

        activity.findViewById(R.id.iv_share).performClick();
        // b.jpg, the page now shown, is shared, not a.jpg, which the screen was opened with.
        assertShared(activity, "image/*", "photo/b.jpg", R.string.picture);
        // Lets the click debounce re-enable clicks, so the back click that follows is not dropped.
        UsbHost.idle(0);
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Play with seek bar and times, pause and resume, turn, share, the end, back; a file
     * that cannot be opened closes the screen.
     */
    @Test
    public void videoPlaysPausesTurnsSharesAndTellsTheEnd() throws InterruptedException {
        Intent intent = open(gallery(), 2);
        // A 5000 ms duration with no preparation delay, so the seek bar's max is 5000 and the end
        // time reads 00:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(movies + "c.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<VideoPlay> controller = Robolectric.buildActivity(VideoPlay.class, intent).setup();
        VideoPlay activity = controller.get();
        assertEquals("c.mp4", text(activity, R.id.title_text));
        assertEquals(5000, ((SeekBar) activity.findViewById(R.id.seekbar)).getMax());
        assertEquals("00:00", text(activity, R.id.run_time));
        assertEquals("00:05", text(activity, R.id.end_time));
        ImageView play = activity.findViewById(R.id.play);
        assertTrue(player().isPlaying());
        assertEquals(R.mipmap.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The progress thread, polling every 500 ms, moves the bar and the elapsed time.
        UsbHost.idle(2000);
        // The clock advanced by 2000 ms puts playback near 2 s, and the real sleep gives the
        // polling thread time to post, so progress / 1000 is 2 and the elapsed time reads 00:02.
        Thread.sleep(1000);
        UsbHost.idle(0);
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.seekbar)).getProgress() / 1000);
        assertEquals("00:02", text(activity, R.id.run_time));

        // Each click toggles playback and swaps the icon between pause and play.
        play.performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.mipmap.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertTrue(player().isPlaying());
        assertEquals(R.mipmap.pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.iv_Config).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Lets the debounce re-enable clicks before the share click.
        UsbHost.idle(0);
        activity.findViewById(R.id.iv_share).performClick();
        assertShared(activity, "video/*", "movie/c.mp4", R.string.video);

        // 5500 ms carries playback past the 5000 ms end, so the completion toast shows and the
        // icon is back to play.
        UsbHost.idle(5500);
        assertEquals(activity.getString(R.string.play_s), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
        // The first controller is taken down before a second VideoPlay is built for the same file.
        controller.pause().stop().destroy();

        // A file that cannot be opened closes the screen.
        ShadowMediaPlayer.addException(DataSource.toDataSource(movies + "c.mp4"), new IOException());
        // create alone is enough: with the data source failing, onCreate already finishes the
        // screen.
        controller = Robolectric.buildActivity(VideoPlay.class, intent).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    /** The raw stream plays in the VideoView under its name; share and back. */
    @Test
    public void rawStreamPlaysInVideoViewSharesAndGoesBack() {
        IjkPlayActivity activity = Robolectric.buildActivity(IjkPlayActivity.class, open(gallery(), 3)).setup().get();
        assertEquals("test666.h264", text(activity, R.id.title_text));
        VideoView view = activity.findViewById(R.id.video_view);
        // The VideoView gets the url extra unchanged as its path.
        assertEquals(movies + "test666.h264", shadowOf(view).getVideoPath());

        activity.findViewById(R.id.share).performClick();
        assertShared(activity, "video/*", "movie/test666.h264", R.string.video);
        UsbHost.idle(0);
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Clicks the main screen's file button and builds the grid it starts. */
    private DataActivity gallery() {
        main.get().findViewById(R.id.file).performClick();
        // The click only records the intent; the grid is built from it here, so DataActivity
        // receives exactly what the main screen sent.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DataActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DataActivity.class, intent).setup().get();
    }

    /** Clicks a row of the grid and returns the intent it starts. */
    private static Intent open(DataActivity data, int row) {
        RecyclerView grid = data.findViewById(R.id.data_recyclerview);
        // Queued work runs first so the grid has laid out and the row's view holder can be found.
        UsbHost.idle(0);
        grid.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(data).getNextStartedActivity();
    }

    private static void assertExtras(Intent intent, String url, String name) {
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(name, intent.getStringExtra("name"));
    }

    /** Checks the chooser started: an ACTION_SEND of the file under the external files folder. */
    private static void assertShared(Activity activity, String type, String file, int title) {
        // The share comes as a chooser wrapping the send intent, so the title is read from the
        // chooser and the action, type and stream from its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(title), String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        // The stream must be the file provider's content URI for the file under its UVCCamera
        // path, which only matches this test's folder because setUp cleared the provider cache.
        assertEquals(Uri.parse("content://com.evvilio.usbcamera.fileprovider/files/UVCCamera/" + file),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static MediaPlayer player() {
        // mPlayer is a static field of VideoPlay, read by reflection.
        return ReflectionHelpers.getStaticField(VideoPlay.class, "mPlayer");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
