/*
 * A ViewFlipper that cycles through hot-comment cards, switching every 5 seconds with the notify
 * in/out animations. setDatas inflates one card per Information and fills in a circle-cropped
 * avatar, nickname, like count, comment text and a "原文：" title line. needUpdate lets a caller
 * check whether a new list differs from what is shown before asking for a rebuild.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CropCircleTransformation;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 热评
 *
 */
public class CommentFlipper extends ViewFlipper {

    /**
     * Starts empty, so needUpdate reports true before the first setDatas. setDatas then stores the
     * caller's list reference itself.
     */
    private List<Information> mDatas = new ArrayList<>();

    public CommentFlipper(Context context) {
        super(context);
        initView(context);
    }

    public CommentFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Sets 5000 ms, so each card stays 5 seconds once flipping is running.
        setFlipInterval(5000);

        Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.tm_qing_news_notify_out);
        Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.tm_qing_news_notify_in);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }


    /**
     * Returns true when nothing is stored, the sizes differ, or any new item is missing by equals.
     * For example, stored [A,B] against [B,A] gives false, and against [A,C] gives true. datas
     * must be non-null.
     */
    public boolean needUpdate(List<Information> datas) {
        return mDatas.size() <= 0 || mDatas.size() != datas.size() || !mDatas.containsAll(datas);
    }

    public void setDatas(List<Information> datas) {
        // A null or empty list, the same list object, or an equal-size list whose items are all
        // present keeps the current cards. mDatas starts empty and is never set to null, so the
        // first non-empty list always differs in size and rebuilds.
        if (mDatas != null && (datas == null || datas.isEmpty() || datas == mDatas || datas.size() == mDatas.size() && mDatas.containsAll(datas)))
            return;

        // Clears the old cards first so they do not stay mixed in with the new ones.
        removeAllViews();
        mDatas = datas;


        for (int i = 0; i < datas.size(); i++) {
            View view = createContentView(datas.get(i));

            addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private View createContentView(Information data) {
        // Inflating against this view with attachToRoot false resolves the layout attributes
        // without attaching the card. setDatas adds the card afterwards with match-parent params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tm_qing_news_item_hot_comment, this, false);

        ImageView imv_head = view.findViewById(R.id.imv_head);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_like_num = view.findViewById(R.id.tv_like_num);
        TextView tv_article = view.findViewById(R.id.tv_article);
        TextView tv_content = view.findViewById(R.id.tv_content);

        // The Glide request is tied to this view. The default head image shows until the avatar
        // loads, and the avatar is then cropped to a circle.
        Glide.with(this)
                .load(data.headPic)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.tm_qing_news_default_head)
                        .transform(new CropCircleTransformation()))
                .into(imv_head);
        tv_name.setText(data.memberNickname);
        tv_like_num.setText(String.valueOf(data.thumbsUpNumFront));
        tv_content.setText(data.commentContent);
        tv_article.setText(String.format(Locale.CHINESE, "原文：%s", data.informationTitle));

        return view;
    }
}
