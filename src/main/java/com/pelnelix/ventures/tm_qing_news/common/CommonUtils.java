/*
 * Registers binders on a MultiTypeAdapter for the feed's item types, and for each item picks the
 * binder that draws it, plus small helpers that size title bars and color views from the Config
 * and ServerConfig singletons. Each linker returns a zero-based index into the binder list given
 * to `to(...)` in the same call, so the returned numbers and the order of that list must change
 * together. registerAll wires the title, decoration, information, plate and discover-title types;
 * registerRecommend and registerPersonality are called separately by code that needs them. The
 * view helpers read global configuration and hold no state of their own.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.adapter.GridFiveBinder;
import com.pelnelix.ventures.tm_qing_news.adapter.GridFourBinder;
import com.pelnelix.ventures.tm_qing_news.adapter.HorizanImgBinder;
import com.pelnelix.ventures.tm_qing_news.adapter.SelectBinder;
import com.pelnelix.ventures.tm_qing_news.callback.BannerSelectListener;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration2;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsTitle;
import com.pelnelix.ventures.tm_qing_news.pojo.PersonalityBean;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.pojo.RecommendInfo;
import com.pelnelix.ventures.tm_qing_news.viewbinder.AdvertisBigBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.AdvertisFlipperBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.AttentionGridBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.Banner3Bi4ViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BannerAngleGradientBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BannerBorderViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BannerFilletViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BannerOutBigTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BannerOutTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BannerOutTitleLogoBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BannerViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BigNewsItem0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BigNewsItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BigNewsItem3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BigNewsVideoItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.CardNewsItem0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.CardNewsItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.CardNewsItem3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.CardNewsVideoItemBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.CommentFlipperBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverCenterTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverDefaultTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverFiveViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverLineBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverOneViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverSingleLineFiveViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.ExpressViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.FilletRectangleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.FilletSquareBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.FiveleftLogoBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.HorizatalImgBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.LeaderBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.LeaderTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.LeftLogoBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.MarqueeViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.MuchMarqueeBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsDecoration2Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsDecorationBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsItem0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsItem3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsRectBannerBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NoScrollTextBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NumBannerBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.OneLineHoriBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityBigBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityImgTxtBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityRightBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityTxtBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityVideoBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PlatformViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PlayerHorizontalBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.Recommend0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.Recommend1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.Recommend3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RenShiBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RightNewsItem0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RightNewsItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RightNewsItem3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.Round3ItemBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RoundBigItemBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RoundLeft1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RoundRight1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.ServiceBannerBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.SingleTxtBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.SlowLiveBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.ThirdItemBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.ThirdMoreHorinBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.TopicBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.TopicOneBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.TopictwoBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.TvRadioBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.TwoLineHoriBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.UpFlipperBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.UpFlipperServiceBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.ZhengKuBinder;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Static-only helper class; every method takes the adapter or view it acts on, so callers choose
 * which registrations each list gets.
 */
