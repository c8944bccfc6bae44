package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/** An edited entry as sent back to the editor's caller. */
public class UpdateGraphicResp {
    public List<GraphicInfo.ContentBean> list;
    public int id;

    public UpdateGraphicResp(List<GraphicInfo.ContentBean> list, int id) {
        this.list = list;
        this.id = id;
    }
}
