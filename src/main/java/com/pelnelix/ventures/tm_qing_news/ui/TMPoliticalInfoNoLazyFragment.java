package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

/** A political plate shown alone (not in a pager): it loads at once. */
public class TMPoliticalInfoNoLazyFragment extends PoliticalVoiceFragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }
}
