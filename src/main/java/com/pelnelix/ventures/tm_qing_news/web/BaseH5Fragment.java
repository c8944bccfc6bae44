package com.pelnelix.ventures.tm_qing_news.web;

import androidx.fragment.app.Fragment;

import com.ixnevex.community.ui.web.OnFragmentBack;

/** A web page fragment as its host activities use it: back, star, share and reading progress. */
public abstract class BaseH5Fragment extends Fragment implements OnFragmentBack {
    /** Goes back in the page history; false if there is none. */
    public abstract boolean webCanBack();

    /** How far the page was read, 0 to 1. */
    public abstract float getPercent();

    /** Stars the page's item, or removes the star. */
    public abstract void handleStar();

    /** The host came back to the front. */
    public abstract void onReStart();

    public abstract void trackShareStatistics(int typeId, String url, String shareTypeCode);

    /** Tells the page that sharing finished. */
    public abstract void handleShareCallback();

    /** Whether the page may be shared. */
    public abstract boolean canReprint();

    /** The page's URL without the user's parameters. */
    public abstract String getShareLoadUrl();
}
