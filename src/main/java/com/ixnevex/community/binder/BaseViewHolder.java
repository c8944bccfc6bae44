/*
 * Shared row holder for community feed cards. It finds the common views once, wires clicks for the
 * avatar, share, delete, like and the whole row, and renders a MainPojo in setView. The binder
 * must assign mainPojo before it calls setView. Every listener reads mainPojo when the click
 * happens, so a recycled holder acts on the item it was last bound to. A like result updates
 * mainPojo's liked flag and count in place and then redraws the like text through changeLikeImg.
 * CardImgTViewHolder and Image0ViewHolder build on this with their own views.
 */
package com.ixnevex.community.binder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.flowlayout.FlowLayout;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.TopicResp;
import com.ixnevex.community.config.callBack.OnFcCallBack2;
import com.ixnevex.community.pojo.ConfigData;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.pojo.RemindPojo;
import com.ixnevex.community.ui.activity.PersonalActivity;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.DialogManager;
import com.ixnevex.community.utils.FCUtils;
import com.ixnevex.community.utils.GlideUtils;
import com.ixnevex.community.utils.JumpUtils;
import com.ixnevex.community.utils.ShareH5Utils;
import com.ixnevex.community.utils.Track;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.community.utils.XRatioImageView;
import com.ixnevex.community.view.CenterImageSpan;
import com.ixnevex.fc.android.sdk.core.config.Config;

