/*
 * Holds a search answer's albums; each AlbumListRes has a theme id, image, name, creation time,
 * description and information count.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/** Audio albums found by a search. */
public class AlbumRes {
    public List<AlbumListRes> list;

    public static class AlbumListRes {
        public int themeId;
        public String themeImg;
        public String themeName;
        public String create_time;
        public String description;
        public int information_count;
    }
}
