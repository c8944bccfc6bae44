package com.pelnelix.ventures.qrcode.network;

/**
 * Holds the one ApiService of the scan page, built as the news part's (app's base URL, the app's
 * converter, which turns a code 500 answer into a DataException: see NetDataUtil).
 */
public class Api {
    public final ApiService service;

    private Api() {
        service = com.pelnelix.ventures.tm_qing_news.network.Api.create(ApiService.class);
    }

    private static class SingletonHolder {
        private static final Api INSTANCE = new Api();
    }

    public static Api getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
