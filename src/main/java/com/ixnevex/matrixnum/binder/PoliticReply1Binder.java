/*
 * Shows a government-affairs question (NewPolitic) with an avatar, at most one thumbnail, the
 * asker, the media name, reply status and the question text. The isMine flag, fixed per binder,
 * chooses the asker label and its color. The click listener is set once per holder but reads the
 * item stored at each bind, so a reused holder acts on the item it currently shows. A click opens
 * the item's url through JumpUtils and reports it to GSEventManager.
 */
package com.ixnevex.matrixnum.binder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.NewPolitic;
import com.ixnevex.matrixnum.utils.GSEventManager;
import com.ixnevex.matrixnum.utils.JumpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 政务类型帖子列表样式：只有一张图片
 */
public class PoliticReply1Binder extends ItemViewBinder<NewPolitic, PoliticReply1Binder.Reply1ViewHolder> {
    /**
     * When true, every row shows the matrix_like_mine string in grey instead of the member's
     * nickname in red.
     */
    private boolean isMine;

    public PoliticReply1Binder(boolean isMine) {
        this.isMine = isMine;
    }

    @NonNull
    @Override
    protected Reply1ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        //从xml文件中插入一个布局，并且使用该ItemType定义的ViewHolder包装起来
        Reply1ViewHolder viewHolder = new Reply1ViewHolder(inflater.inflate(R.layout.item_matrix_politic_reply_one_img, parent, false));
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Reply1ViewHolder holder, @NonNull NewPolitic politic) {
        holder.items = politic;
        Glide.with(holder.itemView).load(politic.head_pic).into(holder.ivLogo);
        // Only the first image is used; a null or empty list hides the thumbnail.
        if (politic.img != null && !politic.img.isEmpty()) {
            Glide.with(holder.itemView).load(politic.img.get(0)).into(holder.imageThumb);
            holder.imageThumb.setVisibility(View.VISIBLE);
        } else {
            holder.imageThumb.setVisibility(View.GONE);
        }

        if (isMine) {
            holder.tvAsker.setText(holder.itemView.getResources().getString(R.string.matrix_like_mine));
            holder.tvAsker.setTextColor(Color.parseColor("#424242"));
        } else {
            holder.tvAsker.setText(politic.member_nickname);
            holder.tvAsker.setTextColor(Color.parseColor("#CE2417"));
        }
        holder.tvMediaer.setText(politic.matrix_name);
        // An answer that is null or empty shows the not-replied text; any other answer shows
        // replied.
        if (!TextUtils.isEmpty(politic.answer)) {
            holder.replyState.setText(holder.itemView.getResources().getString(R.string.matrix_like_replied));
        } else {
            holder.replyState.setText(holder.itemView.getResources().getString(R.string.matrix_like_no_reply));
        }
        holder.tvTitle.setText(politic.question);
    }

    class Reply1ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivLogo;
        private ImageView imageThumb;
        private TextView tvAsker, tvMediaer, replyState, tvTitle;
        /**
         * Set on each bind, so the click listener always uses the current row's item.
         */
        private NewPolitic items;

        public Reply1ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(view -> {
                // A click does nothing when the item has no url.
                if (!TextUtils.isEmpty(items.url)) {
                    String thumb = "";
                    // The first image is passed as the page thumbnail, or "" when there are no
                    // images.
                    if (items.img != null && items.img.size() > 0) {
                        thumb = items.img.get(0);
                    }
                    JumpUtils.navigateH5(view.getContext(), items.question, items.url,
                            thumb, items.id, false);
                    GSEventManager.getInstance().itemClickEvent(items.id, items.question, items.url);

                }
            });
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvAsker = itemView.findViewById(R.id.tv_asker);
            tvMediaer = itemView.findViewById(R.id.tv_mediaer);
            replyState = itemView.findViewById(R.id.reply_state);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imageThumb = itemView.findViewById(R.id.image_thumb);
        }
    }
}
