/*
 * Opens the image browser on a list of URLs at a start position, storing both in DataServer before
 * starting it.
 */
package com.ixnevex.community.photo_browse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts ImageBrowseActivity; the flag tells it which DataServer list to show (0: URL list).
 */
public class ImageBrowseIntent {

    public static final String PARAM_FLAG_ENUM = "param_flag_enum";

    public static void showUrlImageBrowse(Context context, List<String> urls, int position) {
        // A copy, so the caller may change its own list afterwards.
        DataServer.getInstance().setImageUrlList(new ArrayList<>(urls));
        DataServer.getInstance().setPosition(position);
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putExtra(PARAM_FLAG_ENUM, 0);
        // A context that is not an activity has no task to start into, so the new-task flag is
        // added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
