/*
 * Hosts one MatrixH5Fragment that shows the page from the LOAD_URL extra, under a title bar with
 * back and share buttons. The fragment sends page metadata through updateJsInfo, which toggles the
 * share button and replaces the title, description and share image that share later uses. A back
 * press goes to the fragment through FragmentBackHelper first, so web history is walked before the
 * activity closes. When the info_id extra is non-zero, a detail view is tracked from onCreate to
 * onDestroy under a single UUID.
 */
package com.ixnevex.community.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.community.R;
import com.ixnevex.community.utils.Track;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.tmkit.dev.track2.TrackUtils;

public class MatrixH5Activity extends BaseActivity implements H5Callback, View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; callers must put their values under these exact strings.
     */
    private static final String TITLE = "TITLE";
    private static final String LOAD_URL = "LOAD_URL";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String THUMBNAIL = "THUMBNAIL";
    private static final String INFO_ID = "info_id";

    private ImageView imvShare;
    private int themeColor;

    private String title;
    private String loadUrl;
    private String description;
    private String thumbnail;
    private int mInfoId;
    private String mUUID;
    /**
     * Share image URL sent by the page; when it is non-empty it takes precedence over thumbnail in
     * share.
     */
    private String shareUrl;
    /**
     * Looked up by tag first, so after the activity is recreated the restored fragment is reused
     * and a second one is not added.
     */
    private MatrixH5Fragment h5Fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fc_community_activity_matrix_h5);

        UITools.initSecondTitleBar(this, findViewById(R.id.title_container));

        TextView dcTitleTv = findViewById(R.id.dc_title_tv);
        ImageView ivback = findViewById(R.id.iv_back);

        ivback.setOnClickListener(this);
        imvShare = findViewById(R.id.share);
        imvShare.setOnClickListener(this);

        UITools.setImageColor(ivback);
        UITools.setImageColor(imvShare);

        themeColor = Config.getInstance().getThemeColor();

        Bundle bundle = getIntent().getExtras();
        // Without extras the activity shows an error toast and finishes, and h5Fragment stays
        // null.
        if (bundle != null) {
            title = bundle.getString(TITLE);
            loadUrl = bundle.getString(LOAD_URL);
            description = bundle.getString(DESCRIPTION);
            thumbnail = bundle.getString(THUMBNAIL);
            mInfoId = bundle.getInt(INFO_ID, 0);

            FragmentManager fm = getSupportFragmentManager();
            h5Fragment = (MatrixH5Fragment) fm.findFragmentByTag(MatrixH5Fragment.class.getName());
            if (h5Fragment == null) {
                FragmentTransaction transaction = fm.beginTransaction();

                Bundle params = new Bundle();
                // The fragment reads the URL under the key load_url, not LOAD_URL.
                params.putString("load_url", loadUrl);

                h5Fragment = MatrixH5Fragment.newInstance(params);
                transaction.add(R.id.common_content_ll, h5Fragment, MatrixH5Fragment.class.getName());
                transaction.commit();
            }

            // mUUID is set here only when mInfoId is non-zero, and onDestroy uses the same guard,
            // so disDetail gets the UUID that was paired with showDetail.
            if (mInfoId != 0) {
                mUUID = TrackUtils.createUUID();
                Track.showDetail(mInfoId, mUUID);
            }

        } else {
            UITools.toastShowLong(this, "参数错误");
            finish();
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.share) {
            share();
        }
    }

    @Override
    public void updateJsInfo(JSInfo jsInfo) {
        // Missing metadata, for example after going back to a page that never reported any, or an
        // informationId of 0 shows the button and keeps the earlier title, description and
        // shareUrl.
        if (jsInfo == null || jsInfo.informationId == 0) {
            imvShare.setVisibility(View.VISIBLE);
        } else {
            //更新分享按钮
            if (jsInfo.isShowShare == 0) {
                imvShare.setVisibility(View.GONE);
            } else {
                imvShare.setVisibility(View.VISIBLE);
            }
            title = jsInfo.title;
            description = jsInfo.description;
            shareUrl = jsInfo.share_pic;
        }
    }


    @Override
    public void onBackPressed() {
        // The fragment gets the press first so web history is walked; the activity closes only
        // when nothing used the press.
        if (!FragmentBackHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mInfoId != 0) {
            Track.disDetail(mInfoId, mUUID);
        }
        super.onDestroy();
    }

    private void share() {
        // Sharing is refused when the fragment is absent or the current page's metadata has
        // isReprint 0; a page with no stored metadata counts as shareable.
        if (h5Fragment != null && h5Fragment.canReprint()) {
            // An empty description falls back to the title.
            String desc_content = TextUtils.isEmpty(description) ? title : description;

            // The current URL with the user's token and id parameters removed.
            String url = h5Fragment.getShareLoadUrl();
            String imgUrl = null;

            //1. 优先使用JS下发的shareurl
            if (!TextUtils.isEmpty(shareUrl)) {
                imgUrl = shareUrl;
            } else if (!TextUtils.isEmpty(thumbnail)) {
                // thumbnail may hold several comma-separated URLs and only the first is used, so
                // "a,b" gives "a"; a value made only of commas splits into an empty array, which
                // the length check guards against.
                String[] split = thumbnail.split(",");
                if (split.length >= 1) {
                    imgUrl = split[0];
                }
            }

            WebPageObject webPage = WebPageObject.obtain(title, url, imgUrl, desc_content);

            ShareX.with(this)
                    .onSucceed(scene -> {
                        if (h5Fragment != null) {
                            h5Fragment.handleShareCallback();
                        }
                    })
                    .shareWebPage(webPage);

        } else {
            UITools.toastShowLong(this, "不允许分享");
        }
    }
}
