/*
 * Holds a parsed radio schedule response: data.list carries the program rows, which are read
 * through getters. playing is the only settable field. RadioProgramFragment flips it so the row
 * matching the current program id reads true.
 */
package com.ixnevex.tvlive2.data;

import java.util.List;

/** A page of a radio station's schedule for one day. */
public class RadioProgram {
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
            private int radio_program_id;
            private int radio_id;
            private String radio_program_name;
            private String start_time;
            /**
             * When this is empty the row is live, and RadioProgramFragment plays the station's
             * stream instead of a replay.
             */
            private String replay_url;
            /**
             * When this equals 1, RadioProgramFragment passes true to Music.setQiniuUrl.
             */
            private int is_app_auth;
            /**
             * Set by RadioProgramFragment.notifyRecycler; only the row whose id matches reads
             * true.
             */
            private boolean playing;

            public int getRadio_program_id() {
                return radio_program_id;
            }

            public int getRadio_id() {
                return radio_id;
            }

            public String getRadio_program_name() {
                return radio_program_name;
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
