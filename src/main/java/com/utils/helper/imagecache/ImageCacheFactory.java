/*
 * Sets a circular drawable on an ImageView, built from a drawable resource decoded to a bitmap,
 * through one lazily created shared instance.
 */
package com.utils.helper.imagecache;

import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

/**
 * Shows images cut to a circle. Only the placeholder is drawn: no caller passes an address.
 */
public class ImageCacheFactory {
    private static ImageCacheFactory imageCacheFactory;

    public static ImageCacheFactory getInstance() {
        if (imageCacheFactory == null) {
            imageCacheFactory = new ImageCacheFactory();
        }
        return imageCacheFactory;
    }

    /**
     * The url parameter is not read; the placeholder resource must decode to a bitmap, which
     * RoundedBitmapDrawableFactory then clips.
     */
    public void circular(final ImageView imageView, final String url, @DrawableRes final int placeholder) {
        final RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(),
                BitmapFactory.decodeResource(imageView.getResources(), placeholder));
        // setCircular clips the bitmap to a circle that fits its smaller side, so non-square
        // images are cut to that circle.
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
