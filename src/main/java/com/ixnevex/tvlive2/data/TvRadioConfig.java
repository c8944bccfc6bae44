package com.ixnevex.tvlive2.data;

/** Channel settings: how many schedule days there are and whether the program-list menu shows. */
public class TvRadioConfig {
    public DataBean data;

    public static class DataBean {
        public int recent_days;
        public int show_menu;
    }
}