public class CommonUtils {
    /**
     * Registers five item families in one call; RecommendInfo and PersonalityBean are not included
     * here and need their own register calls.
     */
    public static void registerAll(MultiTypeAdapter adapter, BannerSelectListener listener) {
        registerTitle(adapter);
        registerDecoration(adapter);
        registerInformation(adapter);
        registerPlates(adapter, listener);
        registerDiscoverTitle(adapter);
    }
    public static void registerInformation(MultiTypeAdapter adapter) {
        // The linker's return values index these 29 binders in order: 0–2 left-image items for no,
        // one or several images, 3–5 right-image, 6–8 big-image, 9–11 card, then 12 rect banner
        // through 28 LeaderBinder. Inserting or reordering a binder shifts every index after it,
        // so the numbers below must be updated with it.
        adapter.register(Information.class)
                .to(new NewsItem0Binder(),
                        new NewsItem1Binder(),
                        new NewsItem3Binder(),
                        new RightNewsItem0Binder(),
                        new RightNewsItem1Binder(),
                        new RightNewsItem3Binder(),
                        new BigNewsItem0Binder(),
                        new BigNewsItem1Binder(),
                        new BigNewsItem3Binder(),
                        new CardNewsItem0Binder(),
                        new CardNewsItem1Binder(),
                        new CardNewsItem3Binder(),
                        new NewsRectBannerBinder(),
                        new ZhengKuBinder(),
                        new RenShiBinder(),
                        new LeaderTitleBinder(),
                        new AdvertisBigBinder(),
                        new AdvertisFlipperBinder(),
                        new ThirdItemBinder(),
                        new FilletRectangleBinder(),
                        new FilletSquareBinder(),
                        new BigNewsVideoItem1Binder(),
                        new CardNewsVideoItemBinder(),
                        new RoundLeft1Binder(),
                        new RoundRight1Binder(),
                        new Round3ItemBinder(),
                        new RoundBigItemBinder(),
                        new PlatformViewBinder(),
                        new LeaderBinder()
                ).withLinker((index, item) -> {
                    // Fixed styles return at once and never look at the thumbnail; for example
                    // "SLIDE" gives 17, AdvertisFlipperBinder, and "BIGIMG" gives 16,
                    // AdvertisBigBinder.
                    int type = 0;
                    String style =item.style;
                    if ("jx_banner".equals(style)){
                        return 12;
                    }else if ("news_service16".equals(style)){
                        return 12;
                    }else if ("zhengku".equals(style)){
                        return 13;
                    }else if ("renshi".equals(style)){
                        return 14;
                    }else if ("leader_classify".equals(style)){
                        return 15;
                    }else if ("SLIDE".equals(style)){
                        return 17;
                    }else if ("BIGIMG".equals(style)){
                        return 16;
                    }else if ("three_image".equals(style)){
                        return 18;
                    }else if ("live_horizontally".equals(style)){
                        return 19;
                    }else if ("live_vertical".equals(style)){
                        return 20;
                    }else if ("news_service15".equals(style)){
                        return 27;
                    }else if ("leader_style".equals(style)){
                        return 28;
                    }
                    // The base picks a family in steps of three (0 left, 3 right, 6 big, 9 card);
                    // any other or null style keeps base 0 and is drawn as a left-image item.
                    if ("news_list".equals(style) || "left_img_show".equals(style)) {
                        type = 0;
                    } else if ("news_right_img".equals(style) ||  "right_img_show".equals(style)) {
                        type = 3;
                    } else if ("news_big_img".equals(style)) {
                        type = 6;
                    }else if("news_card".equals(style)){
                        type = 9;
                    }
                    // The thumbnail is a comma-separated list and its part count picks the offset:
                    // none adds 0, one adds 1, more adds 2. For example, "news_right_img" with
                    // "a.jpg,b.jpg" gives 3 + 2 = 5, RightNewsItem3Binder. String.split drops
                    // trailing empty parts, so "a.jpg," counts as one image.
                    String[] imgs = null;
                    if (!TextUtils.isEmpty(item.thumbnail)) {
                        imgs = item.thumbnail.split(",");
                    }
                    if (imgs == null) {
                        type += 0;
                    } else if (imgs.length <= 1) {
                        // The video binders are reached only when exactly one thumbnail part
                        // exists; a video item with an empty thumbnail goes to the plain family's
                        // no-image binder instead.
                        if(item.type==0
                                &&"fcvideo".equals(item.moduleName)
                                &&item.videoInfo!=null){
                            if("news_big_img".equals(style)){
                                return 21;
                            }
                            if("news_card".equals(style)){
                                return 22;
                            }
                        }
                        // Round styles with one image map to 23, 24 or 26; with no thumbnail they
                        // skip this branch and return base 0.
                        if ("round_left_43".equals(style)){
                            return 23;
                        }else if ("round_right_43".equals(style)){
                            return 24;
                        }else if ("round_big_169".equals(style)){
                            return 26;
                        }
                        type += 1;
                    } else {
                        // A round style with two or more images always goes to 25,
                        // Round3ItemBinder, whichever round variant it is.
                        if ("round_left_43".equals(style) ||"round_right_43".equals(style) ||"round_big_169".equals(style)){
                            return 25;
                        }
                        type += 2;
                    }
                    // With no thumbnail the result is just the family base, e.g. "news_card" with
                    // an empty thumbnail returns 9.
                    return type;
                });
    }
    /**
     * Membership test against a fixed list of style names; null or any unlisted style returns
     * false because equals on a literal never matches null.
     */
    public static boolean isInformationStyle(String style){
        return  "jx_banner".equals(style)
                || "news_list".equals(style)
                || "news_right_img".equals(style)
                || "news_big_img".equals(style)
                || "news_card".equals(style)
                || "three_image".equals(style)
                || "live_horizontally".equals(style)
                || "live_vertical".equals(style)
                || "round_left_43".equals(style)
                ||"round_right_43".equals(style)
                ||"round_big_169".equals(style)
                ||"news_service15".equals(style)
                ||"leader_style".equals(style)
                ||"left_img_show".equals(style)
                ||"right_img_show".equals(style);
    }
    /**
     * Returns false only for "news_banner2" and "hot_comment"; null and every other style return
     * true.
     */
    public static boolean needOutTitle(String style){
        return !( "news_banner2".equals(style)
                || "hot_comment".equals(style));
    }
    /**
     * Uses a shorter list of 8 binders, each given isUserConfig, so its indices differ from
     * registerInformation: 0–2 left-image, 3–4 right-image for one or several images, 5 and 6
     * round left and right, 7 round several-image.
     */
    public static void registerInformationNoTag(MultiTypeAdapter adapter,boolean isUserConfig){
        adapter.register(Information.class)
                .to(new NewsItem0Binder(isUserConfig),
                        new NewsItem1Binder(isUserConfig),
                        new NewsItem3Binder(isUserConfig),
                        new RightNewsItem1Binder(isUserConfig),
                        new RightNewsItem3Binder(isUserConfig),
                        new RoundLeft1Binder(isUserConfig),
                        new RoundRight1Binder(isUserConfig),
                        new Round3ItemBinder(isUserConfig)
                ).withLinker((index, item) -> {
                    // Unlike registerInformation, nothing here returns early on style; the
                    // thumbnail count is checked first and style only picks within it.
                    int type = 0;
                    String style =item.style;
                    String[] imgs = null;
                    if (!TextUtils.isEmpty(item.thumbnail)) {
                        imgs = item.thumbnail.split(",");
                    }
                    // With no thumbnail every style, round ones included, returns 0.
                    if (imgs == null) {
                        type += 0;
                    } else if (imgs.length <= 1) {
                        // For one image "news_right_img" gives 3 and the round styles give 5 or 6;
                        // any other style, "round_big_169" included, falls back to 1 like
                        // "news_list".
                        if ("news_list".equals(style)){
                            type +=1;
                        }else if ("news_right_img".equals(style)){
                            type += 3;
                        }else if ("round_left_43".equals(style)){
                            type += 5;
                        }else if ("round_right_43".equals(style)){
                            type += 6;
                        }else{
                            type +=1;
                        }
                    } else {
                        // For several images both round styles share 7; unlisted styles fall back
                        // to 2 like "news_list".
                        if ("news_list".equals(style)){
                            type += 2;
                        }else if ("news_right_img".equals(style)){
                            type += 4;
                        }else if ("round_left_43".equals(style) ||"round_right_43".equals(style) ){
                            type += 7;
                        }else{
                            type += 2;
                        }
                    }
                    return type;
                });
    }

