/*
 * Wraps the media home's carousel in a frame and forwards chained setup calls to it. The
 * ImageLoader and OnBannerListener types here are adapted to the inner carousel's own types, and
 * every page image it creates is set to centre-crop.
 */
package com.ixnevex.sobeybanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixnevex.banner.loader.ImageLoaderInterface;
import com.ixnevex.sobeybanner.listener.OnBannerListener;
import com.ixnevex.sobeybanner.loader.ImageLoader;

import java.util.List;

/**
 * An image carousel: the media home's banner (com.ixnevex.banner.Banner) in a frame, its pages
 * cropped to fill; a tap reports the page's position in the image list.
 */
public class Banner extends FrameLayout {

    private final com.ixnevex.banner.Banner pager;
    private int indicatorGravity;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner carousel is created in code with only the context, so XML attributes reach the
        // frame but not the carousel.
        pager = new com.ixnevex.banner.Banner(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setBannerStyle(int bannerStyle) {
        pager.setBannerStyle(bannerStyle);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        pager.setImageLoader(new ImageLoaderInterface<ImageView>() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Loading is left entirely to the given loader.
                imageLoader.displayImage(context, path, imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                ImageView imageView = imageLoader.createImageView(context);
                // The scale type is set after the loader builds the view, so it overrides any
                // scale type the loader's createImageView chose.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        });
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        pager.setDelayTime(delayTime);
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setImages(List<?> list) {
        pager.setImages(list);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        // A null listener is passed on as null rather than wrapped, so clearing it leaves the
        // carousel with no click handler.
        pager.setOnBannerListener(listener == null ? null : listener::OnBannerClick);
        return this;
    }

    public Banner start() {
        pager.start();
        return this;
    }
}
