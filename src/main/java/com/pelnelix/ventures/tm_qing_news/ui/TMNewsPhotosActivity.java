/*
 * Shows one photo gallery, either a regular one or a themed one, as a swipeable pager with a
 * caption, a comment box with an emoji panel, a favorite toggle and sharing. onCreate binds the
 * views and reads the id and type from the intent, or from a JSON fallback. It then requests a
 * matrix id, and either outcome calls getPicsData(true), which fills mDetails and builds the
 * pager. Most user actions return early until mDetails is set. Each Rx subscription, and each
 * incNum result, is added to disposables, and those are cleared in onDestroy.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cn.bravanex.chatkeyboard.lib.Kb;
import cn.bravanex.chatkeyboard.lib.callback.OnEmoticonClickListener;
import cn.bravanex.chatkeyboard.lib.data.PageSet;
import cn.bravanex.emoticions.xlh.XlhEmoticonUtils;
import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefEmoticonUtils;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.Emoticon;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.ixnevex.android.easysocial.base.Scene;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.PhotosPagerAdapter;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.FootprintUtils;
import com.pelnelix.ventures.tm_qing_news.common.JsonUtils;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.common.StatusBarUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.ixnevex.community.network.NetDataUtil;
import com.pelnelix.ventures.tm_qing_news.pojo.AddCommentRes;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.InformationDetails;
import com.pelnelix.ventures.tm_qing_news.pojo.InformationDetailsRes;
import com.pelnelix.ventures.tm_qing_news.pojo.MatrixResp;
import com.pelnelix.ventures.tm_qing_news.pojo.PhotoItem;
import com.pelnelix.ventures.tm_qing_news.pojo.PhotoItemWarp;
import com.ixnevex.community.ui.web.Star;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One onClick dispatches on the clicked view's id for every button registered in onCreate.
 */
