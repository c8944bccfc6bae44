/*
 * Holds one posted image-text entry: its id, the poster's name and avatar, its creation time and
 * an ordered list of blocks. Each ContentBean pairs a type with a list of strings. Only
 * ContentBean has setters, so blocks can be built or edited in place; UpdatePicRequest and
 * UpdateGraphicResp carry lists of them.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/** One image-text entry of a live: blocks of text (type 1), images (2) or videos (3). */
public class GraphicInfo {
    private int id;
    private String userName;
    private String avatar;
    private String createTime;
    private List<ContentBean> content;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private int type;
        private List<String> content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }
    }
}