    /**
     * The linker indexes these 39 binders from 0, BannerViewBinder, to 38, SelectBinder; only the
     * binders at 16, 24 and 26 receive selectListener. Changing the list order changes which view
     * every returned number selects.
     */
    public static void registerPlates(MultiTypeAdapter adapter,BannerSelectListener selectListener) {
        adapter.register(Plates.Plate.class)
                .to(
                              new BannerViewBinder(),
                              new BannerBorderViewBinder(),
                              new DiscoverOneViewBinder(),
                              new DiscoverViewBinder(),
                              new ExpressViewBinder(),
                              new BannerOutTitleBinder(),
                              new LeftLogoBinder(),
                              new TwoLineHoriBinder(),
                              new OneLineHoriBinder(),
                              new TvRadioBinder(),
                              new HorizatalImgBinder(),
                              new UpFlipperBinder(),
                              new AttentionGridBinder(),
                              new BannerOutBigTitleBinder(),
                              new SlowLiveBinder(),
                              new ThirdMoreHorinBinder(),
                              new BannerAngleGradientBinder(selectListener),
                              new BannerOutTitleLogoBinder(),
                              new Banner3Bi4ViewBinder(),
                              new FiveleftLogoBinder(),
                              new ServiceBannerBinder(),
                              new UpFlipperServiceBinder(),
                              new PlayerHorizontalBinder(),
                              new CommentFlipperBinder(),
                              new BannerFilletViewBinder(selectListener),
                              new MarqueeViewBinder(),
                              new NumBannerBinder(selectListener),
                              new TopicBinder(),
                              new TopicOneBinder(),
                              new TopictwoBinder(),
                              new SingleTxtBinder(),
                              new DiscoverSingleLineFiveViewBinder(),
                              new DiscoverFiveViewBinder(),
                              new NoScrollTextBinder(),
                              new MuchMarqueeBinder(),
                              new HorizanImgBinder(),
                              new GridFourBinder(),
                              new GridFiveBinder(),
                              new SelectBinder()

                ).withLinker((index, item) -> {
                    // Zero, BannerViewBinder, is the result whenever nothing below matches.
                    int type = 0;
                    String otherStyle =item.otherComponent;
                    if (TextUtils.isEmpty(otherStyle)){

                    }else{
                        // A community-topic component takes priority over the template style, but
                        // only if its topic list has items: more than 4 gives 27, fewer than 3
                        // gives 28, and exactly 3 or 4 gives 29. An empty or null list falls
                        // through to the style checks.
                        if ("fccommunityTopic".equals(otherStyle)){
                            if (item.topicList!=null &&!item.topicList.isEmpty()){
                                int size = item.topicList.size();
                                if (size>4){
                                    return 27;
                                }else if(size<3){
                                    return 28;
                                }else {
                                    return 29;
                                }

                            }
                        }
                    }
                    // A missing templateConf is treated like an empty style and returns 0.
                    String style = item.templateConf==null ? null:item.templateConf.style ;
                    if (TextUtils.isEmpty(style)){
                        return type;
                    }
                    // This is a substring test, so every style containing "news_service" is
                    // handled in this block; names without their own branch, e.g. "news_service1",
                    // go to 2 for up to 4 services and 3 for more.
                    if (style.contains("news_service")) {
                        if("news_service5".equals(style)){
                            return 6;
                        }else if("news_service6".equals(style)){
                            return 9;
                        }else if("news_service7".equals(style)){
                            // A null service list counts as 0, so it gives 8; for example 5
                            // services give 7 and 4 give 8.
                            int size = item.serviceLists!=null ? item.serviceLists.size() : 0;
                            if (size>4){
                                return 7;
                            }else {
                                return 8;
                            }
                        }else if("news_service13".equals(style)){
                            return 19;
                        }else if("news_service14".equals(style)){
                            // Only a slide value of exactly 2 selects 20; every other value
                            // selects 21.
                            return item.slide==2 ? 20:21;
                        }else if("news_service17".equals(style)){
                            int size = item.serviceLists != null ? item.serviceLists.size() : 0;
                            // More than 5 services gives 32, otherwise 31; for example 6 gives 32
                            // and 5 gives 31.
                            return size >5 ? 32 : 31;
                        }else{
                            int size = item.serviceLists != null ? item.serviceLists.size() : 0;
                            // Same null-as-zero counting, with the split at 4 services.
                            return size <= 4 ? 2 : 3;
                        }
                    } else if ("news_express".equals(style)) {
                        return 4;
                    } else if ("news_banner".equals(style)) {
                    } else if ("news_banner2".equals(style)) {
                        return 24;
                    } else if ("news_banner3".equals(style)) {
                        return 5;
                    } else if ("sliding_banner".equals(style)) {
                        return 10;
                    } else if ("roll_up_down".equals(style)) {
                        return 11;
                    } else if ("recommend_matrix".equals(style)) {
                        return 12;
                    } else if ("news_banner4".equals(style)) {
                        return 13;
                    } else if ("slow_live".equals(style)) {
                        return 14;
                    } else if ("slide_three_image".equals(style)) {
                        return 15;
                    } else if ("news_banner5".equals(style)) {
                        return 16;
                    } else if ("news_banner6".equals(style)) {
                        return 17;
                    } else if ("news_banner7".equals(style)) {
                        return 18;
                    } else if ("video_slide".equals(style)) {
                        return 22;
                    }else if ("hot_comment".equals(style)) {
                        return 23;
                    }else if ("no_img".equals(style)){
                        // A forbid_scroll of 1 selects the non-scrolling text binder 33; a null
                        // extendStyle or any other value selects the marquee binder 25.
                        return  item.extendStyle!=null&&item.extendStyle.forbid_scroll==1 ? 33:25;
                    }else if ("banner_title_page".equals(style)){
                        return 26;
                    }else if ("one_news_list".equals(style)){
                        return 30;
                    }else if ("head_no_img_roll".equals(style)){
                        return 34;
                    }else if ("service_matrix_hot".equals(style)){
                        return 38;
                    }else if ("1_5_title_logo".equals(style)){
                        return 37;
                    }else if ("1_4_logo".equals(style)){
                        return 36;
                    }else if ("only_img_slide".equals(style)){
                        return 35;
                    }
                    // Unknown styles and "news_banner", whose branch above is empty, end here and
                    // return 0.
                    return type;
                });

    }