public class TMNewsPhotosActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 图集ID 标签
     */
    public static final String INFORMATION_ID = "information_id";
    /**
     * Intent key for the gallery title. The title is only passed to statistics calls and stays
     * null when the extra is absent.
     */
    public static final String INFORMATION_TITLE = "information_title";
    /**
     * 图集类型 标签
     */
    public static final String INFORMATION_TYPE = "information_type";


    private ViewPager mViewPager;
    private PhotosPagerAdapter adapter;
    private TextView tvIntro;     // 图集简介
    private TextView tvOriginal;  // 原创
    private ImageView imvCollect;  // 收藏
    private ImageView imvEmoji;  // emoji 按钮
    private LinearLayout emojiContent;  // emoji 容器

    private EditText etInput;
    private TextView tvPinglunNum;  // 标题中的评论数
    private ViewGroup bottomContainer; // 底部container
    private TextView tvTitle;     // 标题
    private LinearLayout linear_title;
    private ImageView ivShare; // 分享


    private Disposables disposables = new Disposables();
    private Kb mKb;
    private XEmoticon xEmoticon;

    /**
     * Set to -1 when the intent has no id extra, which sends onCreate down the JSON-parameter
     * path.
     */
    private int informationId;  // 图集ID
    private String informationTitle;  // 图集标题
    /**
     * Stays null until the first details response arrives. Replaced by every later load, including
     * the refresh from onRestart.
     */
    private InformationDetails mDetails;
    /**
     * Value 1 selects the regular-gallery endpoints; any other value selects the themed ("theme")
     * endpoints.
     */
    private int mType;  // 1 图集类型 ， 2 专题图集
    /**
     * Starts at 0 by default, so the first selection of page 0 resets nothing, because the
     * positions match.
     */
    private int mPreviousPos;  // 前一个页面
    /**
     * Shared by changeTitleState and the bottomContainer branch of onClick, which both flip it
     * along with the title row's visibility.
     */
    private boolean isShowTitle = true;
    /**
     * Sent with regular detail requests. It stays 0 when the matrix request fails or returns no
     * data.
     */
    private int matrixId = 0;
    /**
     * Entry timestamp in milliseconds. onDestroy subtracts it to report how many seconds the page
     * was viewed.
     */
    private long mComeInTime = 0;
    /**
     * Created on the first successful load and paired with mDetails.informationId in
     * Track.showDetail and Track.disDetail.
     */
    private String mUUID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_photos);
        // The status bar is made translucent, so the title container is padded by the status bar
        // height to keep its content below the bar.
        StatusBarUtils.translucentStatusBar(this, true);
        int statusBarHeight = (int) CommonUtils.getStatusBarHeight(this);
        findViewById(R.id.title_container).setPadding(0, statusBarHeight, 0, 0);

        mViewPager = findViewById(R.id.view_pager);
        tvIntro = findViewById(R.id.intro);
        tvOriginal = findViewById(R.id.original);
        imvCollect = findViewById(R.id.collect);
        imvEmoji = findViewById(R.id.emoji);
        emojiContent = findViewById(R.id.fl_emoji);
        etInput = findViewById(R.id.et_input);
        tvPinglunNum = findViewById(R.id.pinglun_num);
        bottomContainer = findViewById(R.id.bottomContainer);
        tvTitle = findViewById(R.id.tvTitle);
        linear_title = findViewById(R.id.linear_title);
        ivShare = findViewById(R.id.share);
        ImageView imvBack = findViewById(R.id.back);
        imvBack.setColorFilter(Color.WHITE);

        imvCollect.setOnClickListener(this);
        imvEmoji.setOnClickListener(this);
        imvBack.setOnClickListener(this);
        findViewById(R.id.rl_pinlun).setOnClickListener(this);
        ivShare.setOnClickListener(this);

        // Sends only on ACTION_UP, so one Enter press sends once. The ACTION_DOWN event returns
        // false and is not consumed.
        etInput.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                sendComment();
                return true;
            }
            return false;
        });

        Intent intent = getIntent();
        informationId = intent.getIntExtra(INFORMATION_ID, -1);
        informationTitle = intent.getStringExtra(INFORMATION_TITLE);
        mType = intent.getIntExtra(INFORMATION_TYPE, 1);
        // With no id extra, the parameters come as JSON from "paramStr", or from
        // "multi_window_arguments" when that is empty.
        if (informationId == -1) {//多开窗口
            String paramStr = intent.getStringExtra("paramStr");
            if (TextUtils.isEmpty(paramStr)) {
                paramStr = intent.getStringExtra("multi_window_arguments");
            }
            Star star = JsonUtils.fromJson(paramStr, Star.class);
            // A missing object, or a zero id or zero picType, shows an error and finishes before
            // any request or emoji setup runs.
            if (null == star || star.informationId == 0 || star.picType == 0) {
                ToastUtils.showToast(TMNewsPhotosActivity.this, "参数错误");
                finish();
                return;
            }
            informationId = star.informationId;
            mType = star.picType;
        }

        // Only the matrix request starts loading here; the details follow from its callbacks.
        loadMatrixId();
        incNum("scan_num");
        // mKb must exist before onBackPressed and setEmoji run, because both use it without a null
        // check.
        initEmoji();
        mComeInTime = System.currentTimeMillis();
        // Reports entry with event "0" and time 0. onDestroy reports event "1" with the elapsed
        // seconds.
        StatisticsManager.showDetails(ServerConfig.getUserMobile(), String.valueOf(informationId), informationTitle, "", "0",
                0, "4", "0", "com.pelnelix.ventures.tm_qing_news.ui.TMNewsPhotosActivity", "");
    }

    //请求推荐的matrixId
    private void loadMatrixId() {
        // Both the success and the error consumer call getPicsData(true), so the details load even
        // when the matrix id cannot be fetched.
        Disposable disposable = Api.getInstance().service.getMatrixId(ServerConfig.getUserId(TMNewsPhotosActivity.this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MatrixResp>() {
                    @Override
                    public void accept(MatrixResp matrixResp) throws Exception {
                        // A missing dataResp leaves matrixId at its previous value, which is 0 on
                        // first entry.
                        if (matrixResp.dataResp != null) {
                            matrixId = matrixResp.dataResp.matrix_id;
                        }
                        getPicsData(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        getPicsData(true);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refresh with hasCover false: this updates mDetails and the comment count, for example
        // after coming back from the comments screen, but does not rebuild the pager, the share
        // button or the star icon.
        getPicsData(false);
    }

    @Override
    public void onBackPressed() {
        // 用KB 解析 返回事件
        boolean eventCatch = mKb.onBackPressed();
        // Kb returns true when it consumed the back press, such as by closing its panel. Otherwise
        // normal back handling finishes the activity.
        if (!eventCatch) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Exit tracking and duration statistics are sent only if details were loaded.
        if (mDetails != null) {
            Track.disDetail(mDetails.informationId, mUUID);
            // Integer division by 1000 drops the fraction, so a stay of 95,800 ms is reported as
            // 95 seconds.
            int time = (int) ((System.currentTimeMillis() - mComeInTime) / 1000);
            StatisticsManager.showDetails(ServerConfig.getUserMobile(), String.valueOf(informationId), informationTitle, "", "1",
                    time, "4", String.valueOf(System.currentTimeMillis()), "com.pelnelix.ventures.tm_qing_news.ui.TMNewsPhotosActivity", "");
        }
        // Disposing the pending requests keeps their callbacks from touching views after the
        // activity is destroyed.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.emoji) {
            setEmoji();
        } else if (id == R.id.collect) {
            handleStar();
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.rl_pinlun) {
            // The comments screen receives the whole details object plus the type, so it can pick
            // the matching endpoints.
            if (mDetails != null) {
                // 跳转到评论页面
                Intent intent = new Intent(this, TMPhotosCommentsActivity.class);
                intent.putExtra("comment_info", mDetails);
                intent.putExtra("comment_type", mType);
                startActivity(intent);
            }

        } else if (id == R.id.share) {
            if (mDetails == null) {
                return;
            }
            // Only galleries with isReprint equal to 1 can be shared. The share button is also
            // hidden for others in getPicsData.
            if (mDetails.isReprint != 1) {
                Toast.makeText(TMNewsPhotosActivity.this, "此图集不可分享", Toast.LENGTH_SHORT).show();
                return;
            }
            String logo = null;
            // Logo order: the configured share logo, then the gallery thumbnail, then the site
            // detail logo. It stays null if there is no config and no thumbnail.
            AppConfig.Config config = AppConfiger.getInstance().getConfig(TMNewsPhotosActivity.this);
            if (config != null && !TextUtils.isEmpty(config.shareLogo)) {
                logo = config.shareLogo;
            } else if (!TextUtils.isEmpty(mDetails.thumbnail)) {
                logo = mDetails.thumbnail;
            } else {
                if (config != null) {
                    logo = config.siteLogoDetail;
                }
            }
            // 分享图集
            WebPageObject url = WebPageObject.obtain(mDetails.informationTitle, mDetails.h5url, logo, mDetails.intro);

            ShareX.with(TMNewsPhotosActivity.this)
                    .onCancel(scene -> {
                        // 取消
                    })
                    .onError((scene, errorCode) -> {
                        // 失败
                    })
                    .onSucceed(scene -> {
                        incNum("forward_num");
                        Track.share(mDetails.informationId);
                        // Platform codes for statistics: WeChat scenes map to 0, Weibo to 1, QQ
                        // and Qzone to 2, and any other scene to 3.
                        int platform = 0;
                        if (scene.equals(Scene.WXSession) || scene.equals(Scene.WXTimeline)) {
                            platform = 0;
                        } else if (scene.equals(Scene.WEIBO) || scene.equals(Scene.WbClientOnly)) {
                            platform = 1;
                        } else if (scene.equals(Scene.QQ) || scene.equals(Scene.Qzone)) {
                            platform = 2;
                        } else {
                            platform = 3;
                        }
                        // Content-type code 1 marks a themed gallery and 4 a regular one.
                        // sendComment and handleStar use the same mapping.
                        if (mType == 2) {
                            StatisticsManager.shareInfo(ServerConfig.getUserMobile(), String.valueOf(mDetails.informationId), mDetails.informationTitle, platform, 1);
                        } else {
                            StatisticsManager.shareInfo(ServerConfig.getUserMobile(), String.valueOf(mDetails.informationId), mDetails.informationTitle, platform, 4);
                        }
                    }).shareWebPage(url);
        } else if (id == R.id.bottomContainer) {
            // Uses INVISIBLE, which keeps the title row's space, whereas changeTitleState uses
            // GONE.
            if (isShowTitle) {
                linear_title.setVisibility(View.INVISIBLE);
                isShowTitle = false;
            } else {
                linear_title.setVisibility(View.VISIBLE);
                isShowTitle = true;
            }
        }
    }

    private void incNum(String type) {
        // Adds 1 to the named server counter ("scan_num" on entry, "forward_num" after a share)
        // for this id and type.
        disposables.add(UIUtils.incNum(this, informationId, type, mType, 1));
    }

    /**
     * hasCover true is the first load and builds the whole page; false only refreshes the data and
     * comment count.
     */
    private void getPicsData(boolean hasCover) {
        Observable<InformationDetailsRes> observable = null;
        String userId = ServerConfig.getUserId(TMNewsPhotosActivity.this);
        // Regular galleries send matrixId; themed galleries are fetched without it.
        if (mType == 1) { // 图集
            observable = Api.getInstance().service.getInfoDetails(informationId, userId, matrixId);
        } else {
            observable = Api.getInstance().service.getThemeInfoDetails(informationId, userId);
        }
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    mDetails = res.details;
                    tvPinglunNum.setText(String.valueOf(mDetails.commentCount));
                    if (hasCover) {
                        if (mDetails.isReprint == 1) {
                            ivShare.setVisibility(View.VISIBLE);
                        } else {
                            ivShare.setVisibility(View.GONE);
                        }
                        // The photos and the related list become the pager pages. This runs only
                        // on the first load, so the adapter is created once.
                        initVp(res.details.imgArray, res.details.aboutList);
                        setCollectView(mDetails.starId != 0);
                        Star star = new Star();
                        star.informationId = mDetails.informationId;
                        star.picType = mType;
                        // Records a footprint with the same Star shape (id plus picType) that
                        // onCreate accepts as JSON parameters.
                        FootprintUtils.addPicFootprint(star, mType, this, informationId, mDetails.informationTitle, mDetails.informationTitle);
                        mUUID = TrackUtils.createUUID();
                        Track.showDetail(mDetails.informationId, mUUID);
                    }
                }, error -> {
                    // Only the first load reports failure as a deleted gallery; a failed refresh
                    // is only logged.
                    if (hasCover) {
                        Toast.makeText(this, "此图集已删除", Toast.LENGTH_SHORT).show();
                    }
                    error.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * Two emoji page sets, seven columns each, are shown in emojiContent. The resolver factories
     * let XEmoticon render a picked emoticon inside etInput.
     */
    private void initEmoji() {
        xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();
        ArrayList<Emoticon> defEmoticons = DefEmoticonUtils.getEmoticonList();
        ArrayList<Emoticon> xlhEmoticons = XlhEmoticonUtils.getEmoticonList();

        PageSet defPageSet = new PageSet.Builder()
                .setColumn(7)
                .setEmoticons(defEmoticons)
                .setIcon(R.mipmap.tm_qing_news_biaoqing)
                .build();
        PageSet xlhPageSet = new PageSet.Builder()
                .setColumn(7)
                .setEmoticons(xlhEmoticons)
                .setIcon(R.mipmap.tm_qing_news_input)
                .build();
        mKb = new Kb.Builder(this)
                .addPageSet(defPageSet)
                .addPageSet(xlhPageSet)
                .setOnEmoticonClickListener(new OnEmoticonClickListener() {
                    @Override
                    public void onEmoticonClick(Emoticon emoticon, int emotionKey, int actionType) {
                        xEmoticon.insert2View(etInput, emoticon);
                    }

                    @Override
                    public void onOperation(String operation) {
                        // The panel's delete key removes from the input through XEmoticon, so a
                        // whole emoticon is handled rather than a raw character.
                        if ("DELETE_OPERATION".equals(operation))
                            XEmoticon.deleteEvent(etInput);
                    }
                }).with(emojiContent).build();
    }

    /**
     * One page per photo, plus one trailing recommendation page when aboutArr is non-empty. For
     * example, 3 photos and a related list give 4 pages, and the last page has a null photoItem.
     */
    private void initVp(List<PhotoItem> items, ArrayList<Information> aboutArr) {
        List<PhotoItemWarp> dataSet = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            // The first caption is set here because the page listener is added after
            // setCurrentItem(0) and is not told about that initial selection.
            showInfo(1, items.get(0).intro);
            for (PhotoItem item : items) {
                dataSet.add(new PhotoItemWarp(item, null));
            }
        }
        if (aboutArr != null && !aboutArr.isEmpty()) {
            dataSet.add(new PhotoItemWarp(null, aboutArr));
        }

        adapter = new PhotosPagerAdapter(getSupportFragmentManager(), dataSet);
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page being left is fetched through instantiateItem, and only
                // TMNewsPhotosFragment pages are reset.
                if (mPreviousPos != -1 && mPreviousPos != position) {
                    Object page  = adapter.instantiateItem(mViewPager, mPreviousPos);
                    if (page instanceof TMNewsPhotosFragment) {
                        TMNewsPhotosFragment fragment = (TMNewsPhotosFragment) page;
                        fragment.resetView();
                    }
                }
                mPreviousPos = position;
                PhotoItemWarp itemData = adapter.getItemData(position);
                // Photo pages show a 1-based caption index and the bottom bar. The recommendation
                // page hides the bar with INVISIBLE and retitles the screen.
                if (itemData.photoItem != null) {
                    showInfo(position + 1, itemData.photoItem.intro);
                    tvTitle.setText(R.string.tm_qing_news_photos_news);
                    bottomContainer.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setText("推荐");
                    bottomContainer.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Needs mDetails with imgArray set. For example, index 2 of 5 images on an original gallery
     * yields "(2/5) [原创]" followed by the intro.
     */
    private void showInfo(int currentIndex, String intro) {
        StringBuilder builder = new StringBuilder();
        builder.append("(").append(currentIndex).append("/").append(mDetails.imgArray.size()).append(") ");
        // Originals show originalIntro in full-width parentheses. Other galleries show originalUrl
        // instead, and the label is hidden when the chosen text is empty.
        if (mDetails.isOriginal == 1) {// 原创
            builder.append("[原创]");
            if (TextUtils.isEmpty(mDetails.originalIntro)) {
                tvOriginal.setVisibility(View.GONE);
            } else {
                tvOriginal.setVisibility(View.VISIBLE);
                String o = String.format(Locale.CHINESE, "（%s）", mDetails.originalIntro);
                tvOriginal.setText(o);
            }
        } else if (TextUtils.isEmpty(mDetails.originalUrl)) {// 转载文章
            tvOriginal.setVisibility(View.GONE);
        } else {
            tvOriginal.setVisibility(View.VISIBLE);
            String o = String.format(Locale.CHINESE, "（%s）", mDetails.originalUrl);
            tvOriginal.setText(o);
        }
        builder.append(intro);
        tvIntro.setText(builder);
    }

    // 100: 无面板, 101: 表情面板, 102: 软键盘
    private void setEmoji() {
        // The icon switches to show what the next tap will open. Any state other than the three
        // listed does nothing.
        int mode = mKb.getKbState();
        if (mode == 100) {
            imvEmoji.setImageResource(R.mipmap.tm_qing_news_input);
            mKb.showKb();
        } else if (mode == 101) {
            imvEmoji.setImageResource(R.mipmap.tm_qing_news_biaoqing_white);
            mKb.openSoftKeyboard(etInput);
        } else if (mode == 102) {
            imvEmoji.setImageResource(R.mipmap.tm_qing_news_input);
            mKb.closeSoftKeyboard();
        }
    }

    private void setCollectView(boolean isStar) {
        // The theme color lookup sits inside the try, so a failure is only logged and leaves the
        // icon as it was.
        try {
            if (isStar) {
                // Starred uses the app theme color as the tint; unstarred uses a white tint. Each
                // branch clears the old filter first.
                int color = Config.getInstance().getThemeColor();
                imvCollect.clearColorFilter();
                imvCollect.setImageResource(R.mipmap.tm_qing_news_star_yellow);
                imvCollect.setColorFilter(color);
            } else {
                imvCollect.clearColorFilter();
                imvCollect.setImageResource(R.mipmap.tm_qing_news_star_white);
                imvCollect.setColorFilter(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 发表评论
    private void sendComment() {
        // Checks run in order: empty text, no details, then login. The input is cleared only after
        // all three pass.
        String content = etInput.getText().toString();
        if (TextUtils.isEmpty(content)) return;
        if (null == mDetails) return;
        User user = CommonUtils.toLogin(TMNewsPhotosActivity.this);
        // toLogin returns null when no user is signed in, and the comment is then dropped while
        // the text stays in the box.
        if (user == null) {
            return; // 没有登录时，返回
        }
        String userId = user.getId();
        // The input is cleared before the request, so its text is not restored if sending fails.
        etInput.setText(null);

        Observable<BaseResult<AddCommentRes>> observable = null;
        if (mType == 1) {
            observable = Api.getInstance().service.sendComment(mDetails.informationId, userId, content, null);
            // Statistics are recorded when the request is built, before the server replies.
            StatisticsManager.commentAry(ServerConfig.getUserMobile(), String.valueOf(mDetails.informationId), mDetails.informationTitle, content, 4);
        } else {
            observable = Api.getInstance().service.sendThemeComment(mDetails.informationId, userId, content, null);
            StatisticsManager.commentAry(ServerConfig.getUserMobile(), String.valueOf(mDetails.informationId), mDetails.informationTitle, content, 1);
        }
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A non-200 code shows the server message and leaves the local count
                    // unchanged.
                    if (result.code != 200) {
                        ToastUtils.showToast(this, result.message);
                        return;
                    }
                    // The count is bumped locally, for example from 7 to 8, without refetching the
                    // details.
                    mDetails.commentCount++;
                    tvPinglunNum.setText(String.valueOf(mDetails.commentCount));
                    if (!TextUtils.isEmpty(result.showMsg)) {
                        ToastUtils.showToast(this, result.showMsg);
                    } else {
                        Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
                    }
                    Track.sendComment(mDetails.informationId);
                }, error -> {
                    ToastUtils.showToast(this, NetDataUtil.getMessage(error));
                    error.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * Unlike sendComment, this returns silently when no user is signed in.
     */
    private void handleStar() {
        if (null == mDetails) return;
        User user = UserManager.getInstance().getUser();
        if (null == user) return;
        String userId = user.getId();
        Observable<BaseResult> observable = null;
        // starId 0 means not starred, so an add request is built; any other value builds a delete
        // request.
        if (mDetails.starId == 0) {
            Star star = new Star();
            star.informationId = mDetails.informationId;
            star.picType = mType;
            if (mType == 1) {
                observable = Api.getInstance().service.addStar(mDetails.informationId, userId, true, null, JsonUtils.toJson(star), 2);
                StatisticsManager.collect(user.getMobile(), String.valueOf(mDetails.informationId), mDetails.informationTitle, 4, true);
            } else {
                observable = Api.getInstance().service.addThemeStar(mDetails.informationId, userId, "true", null, JsonUtils.toJson(star), 2);
                StatisticsManager.collect(user.getMobile(), String.valueOf(mDetails.informationId), mDetails.informationTitle, 1, true);
            }
        } else {
            if (mType == 1) {
                observable = Api.getInstance().service.deleteStar(mDetails.informationId, userId);
                StatisticsManager.collect(user.getMobile(), String.valueOf(mDetails.informationId), mDetails.informationTitle, 4, false);
            } else {
                observable = Api.getInstance().service.deleteThemeinStar(mDetails.informationId, userId);
                StatisticsManager.collect(user.getMobile(), String.valueOf(mDetails.informationId), mDetails.informationTitle, 1, false);
            }
        }
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Which toast and count change apply is decided by the local starId, not by
                    // the response. Any emitted result is treated as success.
                    if (mDetails.starId > 0) {
                        mDetails.starId = 0;
                        mDetails.starCount -= 1;
                        ToastUtils.showToast(TMNewsPhotosActivity.this, "取消收藏成功");
                        Track.disCollect(mDetails.informationId);
                    } else {
                        Track.collect(mDetails.informationId);
                        // The local starId is set to 1 as a marker only; its value matters only as
                        // nonzero.
                        mDetails.starId = 1;
                        mDetails.starCount += 1;
                        if (!TextUtils.isEmpty(result.showMsg)) {
                            ToastUtils.showToast(TMNewsPhotosActivity.this, result.showMsg);
                        } else {
                            ToastUtils.showToast(TMNewsPhotosActivity.this, "收藏成功");
                        }
                    }
                    setCollectView(mDetails.starId != 0);
                }, error -> {
                    // On failure the icon and counts stay unchanged, and the error is only logged.
                    error.printStackTrace();
                    LogUtils.e("info", "点赞或取消操作失败");
                });
        disposables.add(disposable);
    }

    /**
     * Flips the shared isShowTitle flag and hides the title row with GONE. It does nothing before
     * the views are bound.
     */
    public void changeTitleState() {
        if (linear_title != null) {
            if (isShowTitle) {
                isShowTitle = false;
                linear_title.setVisibility(View.GONE);
            } else {
                isShowTitle = true;
                linear_title.setVisibility(View.VISIBLE);
            }
        }
    }

}
