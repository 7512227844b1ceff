// Stands in for MNImageBrowser's ImageEngine: how the browser loads one image (the app supplies a Glide one).
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    // load url into imageView; hide progressView once the image is shown or failed
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
