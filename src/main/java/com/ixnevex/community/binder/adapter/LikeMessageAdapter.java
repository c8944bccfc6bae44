/*
 * Shows a list of like messages. The holder looks up the avatar, name, time, thumbnail and content
 * views once, and onBindViewHolder fills them from the MessagePojo at that position. addList
 * replaces the whole backing list and redraws it, so each call shows only the latest batch. The
 * thumbnail is the first URL in the comma-separated img field and is hidden when there is none.
 */
package com.ixnevex.community.binder.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.community.R;
import com.ixnevex.community.pojo.MessagePojo;
import com.ixnevex.community.utils.GlideUtils;
import com.ixnevex.community.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class LikeMessageAdapter extends RecyclerView.Adapter<LikeMessageAdapter.LikeViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until addList is called.
     */
    private List<MessagePojo> messagePojos = new ArrayList<>();

    @NonNull
    @Override
    public LikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LikeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_item_message_like, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LikeViewHolder holder, int position) {
        final MessagePojo messagePojo = messagePojos.get(position);
        GlideUtils.loadHeadImage(holder.itemView.getContext(), UITools.getHeadPicString(messagePojo.head_pic), holder.ivIcon);
        holder.textUser.setText(messagePojo.member_nickname);
        holder.startTime.setText(messagePojo.format_create_time);
        // Visibility is set on every path because holders are recycled; otherwise a holder that
        // showed a thumbnail for an earlier row would keep it visible.
        if (!TextUtils.isEmpty(messagePojo.img)) {
            final String[] imgs = messagePojo.img.split(",");
            // split drops trailing empty strings, so an img made only of commas, such as ",",
            // gives a zero-length array and takes the hidden branch, while "a.jpg,b.jpg" loads
            // a.jpg.
            if (imgs.length > 0) {
                Glide.with(holder.itemView).load(imgs[0]).into(holder.imageThumb);
                holder.imageThumb.setVisibility(View.VISIBLE);
            } else {
                holder.imageThumb.setVisibility(View.GONE);
            }
        } else {
            holder.imageThumb.setVisibility(View.GONE);
        }
        holder.tvContent.setText(messagePojo.title);
    }

    @Override
    public int getItemCount() {
        return messagePojos.size();
    }

    /**
     * Clears before adding, so this replaces rather than appends; notifyDataSetChanged redraws
     * every row because no finer change is reported.
     */
    public void addList(List<MessagePojo> list) {
        messagePojos.clear();
        messagePojos.addAll(list);
        notifyDataSetChanged();
    }

    class LikeViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView textUser;
        private TextView startTime;
        private ImageView imageThumb;
        private TextView tvContent;

        public LikeViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            textUser = itemView.findViewById(R.id.text_user);
            startTime = itemView.findViewById(R.id.start_time);
            imageThumb = itemView.findViewById(R.id.image_thumb);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
