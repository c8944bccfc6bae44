package com.ixnevex.banner.listener;

/**
 * A tap on the banner page at this position of the image list.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
