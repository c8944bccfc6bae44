/*
 * Holder for a plate page's blocks: plateList lists Plate objects, each carrying its own items in
 * serviceLists and its layout settings in templateConf and extendStyle.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** The blocks of a plate page. */
public class Plates {
    public List<Plate> plateList;

    /** One block of a plate page: its items (serviceLists) and how they are shown. */
    public static class Plate {
        public int plateId;
        public String plateName;
        public String icon;
        public String backColor;
        public int isShowHeader;
        public int slide;
        public int bannerStyle;
        public int isPlayVoice;
        public String otherComponent;
        public TemplateConf templateConf;
        public ExtendStyle extendStyle;
        public List<Information> serviceLists;
        /**
         * Typed as List<Object>, so its entries carry no type here.
         */
        public List<Object> topicList;
    }

    /**
     * limit is kept as a string, so a count must be parsed from it.
     */
    public static class TemplateConf {
        public String style;
        public String limit;
    }

    /**
     * row, widthHeight, col and dynamicRate are strings, while isMore, isTitleShown and
     * forbid_scroll are ints that read 0 when unset.
     */
    public static class ExtendStyle {
        public String row;
        public String widthHeight;
        public int isMore;
        public String moreAndroidUrl;
        public String moreAndroidParam;
        public String col;
        public String dynamicRate;
        public int isTitleShown;
        public int forbid_scroll;
    }
}
