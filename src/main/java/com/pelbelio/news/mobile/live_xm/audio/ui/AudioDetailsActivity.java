/*
 * Requests one item's detail on the io scheduler using the audio_id extra, fills title and intro
 * on the main thread, then passes the item as a one-element list to AudioPlayActivity.play to
 * start playback. The subscription is kept so onDestroy can dispose it and a late response does
 * not reach the finished activity.
 */
package com.pelbelio.news.mobile.live_xm.audio.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;

import java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** One audio item (extra audio_id): its title and intro, played in the app's audio player. */
public class AudioDetailsActivity extends AppCompatActivity {

    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_live_xm_audio_list);
        TextView title = findViewById(R.id.tv_title);
        TextView intro = findViewById(R.id.tv_synopsis);
        // A missing extra gives id 0, which is still requested.
        disposable = Api.getInstance().service.getVideoDetail(getIntent().getIntExtra("audio_id", 0), ServerConfig.getUserId(this), "0", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    VideoItem item = res.videoItem;
                    // An item without a source cannot be played, so it is handled like a failed
                    // request: only the toast shows and playback is not started.
                    if (item == null || TextUtils.isEmpty(item.getVideo_src())) {
                        ToastUtil.showToast("无法获取到该音频");
                        return;
                    }
                    title.setText(item.getVideo_title());
                    intro.setText(item.getVideo_intro());
                    AudioPlayActivity.play(this, Collections.singletonList(item), 0);
                }, e -> ToastUtil.showToast("无法获取到该音频"));
    }

    @Override
    protected void onDestroy() {
        // disposable is assigned in onCreate, so this relies on onCreate having reached the
        // request.
        disposable.dispose();
        super.onDestroy();
    }
}
