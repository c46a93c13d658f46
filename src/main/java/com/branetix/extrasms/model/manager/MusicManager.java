/*
 * A singleton that lazily builds one MediaPlayer per sound on its first play and reuses it until
 * releaseInstance. Every play first reads the preference switch, so a sound that is switched off
 * is never loaded. Pausing and switching off act only on the background player.
 */
package com.branetix.extrasms.model.manager;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.bean.Constants;

import io.galvafen.utils.util.log.Logger;

/**
 * The chat screen's looping background music and the click sound of its options, both played from
 * assets ({@link Constants#MUSIC_BGM}, {@link Constants#MUSIC_BUTTON_MUSIC}). Each plays only while
 * its switch in the settings is on; the switches are kept in the preferences and default to on.
 */
public class MusicManager {
    private static volatile MusicManager instance;

    /**
     * Null until the first play with the switch on. It stays null after a failed create, so each
     * later play tries to create it again.
     */
    private MediaPlayer backgroundPlayer;
    private MediaPlayer buttonPlayer;

    public static MusicManager getInstance() {
        if (instance == null) {
            synchronized (MusicManager.class) {
                if (instance == null) {
                    instance = new MusicManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stops and frees both players; the next getInstance starts afresh.
     */
    public static void releaseInstance() {
        synchronized (MusicManager.class) {
            if (instance != null) {
                // Both players are released before instance is cleared; a player that was never
                // created is null and release skips it.
                instance.release(instance.backgroundPlayer);
                instance.release(instance.buttonPlayer);
                instance = null;
            }
        }
    }

    public boolean isButtonMusicOn() {
        // The key is absent until a setter runs, so the default of true makes both sounds on for a
        // fresh install.
        return PreferenceStore.get("button_music_on", true);
    }

    public void setButtonMusicOn(Boolean on) {
        PreferenceStore.put("button_music_on", on);
    }

    public boolean isBackgroundMusicOn() {
        return PreferenceStore.get("background_music_on", true);
    }

    /**
     * Turning it off pauses the music at once; turning it on lets the chat screen start it when it
     * comes back.
     */
    public void setBackgroundMusicOn(Boolean on) {
        PreferenceStore.put("background_music_on", on);
        // pause keeps the position, so a later play continues where the music stopped.
        if (!on) {
            pauseBackgroundMusic();
        }
    }

    public void playBackgroundMusic() {
        if (!isBackgroundMusicOn()) {
            return;
        }
        if (backgroundPlayer == null) {
            backgroundPlayer = createPlayer(Constants.MUSIC_BGM, true);
        }
        // isPlaying is checked so that a second play while the music runs doesn't restart it. A
        // null player means the asset failed, and the music is skipped.
        if (backgroundPlayer != null && !backgroundPlayer.isPlaying()) {
            backgroundPlayer.start();
        }
    }

    /**
     * Starts the music too when it was off at the first play and has been switched on since.
     */
    public void resumeBackgroundMusic() {
        playBackgroundMusic();
    }

    public void pauseBackgroundMusic() {
        if (backgroundPlayer != null && backgroundPlayer.isPlaying()) {
            backgroundPlayer.pause();
        }
    }

    /**
     * Restarts the sound from its beginning on each click.
     */
    public void playButtonSound() {
        if (!isButtonMusicOn()) {
            return;
        }
        if (buttonPlayer == null) {
            buttonPlayer = createPlayer(Constants.MUSIC_BUTTON_MUSIC, false);
        }
        if (buttonPlayer != null) {
            // Without the rewind, a click during playback would do nothing, since start on a
            // playing player keeps its position.
            buttonPlayer.seekTo(0);
            buttonPlayer.start();
        }
    }

    /**
     * Returns null when the asset can't be opened or played; the sound is then left out.
     */
    private MediaPlayer createPlayer(String assetName, boolean looping) {
        MediaPlayer player = new MediaPlayer();
        // The descriptor is closed when the block ends, on success and on failure alike.
        try (AssetFileDescriptor fd = AppContext.getInstance().getAssets().openFd(assetName)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(looping);
            // prepare is synchronous, so the first play blocks the calling thread until the player
            // is ready.
            player.prepare();
            return player;
        } catch (Exception e) {
            Logger.e("MusicManager can't play " + assetName + ": " + e);
            // The half-set player is released so that a failed asset holds no native resources.
            player.release();
            return null;
        }
    }

    private void release(MediaPlayer player) {
        if (player != null) {
            player.release();
        }
    }
}
