package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.content.Intent;

import com.ixnevex.community.ui.activity.CommonActivity;
import com.ixnevex.community.ui.activity.MicrographicsActivity;
import com.ixnevex.matrixnum.ui.MediaFragment;
import com.ixnevex.matrixnum.ui.ShortVideoListFragment;

/**
 * The media module's entries that other parts open by reflection (Class.forName of this class).
 */
public class StartClassUtils {

    /** Publish a manuscript: the image-text composer. */
    public static void startManuscript(Context context) {
        context.startActivity(new Intent(context, MicrographicsActivity.class));
    }

    /** Publish an atlas (a set of pictures): the image-text composer. */
    public static void startAtlas(Context context, String type) {
        context.startActivity(new Intent(context, MicrographicsActivity.class));
    }

    /** The page of the matrix account matrixId. */
    public static void startPersonMatrix(Context context, int matrixId) {
        com.ixnevex.community.utils.StartClassUtils.startPersonMatrix(context, matrixId);
    }

    /** The short video / community page. */
    public static void startShortActivity(Context context) {
        startFragment(context, ShortVideoListFragment.class.getName());
    }

    /** The media home. */
    public static void startMediaActivity(Context context, String classType) {
        startFragment(context, MediaFragment.class.getName());
    }

    private static void startFragment(Context context, String fragmentName) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra(CommonActivity.DETAILS_FRAGMENT_NAME, fragmentName);
        context.startActivity(intent);
    }
}
