package com.branetix.extrasms.view.activity.photo;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.branetix.extrasms.MediaTestData;
import com.branetix.extrasms.databinding.PhotoLayoutBindingBase;
import com.branetix.extrasms.model.manager.LiveUnlockManager;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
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
    private static PhotoLayoutBindingBase openFromAlbum(int position) throws InterruptedException {
        IllustrationActivity album = Robolectric.buildActivity(IllustrationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = ((PhotoListViewModel) album.getViewModel()).getRecyclerView();
        grid.getChildAt(position).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, open).setup().get();
        PhotoLayoutBindingBase binding = (PhotoLayoutBindingBase) preview.getBinding();
        MediaTestData.waitFor(() -> binding.photoView.getDrawable() != null);
        return binding;
    }

    @Test
    public void savingAPhotoWritesAnImageFile() throws Exception {
        MediaTestData.albumWith("P101");
        List<ContentValues> gallery = MediaTestData.gallery();
        PhotoLayoutBindingBase preview = openFromAlbum(0);

        preview.container.getChildAt(0).performClick();

        MediaTestData.waitFor(() -> gallery.size() == 1);
        File saved = new File(gallery.get(0).getAsString(MediaStore.Images.Media.DATA));
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
    }

    @Test
    public void setAsWallpaperSetsTheSystemWallpaper() throws Exception {
        MediaTestData.albumWith("P101");
        PhotoLayoutBindingBase preview = openFromAlbum(0);

        Wallpaper.system = null;
        preview.container.getChildAt(2).performClick();

        MediaTestData.waitFor(() -> Wallpaper.system != null);
    }

    @Test
    public void sharingALockedLivePhotoUnlocksAndDownloadsIt() throws Exception {
        MediaTestData.albumWith("P101", "P102");
        MediaTestData.gallery();
        PhotoLayoutBindingBase preview = openFromAlbum(1);

        preview.titleText.performClick();
        MediaTestData.waitFor(MediaTestData::shareSheetShown);
        MediaTestData.shareTargets().getChildAt(0).performClick();

        Application app = RuntimeEnvironment.getApplication();
        MediaTestData.waitFor(() -> preview.surfaceView.getVisibility() == View.VISIBLE);
        assertTrue(LiveUnlockManager.getInstance().isUnlocked("P102"));
        assertTrue(new File(app.getFilesDir(), "live.mp4").length() > 0);
    }
}
