/*
 * Hosts one H5Fragment in the webviewFL container, built in initView from the launching intent,
 * over the layout inflated in getViewBinding.
 */
package com.dalvavik.ezhou.h5;

import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.base.activity.BaseMVCActivity;
import com.dalvavik.ezhou.databinding.ActivityH5Binding;

/**
 * An in-app page: H5Fragment on the intent's "url", with the title bar when "showTitleBar" (default true).
 */
public class H5Activity extends BaseMVCActivity {
    private ActivityH5Binding layout;

    @Override
    protected ViewBinding getViewBinding() {
        layout = ActivityH5Binding.inflate(getLayoutInflater());
        return layout;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        // A missing url extra gives null, which is handed to the fragment unchanged, and a missing
        // showTitleBar extra gives true.
        boolean showTitleBar = getIntent().getBooleanExtra("showTitleBar", true);
        //重建时页面随fragment恢复，不再加第二个
        if (getSupportFragmentManager().findFragmentById(R.id.webviewFL) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.webviewFL, new H5Fragment(url, showTitleBar)).commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected TitleBar getTitleBar() {
        return null;
    }
}
