package com.ixnevex.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and loads its picture (path is one of the banner's images).
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
