/*
 * Registers one-to-many view binders on MultiType adapters. For each item class, a method lists
 * several binders, and a linker lambda returns the position in that list of the binder that draws
 * the item. The linker chooses from ad flags, type codes, template styles and the number of
 * comma-separated image URLs. The AttentionGridBinder instances built here get a callback that
 * forwards to the static upDataBinder, which callers set with registerCallBck and clear with
 * distoryCallBck. getNavigateType separately maps Matrixlist type codes to a label and icon pair.
 */
package com.ixnevex.matrixnum.utils;

import android.text.TextUtils;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.ManusItems;
import com.ixnevex.matrixnum.bean.MatixDataBean;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.bean.TemplateConf;
import com.ixnevex.matrixnum.binder.AdvCommunityBigBinder;
import com.ixnevex.matrixnum.binder.AdvCommunityFlipperBinder;
import com.ixnevex.matrixnum.binder.AdvertisBigBinder;
import com.ixnevex.matrixnum.binder.AdvertisFlipperBinder;
import com.ixnevex.matrixnum.binder.AttentionGridBinder;
import com.ixnevex.matrixnum.binder.Class0ImageBinder;
import com.ixnevex.matrixnum.binder.ClassAtlasBinder;
import com.ixnevex.matrixnum.binder.ClassCommunityBinder;
import com.ixnevex.matrixnum.binder.ClassImgTBinder;
import com.ixnevex.matrixnum.binder.ClassLeftBinder;
import com.ixnevex.matrixnum.binder.ClassLiveBinder;
import com.ixnevex.matrixnum.binder.ClassRightBinder;
import com.ixnevex.matrixnum.binder.ClassTop0ImageBinder;
import com.ixnevex.matrixnum.binder.ClassTop3ImgBinder;
import com.ixnevex.matrixnum.binder.ClassTopBigBinder;
import com.ixnevex.matrixnum.binder.ClassTopRightBinder;
import com.ixnevex.matrixnum.binder.ClassVideoBinder;
import com.ixnevex.matrixnum.binder.Community1Binder;
import com.ixnevex.matrixnum.binder.Community2Binder;
import com.ixnevex.matrixnum.binder.CommunityMoreBinder;
import com.ixnevex.matrixnum.binder.ConcernedBinder;
import com.ixnevex.matrixnum.binder.ManuscriptOneBinder;
import com.ixnevex.matrixnum.binder.ManuscriptZeroBinder;
import com.ixnevex.matrixnum.binder.MatrixBannerBinder;
import com.ixnevex.matrixnum.binder.MaxtrixClassBinder;
import com.ixnevex.matrixnum.binder.QaListBinder;
import com.ixnevex.matrixnum.binder.Round3ImgBinder;
import com.ixnevex.matrixnum.binder.RoundBigBinder;
import com.ixnevex.matrixnum.binder.RoundLeftBinder;
import com.ixnevex.matrixnum.binder.RoundRightBinder;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.MatrixAttenCallback;
import com.ixnevex.matrixnum.config.callBack.OnCommentListener;
import com.ixnevex.matrixnum.config.callBack.OnItemListener;

import me.drakeet.multitype.MultiTypeAdapter;

public class BinderUtils {

    /**
     * Single listener shared by every AttentionGridBinder created here. It is read when update()
     * fires, not when the binder is built, so registering after binding still takes effect.
     */
    public static UpDataBinder upDataBinder;

    /**
     * The linker's return value is an index into the to(...) list, so reordering these ten binders
     * without editing the numbers below changes which layout each item gets. mode goes to every
     * binder that takes the callback; qamode goes only to QaListBinder.
     */
    public static void matrixBinder(MultiTypeAdapter adapter, BinderViewCallBack binderViewCallBack, int mode, int qamode) {
        adapter.register(
                Matrixlist.class)
                .to(
                        new ClassRightBinder(binderViewCallBack, mode),
                        new ClassImgTBinder(binderViewCallBack, mode),
                        new ClassVideoBinder(binderViewCallBack, mode),
                        new ClassLiveBinder(binderViewCallBack, mode),
                        new ClassAtlasBinder(binderViewCallBack, mode),
                        new QaListBinder(binderViewCallBack, mode, qamode),
                        new Class0ImageBinder(binderViewCallBack, mode),
                        new AdvertisBigBinder(),
                        new AdvertisFlipperBinder(),
                        new ClassCommunityBinder(binderViewCallBack, mode)
                )
                .withLinker((index, item) -> {
                    //根据图片数量 相互指定
                    int type = 0;
                    // Ads are decided first, whatever their type code: style SLIDE picks index 8
                    // (AdvertisFlipperBinder), and any other style picks index 7
                    // (AdvertisBigBinder).
                    if (item.isAdv == 1) {
                        type = "SLIDE".equals(item.style) ? 8 : 7;
                        return type;
                    }
                    if (item.type == 1) {
                        // Type 1 is routed by image count: "a.jpg" splits to one entry and index 0
                        // (ClassRightBinder), and "a.jpg,b.jpg" splits to two and index 1
                        // (ClassImgTBinder). A missing thumbnail falls to index 6
                        // (Class0ImageBinder).
                        if (!TextUtils.isEmpty(item.thumbnail)) {
                            String[] split = item.thumbnail.split(",");
                            type = split.length == 1 ? 0 : 1;
                        } else type = 6;
                    } else if (item.type == 4) {
                        // Type 4 goes to ClassVideoBinder, 10 to ClassLiveBinder, 2 to
                        // ClassAtlasBinder, 11 to QaListBinder and 12 to ClassCommunityBinder. Any
                        // other code shares index 6 with image-less type 1 items.
                        type = 2;
                    } else if (item.type == 10) {
                        type = 3;
                    } else if (item.type == 2) {
                        type = 4;
                    } else if (item.type == 11) {
                        type = 5;
                    } else if (item.type == 12) {
                        type = 9;
                    } else
                        type = 6;

                    return type;
                });
    }

