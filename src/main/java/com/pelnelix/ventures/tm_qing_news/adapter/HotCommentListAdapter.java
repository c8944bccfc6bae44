/*
 * Adapter for a vertical list of hot comments. Each card shows the commenter, the comment, the
 * title of its article, a like counter and a nested list of replies. Items are added through
 * setData and removed through clear, and neither notifies the RecyclerView, so the caller must
 * call a notify method afterwards. Each holder owns its own HotSubCommentAdapter, while all nested
 * lists share one view pool. Like, share and comment taps go to an optional listener, and a tap on
 * the card opens the article.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CropCircleTransformation;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.HotComment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotCommentListAdapter extends RecyclerView.Adapter<HotCommentListAdapter.ViewHolder> {
    private final List<HotComment> mDatas = new ArrayList<>();
    /**
     * One pool per outer adapter, given to every nested reply list so that reply rows can be
     * recycled across comments instead of being inflated separately for each nested list.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tm_qing_news_item_list_hot_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void clear() {
        mDatas.clear();
    }

    /**
     * Appends to the current items instead of replacing them; a null or empty list leaves them
     * unchanged.
     */
    public void setData(List<HotComment> datas) {
        if (datas != null && !datas.isEmpty()) {
            mDatas.addAll(datas);
        }
    }

    /**
     * Relies on HotComment equality and returns -1 when the comment is not in the list.
     */
    public int indexOf(HotComment message) {
        return mDatas.indexOf(message);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imvHead;
        private final TextView tvName;
        private final TextView tvContent;
        private final TextView tvOriginal;
        private final TextView tvLikeNum;
        private final HotSubCommentAdapter adapter;

        /**
         * The comment bound last. The listeners created in the constructor read it at click time,
         * so they act on the row's current item.
         */
        private HotComment mItem;

        ViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            this.tvOriginal = itemView.findViewById(R.id.original);
            this.imvHead = itemView.findViewById(R.id.imv_head);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.tvContent = itemView.findViewById(R.id.tv_content);
            ImageView ivShare = itemView.findViewById(R.id.iv_share);
            ImageView ivComment = itemView.findViewById(R.id.iv_comment);
            this.tvLikeNum = itemView.findViewById(R.id.tv_like_num);
            RecyclerView subRv = itemView.findViewById(R.id.sub_rv);
            itemView.setOnClickListener(v -> {
                // Type 1 opens the article as an H5 page and type 2 as a picture set; other types
                // ignore the tap. informationId is narrowed to int for both calls.
                if (mItem.type == 1) {
                    NavigateUtils.navigate2H5(context, mItem.informationTitle, null, mItem.h5Url, mItem.thumbnail, (int) mItem.informationId);
                } else if (mItem.type == 2) {
                    NavigateUtils.navigate2Pic(context, (int) mItem.informationId, 1, mItem.informationTitle);
                }
            });
            ivComment.setOnClickListener(v -> {
                if (onHotCommentListener != null) {
                    onHotCommentListener.onClickComment(mItem);
                }
            });
            ivShare.setOnClickListener(v -> {
                if (onHotCommentListener != null) {
                    onHotCommentListener.onClickShare(mItem);
                }
            });
            tvLikeNum.setOnClickListener(v -> {
                if (onHotCommentListener != null) {
                    onHotCommentListener.onClickLike(mItem);
                }
            });
            this.adapter = new HotSubCommentAdapter();
            subRv.setLayoutManager(new LinearLayoutManager(context));
            subRv.setRecycledViewPool(recycledViewPool);
            subRv.setAdapter(adapter);
        }

        private void bind(HotComment item) {
            mItem = item;
            // A null item still replaces mItem with null, but the row's views keep their earlier
            // contents.
            if (item == null) {
                return;
            }
            Glide.with(imvHead)
                    .load(item.headPic)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.tm_qing_news_default_head)
                            .transform(new CropCircleTransformation()))
                    .into(imvHead);
            tvOriginal.setText(String.format(Locale.CHINESE, "原文：%s", item.informationTitle));
            tvName.setText(item.memberNickname);
            tvContent.setText(item.commentContent);
            tvLikeNum.setText(String.valueOf(item.likeCount));
            Drawable drawable;
            // A positive likeId selects the liked look, with red text and the liked icon; zero or
            // below selects grey text and the plain like icon.
            if (item.likeId > 0) {
                tvLikeNum.setTextColor(Color.parseColor("#d81e06"));
                drawable = tvLikeNum.getContext().getDrawable(R.drawable.tm_qing_news_hot_liked);
            } else {
                tvLikeNum.setTextColor(Color.parseColor("#999999"));
                drawable = tvLikeNum.getContext().getDrawable(R.drawable.tm_qing_news_hot_like);
            }
            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // The nested adapter is refilled and redrawn only when needUpdate returns true for the
            // new children, so a rebind does not rebuild the reply list otherwise.
            if (adapter.needUpdate(item.children)) {
                adapter.setDatas(item.children);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Optional. When no listener is set, like, share and comment taps are ignored.
     */
    public void setOnHotCommentListener(OnHotCommentListener onHotCommentListener) {
        this.onHotCommentListener = onHotCommentListener;
    }

    private OnHotCommentListener onHotCommentListener;

    public interface OnHotCommentListener {
        void onClickLike(HotComment comment);

        void onClickShare(HotComment comment);

        void onClickComment(HotComment comment);
    }
}
