/*
 * Shared setup for media screen tests. guest() starts StubApi and signs in a fresh guest.
 * albumWith and dictionaryWith build on it, unlocking items on the server first and then fetching
 * and storing them locally. The Gallery provider stands in for the media store so that saved
 * pictures can be inspected. Tests should call tearDown afterwards to clear static image and
 * loading state.
 */
package com.branetix.extrasms;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.databinding.RecyclerIncludeBinding;
import com.branetix.extrasms.entity.response.DictionaryEntity;
import com.branetix.extrasms.entity.response.PhotoItemEntity;
import com.branetix.extrasms.model.manager.LiveUnlockManager;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.view.dialog.ActionSheetDialog;

import io.galvafen.utils.common.LoadingHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the album, preview, dictionary, web and share tests: a guest on the stand-in server with the
 * album and the dictionary downloaded as the start screen does, the gallery the app saves pictures
 * to, and ways to reach the dialogs these screens open.
 */
public final class MediaTestData {

    /**
     * The order matters: the server must be up and the live-unlock singleton cleared before
     * signing in as device "media-device".
     */
    public static void guest() throws Exception {
        StubApi.start();
        LiveUnlockManager.clearInstance();
        Screens.signIn(null, "media-device", null);
    }

    /**
     * The given pictures are unlocked on the server before the album is fetched.
     */
    public static void albumWith(String... unlocked) throws Exception {
        guest();
        for (String number : unlocked) {
            // Each unlock must complete before the fetch below, or the album could come back
            // without it.
            StubApi.await(ContentRepository.getInstance().unlockPhotoItem(number)).assertComplete();
        }
        List<PhotoItemEntity> album = StubApi.await(UserRepository.getInstance().fetchPhotoAlbum()).values().get(0);
        // The fetched album replaces the local photo state, so screens read what the server now
        // holds.
        ArchiveManager.getInstance().getChatMessageStore().updatePhotos(album);
    }

    /**
     * The given words are unlocked on the server before the dictionary is fetched.
     */
    public static void dictionaryWith(int... unlocked) throws Exception {
        guest();
        for (int id : unlocked) {
            StubApi.await(ContentRepository.getInstance().unlockDictionaryItem(id)).assertComplete();
        }
        // The dictionary fetched after the unlocks is stored locally, in the same way as the album
        // in albumWith.
        List<DictionaryEntity> words = StubApi.await(ContentRepository.getInstance().fetchDictionaries()).values().get(0);
        ArchiveManager.getInstance().getStoryDataCache().updateDictionaries(words);
    }

    /**
     * The address of a file the running stand-in server serves from its static folder.
     */
    public static String served(String name) {
        // The extrasms.api property must be set. Its "/api/" segment is replaced, so a base ending
        // in /api/ becomes one ending in /static/ followed by name.
        return System.getProperty("extrasms.api").replace("/api/", "/static/" + name);
    }

    /**
     * Ends what outlives a test in static state: image loads still running and a loading dialog
     * still showing.
     */
    public static void tearDown() {
        Glide.tearDown();
        LoadingHelper.hideMaterLoading();
    }

    /**
     * Whether the share sheet is on screen.
     */
    public static boolean shareSheetShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ActionSheetDialog && dialog.isShowing();
    }

    /**
     * The platform grid of the share sheet on screen.
     */
    public static RecyclerView shareTargets() {
        // Runs pending main-thread work first, so the sheet's grid is bound before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        return (RecyclerView) ((RecyclerIncludeBinding) sheet.getBinding()).recyclerInclude.getRoot();
    }

    /**
     * Installs the gallery and returns the rows that will be added to it.
     */
    public static List<ContentValues> gallery() {
        // rows is static and outlives tests, so it is emptied before the provider is registered.
        Gallery.rows.clear();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return Gallery.rows;
    }

    /**
     * The media store as apps of the app's target SDK (28) see it: it takes a picture's file path
     * (the _data column), which Robolectric's fake media store refuses. It keeps each added row.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by every Gallery instance and read directly by tests through the list that
         * gallery() returns.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The new row's id is the row count after adding it, so the first insert yields id 1
            // and the second id 2.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Nothing can be read back through the provider. Tests inspect rows directly instead.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