import java.util.List;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout rlShare;
    private Context context;
    private ImageView ivDelete;
    /**
     * Created per holder from the item view's context; it sends the like and delete requests.
     */
    private FCUtils fcUtils;
    private ImageView image_more;
    private ImageView iv_icon;
    private TextView tvCreateName;
    private TextView start_time;
    private TextView text_from;
    public TextView tv_title;
    private TextView text_msg;
    private TextView createTime;
    private TextView text_share;
    private TextView text_collection;
    private RelativeLayout rlLike;
    private TextView tvUserName;
    /**
     * Must be assigned before setView runs and before any click is handled, because both read it
     * without a null check.
     */
    public MainPojo mainPojo;
    /**
     * Read once, at construction. It may be null, and then the topic chips use the default
     * colours.
     */
    private ConfigData configData;
    private FlowLayout flowLayout;
    private ImageView ivTopIcon;
    /**
     * When true, pinned items (isTop == 1) get a top icon in front of the title.
     */
    private boolean isShowSelect;

    public BaseViewHolder(View itemView, boolean isShowSelect) {
        super(itemView);
        this.isShowSelect = isShowSelect;
        this.context = itemView.getContext();
        this.fcUtils = new FCUtils(context);
        rlShare = itemView.findViewById(R.id.rlShare);
        ivDelete = itemView.findViewById(R.id.ivDelete);
        rlLike = itemView.findViewById(R.id.rlLike);
        image_more = itemView.findViewById(R.id.image_more);
        iv_icon = itemView.findViewById(R.id.iv_icon);
        createTime = itemView.findViewById(R.id.create_time);
        start_time = itemView.findViewById(R.id.start_time);
        text_from = itemView.findViewById(R.id.text_from);
        // The group label gets the SDK theme colour once, when the holder is created, not on every
        // bind.
        text_from.setTextColor(Config.getInstance().getThemeColor());
        text_msg = itemView.findViewById(R.id.text_msg);
        text_share = itemView.findViewById(R.id.text_share);
        text_collection = itemView.findViewById(R.id.text_collection);
        tv_title = itemView.findViewById(R.id.tv_title);
        tvCreateName = itemView.findViewById(R.id.tv_create_name);
        flowLayout = itemView.findViewById(R.id.flowLayout);
        tvUserName = itemView.findViewById(R.id.tv_user_name);
        ivTopIcon = itemView.findViewById(R.id.iv_top_icon);
        configData = CommunityUtils.getConfigData(itemView.getContext());
        // tv_title is null-checked here and again in setView, because a layout may lack that view.
        if (tv_title != null) {
            UITools.setTextSpance(tv_title);
        }
        // Opens the author's personal page and passes the item's matrixId as the "matrix_id"
        // extra.
        iv_icon.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalActivity.class);
            intent.putExtra("matrix_id", mainPojo.matrixId);
            itemView.getContext().startActivity(intent);
        });
        rlShare.setOnClickListener(v -> {
            String title = mainPojo.title;
            String h5_url = mainPojo.h5_url;
            String shareImage = null;
            // Only the first URL of the comma-separated img list is shared. For example,
            // "a.jpg,b.jpg" shares "a.jpg", and an empty img shares with a null image.
            if (!TextUtils.isEmpty(mainPojo.img)) {
                String[] split = mainPojo.img.split(",");
                if (split.length > 0) {
                    shareImage = split[0];
                }
            }
            // Types 4 and 10 are shared with the kind "video" and every other type with "mic"; the
            // first argument is an empty string.
            ShareH5Utils.share(context, "", title, h5_url, shareImage,
                    mainPojo.type == 4 || mainPojo.type == 10 ? "video" : "mic", mainPojo.id);
        });
        // The delete request is sent only when the dialog reports a confirmation; the lambda
        // returns null to satisfy the callback's return type.
        ivDelete.setOnClickListener(v -> DialogManager.INSTANCE.createDeleteDynamicDialog(context, isConfirmed -> {

            if (isConfirmed) {
                fcUtils.deletePublishItem(mainPojo);
            }
            return null;
        }));

        // Sends the current liked state. On success the returned state drives the local count: 1
        // adds one, any other value subtracts one. Video cards (types 4 and 10) are liked through
        // the video endpoints, whose ids are video ids.
        rlLike.setOnClickListener(v -> (mainPojo.type == 4 || mainPojo.type == 10
                ? (FcLike) fcUtils::likeVideo : (FcLike) fcUtils::likeMic).like(mainPojo.id, mainPojo.liked, new OnFcCallBack2() {
            // Example: likeNum 5 becomes 6 when isLike is 1 and 4 otherwise. liked is stored
            // before the count so that the next tap sends the new state.
            @Override
            public void onSuccess(String message, int isLike) {
                UITools.toastShowLong(context, message);
                mainPojo.liked = isLike;
                if (isLike == 1) {
                    mainPojo.likeNum = mainPojo.likeNum + 1;
                } else {
                    mainPojo.likeNum = mainPojo.likeNum - 1;
                }
                // changeLikeImg reads likeNum from mainPojo, so the count has to be updated before
                // this call.
                changeLikeImg(text_collection, isLike);
            }

            @Override
            public void onFailder(String message) {
                UITools.toastShowLong(context, message);
            }
        }));
        // A tap anywhere else on the row opens the detail page for the current mainPojo.
        itemView.setOnClickListener(v -> {
            JumpUtils.navigageDetails(context, mainPojo);
        });


    }


    /**
     * Uses the filled icon only when liked == 1 and takes the count from mainPojo.likeNum, not
     * from any argument. The icon goes at the left at its intrinsic size.
     */
    private void changeLikeImg(TextView textView, int liked) {
        Drawable drawable = null;
        if (liked == 1) {
            drawable = context.getResources().getDrawable(R.mipmap.fc_community_details_liked);
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.fc_community_details_like);
        }
        textView.setText(String.valueOf(mainPojo.likeNum));
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    /**
     * Runs on every bind. Each visibility choice is set in both directions, so state left by the
     * previous item on this recycled holder is overwritten.
     */
    public void setView() {
        Track.showItem(mainPojo.id);
        final String logo = mainPojo.matrixLogo;
        GlideUtils.loadCircleImage(context, UITools.getHeadPicString(logo), iv_icon);
        // The delete icon shows only when showDelete is exactly 1.
        if (mainPojo.showDelete == 1) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        changeLikeImg(text_collection, mainPojo.liked);
        if (tv_title != null) {
            if (!TextUtils.isEmpty(mainPojo.title)) {
                SpannableString spannableString = null;
                int start = 0;
                // A pinned title gets two leading spaces, and the icon replaces the first one;
                // start = 2 moves the mention spans past that prefix. Example: "@Ann hi" becomes "
                // @Ann hi", and the span for Ann, found at index 0, covers 2 to 6, i.e. "@Ann".
                if (mainPojo.isTop == 1 && isShowSelect) {
                    spannableString = new SpannableString("  " + mainPojo.title);
                    CenterImageSpan centerImageSpan = new CenterImageSpan(itemView.getContext(), R.mipmap.fc_community_top_icon, 2);
                    spannableString.setSpan(centerImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    start = 2;
                } else {
                    spannableString = new SpannableString(mainPojo.title);
                }
                // Only the first match of each reminded nickname is coloured, found by indexOf on
                // the raw title, and names that are not found are skipped. remindMembers must be
                // non-null whenever the title contains "@".
                if (mainPojo.title.contains("@")) {//@的颜色
                    List<RemindPojo> remindMembers = mainPojo.remindMembers;
                    for (RemindPojo remindPojo : remindMembers) {
                        int index = mainPojo.title.indexOf("@" + remindPojo.member_nickname);
                        if (index >= 0) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6175A5")),
                                    index + start,
                                    (index + remindPojo.member_nickname.length() + 1 + start),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                    tv_title.setText(spannableString);

                } else {
                    tv_title.setText(spannableString);
                }
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
        }
        // With a group name, the group label, author name and time fill the top row. Without one,
        // author and time move to tvUserName and createTime, and start_time becomes INVISIBLE
        // instead of GONE, so it still takes up its space.
        if (!TextUtils.isEmpty(mainPojo.groupName)) {
            text_from.setVisibility(View.VISIBLE);
            tvCreateName.setVisibility(View.VISIBLE);
            start_time.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.GONE);
            createTime.setVisibility(View.GONE);
            text_from.setText(mainPojo.groupName);
            tvCreateName.setText(mainPojo.matrixName);
            start_time.setText(mainPojo.format_state_time);
        } else {
            createTime.setText(mainPojo.format_state_time);
            tvUserName.setText(mainPojo.matrixName);
            start_time.setVisibility(View.INVISIBLE);
            createTime.setVisibility(View.VISIBLE);
            text_from.setVisibility(View.GONE);
            tvCreateName.setVisibility(View.GONE);
            tvUserName.setVisibility(View.VISIBLE);
        }
        // Counts are rendered as plain integers; text_collection also gets the like count from
        // changeLikeImg above.
        text_msg.setText(String.valueOf(mainPojo.commentNum));
        text_share.setText(String.valueOf(mainPojo.forwardNum));
        text_collection.setText(String.valueOf(mainPojo.likeNum));
        // The topic chips are rebuilt on every bind; removeAllViews drops the chips left by the
        // previous item.
        if (mainPojo.topics != null && mainPojo.topics.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            for (TopicResp topicResp : mainPojo.topics) {
                // Inflated without a parent, so the layout attributes on the chip's root are not
                // applied, and the FlowLayout gives it default layout params in addView.
                TextView textView = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.fc_community_items_bottom_topic, null);
                textView.setText(String.format(itemView.getResources().getString(R.string.fc_community_topic_string), topicResp.name));
                // The chip layout's background must be a GradientDrawable for this cast and for
                // the fill colour below.
                GradientDrawable gd = (GradientDrawable) textView.getBackground();
                // Configured colours replace the defaults, #EDF2FF for the background and #3F77FF
                // for the text; an empty value or a null configData uses the defaults.
                // Color.parseColor throws on a malformed colour string.
                if (configData != null) {
                    if (!TextUtils.isEmpty(configData.topicFontBgColor)) {
                        gd.setColor(Color.parseColor(configData.topicFontBgColor));
                    } else {
                        gd.setColor(Color.parseColor("#EDF2FF"));
                    }
                    textView.setBackground(gd);
                    if (!TextUtils.isEmpty(configData.topicFontColor)) {
                        textView.setTextColor(Color.parseColor(configData.topicFontColor));
                    } else {
                        textView.setTextColor(Color.parseColor("#3F77FF"));
                    }
                } else {
                    gd.setColor(Color.parseColor("#EDF2FF"));
                    textView.setBackground(gd);
                    textView.setTextColor(Color.parseColor("#3F77FF"));
                }


                // Each chip's lambda captures its own topicResp, so every chip opens its own topic
                // id.
                textView.setOnClickListener(v -> {
                    JumpUtils.navigateTopic(itemView.getContext(), topicResp.id);
                });
                flowLayout.addView(textView);
            }

        } else flowLayout.setVisibility(View.GONE);
    }


    /**
     * Sets the ratio first, then loads URL s through GlideUtils.nornalImage using the item view's
     * context.
     */
    public void setStyleImage(XRatioImageView video1_area, String s) {
        video1_area.setRatio(1.77f);
       GlideUtils.nornalImage(itemView.getContext(), s, video1_area);
    }

    /** FCUtils.likeMic and likeVideo take the same arguments. */
    private interface FcLike {
        /**
         * The like listener chooses likeVideo or likeMic as a method reference and then calls
         * either one the same way.
         */
        void like(int id, int state, OnFcCallBack2 callBack);
    }
}
