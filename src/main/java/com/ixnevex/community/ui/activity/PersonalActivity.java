/*
 * Shows the profile page of one community account, chosen by an int id, with a header image, logo,
 * name, counters, a follow button and one tab per navigation entry returned by the server.
 * onCreate reads the id from the intent, either directly or from a JSON extra, and closes the
 * screen if none is found. It then calls loadData, which fetches the details; setView builds the
 * fragments, tab indicator and header from them. The follow state lives in isFollowed and is
 * redrawn and broadcast by changeAttentBg. Every RxJava subscription goes into disposables, which
 * onDestroy clears.
 */
package com.ixnevex.community.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.JsonParameter;
import com.ixnevex.community.bean.PersonNavList;
import com.ixnevex.community.bean.PostImageData;
import com.ixnevex.community.binder.adapter.ViewPagerAdapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.OnFcCallBack2;
import com.ixnevex.community.event.EventRefresh;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.PersonPojo;
import com.ixnevex.community.pojo.RefreshVideoFollowEvent;
import com.ixnevex.community.ui.fragment.MatrixClassFragment;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.FCUtils;
import com.ixnevex.community.utils.GetUploaderConfig;
import com.ixnevex.community.utils.GlideUtils;
import com.ixnevex.community.utils.MatrixnumUtis;
import com.ixnevex.community.utils.StatusBarHelper;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.community.view.MDProgressDialog;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.common.UploadListener;
import com.pelnelix.ventures.devkit.utils.UploadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the single click listener for the back, share, fans, follow, logo and point views
 * registered in findView.
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by setView with one MatrixClassFragment per navigation entry, in server order, then
     * handed to the pager adapter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private ImageView image_head_bg;
    private LinearLayout linearNum;
    private LinearLayout linearMsgNum;
    private TextView tv_topic_num, tv_attention_num, tv_fans_num, tv_circle_num, text_guanzhu, text_factory;
    private ImageView iv_logo;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private Context mContext;
    private int matrixId;
    private int themeColor;
    /**
     * Read from the is_perconal extra; when true the follow button is hidden and the point entry
     * is shown before the details arrive.
     */
    private boolean isPerconal;//判断个人号、企业号
    /**
     * Stays null until loadData succeeds, and onClick ignores follow taps while it is null.
     */
    private PersonPojo details;
    private FCUtils fcUtils;
    /**
     * Collects every network subscription of this screen so onDestroy can drop them together.
     */
    private Disposables disposables = new Disposables();
    private MDProgressDialog mdProgressDialog;
    /**
     * Built only when the SDK reports a bucket name but neither an endpoint nor an STS URL; in
     * every other case it stays null, and postImage then reports failure at once.
     */
    private GetUploaderConfig uploaderConfig;
    private UploadUtils uploadUtils;
    private ImageView imagePoint, ivBlackShare;

    /**
     * Used by setFile to name the logo file after the current time, with underscores between the
     * fields.
     */
    private SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINESE);
    /**
     * Path of the logo image that is shown and uploaded when result code 10000 comes back; it is
     * set only by setFile.
     */
    private String logoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_community_layout_person_matrix);
        StatusBarHelper.translucent(this);
        MatrixnumUtis.initModule(this);
        themeColor = Config.getInstance().getThemeColor();
        mContext = this;

        CommunityUtils.getConfig(this, null);
        CommunityUtils.getSpace(this);

        // findView must run before anything below, because the visibility changes and the later
        // callbacks use the view fields it assigns.
        findView();
        // Any exception while reading the storage settings leaves uploaderConfig null, so a later
        // upload shows a failure toast instead of crashing onCreate.
        try {
            String ossEndpoint = TmDevkit.getInstance().getOssEndpoint();
            String ossBucketName = TmDevkit.getInstance().getOssBucketName();
            String ossStsServerUrl = TmDevkit.getInstance().getOssStsServerUrl();
            if (!TextUtils.isEmpty(ossBucketName)) {
                if (TextUtils.isEmpty(ossEndpoint) && TextUtils.isEmpty(ossStsServerUrl)) {
                    uploaderConfig = new GetUploaderConfig(this);
                }
            }
        } catch (Exception e) {
            uploaderConfig = null;
        }
        fcUtils = new FCUtils(this);
        mdProgressDialog = new MDProgressDialog(this);

        // 0 is the default and means no id was passed as an int extra.
        matrixId = getIntent().getIntExtra("matrix_id", 0);
        isPerconal = getIntent().getBooleanExtra("is_perconal", false);

        if (matrixId == 0) {
            try {
                //uri参数可能传递的是json类型
                String parameter = getIntent().getStringExtra("json_parameter");
                if (!TextUtils.isEmpty(parameter)) {
                    JsonParameter parameterObj = new Gson().fromJson(parameter, JsonParameter.class);
                    if (parameterObj != null) {
                        matrixId = parameterObj.matrixId;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // finish() does not stop this method; matrixId is still 0 here, so the check below
                // also returns.
                finish();
            }
        }
        // With no usable id, the activity closes before any request is made with it.
        if (matrixId == 0) {
            finish();
            return;
        }


        // A personal account never shows the follow button; for other accounts getIndentity
        // decides after asking the server.
        if (isPerconal) {
            text_guanzhu.setVisibility(View.GONE);
            imagePoint.setVisibility(View.VISIBLE);
        } else {
            imagePoint.setVisibility(View.GONE);
            getIndentity();
        }
        // Runs for both account kinds; setView may later change the point entry again through the
        // own flag.
        loadData();
    }

    /**
     * Compares the signed-in user's own account id with matrixId: it hides the follow button when
     * they match and shows it when they differ, when the request fails or when no user id is
     * stored. A response with null data leaves the visibility as it was.
     */
    private void getIndentity() {
        String userId = ServerConfig.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            Disposable disposable = Api.getInstance().service.getIdentity(userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                        if (result.data != null) {
                            if (matrixId == result.data.matrixId) {
                                text_guanzhu.setVisibility(View.GONE);
                            } else {
                                text_guanzhu.setVisibility(View.VISIBLE);
                            }
                        }
                    }, e -> {
                        e.printStackTrace();
                        text_guanzhu.setVisibility(View.VISIBLE);
                    });
            disposables.add(disposable);
        } else {
            text_guanzhu.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void findView() {
        AppBarLayout appBarLayout = findViewById(R.id.appbarLayout);
        magicIndicator = findViewById(R.id.person_indicator);
        viewPager = findViewById(R.id.person_viewPager);
        iv_logo = findViewById(R.id.iv_logo);
        text_factory = findViewById(R.id.text_factory);
        tv_topic_num = findViewById(R.id.tv_topic_num);
        tv_attention_num = findViewById(R.id.tv_attention_num);
        tv_fans_num = findViewById(R.id.tv_fans_num);
        tv_circle_num = findViewById(R.id.tv_circle_num);
        text_guanzhu = findViewById(R.id.text_guanzhu);
        image_head_bg = findViewById(R.id.image_head_bg);
        linearNum = findViewById(R.id.linear_number);
        linearMsgNum = findViewById(R.id.linear_mes_num);

        ImageView ivback = findViewById(R.id.iv_back);
        ivBlackShare = findViewById(R.id.iv_black_share);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitleBlack = findViewById(R.id.tv_title_black);
        imagePoint = findViewById(R.id.image_point);


        findViewById(R.id.iv_back).setOnClickListener(this);
        ivBlackShare.setOnClickListener(this);
        findViewById(R.id.text_fans).setOnClickListener(this);
        text_guanzhu.setOnClickListener(this);
        tv_fans_num.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        imagePoint.setOnClickListener(this);

        /**
         * 监听AppBarLayout，根据AppBarLayout的偏移量计算Toolbar的透明度和toolbar和内容的显示或隐藏
         */
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            //verticalOffset是负数，appBarLayout.getTotalScrollRange()是个定值，在屏幕被appBarLayout覆盖后才会改变值，到屏幕完全被覆盖后将保持这个值不变
            int alpha = (int) Math.abs(255f / appBarLayout1.getTotalScrollRange() * verticalOffset);
            // Alpha grows linearly with the collapse: with a scroll range of 300 and an offset of
            // -150, 255/300*-150 gives -127.5, and abs then the int cast give 127.
            toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            tvTitleBlack.setTextColor(Color.argb(alpha, 0, 0, 0));
            // Three icon bands: above 170 the icons are dark, below 85 they are white, and in
            // between the icons are mid-grey.
            if (alpha > 170) {
                ivback.setImageResource(R.drawable.fc_community_ic_iv_back_left_black);
                imagePoint.setColorFilter(Color.parseColor("#333333"));
            } else if (alpha < 85) {
                ivback.setImageResource(R.drawable.fc_community_ic_iv_white_left);
                // In the lowest band the semi-transparent title colour set above is replaced by
                // opaque white.
                tvTitleBlack.setTextColor(Color.WHITE);
                imagePoint.setColorFilter(Color.WHITE);
            } else {
                ivback.setImageResource(R.drawable.fc_community_ic_iv_back_left);
                imagePoint.setColorFilter(Color.parseColor("#999999"));
            }
        });
    }

    /**
     * Loads the account details for matrixId and the current user. A null data field and a request
     * error both end with a toast and finish(). On success isFollowed is taken from the details
     * before setView, so the first changeAttentBg draws the right state.
     */
    private void loadData() {
        Disposable disposable = Api.getInstance().service.getPersonDetails(matrixId, ServerConfig.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.data != null) {
                        details = result.data;
                        isFollowed = details.followed;
                        setView();
                    } else {
                        UITools.toastShowLong(this, "获取社区号信息失败");
                        finish();
                    }
                }, e -> {
                    e.printStackTrace();
                    UITools.toastShowLong(this, "获取社区号信息失败");
                    finish();
                });
        disposables.add(disposable);
    }


    @SuppressLint("SetTextI18n")
    private void setView() {
        // Each fragment receives the entry's type and the account id, so each tab loads its own
        // list.
        for (PersonNavList personNavList : details.personLists) {
            MatrixClassFragment fgt = new MatrixClassFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", personNavList.type);
            bundle.putInt("matrix_id", matrixId);
            fgt.setArguments(bundle);
            fragmentList.add(fgt);
        }
        // Must follow the loop, because the pager adapter is given fragmentList as it stands now.
        initIndicatorAndPager(details.personLists);
        // Glide shows the default background while loading, on a null model and on error; an empty
        // URL sets it directly without Glide.
        if (!TextUtils.isEmpty(details.matrix_background)) {
            Glide.with(this)
                    .load(details.matrix_background)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.fc_community_persnonal_background)
                            .fallback(R.mipmap.fc_community_persnonal_background)
                            .error(R.mipmap.fc_community_persnonal_background)
                    ).into(image_head_bg);
        } else {
            image_head_bg.setBackgroundResource(R.mipmap.fc_community_persnonal_background);
        }
        GlideUtils.loadCircleImage(this, UITools.getHeadPicString(details.matrix_logo), iv_logo);
        text_factory.setText(details.matrix_name);

        // Only the value 1 shows the counters; INVISIBLE rather than GONE keeps their space in the
        // layout.
        if (details.showStatistics == 1) {
            linearNum.setVisibility(View.VISIBLE);
            linearMsgNum.setVisibility(View.VISIBLE);
        } else {
            linearNum.setVisibility(View.INVISIBLE);
            linearMsgNum.setVisibility(View.INVISIBLE);
        }
        // The four counters are set even when hidden, so turning showStatistics on needs no extra
        // update.
        tv_topic_num.setText(UITools.int2String(details.topic_num));
        tv_attention_num.setText(UITools.int2String(details.follow_num));
        tv_fans_num.setText(UITools.int2String(details.fans_num));
        tv_circle_num.setText(UITools.int2String(details.group_num));
        // The own flag from the server decides the point entry here, overriding what onCreate
        // chose from isPerconal.
        if (details.own == 1) {
            imagePoint.setVisibility(View.VISIBLE);
        } else {
            imagePoint.setVisibility(View.GONE);
        }
        // Called last so the follow button matches the isFollowed value taken from the details.
        changeAttentBg();
    }

    /**
     * Replaced by the followed value returned from each successful follow call in onClick.
     */
    public int isFollowed = 0;//1代表 关注  0 代表未关注 是否关注 1关注 0不关注

    /**
     * Redraws the follow button for isFollowed and posts a RefreshVideoFollowEvent with the state
     * and matrixId on every call, including the first draw after loading, not only after a click.
     */
    private void changeAttentBg() {
        if (isFollowed == 1) {
            Drawable btn_gray_bg = getResources().getDrawable(R.drawable.fc_community_text_attent_default);
            text_guanzhu.setTextColor(Color.parseColor("#8F8F8F"));
            text_guanzhu.setText("已关注");
            text_guanzhu.setBackground(btn_gray_bg);
            RefreshVideoFollowEvent event = new RefreshVideoFollowEvent(1, matrixId);
            EventBus.getDefault().post(event);
        } else {
            // The drawable is cast to GradientDrawable so its fill can be set to the theme colour
            // from ServerConfig.
            GradientDrawable btn_red_bg = (GradientDrawable) getResources().getDrawable(R.drawable.fc_community_text_attent_joined);
            btn_red_bg.setColor(ServerConfig.getThemeColor(this));
            text_guanzhu.setTextColor(Color.WHITE);
            text_guanzhu.setText("+ 关注");
            text_guanzhu.setBackground(btn_red_bg);
            RefreshVideoFollowEvent event = new RefreshVideoFollowEvent(0, matrixId);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Attaches the tab strip and the pager to the same list: an existing ViewPagerAdapter is given
     * the new fragments, otherwise a new one is created. Both branches reset to the first tab, and
     * ViewPagerHelper then keeps tabs and pages in step.
     */
    private void initIndicatorAndPager(List<PersonNavList> personNavLists) {
        //indicator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new PagerNavigator(personNavLists));
        //viewPager
        if (viewPager.getAdapter() instanceof ViewPagerAdapter) {
            ((ViewPagerAdapter) viewPager.getAdapter()).resetData(fragmentList);
            viewPager.setCurrentItem(0);
        } else {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), PersonalActivity.this, fragmentList);
            // Keeps up to 8 pages on each side of the current one alive, so switching tabs does
            // not rebuild their fragments.
            viewPager.setOffscreenPageLimit(8);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setCurrentItem(0);
        }

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Supplies one coloured title per navigation entry and a short theme-coloured line under the
     * selected tab.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {
        private List<PersonNavList> categoryList;

        PagerNavigator(List<PersonNavList> list) {
            this.categoryList = list;
        }

        @Override
        public int getCount() {
            // A null list yields zero tabs instead of an exception.
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            simplePagerTitleView.setNormalColor(Color.parseColor("#B9B9B9"));
            simplePagerTitleView.setTextSize(16);
            simplePagerTitleView.setSelectedColor(Color.parseColor("#232323"));
            // The title joins the name and count, so name Posts with num 12 shows as Posts(12).
            simplePagerTitleView.setText(categoryList.get(index).name + "(" + categoryList.get(index).num + ")");
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is the position in categoryList, which matches the fragment order
                    // built in setView.
                    viewPager.setCurrentItem(index);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // MODE_EXACTLY gives a fixed 20dp line under the selected title, whatever the title
            // width.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(UITools.dip2px(PersonalActivity.this, 20));
            indicator.setLineHeight(UITools.dip2px(PersonalActivity.this, 2));
            indicator.setRoundRadius(UITools.dip2px(PersonalActivity.this, 4));
            indicator.setColors(themeColor);
            return indicator;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fcUtils != null) {
            // Lets FCUtils release whatever it holds before the subscriptions are cleared.
            fcUtils.onDestory();
        }
        disposables.clear();
    }

    @Override
    public void onClick(View v) {
        // Branches on the id of the clicked view; the fans and logo branches do nothing.
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.text_guanzhu) {
            // Follow taps before the details have loaded are ignored, since the callback writes
            // into details.
            if (details == null) {
                return;
            }
            // Signed out: toLogin opens the login screen and the follow request is not sent.
            if (UITools.toLogin(mContext) == null) {
                return;
            }
            // Only positive ids are sent; the current isFollowed value tells followCommunity which
            // way to toggle.
            if (matrixId >= 1) {
                fcUtils.followCommunity(matrixId, isFollowed, new OnFcCallBack2() {

                    @Override
                    public void onSuccess(String message, int followed) {
                        UITools.toastShowLong(mContext, message);
                        // Both the field and details.followed take the server's value, and
                        // changeAttentBg then redraws and broadcasts it.
                        isFollowed = followed;
                        details.followed = followed;
                        changeAttentBg();
                    }

                    @Override
                    public void onFailder(String message) {
                        // On failure only the message is shown and the follow state is left as it
                        // was.
                        UITools.toastShowLong(mContext, message);
                    }
                });
            }

        } else if (i == R.id.tv_fans_num || i == R.id.text_fans) {

        } else if (i == R.id.iv_logo) {

        } else if (i == R.id.image_point) {
            // Opens the points list for this account, passing the same matrix_id extra that
            // PointActivity checks.
            Intent intentPoint = new Intent(this, PointActivity.class);
            intentPoint.putExtra("matrix_id", matrixId);
            startActivity(intentPoint);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10002 with result 10001 reopens this screen for the account id returned in data;
        // if the id is missing it falls back to 0, and the new screen then closes itself.
        if (requestCode == 10002 && resultCode == 10001) {
            if (data != null) {
                Intent intentCommunity = new Intent(mContext, PersonalActivity.class);
                intentCommunity.putExtra("matrix_id", data.getIntExtra("matrix_id", 0));
                startActivity(intentCommunity);
                finish();
            }
        } else if (requestCode == 10000) {//更新头像
            // Request 10000 shows the image at logoFile first, then starts its upload.
            GlideUtils.loadCircleImage(this, logoFile, iv_logo);
            postImage();
        }
    }

    private void postImage() {
        // The uploader is fetched anew on each upload; with no config or no uploader the user gets
        // a failure toast and the dialog is never shown.
        uploadUtils = uploaderConfig == null ? null : uploaderConfig.getUploader();
        if (uploadUtils == null) {
            UITools.toastShowLong(this, "上传失败");
            return;
        }
        mdProgressDialog.show();
        long timeStamp = System.currentTimeMillis();
        // The remote name is the current millis followed by the user id, joined as strings.
        String fileName = timeStamp + ServerConfig.getUserId();
        uploadUtils.uploadFiles(fileName, logoFile, new UploadListener() {
            @Override
            public void updateProgress(int i) {

            }

            @Override
            public void uploadComplete(String url) {
                // Chains straight into the logo update request; the progress dialog stays open
                // until that request ends.
                uploadImage(url);
            }

            @Override
            public void uploadFail(String s) {
                // Toast and dialog are posted to the UI thread, so this works from whatever thread
                // the uploader uses for callbacks.
                runOnUiThread(() -> {
                    UITools.toastShowLong(PersonalActivity.this, "上传失败");
                    mdProgressDialog.dismiss();
                });
            }
        });
    }

    /**
     * Sends the uploaded URL as the new logo of matrixId. On success it posts an EventRefresh so
     * other screens can reload; both outcomes close the progress dialog.
     */
    private void uploadImage(String url) {
        PostImageData postImageData = new PostImageData();
        postImageData.matrix_id = matrixId;
        postImageData.matrix_logo = url;
        Disposable disposable = Api.getInstance().service.updateLogo(postImageData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    UITools.toastShowLong(PersonalActivity.this, "上传成功");
                    mdProgressDialog.dismiss();
                    EventBus.getDefault().post(new EventRefresh());
                }, e -> {
                    UITools.toastShowLong(PersonalActivity.this, "上传失败");
                    mdProgressDialog.dismiss();
                });
        disposables.add(disposable);
    }

    /**
     * Builds a time-stamped .jpg path in the external storage root and also stores it in logoFile,
     * which onActivityResult later reads.
     */
    private String setFile() {
        String timeStamp = timeStampFormat.format(new Date());
        String filename = Environment.getExternalStorageDirectory() + "/" + timeStamp + ".jpg";
        logoFile = filename;
        return filename;
    }
}
