/*
 * Shows a titled screen holding an H5Fragment that loads a fixed web page and passes the server
 * host to it as a query parameter. Subclasses change the page and the title by overriding getH5Url
 * and getWebTitle.
 */
package com.pelnelix.ventures.tm_discover.h5;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.CommonUtils;
import com.pelnelix.ventures.tm_discover.config.ServerConfig;
import com.pelnelix.ventures.tm_discover.web.BaseH5Fragment;
import com.ixnevex.community.ui.web.FragmentBackHelper;
import com.pelnelix.ventures.tm_discover.web.H5Fragment;

public class P1WebActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_discover_activity_common_h5);

        TextView back = findViewById(R.id.discover_tv_back);
        TextView title = findViewById(R.id.dc_title_tv);
        CommonUtils.setDrawableLeftColor(back);
        CommonUtils.setTitleColor(title);
        CommonUtils.initSecondTitleBar(this, findViewById(R.id.dc_base_header_rl));
        findViewById(R.id.discover_tv_back).setOnClickListener(view -> onBackPressed());
        title.setText(getWebTitle());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String url = ServerConfig.VERSION_URL.contains("https") ? ServerConfig.VERSION_URL.replace("https://", "") :
                ServerConfig.VERSION_URL.replace("http://", "");
        // With that example the result is getH5Url() plus ?host=host/api/, which reaches the
        // fragment under load_url.
        url = getH5Url() + "?host=" + url;
        Bundle b = new Bundle();
        b.putString("load_url", url);
        BaseH5Fragment fragment = H5Fragment.newInstance(b);
        transaction.add(R.id.common_content_ll, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the fragments first; the activity closes only when none of them
        // consumes the press.
        if (!FragmentBackHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    protected String getH5Url() {
        return "https://saas.app.example/application/fcpublic/web/p1.html";
    }

    protected String getWebTitle() {
        // Empty by default, so the title bar shows no text unless a subclass overrides this.
        return "";
    }

}
