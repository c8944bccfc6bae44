/*
 * Holds a parsed TV schedule response shaped like RadioProgram, with tv_ ids. RadioProgramFragment
 * appends these rows across pages when show_type is "tv". markTv rewrites the playing flags so
 * only the tapped program reads true.
 */
package com.ixnevex.tvlive2.data;

import java.util.List;

/** A page of a TV station's schedule for one day. */
public class TvProgramData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int tv_program_id;
            private int tv_id;
            private String tv_program_name;
            private String start_time;
            /**
             * Empty for a live row; tapping that row sends the host player back to the station's
             * live stream.
             */
            private String replay_url;
            private int is_app_auth;
            /**
             * Set by markTv: true only where tv_program_id equals the given id, so markTv(0)
             * clears every row whose id is not 0.
             */
            private boolean playing;

            public int getTv_program_id() {
                return tv_program_id;
            }

            public int getTv_id() {
                return tv_id;
            }

            public String getTv_program_name() {
                return tv_program_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getReplay_url() {
                return replay_url;
            }

            public int getIs_app_auth() {
                return is_app_auth;
            }

            public boolean isPlaying() {
                return playing;
            }

            public void setPlaying(boolean playing) {
                this.playing = playing;
            }
        }
    }
}
