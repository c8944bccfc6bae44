package com.pelnelix.ventures.tm_qing_news.common;

import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

/** The page fragment of a channel, by its type. */
public class CategoryHelper {
    public static String getFragmentName(PCategory.Category category) {
        String type = category.typeName == null ? "" : category.typeName;
        if (category.isOther == 1) {
            switch (type) {
                case "live":
                    return "com.pelbelio.news.mobile.live_xm.LiveListFragment";
                case "matrixFollow":
                case "matrixRecommend":
                    return "com.ixnevex.matrixnum.ui.MatrixFragment";
                case "matrixShortVideo":
                    return "com.ixnevex.matrixnum.ui.ShortVideoListFragment";
                case "matrixAreaPlate":
                    return "com.ixnevex.matrixnum.ui.MediaChannelManagerFragment";
                case "matrixClassPlate":
                    return "com.ixnevex.matrixnum.ui.ClassChannelManagerFragment";
                case "matrixMap":
                    return "com.ixnevex.matrixnum.ui.AreaMapFragment";
                case "matrixMap2":
                    return "com.ixnevex.matrixnum.ui.LocationMapFragment";
                case "originalTv":
                    return "com.ixnevex.tvlive2.ui.TvShowDetailsFragment";
                case "originalRadio":
                    return "com.ixnevex.tvlive2.ui.RadioDetailsNewFragment";
                case "newPolitics":
                    return "com.example.pengpai.MainFragmentQingHai";
                case "politics":
                    return "com.example.pengpai.MainFragment";
                case "question":
                    return "com.example.pengpai.SubmitAskPoliticsFragment";
                case "burst":
                    return "org.quavetor.app.ui.DiscloseNoTopFragment";
                default:
                    break;
            }
        }
        switch (type) {
            case "hot":
                return "com.pelnelix.ventures.tm_qing_news.ui.HotListFragment";
            case "political":
                return "com.pelnelix.ventures.tm_qing_news.ui.PoliticalVoiceFragment";
            case "personality":
                return "com.pelnelix.ventures.tm_qing_news.ui.TMNewsPersonalityFragment";
            default:
                return "com.pelnelix.ventures.tm_qing_news.ui.TMNewsPageFragment";
        }
    }
}
