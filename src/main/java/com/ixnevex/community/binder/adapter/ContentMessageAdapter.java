/*
 * Binds MessagePojo entries into rows with the avatar, nickname, time, an optional first picture
 * and the title, and renders the content text only for messages of type 3. addList replaces the
 * whole list and refreshes every row. Holders keep no bound item and attach no click handlers, so
 * the rows only display data.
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

import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.bumptech.glide.Glide;
import com.ixnevex.community.R;
import com.ixnevex.community.pojo.MessagePojo;
import com.ixnevex.community.utils.GlideUtils;
import com.ixnevex.community.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class ContentMessageAdapter extends RecyclerView.Adapter<ContentMessageAdapter.ContentViewHolder> {
    private List<MessagePojo> messagePojos = new ArrayList<>();

    /**
     * One renderer shared by all rows, built from two resolver factories, that turns content
     * strings into the text view's content.
     */
    private XEmoticon xEmoticon = new XEmoticon.Builder()
            .addResolverFactory(XlhResolverFactory.create())
            .addResolverFactory(DefResolverFactory.create())
            .build();

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_item_message_content,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        MessagePojo item = messagePojos.get(position);
        GlideUtils.loadHeadImage(holder.itemView.getContext(), UITools.getHeadPicString(item.head_pic), holder.ivIcon);
        holder.textFrom.setText(item.member_nickname);
        holder.startTime.setText(item.format_create_time);
        if (!TextUtils.isEmpty(item.img)) {
            // Only pics[0] is loaded; an img made only of commas, such as ",", splits to an empty
            // array and the thumbnail is hidden.
            String[] pics = item.img.split(",");
            if (pics.length > 0) {
                Glide.with(holder.itemView)
                        .load(pics[0])
                        .into(holder.imageThumb);
                // Set on every path because reused holders may still show an earlier row's
                // thumbnail.
                holder.imageThumb.setVisibility(View.VISIBLE);
            } else {
                holder.imageThumb.setVisibility(View.GONE);
            }
        } else {
            holder.imageThumb.setVisibility(View.GONE);
        }
        // Only type 3 renders content; any other type hides the view, so the renderer is not
        // called for those rows.
        if (item.type == 3) {
            xEmoticon.displayEmoticon(holder.tvContent, item.content);
            holder.tvContent.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(item.title);
    }

    @Override
    public int getItemCount() {
        return messagePojos.size();
    }

    public void addList(List<MessagePojo> messagePojos) {
        // Full replacement: old items are dropped first, and the caller's list is copied, not
        // kept.
        this.messagePojos.clear();
        this.messagePojos.addAll(messagePojos);
        notifyDataSetChanged();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView textFrom;
        private TextView startTime;
        private ImageView imageThumb;
        private TextView tvContent;
        private TextView tvTitle;


        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            textFrom = itemView.findViewById(R.id.text_from);
            startTime = itemView.findViewById(R.id.start_time);
            imageThumb = itemView.findViewById(R.id.image_thumb);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
