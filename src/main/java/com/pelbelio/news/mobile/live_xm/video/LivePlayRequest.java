package com.pelbelio.news.mobile.live_xm.video;

import android.content.Context;

import com.ixnevex.fc.android.sdk.core.user.User;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Requests about a live from its list: reserving (being told when it starts). */
public class LivePlayRequest {

    private final Context context;

    public LivePlayRequest(Context context) {
        this.context = context;
    }

    /** Reserves the live for the signed-in user (asks to sign in first). */
    public void liveReserva(long liveId) {
        User user = CommonUtils.toLogin(context);
        if (user == null) {
            return;
        }
        Api.getInstance().service.liveReserva(liveId, user.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> ToastUtil.showToast(r.code == 200 ? "预约成功" : r.msg), e -> ToastUtil.showToast("预约失败"));
    }
}
