/*
 * Plugs Glide into the image browser library as its ImageEngine. Each load shows the progress
 * view, fits the picture whole inside the ImageView, and hides the progress view again whether the
 * load succeeds or fails. A null progress view is allowed, and then only the image loads.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.maning.imagebrowserlibrary.ImageEngine;

/** Loads the image browser's pictures with Glide, showing progressView until the load ends. */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView, final View progressView) {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        // fitCenter scales the whole picture to fit inside the view rather than cropping it.
        Glide.with(context).load(url).fitCenter().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                // Returning false lets Glide go on with its usual failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                // Returning false lets Glide still set the drawable on imageView itself; true
                // would leave that to this listener.
                return false;
            }
        }).into(imageView);
    }
}
