/*
 * Registers row binders on a MultiTypeAdapter and picks, per item, which binder draws it. Each
 * linker returns an index into the binder list passed to to(), so the order of that list and the
 * returned numbers must change together.
 */
package com.ixnevex.community.utils;

import android.text.TextUtils;

import com.ixnevex.community.bean.PrePagePojo;
import com.ixnevex.community.binder.Card0ImgBinder;
import com.ixnevex.community.binder.CardCommunityBinder;
import com.ixnevex.community.binder.CardImgTBinder;
import com.ixnevex.community.binder.CardLiveBinder;
import com.ixnevex.community.binder.CardOneImgBinder;
import com.ixnevex.community.binder.CardVideoBinder;
import com.ixnevex.community.binder.TopicBinder;
import com.ixnevex.community.binder.TopicOneBinder;
import com.ixnevex.community.binder.TopictwoBinder;
import com.ixnevex.community.pojo.MainPojo;

import me.drakeet.multitype.MultiTypeAdapter;

public class BinderUtils {

    /**
     * 矩阵的adapter
     *
     * @param adapter
     * @param isDark
     */
    public static void matrixBinder(MultiTypeAdapter adapter, boolean isDark) {
        adapter.register(MainPojo.class)
                .to(new Card0ImgBinder(isDark),
                        new CardOneImgBinder(isDark),
                        new CardVideoBinder(isDark),
                        new CardLiveBinder(isDark),
                        new CardImgTBinder(isDark),
                        new CardCommunityBinder(isDark))
                .withLinker((position, mainPojo) -> {
                    // Index 0 draws with Card0ImgBinder, 1 with CardOneImgBinder, 2 with
                    // CardVideoBinder, 3 with CardLiveBinder, 4 with CardImgTBinder and 5 with
                    // CardCommunityBinder; type 4 maps to 2, type 10 to 3, and any other type
                    // except 12 to 0.
                    int type = 0;
                    if (mainPojo.type == 4) {
                        type = 2;
                    } else if (mainPojo.type == 10) {
                        type = 3;
                    } else {
                        if (mainPojo.type == 12) {
                            // For type 12 the comma-separated image count picks the binder: 1 or 2
                            // images give 1, exactly 3 give 4, more than 3 give 5, and an empty
                            // img string leaves 0; for example "a,b,c" splits into 3 parts and
                            // returns 4.
                            if (!TextUtils.isEmpty(mainPojo.img)) {
                                String[] split = mainPojo.img.split(",");
                                if (split.length > 3) {
                                    type = 5;
                                } else if (split.length == 1 || split.length == 2) {
                                    type = 1;
                                } else {
                                    type = 4;
                                }
                            }
                        } else {
                            type = 0;
                        }
                    }
                    return type;
                });
    }

    /**
     * 社区话题的binder
     *
     * @param adapter
     */
    public static void TopicBinder(MultiTypeAdapter adapter) {
        adapter.register(PrePagePojo.class)
                .to(new TopicBinder(),
                        new TopicOneBinder(),
                        new TopictwoBinder())
                .withLinker((position, prePagePojo) -> {
                    // More than 4 entries returns 0 (TopicBinder), fewer than 3 returns 1
                    // (TopicOneBinder), and exactly 3 or 4 return 2 (TopictwoBinder).
                    if (prePagePojo.getData.size() > 4) {
                       return 0;
                    } else if (prePagePojo.getData.size() < 3) {
                        return 1;
                    } else {
                        return 2;
                    }
                });
    }
}
