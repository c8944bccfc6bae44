package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

/** A plate page shown alone (not in a pager): it loads at once instead of on becoming visible. */
public class TMNewsNoLazyPageFragment extends TMNewsPageFragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }
}
