package com.pelnelix.ventures.tm_qing_news.web;

import android.os.Bundle;

/** The page of a TV/radio H5 programme: the web page with the same bridge. */
public class TVH5Fragment extends HomeH5Fragment {
    public static BaseH5Fragment newInstance(String url) {
        TVH5Fragment fragment = new TVH5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("load_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }
}