    /**
     * One-to-one registration: every NewsTitle uses NewsTitleBinder, with no linker.
     */
    public static void registerTitle(MultiTypeAdapter adapter) {
        adapter.register(NewsTitle.class,new NewsTitleBinder());
    }
    /**
     * Each decoration class gets exactly one binder, so the two types never compete for a view.
     */
    public static void registerDecoration(MultiTypeAdapter adapter) {
        adapter.register(NewsDecoration.class,new NewsDecorationBinder());
        adapter.register(NewsDecoration2.class, new NewsDecoration2Binder());
    }








    /**
     * Maps the item's type code to one of these four binders: 4 gives 2, 0, 2 and 3 give 1, and
     * every other value gives 3, which includes 5 and 7.
     */
    public static void registerDiscoverTitle(MultiTypeAdapter adapter) {
        adapter.register(DiscoverTitle.class)
                .to(new DiscoverTitleBinder(),
                        new DiscoverCenterTitleBinder(),
                        new DiscoverLineBinder(),
                        new DiscoverDefaultTitleBinder())
                .withLinker((index, item) -> {
                    int type = 0;
                    if (item.type == 4) {
                        type = 2;
                    } else if (item.type == 2 ||item.type == 3 || item.type == 0) {
                        type = 1;
                    } else if (item.type == 5 || item.type == 7){
                        type = 3;
                    }else{
                        type = 3;
                    }
                    return type;
                });
    }


