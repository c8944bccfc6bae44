/*
 * Lets page scripts open another web page in a new H5Activity, or finish the activity that hosts
 * the current page. Both actions use the activity held by the weak reference.
 */
package com.dalvavik.ezhou.h5.jsapi;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.dalvavik.ezhou.h5.H5Activity;

import java.lang.ref.WeakReference;

public class JSAPI_Page {

    private WeakReference<FragmentActivity> weakReference;

    public JSAPI_Page(WeakReference<FragmentActivity> weakReference) {
        this.weakReference = weakReference;
    }

    @JavascriptInterface
    public void openPage(Object msg) {
        // Expects {"url": "..."} and always opens the new page with its title bar shown.
        weakReference.get().startActivity(new Intent(weakReference.get(), H5Activity.class).putExtra("url", JSON.parseObject(msg.toString()).getString("url")).putExtra("showTitleBar", true));
    }

    @JavascriptInterface
    public void closePage(Object msg) {
        weakReference.get().finish();
    }
}
