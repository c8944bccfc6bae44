/*
 * Uses an input dialog layout as a one-field form. A tap on the confirm button trims the title and
 * sends it with the user id to createLive. On code 200 it posts LiveCreatedEvent and closes; any
 * other code shows the server's message. The one running request is kept in disposable, which
 * guards against repeat taps and lets onDestroy cancel it.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbelio.news.mobile.base.event.LiveCreatedEvent;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Creates a video live with a title; the user's live list reloads (LiveCreatedEvent). Pushing the
 * camera stream is the streaming SDK's device work and is not rebuilt here.
 */
public class CreateLiveActivity extends AppCompatActivity {

    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_media_dialog_input);
        EditText title = findViewById(R.id.edit_input);
        title.setHint("直播标题");
        TextView create = findViewById(R.id.tv_sure);
        create.setOnClickListener(v -> {
            // A tap while the previous request is still running is ignored, so repeated taps do
            // not send duplicate creates.
            if (disposable != null && !disposable.isDisposed()) {
                return;
            }
            String text = title.getText().toString().trim();
            // A blank or whitespace-only title stops here with a toast, and no request is sent.
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showToast("请输入直播标题");
                return;
            }
            disposable = Api.getInstance().service.createLive(ServerConfig.getUserId(this), text)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        if (res.code == 200) {
                            // The event is posted before finish, so lists that are already
                            // listening reload while this screen closes.
                            EventBus.getDefault().post(new LiveCreatedEvent());
                            finish();
                        } else {
                            ToastUtil.showToast(res.msg);
                        }
                    }, e -> ToastUtil.showToast("创建失败"));
        });
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            // Disposing drops a pending answer, so its callbacks do not run after the activity is
            // gone.
            disposable.dispose();
        }
        super.onDestroy();
    }
}
