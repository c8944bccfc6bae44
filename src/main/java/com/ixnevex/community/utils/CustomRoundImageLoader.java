package com.ixnevex.community.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnevex.sobeybanner.loader.ImageLoader;

/**
 * Banner pages of the community home: rounded image views filled by Glide.
 */
public class CustomRoundImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new RoundAngleImageView(context);
    }
}
