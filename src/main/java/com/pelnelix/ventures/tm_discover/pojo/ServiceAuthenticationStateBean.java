/*
 * Its fields are set only by deserialization, never in code; the data object with its two integer
 * flags, image and info string is exposed through getters alone.
 */
package com.pelnelix.ventures.tm_discover.pojo;

/**
 * Response of getAuthenticationState: whether a service needs the member's authorization and
 * whether the member gave it.
 */
public class ServiceAuthenticationStateBean extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int authorize_required;
        private int authorize_status;
        private String service_img;
        private String authorize_info;

        public int getAuthorize_required() {
            return authorize_required;
        }

        public int getAuthorize_status() {
            return authorize_status;
        }

        public String getService_img() {
            return service_img;
        }

        public String getAuthorize_info() {
            return authorize_info;
        }
    }
}
