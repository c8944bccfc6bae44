package com.pelnelix.ventures.tm_qing_news.pojo;

/** Whether a service needs the user's authorisation, and whether the user gave it. */
public class AuthenticationStateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int authorize_required;
        private int authorize_status;

        public int getAuthorize_required() {
            return authorize_required;
        }

        public int getAuthorize_status() {
            return authorize_status;
        }
    }
}
