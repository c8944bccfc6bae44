/*
 * Hosts an H5Fragment for a URL given in the extras, under a title bar with a share button and an
 * optional site logo. onCreate sets up the bar, starts a config request that runs in the
 * background and whose result shows or hides the logo, and then adds the fragment or reuses an
 * existing one. The share button sends the fragment's current URL with the stored title and
 * thumbnail, and tells the fragment when the share succeeds. Subscriptions are cleared in
 * onDestroy.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.CommonUtils;
import com.pelnelix.ventures.tm_discover.common.Disposables;
import com.pelnelix.ventures.tm_discover.web.BaseH5Fragment;
import com.pelnelix.ventures.tm_discover.web.H5Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommonH5Activity extends BaseActivity {
    private BaseH5Fragment h5Fragment;
    private ImageView imageTitleLogo;
    private String title;
    private String thumbnail;
    /**
     * Read from the extras; when true, the title text is shown and the share button is hidden.
     */
    private boolean isFromEZhou;
    /**
     * Collects the config subscription so that onDestroy can drop it before its callback touches
     * the views.
     */
    private Disposables disposables = new Disposables();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_discover_activity_common_h5);

        TextView back = findViewById(R.id.discover_tv_back);
        ImageView image = findViewById(R.id.image_share);
        CommonUtils.setDrawableLeftColor(back);
        CommonUtils.setImageColor(image);
        CommonUtils.initSecondTitleBar(this, findViewById(R.id.dc_base_header_rl));
        findViewById(R.id.discover_tv_back).setOnClickListener(view -> onBackPressed());
        image.setOnClickListener(view -> share());
        imageTitleLogo = findViewById(R.id.image_title_logo);
        // Called before the extras are read; the logo result arrives later, on the main thread.
        getConfig();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            title = b.getString("title");
            thumbnail = b.getString("thumbnail");
            isFromEZhou = b.getBoolean("isFromEZhou");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Bundle arguments = new Bundle();
            arguments.putString("load_url", b.getString("load_url"));
            // After the activity is recreated, the fragment manager has already restored the
            // tagged fragment, so it is reused and not added twice; in that case the commit
            // carries no changes.
            h5Fragment = (BaseH5Fragment) getSupportFragmentManager().findFragmentByTag(H5Fragment.class.getName());
            if (h5Fragment == null) {
                h5Fragment = H5Fragment.newInstance(arguments);
                transaction.add(R.id.common_content_ll, h5Fragment, H5Fragment.class.getName());
            }
            transaction.commit();
        }

        if (isFromEZhou) {
            // This local TextView hides the title field, which is why this.title is used below.
            TextView title = findViewById(R.id.dc_title_tv);
            CommonUtils.setTitleColor(title);
            title.setText(this.title);
            image.setVisibility(View.GONE);
        }
    }


    private void getConfig() {
        Disposable disposable = ServerConfig.getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    if (config != null && config.config != null) {
                        // The logo is shown only when a logo URL exists and detailShowLogo is
                        // true; a null config leaves the view as the layout set it.
                        if (!TextUtils.isEmpty(config.config.siteHomeLogo) && config.config.detailShowLogo) {
                            Glide.with(this)
                                    .load(config.config.siteHomeLogo)
                                    .into(imageTitleLogo);
                            imageTitleLogo.setVisibility(View.VISIBLE);
                        } else {
                            imageTitleLogo.setVisibility(View.GONE);
                        }
                    }
                }, e -> e.printStackTrace());
        disposables.add(disposable);
    }

    @Override
    public void onBackPressed() {
        //如果网页可以后退，优先让网页处理返回事件
        if (h5Fragment != null && (h5Fragment instanceof H5Fragment) && ((H5Fragment) h5Fragment).webCanBack()) {
            // While webCanBack() returns true, the activity stays open and only writes a log
            // entry.
            Log.e("-------->>>>", "需要返回上一级界面");
        } else {
            super.onBackPressed();
        }
    }


    private void share() {
        // Without extras no fragment exists, so sharing is refused with a toast.
        if (h5Fragment == null) {
            Toast.makeText(CommonH5Activity.this, R.string.tm_shared_un_allow, Toast.LENGTH_SHORT).show();
            return;
        }
        String url = h5Fragment.getLoadUrl();
        // The title is passed as both the first and the last argument.
        WebPageObject webPageObject = WebPageObject.obtain(title, url, thumbnail, title);
        ShareX.with(CommonH5Activity.this)
                .onSucceed(s -> {
                    Toast.makeText(CommonH5Activity.this, R.string.tm_share_success, Toast.LENGTH_SHORT).show();
                    if (h5Fragment != null) {
                        h5Fragment.handleShareCallback();
                    }
                })
                .shareWebPage(webPageObject);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