    /**
     * Chooses among three binders by the number of comma-separated cover URLs, the same counting
     * as for Information thumbnails: none gives 0, one gives 1, several give 2.
     */
    public static void registerRecommend(MultiTypeAdapter adapter) {
        adapter.register(RecommendInfo.class)
                .to(new Recommend0Binder(),
                        new Recommend1Binder(),
                        new Recommend3Binder())
                .withLinker((index, item) -> {
                    int type = 0;
                    String[] imgs = null;
                    // A null or empty cover URL leaves imgs null, so the item gets
                    // Recommend0Binder.
                    if (!TextUtils.isEmpty(item.getCoverUrl())) {
                        imgs = item.getCoverUrl().split(",");
                    }
                    if (imgs == null) {
                        type += 0;
                    } else if (imgs.length <= 1) {
                        type += 1;
                    } else {
                        type += 2;
                    }
                    return type;
                });
    }



    /**
     * Returns the system status-bar height in pixels, or 0 when the lookup fails.
     */
    public static float getStatusBarHeight(Context context) {
        float statusHeight = 0;
        try {
            // getIdentifier returns 0 when the platform has no such dimen, so the height stays 0
            // and no exception is needed for that case.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getDimension already returns pixels scaled for the screen, so no dp conversion
            // follows.
            if (resourceId > 0)
                statusHeight = context.getResources().getDimension(resourceId);
        } catch (Exception e) {
            // Any failure is only logged and the method still returns 0.
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Makes the status bar translucent so the title bar background is drawn under it, then sizes
     * viewBg to cover both areas.
     */
    public static void initTitleBar(Activity activity,View viewBg){
        //设置状态栏透明
        StatusBarUtils.translucentStatusBar(activity, true);
        //自定义顶部状态栏需要处理的事
        int height = (int) getStatusBarHeight(activity)+dip2px(activity.getApplicationContext(),48f);
        // The height is the truncated status-bar height plus 48dp; for example a 72px status bar
        // at density 3 gives 72 + 144 = 216px. getLayoutParams must be non-null here, so viewBg
        // needs layout params before this call.
        ViewGroup.LayoutParams groupParams = viewBg.getLayoutParams();
        //修改状态栏高
        groupParams.height =height;
        //应用属性
        viewBg.setLayoutParams(groupParams);
        // Title-bar type 1 uses the configured bitmap as background; every other type uses the
        // configured solid color.
        if(Config.getInstance().getTitleBarType() == 1){
            Bitmap bitmap = Config.getInstance().getTitleBarBgBitmap();
            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
            viewBg.setBackground(drawable);
        }else{
            int themeColor = Config.getInstance().getTitleBarColor();
            viewBg.setBackgroundColor(themeColor);
        }
    }

    public static void initSecondTitleBar(Activity activity,View viewBg){
        // When the second-level config flag is set, the page reuses the main title bar's look;
        // otherwise it uses the second-level header color string.
        if(Config.getInstance().getSecondConfig()){
            initTitleBar(activity, viewBg);
        }else{
            //设置状态栏透明
            StatusBarUtils.translucentStatusBar(activity, true);
            //自定义顶部状态栏需要处理的事
            int height = (int) getStatusBarHeight(activity)+dip2px(activity.getApplicationContext(),48f);
            ViewGroup.LayoutParams groupParams = viewBg.getLayoutParams();
            //修改状态栏高
            groupParams.height =height;
            //应用属性
            viewBg.setLayoutParams(groupParams);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing in this method catches it.
            viewBg.setBackgroundColor(Color.parseColor(Config.getInstance().getSecondHeadBg()));
        }
    }
    /**
     * Same sizing as initTitleBar, but the background is the caller's ARGB color rather than a
     * configured one.
     */
    public static void changeTitleBar(Activity activity,View viewBg,int color){
        //设置状态栏透明
        StatusBarUtils.translucentStatusBar(activity, true);
        //自定义顶部状态栏需要处理的事
        int height = (int) getStatusBarHeight(activity)+dip2px(activity.getApplicationContext(),48f);
        ViewGroup.LayoutParams groupParams = viewBg.getLayoutParams();
        //修改状态栏高
        groupParams.height =height;
        //应用属性
        viewBg.setLayoutParams(groupParams);
        // Called after the resize, so one call both sizes and recolors the bar.
        viewBg.setBackgroundColor(color);
    }


    public static int dip2px(Context activity, float dpValue){
        // Density is the display's pixels-per-dp factor, e.g. 2.75 on many phones.
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; 14dp at
        // density 2.75 is 38.5, then 39.0, so 39px.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 检查登录，跳转至登录页
     */
    public static User toLogin(Context context) {
        // A user counts as logged in only if one exists and has a non-empty id.
        User user = UserManager.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            return user;
        } else {
            try {
                // An implicit intent whose action is the app's package name plus
                // ".usercenter.login"; the login screen must declare that action to be found.
                Intent intent = new Intent(context.getPackageName() + ".usercenter.login");
                context.startActivity(intent);
            }catch (Exception e){
                // Reached if no activity handles the action, or if context is not an Activity and
                // the start fails for lack of FLAG_ACTIVITY_NEW_TASK; the toast asks the user to
                // log in first.
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            }

            // Null is returned even when the login screen opened, so callers must stop their
            // action on null and retry after login.
            return null;
        }

    }





    public static void registerPersonality(MultiTypeAdapter adapter){
        adapter.register(PersonalityBean.class)
                .to(new PersonalityTxtBinder(),
                        new PersonalityRightBinder(),
                        new PersonalityVideoBinder(),
                        new PersonalityImgTxtBinder(),
                        new PersonalityBigBinder()).withLinker((index, pBean) -> {
            // Type 0, PersonalityTxtBinder, is kept for unlisted type codes and for type 32 items
            // without a cover.
            int type = 0;
            // Type code 5 selects index 2, PersonalityVideoBinder.
            if (pBean.getType()==5){
                type =2;
            }else if (pBean.getType()==32){
                // For type 32 the cover URL part count decides: one part gives 1,
                // PersonalityRightBinder, two or more give 3, PersonalityImgTxtBinder, and an
                // empty cover keeps 0.
                if (!TextUtils.isEmpty(pBean.getCover_url())){
                    String[] split = pBean.getCover_url().split(",");
                    if (split.length==1){
                        type =1;
                    }else{
                        type = 3;
                    }
                }
            }else if (pBean.getType()==22){
                // Type code 22 selects 4, PersonalityBigBinder.
                type = 4;
            }
            return type;
        });
    }
    public static void setTitleColor(TextView view){
        try {
            // With the second-level flag set the title uses the main title text color; otherwise
            // the second-level header color string is parsed.
            if(Config.getInstance().getSecondConfig()){
                view.setTextColor(Config.getInstance().getTitleTextColor());
            }else{
                view.setTextColor(Color.parseColor(Config.getInstance().getSecondHeadColor()));
            }
        }catch (Exception ex){
            // A parse failure or other exception is only logged, leaving the text color as it was.
            ex.printStackTrace();
        }
    }

    /**
     * Tints an ImageView with the same color choice as setTitleColor, and likewise leaves it
     * untinted on failure.
     */
    public static void setImageColor(ImageView view){
        try {
            if(Config.getInstance().getSecondConfig()){
                view.setColorFilter(Config.getInstance().getTitleTextColor());
            }else{
                view.setColorFilter(Color.parseColor(Config.getInstance().getSecondHeadColor()));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }






    /**
     * Tints the image with the server theme color; any exception is logged and the image keeps its
     * previous filter.
     */
    public static void setImageThemeColor(ImageView view){
        try {
            view.setColorFilter(ServerConfig.getThemeColor(view.getContext()));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void setCameraColor(ImageView view,AppConfig.Config config){
        try {
            // Fallback used when the config gives no camera color.
            int themeColor = Color.parseColor("#4481D1");
            // An empty cameraColor uses the fallback; an unparsable one throws, is caught below,
            // and no filter is applied.
            int cameraColor = TextUtils.isEmpty(config.cameraColor) ? themeColor : Color.parseColor(config.cameraColor);
            view.setColorFilter(cameraColor);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }






    /**
     * Paints the view with a rounded rectangle in the title text color; a new drawable is made per
     * call, so views never share one.
     */
    public static void setBgDrawableColor(ViewGroup view){

        try {
            int themeColor = Config.getInstance().getTitleTextColor();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(themeColor);
            // The radius is converted per call, e.g. 14dp at density 2 gives 28px.
            gradientDrawable.setCornerRadius(dip2px(view.getContext(),14f));
            view.setBackground(gradientDrawable);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
    /**
     * Same fill as setBgDrawableColor but with square corners, and it accepts any View.
     */
    public static void setViewBgDrawableColor(View view){
        try {
            int themeColor = Config.getInstance().getTitleTextColor();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(themeColor);
            view.setBackground(gradientDrawable);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }




    /**
     * Applies the global spacing from ServerConfig to a text view.
     */
    public static void setTextSpance(TextView view){
        // Zero extra pixels plus a multiplier, so only the multiplier changes line height.
        view.setLineSpacing(0f,ServerConfig.textViewLineSpance);
        // Letter spacing is in ems, and setLetterSpacing needs API level 21 or higher.
        view.setLetterSpacing(ServerConfig.textViewLetterSpace);
    }


    public static void setItemTextColor(TextView view){
        try{
            // A configured item title color wins; an empty one falls back to the fixed default
            // color.
            if(!TextUtils.isEmpty(ServerConfig.itemTitleTextColor))
                view.setTextColor(Color.parseColor(ServerConfig.itemTitleTextColor));
            else
                view.setTextColor(Color.parseColor("#424242"));
        }catch(Exception e){
            e.printStackTrace();
            // An unparsable configured color also falls back, so the text always ends up with a
            // valid color.
            view.setTextColor(Color.parseColor("#424242"));
        }
    }

}