    //媒体集资讯栏目
    public static void matrixBinderMedia(MultiTypeAdapter st_adapter) {
        // Eleven binders: indices 5 and 6 are the ad binders and 7 to 10 are the Round binders, so
        // every number returned below depends on this order.
        st_adapter.register(
                Matrixlist.class)
                .to(
                        new ClassLeftBinder(),
                        new ClassTop0ImageBinder(),
                        new ClassTop3ImgBinder(),
                        new ClassTopRightBinder(),
                        new ClassTopBigBinder(),
                        new AdvertisBigBinder(),
                        new AdvertisFlipperBinder(),
                        new RoundLeftBinder(),
                        new RoundRightBinder(),
                        new Round3ImgBinder(),
                        new RoundBigBinder()
                )
                .withLinker((index, item) -> {
                    int type = 0;

                    // Ads take priority here too: SLIDE maps to index 6 (AdvertisFlipperBinder),
                    // and any other style maps to 5 (AdvertisBigBinder).
                    if (item.isAdv == 1) {
                        type = "SLIDE".equals(item.style) ? 6 : 5;
                        return type;
                    }
                    TemplateConf templateConf = item.templateConf;
                    // Items with no thumbnail or no templateConf go to index 1
                    // (ClassTop0ImageBinder). This early return also guards the templateConf.style
                    // reads below.
                    if (TextUtils.isEmpty(item.thumbnail)||item.templateConf == null) {
                        return 1;
                    }
                    String[] split = item.thumbnail.split(",");
                    // The three news_ styles and the three round_ styles are grouped, so that
                    // multi-image items can be routed by group alone.
                    boolean likeStyle = "news_list".equals(templateConf.style)
                            || "news_right_img".equals(templateConf.style)
                            || "news_big_img".equals(templateConf.style);//样式

                    boolean myfcStyle = "round_left_43".equals(templateConf.style)
                            || "round_right_43".equals(templateConf.style)
                            || "round_big_169".equals(templateConf.style);
                    // With two or more images, a news_ style gives index 2 (ClassTop3ImgBinder), a
                    // round_ style gives index 9 (Round3ImgBinder), and any other style gives
                    // index 0. For example, round_big_169 with "a,b" yields 9.
                    if (split.length>1) {
                        if (!likeStyle && !myfcStyle) {
                            type = 0;
                        } else
                            type = likeStyle ? 2 : 9;
                    }else {
                        // With one image, each known style has its own binder: round_big_169 with
                        // "a" yields 10 (RoundBigBinder), while news_list and unknown styles both
                        // use index 0 (ClassLeftBinder).
                        if ("news_list".equals(templateConf.style)) {
                            type = 0;
                        } else if ("news_right_img".equals(templateConf.style)) {
                            type = 3;
                        }
                        else if ("news_big_img".equals(templateConf.style)) {
                            type=4;
                        }else if ("round_left_43".equals(templateConf.style)) {
                            type=7;
                        }
                        else if ("round_right_43".equals(templateConf.style)) {
                            type=8;
                        }
                        else if ("round_big_169".equals(templateConf.style)) {
                            type=10;
                        }else
                            type=0;
                    }


                    return type;
                });
    }

    //稿件列表信息
    public static void matrixBinderManuscript(MultiTypeAdapter adapter, OnItemListener onItemListener) {
        // Items whose img is empty or null use ManuscriptZeroBinder at index 1; all others use
        // ManuscriptOneBinder at index 0.
        adapter.register(ManusItems.class)
                .to(
                        new ManuscriptOneBinder(onItemListener),//有图
                        new ManuscriptZeroBinder(onItemListener)//无图

                )
                .withLinker((index, item) -> {
                    int type = 0;
                    if (TextUtils.isEmpty(item.img)) {
                        type = 1;
                    }
                    return type;
                });
    }

