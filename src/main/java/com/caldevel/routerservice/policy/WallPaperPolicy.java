/*
 * Sets home and lock screen wallpapers from a JSON list of typed image URLs in the task's extend
 * field. Each entry is filtered by device kind, mapped to FLAG_SYSTEM or FLAG_LOCK, and passed to
 * setWallpaper. setWallpaper clears that wallpaper when the URL is empty, or loads the image with
 * Glide and sets it once the bitmap arrives. Afterwards the task's version is stored under the
 * task name.
 */
package com.caldevel.routerservice.policy;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caldevel.routerservice.bean.WallpaperUrl;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;

public class WallPaperPolicy extends Order {
    private static final String TAG = "WallPaperPolicy";

    public WallPaperPolicy(TaskData taskData, long taskId) {
        super(taskData, taskId);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        // The version is parsed before any check, so a version that is not a decimal long throws
        // NumberFormatException before either callback runs.
        long version = Long.parseLong(taskData.getVersion());
        String jsonString = taskData.getExtend();
        if (TextUtils.isEmpty(jsonString)) {
            LogUtils.d("url is empty");
            onError.accept(new IllegalArgumentException("url is empty"));
            return;
        }

        List<WallpaperUrl> wallpaperUrls = GsonUtils.fromJson(jsonString, new TypeToken<List<WallpaperUrl>>() {
        }.getType());
        // A JSON null and an empty array both fail with the same message as an empty string.
        if (wallpaperUrls == null || wallpaperUrls.size() == 0) {
            LogUtils.d("url is empty: " + jsonString);
            onError.accept(new IllegalArgumentException("url is empty"));
            return;
        }
        // phones use types 1 and 3, tablets 2 and 4; the first of each pair goes to the home screen, the second to the lock screen
        for (WallpaperUrl wallpaperUrl : wallpaperUrls) {
            if (wallpaperUrl == null) {
                // Null elements in the array, as in [null, {...}], are skipped.
                continue;
            }
            // If no entry matches the device kind, for example only types 2 and 4 on a phone,
            // nothing is set, yet the version is still stored and success is reported.
            if (!DeviceUtils.isPad()) {
                LogUtils.d("Device is cell Phone use 1,3");
                if (wallpaperUrl.getType() == 1 || wallpaperUrl.getType() == 3) {
                    setWallpaper(wallpaperUrl.getUrl(), wallpaperUrl.getType() == 1 ? WallpaperManager.FLAG_SYSTEM : WallpaperManager.FLAG_LOCK);
                }
            } else {
                LogUtils.d("Device not cell Phone use 2,4");
                if (wallpaperUrl.getType() == 2 || wallpaperUrl.getType() == 4) {
                    setWallpaper(wallpaperUrl.getUrl(), wallpaperUrl.getType() == 2 ? WallpaperManager.FLAG_SYSTEM : WallpaperManager.FLAG_LOCK);
                }
            }
        }
        // The version is saved and success reported right away while image loads are still
        // pending, so neither proves the wallpaper was set.
        SPUtils.instance().put(taskData.getName(), version);
        onSuccess.accept(null);
    }

    /**
     * which is FLAG_SYSTEM or FLAG_LOCK, so each call touches only one of the two screens.
     */
    private void setWallpaper(String url, int which) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ToolKitApp.getApplication());
        if (TextUtils.isEmpty(url)) {
            LogUtils.e("setWallpaper url is empty----");
            try {
                // An empty URL resets only that screen's wallpaper to the system default instead
                // of loading anything.
                wallpaperManager.clear(which);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.wtf(TAG, e.getMessage(), e);
            }
            return;
        }
        // The load is asynchronous and the method returns at once. A CustomTarget built without a
        // size loads the image at its original size.
        Glide.with(ToolKitApp.getApplication())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        LogUtils.d("onLoadCleared----------");
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        LogUtils.d("onResourceReady----------");
                        try {
                            // The null crop hint uses the whole bitmap, true allows the wallpaper
                            // to be backed up, and which limits the change to one screen.
                            wallpaperManager.setBitmap(resource, null, true, which);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Failures here are only logged, because execute has already reported
                            // success.
                            LogUtils.wtf(TAG, e.getMessage(), e);
                        }
                    }
                });

    }
}
