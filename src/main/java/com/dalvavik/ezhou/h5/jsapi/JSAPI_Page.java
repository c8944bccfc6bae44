package com.dalvavik.ezhou.h5.jsapi;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.dalvavik.ezhou.base.activity.BaseMVCActivity;

import java.lang.ref.WeakReference;

public class JSAPI_Page {

    private WeakReference<FragmentActivity> weakReference;

    public JSAPI_Page(WeakReference<FragmentActivity> weakReference) {
        this.weakReference = weakReference;
    }

    @JavascriptInterface
    public void openPage(Object msg) {
        ((BaseMVCActivity) weakReference.get()).startUrl(JSON.parseObject(msg.toString()).getString("url"));
    }

    @JavascriptInterface
    public void closePage(Object msg) {
        weakReference.get().finish();
    }
}
