/*
 * Names the live and the entry by id, plus its new blocks.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/** An edited image-text entry. */
public class UpdatePicRequest {
    public int liveId;
    public int imgtxtId;
    public java.util.List<GraphicInfo.ContentBean> content;
}
