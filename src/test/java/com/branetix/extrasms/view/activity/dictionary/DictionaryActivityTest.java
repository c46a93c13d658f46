/*
 * Opens DictionaryActivity on data prepared by MediaTestData.dictionaryWith(1) and checks its
 * grid: chapter titles followed by their words, a locked word opening a NoticeDialog with its
 * unlock hint, and an entry's card saving a snapshot to the gallery. openDictionary idles the main
 * looper so the list is bound before it returns the view model's RecyclerView.
 */
package com.branetix.extrasms.view.activity.dictionary;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.branetix.extrasms.MediaTestData;
import com.branetix.extrasms.Screens;
import com.branetix.extrasms.databinding.CardBinding;
import com.branetix.extrasms.view.dialog.DictionaryDialog;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.branetix.extrasms.viewmodel.dictionary.DictionaryListViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {

    @After
    public void tearDown() {
        MediaTestData.tearDown();
    }

    /**
     * The dictionary screen with word 1 unlocked: chapter titles, each followed by its words.
     */
    private static RecyclerView openDictionary() throws Exception {
        MediaTestData.dictionaryWith(1);
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DictionaryListViewModel) activity.getViewModel()).getRecyclerView();
    }

    @Test
    public void listsEntriesByChapterAndALockedOneShowsItsHint() throws Exception {
        RecyclerView grid = openDictionary();
        // Position 0 is a chapter title and 1 the unlocked word; the test treats position 3 as a
        // locked word.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertNotNull(Screens.find(grid.getChildAt(0), "第一章"));
        assertNotNull(Screens.find(grid.getChildAt(1), "星图"));

        grid.getChildAt(3).performClick();
        // Idling lets the click's posted work show the dialog before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof NoticeDialog);
        assertNotNull(Screens.find(hint.getWindow().getDecorView(), "在第二章中解锁"));
    }

    @Test
    public void anEntryCardSavesASnapshot() throws Exception {
        RecyclerView grid = openDictionary();
        // The write-storage permission is granted before the card opens so the save can go ahead
        // without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<ContentValues> gallery = MediaTestData.gallery();

        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DictionaryDialog card = (DictionaryDialog) ShadowDialog.getLatestDialog();
        ((CardBinding) card.getBinding()).imageLeft.performClick();

        // No wait is used, so the snapshot must be in the gallery by the time the click returns.
        assertEquals(1, gallery.size());
        // The _data column holds the saved file's path; a non-empty file shows the snapshot was
        // really written.
        assertTrue(new File(gallery.get(0).getAsString("_data")).length() > 0);
    }
}
