/*
 * Opens IllustrationActivity on an album prepared by MediaTestData.albumWith("P101") and checks
 * that of the three photos listed only the first is shown without blur. isBlurred reads, through
 * reflection, the options of the Glide request held as the cover view's tag and looks for a
 * BlurTransformation among its transformations.
 */
package com.branetix.extrasms.view.activity.illustration;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.SingleRequest;
import com.branetix.extrasms.MediaTestData;
import com.branetix.extrasms.R;
import com.branetix.extrasms.viewmodel.photo.PhotoListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import jp.wasabeef.glide.transformations.BlurTransformation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IllustrationActivityTest {

    @Test
    public void albumListsTheServersPhotosWithLockedOnesBlurred() throws Exception {
        MediaTestData.albumWith("P101");

        IllustrationActivity activity = Robolectric.buildActivity(IllustrationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = ((PhotoListViewModel) activity.getViewModel()).getRecyclerView();
        assertEquals(3, grid.getAdapter().getItemCount());
        boolean[] blurred = new boolean[3];
        for (int i = 0; i < 3; i++) {
            blurred[i] = isBlurred((ImageView) grid.getChildAt(i).findViewById(R.id.iv_cover));
        }
        // Comparing Arrays.toString output reports the whole blur pattern when any one cell
        // differs.
        assertEquals("[false, true, true]", java.util.Arrays.toString(blurred));
    }

    /**
     * Whether the image request Glide holds for the view blurs the picture.
     */
    private static boolean isBlurred(ImageView view) throws Exception {
        // The requestOptions field isn't public, so reflection with setAccessible is how the test
        // reaches it.
        Field options = SingleRequest.class.getDeclaredField("requestOptions");
        options.setAccessible(true);
        // The cover view's tag must be a SingleRequest; a tag of another type makes options.get
        // throw instead of returning false.
        for (Transformation<?> t : ((BaseRequestOptions<?>) options.get(view.getTag())).getTransformations().values()) {
            if (t instanceof BlurTransformation) {
                return true;
            }
        }
        return false;
    }
}
