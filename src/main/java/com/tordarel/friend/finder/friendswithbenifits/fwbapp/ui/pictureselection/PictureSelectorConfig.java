/*
 * Builds two PictureSelector image requests from an Activity, both using one shared Glide-backed
 * image engine and both offering a camera entry. The caller reads the picks in its own
 * onActivityResult under the matching request code.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * Opens the picture selector for a result; the picks come back through PictureSelector.obtainMultipleResult.
 */
public class PictureSelectorConfig {

    /**
     * Several images, compressed (read back with getCompressPath()).
     */
    public static void initMultiConfig(Activity activity, int maxCount, int requestCode) {
        // maxCount caps the picks, isCamera(true) adds a take-photo entry to the grid, and
        // forResult hands requestCode back so the caller can tell this result apart.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxCount)
                .isCamera(true)
                .isCompress(true)
                .forResult(requestCode);
    }

    /**
     * One image cropped square (read back with getCutPath()), result code 1880.
     */
    public static void openGallery(Activity activity, List<LocalMedia> selectList) {
        // selectionData passes the earlier picks in so they show as already chosen; since no
        // request code is taken, the caller must compare against 1880 itself.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .selectionData(selectList)
                .forResult(1880);
    }

    // thumbnails and previews in the selector are loaded with Glide
    private static final ImageEngine GLIDE_ENGINE = new ImageEngine() {
        // GLIDE_ENGINE is declared below the methods but is set when the class initialises, before
        // either static method can run, so the builders never see it null.
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers are decoded at 180 by 180 and center-cropped, so each cover fills a
            // square slot.
            Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // Grid cells use 200 by 200 with the same crop.
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
        }
    };
}
