/*
 * Immutable settings built through the nested Builder. Each setter stores one value and returns
 * the builder for chaining, and build copies the four values into a new Config. A value never set
 * stays null, and later changes to the builder do not reach a Config already built.
 */
package com.dalvavik.ezhou.utils.open;

/**
 * The shell's settings: WeChat ids and the server addresses, built once and handed to ZCHelper.
 */
public class Config {
    private final String wxAppId;
    private final String wxUserName;
    private final String serverAddr;
    private final String serverAddrUrl;

    /**
     * The values are copied when build runs, so one builder can produce several Configs with
     * different values.
     */
    private Config(Builder builder) {
        wxAppId = builder.wxAppId;
        wxUserName = builder.wxUserName;
        serverAddr = builder.serverAddr;
        serverAddrUrl = builder.serverAddrUrl;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public String getServerAddrUrl() {
        return serverAddrUrl;
    }

    /**
     * Every field starts null, and build runs with any subset set; nothing checks that a value is
     * present.
     */
    public static class Builder {
        private String wxAppId;
        private String wxUserName;
        private String serverAddr;
        private String serverAddrUrl;

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
            return this;
        }

        public Builder setServerAddr(String serverAddr) {
            this.serverAddr = serverAddr;
            return this;
        }

        public Builder setServerAddrUrl(String serverAddrUrl) {
            this.serverAddrUrl = serverAddrUrl;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
