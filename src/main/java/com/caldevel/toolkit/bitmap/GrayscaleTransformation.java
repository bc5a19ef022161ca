package com.caldevel.toolkit.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that draws the image in shades of grey (e.g. for disabled apps).
 */
public class GrayscaleTransformation extends BitmapTransformation {

    /**
     * Feeds both the disk cache key and hashCode; changing it orphans cached grey images.
     */
    private static final String ID = "com.caldevel.toolkit.bitmap.GrayscaleTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // getConfig() can return null for some formats, so ARGB_8888 is used to let the pool
        // allocate.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // Output keeps the source size; outWidth and outHeight are not used, so no scaling happens
        // here.
        Bitmap result = pool.get(width, height, config);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel into its grey equivalent and leaves alpha unchanged.
        matrix.setSaturation(0f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal, matching the constant hashCode, so cached results are shared
        // across instances.
        return o instanceof GrayscaleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
