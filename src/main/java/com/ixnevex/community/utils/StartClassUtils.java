/*
 * Opens PersonalActivity with the given id as the "matrix_id" extra, without the check for ids
 * below 1 that JumpUtils.navigatePersonal applies.
 */
package com.ixnevex.community.utils;

import android.content.Context;
import android.content.Intent;

import com.ixnevex.community.ui.activity.PersonalActivity;

public class StartClassUtils {
    /**
     * 跳转个人号
     */
    public static void startPersonMatrix(Context context, int matrixId){
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra("matrix_id", matrixId);
        context.startActivity(intent);
    }
}
