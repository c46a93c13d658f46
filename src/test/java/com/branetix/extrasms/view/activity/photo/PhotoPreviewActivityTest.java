/*
 * Tests PhotoPreviewActivity opened from IllustrationActivity's album, on album data set up by
 * MediaTestData: saving a photo, closing when the album lacks the photo, setting a still
 * wallpaper, and unlocking, downloading and installing a live photo as the live wallpaper. The
 * nested Wallpaper shadow, registered through @Config, captures the bitmap handed to
 * WallpaperManager in a static field the tests read. openFromAlbum clicks an album cell, builds
 * the preview from the captured intent and waits until the photo has a drawable.
 */
package com.branetix.extrasms.view.activity.photo;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceView;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.branetix.extrasms.MediaTestData;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.databinding.PhotoLayoutBindingBase;
import com.branetix.extrasms.model.manager.LiveUnlockManager;
import com.branetix.extrasms.utils.VideoWallpaperService;
import com.branetix.extrasms.view.activity.illustration.IllustrationActivity;
import com.branetix.extrasms.viewmodel.photo.PhotoListViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoPreviewActivityTest.Wallpaper.class)
public class PhotoPreviewActivityTest {

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and can't load on SDK
     * 35; this one records the wallpaper the app sets.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static so the test can read it without holding the shadow instance; cleared before any
         * check that waits on it.
         */
        static Bitmap system;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
            system = bitmap;
            return 1;
        }
    }

    @After
    public void tearDown() {
        MediaTestData.tearDown();
    }

    /**
     * Opens the preview the way the album does, from the album's cell at this position.
     */
    private static PhotoLayoutBindingBase openFromAlbum(int position) throws Exception {
        IllustrationActivity album = Robolectric.buildActivity(IllustrationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = ((PhotoListViewModel) album.getViewModel()).getRecyclerView();
        grid.getChildAt(position).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, open).setup().get();
        PhotoLayoutBindingBase binding = (PhotoLayoutBindingBase) preview.getBinding();
        // The photo loads asynchronously, and the actions the tests click need it in place.
        StubApi.until(() -> binding.photoView.getDrawable() != null);
        return binding;
    }

    @Test
    public void savingAPhotoWritesAnImageFile() throws Exception {
        MediaTestData.albumWith("P101");
        List<ContentValues> gallery = MediaTestData.gallery();
        PhotoLayoutBindingBase preview = openFromAlbum(0);

        // The action container's first child is the save action.
        preview.container.getChildAt(0).performClick();

        StubApi.until(() -> gallery.size() == 1);
        File saved = new File(gallery.get(0).getAsString(MediaStore.Images.Media.DATA));
        // The saved file must be a non-empty JPEG, judged by its .jpg name.
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
    }

    @Test
    public void aPhotoTheAlbumNoLongerHoldsClosesThePreview() throws Exception {
        MediaTestData.albumWith("P101");
        // P999 goes straight into the data extra, since no album cell holds it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class).putExtra("data", "P999");
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, open).setup().get();

        // The preview must finish by itself once the id is not found; the test waits on
        // isFinishing.
        StubApi.until(preview::isFinishing);
    }

    @Test
    public void setAsWallpaperSetsTheSystemWallpaper() throws Exception {
        MediaTestData.albumWith("P101");
        PhotoLayoutBindingBase preview = openFromAlbum(0);

        // Cleared so a bitmap captured by an earlier test cannot satisfy the wait.
        Wallpaper.system = null;
        // The third action child sets the wallpaper.
        preview.container.getChildAt(2).performClick();

        StubApi.until(() -> Wallpaper.system != null);
    }

    @Test
    public void sharingALockedLivePhotoUnlocksAndDownloadsIt() throws Exception {
        MediaTestData.albumWith("P101", "P102");
        MediaTestData.gallery();
        PhotoLayoutBindingBase preview = openFromAlbum(1);

        // For the locked live photo the title text leads to the share sheet; after the share, the
        // photo must be unlocked, its video saved as live.mp4 and the surface view shown.
        preview.titleText.performClick();
        StubApi.until(MediaTestData::shareSheetShown);
        MediaTestData.shareTargets().getChildAt(0).performClick();

        Application app = RuntimeEnvironment.getApplication();
        StubApi.until(() -> preview.surfaceView.getVisibility() == View.VISIBLE);
        assertTrue(LiveUnlockManager.getInstance().isUnlocked("P102"));
        assertTrue(new File(app.getFilesDir(), "live.mp4").length() > 0);
    }

    @Test
    public void anUnlockedLivePhotoBecomesTheLiveWallpaper() throws Exception {
        MediaTestData.albumWith("P101", "P102");
        // Unlocking P102 in advance skips the share step, so the title click goes straight to
        // playing.
        LiveUnlockManager.getInstance().unlock("P102");
        PhotoLayoutBindingBase preview = openFromAlbum(1);
        preview.titleText.performClick();
        StubApi.until(() -> preview.surfaceView.getVisibility() == View.VISIBLE);

        // For a live photo the same wallpaper action starts the live-wallpaper chooser, naming
        // VideoWallpaperService, instead of setting a bitmap.
        preview.container.getChildAt(2).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, VideoWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        String video = new File(app.getFilesDir(), "live.mp4").getAbsolutePath();
        // ShadowMediaPlayer needs media info registered for a data source before a player can use
        // it, so the downloaded video's path is registered first.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo());
        WallpaperService.Engine engine = Robolectric.setupService(VideoWallpaperService.class).onCreateEngine();
        // The assertions below expect the player to be set up and playing once the engine has a
        // surface.
        engine.onSurfaceCreated(new SurfaceView(app).getHolder());

        // The engine keeps its player in a field named mediaPlayer, read here through reflection.
        Field player = engine.getClass().getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        MediaPlayer playing = (MediaPlayer) player.get(engine);
        assertEquals(DataSource.toDataSource(video), shadowOf(playing).getDataSource());
        assertTrue(playing.isLooping() && playing.isPlaying());
        // A left volume of 0 means the wallpaper video plays muted.
        assertEquals(0f, shadowOf(playing).getLeftVolume(), 0f);
    }
}
