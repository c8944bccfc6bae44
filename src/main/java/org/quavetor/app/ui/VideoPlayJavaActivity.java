/*
 * Fullscreen player for one disclosure video with optional advert clips. onCreate reads news_Id
 * and loads the detail on an IO thread. On the main thread, the result feeds setIntentData, which
 * reads the advert list and sets the main video URL, and then initPlayer, which configures the
 * main player once and starts it. A separate advert player plays the START clip when the main
 * video is prepared and the END clip when it completes. mCurrentAdType records which clip is
 * running, so the advert's completion callback knows whether to start the main video or set it to
 * start on its next prepare.
 */
package org.quavetor.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoADManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.quavetor.app.R;
import org.quavetor.app.context.DiscloseApplication;
import org.quavetor.app.model.AdVideoDetails;
import org.quavetor.app.model.Disclose;
import org.quavetor.app.network.CommApi;
import org.quavetor.app.util.HostDrawable;
import org.quavetor.app.widget.DiscloseADPlayer;
import org.quavetor.app.widget.DisclosePlayer;
import org.quavetor.lib.ui.BaseActivity;
import org.quavetor.lib.utils.ToastUtil;

public class VideoPlayJavaActivity extends BaseActivity {
    /**
     * The detail returned for newsId. It is null until the load succeeds, and the methods that
     * read it run only after that.
     */
    private Disclose mDisclose;

    private String newsId;

    private Disposable mDetailDisposable;

    private ImageView mPlayerCover;

    private DisclosePlayer disclosePlayer;
    private DiscloseADPlayer adPlayer;

    private String startVideoPath;
    private String endVideoPath;

    private static final int AD_START = 1;
    private static final int AD_END = 2;
    private static final int AD_NONE = -2;
    /**
     * Stays AD_END after the end advert finishes, because nothing resets it there. If the main
     * video is prepared again, the start advert is therefore not replayed.
     */
    private int mCurrentAdType = AD_NONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both window settings must come before super.onCreate and setContentView, since
        // requestWindowFeature fails once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_java);

        HostDrawable.initModel(this);
        DiscloseApplication.INSTANCE.init(getApplication());

        disclosePlayer = findViewById(R.id.disclose_player);
        adPlayer = findViewById(R.id.add_player);

        // The back arrow closes the screen. initPlayer sets it again, so this listener only
        // matters until the detail arrives.
        disclosePlayer.getBackButton().setOnClickListener((View v) -> {
            finish();
        });

