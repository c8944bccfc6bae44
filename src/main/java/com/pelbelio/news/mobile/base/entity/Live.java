package com.pelbelio.news.mobile.base.entity;

/** Parts of a live news item shared by the live screens. */
public class Live {

    /** A picture or video attached to a live. */
    public static class AttchmentsBean {
        private String url;
        private int type;

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }
    }
}
