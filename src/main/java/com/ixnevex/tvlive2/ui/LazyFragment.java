package com.ixnevex.tvlive2.ui;

/**
 * Calls loadLazyData once both the activity is created and the page is visible to the user, in
 * either order (the live pages' LazyFragment).
 */
public abstract class LazyFragment extends com.pelbelio.news.mobile.live_xm.LazyFragment {
}
