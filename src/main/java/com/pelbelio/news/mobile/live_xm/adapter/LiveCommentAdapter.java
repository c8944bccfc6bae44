/*
 * Shows live comments as rows, each with a circular avatar, a user name label and the comment text
 * with emoticons resolved. A single XEmoticon, built in the constructor with the XLH resolver and
 * the default resolver, is shared by every row. Avatar paths that do not contain "http" are
 * prefixed with the base URL from the SDK Config before Glide loads them.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.holder.LiveCommentHolder;
import com.pelbelio.news.mobile.live_xm.pojo.LiveCommentRes;
import com.pelbelio.news.mobile.live_xm.util.CropCircleTransformation;
import com.ixnevex.fc.android.sdk.core.config.Config;

import java.util.List;

/**
 * 直播评论Adapter
 */
public class LiveCommentAdapter extends RecyclerView.Adapter<LiveCommentHolder> {

    /**
     * Shared by all rows: the default head drawable is shown while an avatar loads and when
     * loading fails, and every avatar is cropped to a circle.
     */
    private RequestOptions options =new RequestOptions()
            .error(R.drawable.default_head)
            .placeholder(R.drawable.default_head)
            .transform(new CropCircleTransformation());
    private List<LiveCommentRes.Comment> mList;
    private final XEmoticon xEmoticon;

    public LiveCommentAdapter(List<LiveCommentRes.Comment> list) {
        //评论数据
        this.mList = list;
        // Built once per adapter, so each bind only calls displayEmoticon and never rebuilds the
        // resolver chain.
        xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())//支持 XLH表情 解析
                .addResolverFactory(DefResolverFactory.create())//支持 Default表情 解析
                .build();
    }

    @Override
    public LiveCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.live_comment_item_layout,parent,false);
        return new LiveCommentHolder(itemView);
    }


    @Override
    public void onBindViewHolder(LiveCommentHolder holder, int position) {
        LiveCommentRes.Comment liveCommentRes=mList.get(position);
        xEmoticon.displayEmoticon(holder.mCommitTv,liveCommentRes.content);
        // A null or empty username gives "用户:" with an ASCII colon. Otherwise double quotes are
        // stripped and a full-width colon is appended, so "\"ab\"" becomes "ab：".
        String username = TextUtils.isEmpty(liveCommentRes.username) ? "用户:" : liveCommentRes.username.replace("\"", "") + "：";
        holder.mUserNameTv.setText(username);
        String avatar=liveCommentRes.avatar;
        // A path containing "http" anywhere is used as it is. A path such as "/img/a.png" becomes
        // the base URL followed by "/img/a.png". A null avatar stays null.
        if (avatar != null && !liveCommentRes.avatar.contains("http")){
            avatar = Config.getInstance().getBaseUrl() + avatar;
        }
        // Passing the item view to Glide ties the request to that view's lifecycle.
        Glide.with(holder.itemView).load(avatar).apply(options).into(holder.imvHead);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
