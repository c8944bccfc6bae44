/*
 * The picture selector's image engine: it loads each picture path or url into its ImageView
 * through Glide, with a new engine for every createEngine call.
 */
package com.dalvavik.ezhou.utils.pictureselector;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picker's pictures shown with Glide.
 */
public class PictureSelectorGlideEngine implements ImageEngine {

    public static PictureSelectorGlideEngine createEngine() {
        return new PictureSelectorGlideEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) binds the request to that context's lifecycle, so the load follows
        // the screen that shows it.
        Glide.with(context).load(url).into(imageView);
    }
}
