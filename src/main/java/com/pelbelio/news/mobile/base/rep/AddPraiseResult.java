package com.pelbelio.news.mobile.base.rep;

/** The answer of a like: the like's id (for unliking). */
public class AddPraiseResult {
    private int code;
    private String show_msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getShow_msg() {
        return show_msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String like_id;

        public String getLike_id() {
            return like_id;
        }
    }
}
