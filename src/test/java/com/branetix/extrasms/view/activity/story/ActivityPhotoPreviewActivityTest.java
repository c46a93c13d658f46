/*
 * Starts ActivityPhotoPreviewActivity through its start method with a served image URL, builds it
 * from the captured intent, waits for the image, then clicks the first action and waits until one
 * entry reaches the gallery list that MediaTestData.gallery returned.
 */
package com.branetix.extrasms.view.activity.story;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.branetix.extrasms.MediaTestData;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.databinding.PhotoPreviewBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityPhotoPreviewActivityTest {

    @After
    public void tearDown() {
        MediaTestData.tearDown();
    }

    @Test
    public void aMomentImageShowsAndSaves() throws Exception {
        StubApi.start();
        String image = MediaTestData.served("photo.png");
        List<ContentValues> gallery = MediaTestData.gallery();
        Activity moments = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityPhotoPreviewActivity.start(moments, image);
        Intent open = shadowOf(moments).getNextStartedActivity();

        ActivityPhotoPreviewActivity preview = Robolectric.buildActivity(ActivityPhotoPreviewActivity.class, open).setup().get();
        PhotoPreviewBinding binding = (PhotoPreviewBinding) preview.getBinding();
        // The image loads asynchronously, so the save is only clicked once the view has a
        // drawable.
        StubApi.until(() -> binding.photo.getDrawable() != null);

        // The container's first child is the save action, the same position the album preview
        // uses.
        binding.container.getChildAt(0).performClick();
        StubApi.until(() -> gallery.size() == 1);
    }
}
