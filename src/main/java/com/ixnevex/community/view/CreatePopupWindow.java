/*
 * Shows a small drop-down menu under an anchor with two choices: start the image-post screen with
 * the current group and topic as extras, or hand off to the camera listener. The popup is built on
 * the first show and reused; show stores group and topic in fields that the click handlers read at
 * click time, so the latest show decides what is passed. destory dismisses it and drops it so the
 * next show builds it again.
 */
package com.ixnevex.community.view;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixnevex.community.R;
import com.ixnevex.community.pojo.GroupPojo;
import com.ixnevex.community.pojo.TopicPojo;
import com.ixnevex.community.ui.activity.MicrographicsActivity;
import com.ixnevex.community.utils.UITools;

/**
 * The post button's menu on a topic or group page: an image post pre-filled with that topic or
 * group, or a video (through the camera listener).
 */
public class CreatePopupWindow {

    /**
     * Called after the menu closes when the video choice is tapped; without a listener that tap
     * only closes the menu.
     */
    public interface OnCameraClickListener {
        void onCameraClick();
    }

    private final Fragment fragment;
    private PopupWindow popupWindow;
    private OnCameraClickListener cameraClickListener;
    private GroupPojo group;
    private TopicPojo topic;

    public CreatePopupWindow(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setCameraClickListener(OnCameraClickListener listener) {
        this.cameraClickListener = listener;
    }

    public void show(View anchor, GroupPojo group, TopicPojo topic) {
        // Stored rather than captured so that a reused popup passes the values of this show, not
        // of the first one.
        this.group = group;
        this.topic = topic;
        if (popupWindow == null) {
            View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.fc_community_popup_layout, null);
            TextView createImage = view.findViewById(R.id.tv_create_image);
            TextView createVideo = view.findViewById(R.id.tv_create_video);
            // The layout's third entry is hidden in this menu.
            view.findViewById(R.id.tv_user_center).setVisibility(View.GONE);
            createImage.setOnClickListener(v -> {
                popupWindow.dismiss();
                Intent intent = new Intent(fragment.getContext(), MicrographicsActivity.class);
                // Either may be null; only non-null ones become extras, under the keys "group" and
                // "topic".
                if (this.group != null) intent.putExtra("group", this.group);
                if (this.topic != null) intent.putExtra("topic", this.topic);
                fragment.startActivity(intent);
            });
            createVideo.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (cameraClickListener != null) cameraClickListener.onCameraClick();
            });
            // 140 dp wide, with a height that fits its content.
            popupWindow = new PopupWindow(view, UITools.dip2px(anchor.getContext(), 140),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // Focusable with outside touches enabled, so a tap outside the menu or the back key
            // closes it.
            popupWindow.setFocusable(true);
        }
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.RIGHT);
    }

    public void destory() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Dropping the reference makes the next show inflate a fresh popup.
        popupWindow = null;
    }
}
