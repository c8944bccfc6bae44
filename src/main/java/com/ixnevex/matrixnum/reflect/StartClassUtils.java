package com.ixnevex.matrixnum.utils;

import android.content.Context;

/**
 * The media module's jumps that other parts call by reflection. The media account page is the
 * community profile (com.ixnevex.community's PersonalActivity, matrix_id).
 *
 * Kept in matrixnum/reflect, the one folder of this module in the build; its package is the
 * name the callers use.
 */
public class StartClassUtils {

    public static void startPersonMatrix(Context context, int matrixId) {
        com.ixnevex.community.utils.StartClassUtils.startPersonMatrix(context, matrixId);
    }
}
