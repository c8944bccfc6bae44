/*
 * Renders one question item with two or more images into a multitype list row: an avatar, two or
 * three thumbnails, an asker label, the matrix name, a reply status and the question text. The
 * isMine flag is fixed when the binder is built and applies to every row it binds.
 * onBindViewHolder stores the bound item on the holder. The click listener, set once in the
 * holder's constructor, reads that stored item at click time, so a tap always acts on the item
 * bound most recently. A tap opens the item's url as an H5 page and then reports a click event.
 */
package com.ixnevex.matrixnum.binder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.NewPolitic;
import com.ixnevex.matrixnum.utils.GSEventManager;
import com.ixnevex.matrixnum.utils.JumpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class PoliticReply3Binder extends ItemViewBinder<NewPolitic, PoliticReply3Binder.Reply3ViewHolder>{

    private boolean isMine;

    /**
     * One binder instance gives every row the same asker treatment, so "mine" and other lists need
     * separate binder instances.
     */
    public PoliticReply3Binder(boolean isMine) {
        this.isMine = isMine;
    }

    @Override
    protected Reply3ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_matrix_politic_reply_three_img, parent, false);
        return new Reply3ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(Reply3ViewHolder holder, NewPolitic items) {
        // The click listener reads holder.items, so it must be assigned on every bind or a
        // recycled row would open its previous item.
        holder.items = items;
        Glide.with(holder.itemView).load(items.head_pic).into(holder.ivLogo);
        // Indexes 0 and 1 are read without a size check, so each bound item must carry at least
        // two image urls.
        Glide.with(holder.itemView).load(items.img.get(0)).into(holder.image1);
        Glide.with(holder.itemView).load(items.img.get(1)).into(holder.image2);
        // With exactly two images the third frame is made INVISIBLE rather than GONE, so it keeps
        // its space; with five images the third thumbnail shows and the count text is formatted
        // with 5.
        if (items.img.size() > 2) {
            Glide.with(holder.itemView).load(items.img.get(2)).into(holder.image3);
            holder.tvImgNum.setText(String.format(holder.itemView.getContext().getResources().getString(R.string.matrix_like_thumb_num), items.img.size()));
            holder.frameImg.setVisibility(View.VISIBLE);
        } else {
            holder.frameImg.setVisibility(View.INVISIBLE);
        }
        if (isMine) {
            holder.tvAsker.setText(holder.itemView.getContext().getResources().getString(R.string.matrix_like_mine));
            holder.tvAsker.setTextColor(Color.parseColor("#424242"));
        } else {
            holder.tvAsker.setText(items.member_nickname);
            holder.tvAsker.setTextColor(Color.parseColor("#CE2417"));
        }
        holder.tvMediaer.setText(items.matrix_name);
        // TextUtils.isEmpty treats both null and "" as no answer, so either one shows the no-reply
        // label.
        if (!TextUtils.isEmpty(items.answer)) {
            holder.replyState.setText(holder.itemView.getResources().getString(R.string.matrix_like_replied));
        } else {
            holder.replyState.setText(holder.itemView.getResources().getString(R.string.matrix_like_no_reply));
        }
        holder.tvTitle.setText(items.question);
    }

    class Reply3ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView ivLogo;
        private TextView tvAsker;
        private TextView tvMediaer;
        private TextView replyState;
        private TextView tvTitle;
        private ImageView image1;
        private ImageView image2;
        private FrameLayout frameImg;
        private ImageView image3;
        private TextView tvImgNum;
        private NewPolitic items;

        public Reply3ViewHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvAsker = itemView.findViewById(R.id.tv_asker);
            tvMediaer = itemView.findViewById(R.id.tv_mediaer);
            replyState = itemView.findViewById(R.id.reply_state);
            tvTitle = itemView.findViewById(R.id.tv_title);
            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            frameImg = itemView.findViewById(R.id.frame_img);
            image3 = itemView.findViewById(R.id.image3);
            tvImgNum = itemView.findViewById(R.id.tv_img_num);

            itemView.setOnClickListener(v -> {
                // An item with a null or empty url ignores taps entirely, and no event is
                // reported.
                if (TextUtils.isEmpty(items.url)) {
                    return;
                }
                // The first image, if any, goes to the H5 page; with a null or empty list an empty
                // string is passed instead.
                String imgUrl = "";
                if (items.img != null && items.img.size() > 0) {
                    imgUrl = items.img.get(0);
                }
                JumpUtils.navigateH5(itemView.getContext(), items.question, items.url, imgUrl, items.id, false);
                // The click event is reported only after navigation has been requested, with the
                // same id, question and url.
                GSEventManager.getInstance().itemClickEvent(items.id, items.question, items.url);
            });
        }
    }
}
