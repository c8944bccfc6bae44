package com.ixnevex.tvlive2.data;

import java.util.List;

/** A station's program list: albums (head row) with their items, paged by album. */
public class ShowListResp {
    public DataBean data;

    public static class DataBean {
        public List<Album> list;
    }

    public static class Album {
        public int id;
        public String icon;
        public String name;
        public List<InformationResp> list;
    }
}
