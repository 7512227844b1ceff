/*
 * Loads head pictures into ImageViews with Glide, either plain or blurred, using the default head
 * for the given sex as both placeholder and error image. Blurring is a Glide transformation that
 * runs after a center crop. Its cache key, equals and hashCode depend only on the radius, so Glide
 * caches and matches blurred results per radius.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.Blur;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide loading of head pictures, with the default head of the user's sex as placeholder. */
public class GlideRoundTransUtils {

    /** Default head for sex (1 male, 2 female, 3 couple). */
    public static int defaultHead(int sex) {
        // Only 2 maps to the woman's head; any other value, 1, 3 or unknown, gets the man's head.
        return sex == 2 ? R.drawable.default_head_woman : R.drawable.default_head_man;
    }

    public static void loadHeadImg(Context context, int sex, ImageView imageView, String url) {
        Glide.with(context).load(url).centerCrop()
                .placeholder(defaultHead(sex)).error(defaultHead(sex)).into(imageView);
    }

    /** Loads the picture blurred with the given radius (for heads the user may not see clearly). */
    public static void loadGaussianHeadImg(Context context, int sex, int radius, ImageView imageView, String url) {
        // The crop runs first, so the blur works on the bitmap already cut to the view's
        // proportions.
        Glide.with(context).load(url).transform(new CenterCrop(), new BlurTransformation(context, radius))
                .placeholder(defaultHead(sex)).error(defaultHead(sex)).into(imageView);
    }

    /**
     * A Glide bitmap transformation that blurs each decoded bitmap with Blur.fastblur.
     */
    static class BlurTransformation extends BitmapTransformation {
        private final Context context;
        private final int radius;

        BlurTransformation(Context context, int radius) {
            // Holds the application context, so the transformation does not keep the caller's
            // context, such as an activity.
            this.context = context.getApplicationContext();
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are not read; the result keeps the size the center crop gave
            // it.
            return Blur.fastblur(context, toTransform, radius);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The cache key text is "blur" + radius, e.g. "blur25", so each radius gets its own
            // cached entries.
            messageDigest.update(("blur" + radius).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            // equals and hashCode both depend on radius alone, so the two agree for any pair of
            // instances.
            return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return ("blur" + radius).hashCode();
        }
    }
}