    //横向布局
    public static void horizonBinder(MultiTypeAdapter templateHeadBinder) {
        // Every item must carry a templateConf, because its style is read directly in the linker.
        templateHeadBinder.register(MatixDataBean.class)
                .to(
                        new AttentionGridBinder(new MatrixAttenCallback() {
                            @Override
                            public void update() {
                                // The static field is checked at call time, so after
                                // distoryCallBck a refresh request is dropped rather than
                                // delivered.
                                if (upDataBinder != null) {
                                    upDataBinder.updata();
                                }
                            }

                        }, 0),
                        new MatrixBannerBinder(),
                        new MaxtrixClassBinder()
                ).withLinker((index, item) -> {

                    int type = 0;
                    // banner selects index 1 (MatrixBannerBinder) and field selects index 2
                    // (MaxtrixClassBinder). recommend and any unrecognised style use index 0, the
                    // grid binder built with mode 0.
                    if ("banner".equals(item.templateConf.style)) {
                        type = 1;
                    } else if ("field".equals(item.templateConf.style)) {
                        type = 2;
                    } else if ("recommend".equals(item.templateConf.style)) {
                        type = 0;
                    }
                    return type;

                });
    }

    //关注
    public static void attentionBinder(MultiTypeAdapter attenAdapter) {
        // Same callback wiring as horizonBinder, but the grid binder here is built with mode 1.
        attenAdapter.register(MatixDataBean.class)
                .to(
                        new AttentionGridBinder(new MatrixAttenCallback() {
                            @Override
                            public void update() {
                                if (upDataBinder != null) {
                                    upDataBinder.updata();
                                }
                            }

                        }, 1),
                        new ConcernedBinder()
                ).withLinker((index, item) -> {

                    int type = 0;
                    // follow selects ConcernedBinder at index 1; everyone and any other style stay
                    // at index 0.
                    if ("everyone".equals(item.templateConf.style)) {
                        type = 0;
                    } else if ("follow".equals(item.templateConf.style)) {
                        type = 1;
                    }

                    return type;
                });
    }

    //单图文/多图文
    public static void registerCommunityBinder(MultiTypeAdapter communityAdapter, OnCommentListener listener) {
        // Community items are routed by ad flag first (SLIDE to index 4, other ads to 3) and then
        // by image count. img must be non-null for non-ad items, because it is split directly.
        communityAdapter.register(MicInfos.class)
                .to(

                        new Community1Binder(listener),
                        new Community2Binder(listener),
                        new CommunityMoreBinder(listener),
                        new AdvCommunityBigBinder(),
                        new AdvCommunityFlipperBinder()

                ).withLinker((index, item) -> {
                    //根据图片数量 相互指定
                    int type = 0;
                    if (item.isAdv == 1) {
                        type = "SLIDE".equals(item.style) ? 4 : 3;
                        return type;
                    }

                    // "a", or an empty string (which splits to one entry), stays at index 0
                    // (Community1Binder). "a,b" gives 1 (Community2Binder), and three or more
                    // entries give 2 (CommunityMoreBinder).
                    String[] split = item.img.split(",");
                    if (split.length == 2) {
                        type = 1;
                    } else if (split.length >= 3) {
                        type = 2;
                    }
                    return type;
                });
    }

    //注册回调UPDATA
    public static void registerCallBck(UpDataBinder upDataBinder1) {
        // Only one listener is kept; a second call replaces the first.
        upDataBinder = upDataBinder1;

    }

    //销毁接口
    public static void distoryCallBck() {
        // Clears the shared listener, so grid updates do nothing until registerCallBck is called
        // again.
        upDataBinder = null;
    }

    /**
     * Label text paired with a drawable resource id, as returned by getNavigateType.
     */
    public static class Type {
        public String name;
        public int resId;

        Type(String name, int resId) {
            this.resId = resId;
            this.name = name;
        }
    }

    /**
     * 获取标签
     */
    public static Type getNavigateType(Matrixlist data) {
        // Covers the type codes 4, 10, 2 and 11, which also have dedicated binders in
        // matrixBinder. Type 1, type 12 and any unknown code return null, so callers must
        // null-check the result.
        if (data.type == 4) {
            return new Type("视频", R.mipmap.matrix_item_type_shipin);
        }
        if (data.type == 10) {
            return new Type("拍客", R.mipmap.matrix_item_type_paike);
        }
        if (data.type == 2) {
            return new Type("图集", R.mipmap.matrix_item_type_tuji);
        }
        if (data.type == 11) {
            return new Type("问答", R.mipmap.matrix_item_type_wenda);
        }
        return null;
    }

    /**
     * Refresh hook that AttentionGridBinder's update callback reaches through the static
     * upDataBinder field.
     */
    public interface UpDataBinder {
        void updata();
    }
}
