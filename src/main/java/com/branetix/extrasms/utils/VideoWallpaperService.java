/*
 * Plays a looping, muted video as a live wallpaper. setLiveWallpaper clears the current wallpaper,
 * writes the chosen video path to a file in the external cache directory, and opens the system
 * live-wallpaper picker for this service. Each engine reads that file when its surface is created
 * and plays the path it finds, or a bundled raw video when the path is empty. The engine starts or
 * pauses the player as visibility changes and releases it when the surface goes away.
 */
package com.branetix.extrasms.utils;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import io.galvafen.utils.util.Files;

import java.io.File;
import java.io.IOException;

/**
 * 自定义的动态壁纸服务类
 */
public class VideoWallpaperService extends WallpaperService {

    /**
     * The path is saved before the picker opens because the engine, created later by the system,
     * learns it only through that file; a failed clear is printed and does not stop the rest.
     */
    public static void setLiveWallpaper(Context context, String wallpaperPath) {
        try {
            //先清除当前壁纸
            WallpaperManager.getInstance(context).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
        saveWallpaperPath(context, wallpaperPath);
        //跳转到动态壁纸设置页面
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        //设置动态壁纸播放组件
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, VideoWallpaperService.class));
        context.startActivity(intent);
    }

    private static void saveWallpaperPath(Context context, String wallpaperPath) {
        File file = new File(context.getExternalCacheDir().getAbsolutePath() + File.separator + "wallpaper_path");
        try {
            Files.write(file, wallpaperPath, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the empty string when the file cannot be read, which makes onSurfaceCreated fall
     * back to the bundled video.
     */
    private String loadWallpaperPath() {
        File file = new File(getExternalCacheDir().getAbsolutePath() + File.separator + "wallpaper_path");
        try {
            return Files.readString(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    class LiveWallpaperEngine extends Engine {

        /**
         * Created in onSurfaceCreated, then released and set to null in onSurfaceDestroyed or when
         * preparing fails.
         */
        private MediaPlayer mediaPlayer;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Relies on onSurfaceCreated having created and prepared mediaPlayer.
            if (mediaPlayer == null) {
                return;
            }
            if (visible) {
                //开始播放
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The path is read again for each new surface, so a newly chosen video is picked up
            // the next time a surface is created.
            String wallpaperPath = loadWallpaperPath();
            mediaPlayer = new MediaPlayer();
            // The player draws straight onto the wallpaper surface, which is attached before
            // prepare.
            mediaPlayer.setSurface(holder.getSurface());
            try {
                if (TextUtils.isEmpty(wallpaperPath)) {
                    // An empty path selects the raw resource named extramsg, through an
                    // android.resource URI built from the package name.
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/extramsg");
                    mediaPlayer.setDataSource(getApplicationContext(), uri);
                } else {
                    mediaPlayer.setDataSource(wallpaperPath);
                }
                mediaPlayer.setLooping(true);
                // Zero volume on both channels keeps the wallpaper silent, and prepare runs
                // synchronously before start.
                mediaPlayer.setVolume(0f, 0f);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                // On failure the unprepared player is released and the stack trace is printed.
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mediaPlayer != null) {
                //完全销毁player
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
