/*
 * Binds a list of MessagePojo comment messages into rows that show the avatar, nickname, time, an
 * optional first picture, emoticon-rendered content and the title. addList replaces the whole list
 * and also sets the mode value type, which onBindViewHolder reads to decide whether a row's reply
 * button is visible. Each holder keeps the message it last bound, and the reply click listener set
 * in the holder constructor reads that message to build the Intent for EditInputActivity.
 */
package com.ixnevex.community.binder.adapter;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.bumptech.glide.Glide;
import com.ixnevex.community.R;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.pojo.MessagePojo;
import com.ixnevex.community.ui.activity.EditInputActivity;
import com.ixnevex.community.utils.GlideUtils;
import com.ixnevex.community.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class CommentMessageAdapter extends RecyclerView.Adapter<CommentMessageAdapter.CommentViewHolder> {
    /**
     * The adapter's own list: addList copies the caller's elements into it and keeps no reference
     * to the caller's list.
     */
    private List<MessagePojo> messagePojos = new ArrayList<>();
    /**
     * Mode set by addList; only the value 1 lets messages with pid below 1 show the reply button.
     */
    private int type = 1;

    /**
     * One renderer shared by all rows, built from two resolver factories; displayEmoticon on it
     * fills the content view from item.content.
     */
    private XEmoticon xEmoticon = new XEmoticon.Builder()
            .addResolverFactory(XlhResolverFactory.create())
            .addResolverFactory(DefResolverFactory.create())
            .build();

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_item_message_comment,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        MessagePojo item = messagePojos.get(position);
        // Stored so the reply listener, attached once per holder, acts on the message this row
        // shows now rather than the one it showed before recycling.
        holder.items = item;
        GlideUtils.loadHeadImage(holder.itemView.getContext(), UITools.getHeadPicString(item.head_pic), holder.ivIcon);
        holder.text_from.setText(item.member_nickname);
        holder.startTime.setText(item.format_create_time);

        if (!TextUtils.isEmpty(item.img)) {
            // Only the first picture is shown. A string made only of commas, such as ",,", splits
            // to an empty array because trailing empty strings are dropped, which the inner else
            // handles.
            String[] pics = item.img.split(",");
            if (pics.length > 0) {
                Glide.with(holder.itemView)
                        .load(pics[0])
                        .into(holder.imageThumb);
                // Visibility is set on every branch because a recycled holder may still carry the
                // previous row's thumbnail state.
                holder.imageThumb.setVisibility(View.VISIBLE);
            } else {
                holder.imageThumb.setVisibility(View.GONE);
            }
        } else {
            holder.imageThumb.setVisibility(View.GONE);
        }
        xEmoticon.displayEmoticon(holder.tvContent, item.content);
        // Reply is offered only to top-level messages in mode 1: type 1 with pid 0 shows it, while
        // pid 5 or type 2 hides it.
        if (type == 1 && item.pid < 1) {
            holder.tvReply.setVisibility(View.VISIBLE);
        } else {
            holder.tvReply.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(item.title);
    }

    @Override
    public int getItemCount() {
        return messagePojos.size();
    }

    public void addList(List<MessagePojo> messagePojos, int type) {
        // Clearing first makes this a full replacement, not an append; notifyDataSetChanged then
        // rebinds every row so the new type applies to all of them.
        this.messagePojos.clear();
        this.type = type;
        this.messagePojos.addAll(messagePojos);
        notifyDataSetChanged();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView text_from;
        private TextView startTime;
        private ImageView imageThumb;
        private TextView tvContent;
        private TextView tvTitle;
        private TextView tvReply;

        /**
         * Message from the most recent onBindViewHolder; null until the first bind.
         */
        private MessagePojo items;


        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            text_from = itemView.findViewById(R.id.text_from);
            startTime = itemView.findViewById(R.id.start_time);
            imageThumb = itemView.findViewById(R.id.image_thumb);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvReply = itemView.findViewById(R.id.tv_reply);

            // The cast requires the tv_reply background from the layout to be a GradientDrawable,
            // otherwise it throws ClassCastException; the stroke is half a dp converted to pixels
            // in the theme color, over an opaque white fill.
            GradientDrawable gradientDrawable = (GradientDrawable) tvReply.getBackground();
            gradientDrawable.setStroke(UITools.dip2px(itemView.getContext(), 0.5f), ServerConfig.getThemeColor(itemView.getContext()));
            gradientDrawable.setColor(0xffffffff);
            tvReply.setBackground(gradientDrawable);
            tvReply.setTextColor(ServerConfig.getThemeColor(itemView.getContext()));

            tvReply.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), EditInputActivity.class);
                // The reply uses the message's content_id and this message's id as pid; the type
                // extra is "mic" for type 12, "video" for type 10, and is left out for any other
                // value.
                intent.putExtra("mic_id", items.content_id);
                intent.putExtra("pid", items.id);
                if (items.type == 12) {
                    intent.putExtra("type", "mic");
                } else if (items.type == 10) {
                    intent.putExtra("type", "video");
                }
                itemView.getContext().startActivity(intent);
            });
        }
    }

}
