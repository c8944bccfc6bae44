package com.pelbelio.news.mobile.live_xm;

import com.pelbelio.news.mobile.live_xm.pojo.GraphicInfo;

/** Taps on an image-text entry in the editor: edit its text, or delete it. */
public interface GraphicCallBack {
    void onChildListener(GraphicInfo info);

    void onChildDeleteListener(GraphicInfo info);
}
