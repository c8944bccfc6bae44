/*
 * Sets up the news module and sorts channel categories by kind. Setup initialises the devkit only
 * when it is not yet initialised, using the application context, and then loads the bottom config.
 * Each of the three checks requires isOther == 1 and then matches typeName against fixed names.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

public class NewsUtils {
    /** Readies the news module: the devkit, and the list text settings of the bottom config. */
    public static void initModule(Context context) {
        // The isInit guard means that repeated calls from several pages set up the devkit only
        // once.
        if (!TmDevkit.isInit()) {
            TmDevkit.init(context.getApplicationContext());
        }
        ServerConfig.getBottomConfig(context);
    }

    public static boolean isLiveFuc(PCategory.Category category) {
        String type = category.typeName;
        // Each name is compared with the literal on the left, so a null typeName gives false
        // instead of an exception.
        return category.isOther == 1
                && ("live".equals(type) || "radio".equals(type) || "tv".equals(type)
                || "waterfall_yj".equals(type) || "waterfall_zj".equals(type) || "video".equals(type));
    }

    public static boolean isMatrix(PCategory.Category category) {
        return category.isOther == 1 && ("matrixFollow".equals(category.typeName) || "matrixRecommend".equals(category.typeName));
    }

    public static boolean isShortVideo(PCategory.Category category) {
        return category.isOther == 1 && "matrixShortVideo".equals(category.typeName);
    }
}
