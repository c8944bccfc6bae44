/*
 * Holds a parsed station list response: data.list carries one row per station. TvShowZjFragment
 * builds one page per row from these getters and picks an H5 chat page or a schedule page. It
 * plays radio_url and falls back to url when radio_url is empty.
 */
package com.ixnevex.tvlive2.data;

import java.util.List;

/** A page of stations (radio or TV, by the list's type). */
public class RadioTvData {
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;
    }

    public static class ListBean {
        private int radio_id;
        private String radio_name;
        private String radio_pic;
        private String radio_logo;
        /**
         * playStation prefers this address and uses url only when this one is empty.
         */
        private String radio_url;
        private String url;
        private String live_url;
        private String share_url;
        /**
         * Becomes the page's show_name when non-empty; otherwise radio_name is used.
         */
        private String now_radio_program_name;
        /**
         * A value of 1 together with a non-empty live_url makes the station's page a
         * ShowH5Fragment that loads live_url.
         */
        private int is_chat;
        /**
         * Passed on unchanged to the station's page as is_show_program.
         */
        private int is_program;
        public int is_app_auth;
        private boolean checked;

        public int getRadio_id() {
            return radio_id;
        }

        public String getRadio_name() {
            return radio_name;
        }

        public String getRadio_pic() {
            return radio_pic;
        }

        public String getRadio_logo() {
            return radio_logo;
        }

        public String getRadio_url() {
            return radio_url;
        }

        public String getUrl() {
            return url;
        }

        public String getLive_url() {
            return live_url;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getNow_radio_program_name() {
            return now_radio_program_name;
        }

        public int getIs_chat() {
            return is_chat;
        }

        public int getIs_program() {
            return is_program;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
