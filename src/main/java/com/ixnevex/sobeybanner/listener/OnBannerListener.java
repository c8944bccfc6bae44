package com.ixnevex.sobeybanner.listener;

/**
 * A tap on the banner page at this position of the image list.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