        newsId = getIntent().getStringExtra("news_Id");
        // An empty or missing id closes the screen without any network call.
        if (TextUtils.isEmpty(newsId)) {
            ToastUtil.INSTANCE.showToast("newsId 不能为空");
            finish();
        } else {
            loadDetail();
        }
    }

    private void loadDetail() {
        // Kept so that onDestroy can dispose it, which stops a late result from calling finish or
        // touching the players after the activity is gone.
        mDetailDisposable = CommApi.INSTANCE.getDiscloseDetail(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    mDisclose = res;
                    // A null result from the API is handled like an error: a message is shown,
                    // then the screen finishes.
                    if (mDisclose == null) {
                        ToastUtil.INSTANCE.showToast("无法获取到该视频");
                        finish();
                    } else {
                        setIntentData();
                        initPlayer();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.INSTANCE.showToast("无法获取到该视频");
                    finish();
                });
    }

    private void setIntentData() {
        // Adverts are read before the main URL is set, so the advert paths are ready when
        // onPrepared fires.
        if (mDisclose.getAdv_list() != null && !mDisclose.getAdv_list().isEmpty()) {
            loadAdInfo();
        }

        if (mDisclose.getAttchment() != null && mDisclose.getAttchment().size() > 0) {
            // Only the first attachment is played.
            disclosePlayer.setUp(mDisclose.getAttchment().get(0).getUrl(), false, "");
        }
    }

    private void loadAdInfo() {
        // Resetting first means a detail with no START or END entries leaves no stale paths. The
        // null calls clear any earlier watermark and pause adverts.
        mCurrentAdType = AD_NONE;
        startVideoPath = null;
        endVideoPath = null;

        disclosePlayer.showWaterAd(null, null);
        disclosePlayer.showPauseAd(null, null);

        if (mDisclose.getAdv_list() != null && mDisclose.getAdv_list().size() > 0) {
            // Only the first resource of each entry is used. A repeated type overwrites the
            // earlier one, so the last START or END entry wins.
            for (AdVideoDetails it : mDisclose.getAdv_list()) {
                if ("START".equals(it.advType)) {
                    startVideoPath = it.adRespList.get(0).getResource_url();
                } else if ("WATERMARK".equals(it.advType)) {
                    String url = it.adRespList.get(0).getResource_url();
                    String externalUrl = it.adRespList.get(0).getExternal_url();
                    disclosePlayer.showWaterAd(url, externalUrl);
                } else if ("STOP".equals(it.advType)) {
                    String url = it.adRespList.get(0).getResource_url();
                    String externalUrl = it.adRespList.get(0).getExternal_url();
                    disclosePlayer.showPauseAd(url, externalUrl);
                    // The pause advert is registered with the player but hidden straight away.
                    disclosePlayer.hidePauseAD();
                } else if ("END".equals(it.advType)) {
                    endVideoPath = it.adRespList.get(0).getResource_url();
                }
            }
        }
    }

    private void initPlayer() {
        // The cover and callbacks are set up only on the first call. A later call would only
        // reload the cover and restart playback.
        if (mPlayerCover == null) {
            mPlayerCover = new ImageView(this);
            mPlayerCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            disclosePlayer.setThumbImageView(mPlayerCover);
            disclosePlayer.setShowFullAnimation(false);
            disclosePlayer.setIsTouchWigetFull(false);
            disclosePlayer.setIsTouchWiget(false);
            disclosePlayer.setAutoFullWithSize(true);

            disclosePlayer.getBackButton().setOnClickListener(v -> finish());

            disclosePlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    // A re-prepare after the end advert skips the start advert.
                    if (mCurrentAdType == AD_END) {
                        return;
                    }
                    if (isNeedAdOnStart()) {
                        startAdPlayer(AD_START);
                    }
                }

                @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                    // The end advert runs only when an END path was found.
                    if (isNeedAdOnEnd()) {
                        startAdPlayer(AD_END);
                    }
                }
            });

            setAdPlayer();

        }

        if (mPlayerCover != null) {
            Glide.with(this).load(mDisclose.getCover_map()).into(mPlayerCover);
        }

        disclosePlayer.startPlayLogic();
    }

    /**
     * When an advert finishes, the advert player is released, hidden and reset. The main player
     * then either starts (after the start advert) or is set to start on its next prepare (after
     * the end advert).
     */
    private void setAdPlayer() {
        adPlayer.getBackButton().setOnClickListener(v -> finish());

        adPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                disclosePlayer.hidePauseAD();
                adPlayer.getCurrentPlayer().release();
                adPlayer.setVisibility(View.GONE);
                adPlayer.onVideoReset();
                if (mCurrentAdType == AD_START) {
                    disclosePlayer.getCurrentPlayer().startAfterPrepared();
                } else if (mCurrentAdType == AD_END) {
                    disclosePlayer.setStartAfterPrepared(true);
                }
                adPlayer.removeFullWindowViewOnly();
            }
        });
    }

    /**
     * Types other than START and END fire the advert manager's completion listener, if there is
     * one, and reset to AD_NONE without showing the advert player.
     */
    private void startAdPlayer(int adType) {
        mCurrentAdType = adType;

        if (adType == AD_START) {
            adPlayer.setUp(startVideoPath, false, null);
        } else if (adType == AD_END) {
            adPlayer.setUp(endVideoPath, false, null);
        } else {
            if (adPlayer.getGSYVideoManager().listener() != null) {
                adPlayer.getGSYVideoManager().listener().onAutoCompletion();
            }
            mCurrentAdType = AD_NONE;
            return;
        }
        adPlayer.setVisibility(View.VISIBLE);
        adPlayer.startPlayLogic();
    }

    /**
     * A START entry with an empty URL counts as no start advert.
     */
    private boolean isNeedAdOnStart() {
        return !TextUtils.isEmpty(startVideoPath);
    }

    private boolean isNeedAdOnEnd() {
        return !TextUtils.isEmpty(endVideoPath);
    }

    /**
     * The main and advert video managers are paused and resumed together, so neither keeps playing
     * in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        GSYVideoADManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
        GSYVideoADManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the pending detail callback from calling finish or touching the players.
        if (mDetailDisposable != null) {
            mDetailDisposable.dispose();
        }
        // Both managers release their videos before super.onDestroy tears the views down.
        GSYVideoManager.releaseAllVideos();
        GSYVideoADManager.releaseAllVideos();
        super.onDestroy();
    }


}
