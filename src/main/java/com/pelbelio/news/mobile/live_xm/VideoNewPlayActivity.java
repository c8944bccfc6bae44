/*
 * Builds a GSY player as the whole screen and asks getLiveDetail for the live id from the intent.
 * When the answer has a pull URL, it sets the player up with that URL and the title and starts it;
 * a missing URL or a failed request shows a toast instead. onPause and onDestroy pause and release
 * playback through the global GSYVideoManager.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** A live without an H5 page (extra PARAM_LIVE_ID): its stream in the player. */
public class VideoNewPlayActivity extends AppCompatActivity {

    public static final String PARAM_LIVE_ID = "PARAM_LIVE_ID";
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StandardGSYVideoPlayer player = new StandardGSYVideoPlayer(this);
        setContentView(player);
        player.getBackButton().setOnClickListener(v -> finish());
        // The id is read as a long, falling back to an int extra. Bundle returns the default for a
        // value of the wrong type, so a caller's putExtra(PARAM_LIVE_ID, 42) still yields 42, and
        // a missing extra yields 0.
        long liveId = getIntent().getLongExtra(PARAM_LIVE_ID, getIntent().getIntExtra(PARAM_LIVE_ID, 0));
        disposable = Api.getInstance().service.getLiveDetail(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.data == null || TextUtils.isEmpty(res.data.pullUrl)) {
                        ToastUtil.showToast("直播地址为空");
                        return;
                    }
                    player.setUp(res.data.pullUrl, false, res.data.getTitle());
                    player.startPlayLogic();
                }, e -> ToastUtil.showToast("获取直播失败"));
    }

    @Override
    protected void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // disposable is set in onCreate, so disposing here drops an answer that is still in flight
        // before the player is released.
        disposable.dispose();
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
