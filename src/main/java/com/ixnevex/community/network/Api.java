package com.ixnevex.community.network;

/**
 * Holds the one ApiService built by NetManager; callers use Api.getInstance().service.
 */
public class Api {

    public final ApiService service;

    private Api() {
        service = NetManager.getInstance().createApi(ApiService.class);
    }

    private static class SingletonHolder {
        private final static Api INSTANCE = new Api();
    }

    public static Api getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
