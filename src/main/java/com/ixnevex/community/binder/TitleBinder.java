/*
 * Binds a TitlePojo into a tappable section heading with a name and an icon. The type field picks
 * the topic branch or the group branch, both for the icon and for the click target. Icon addresses
 * come from ConfigData, read once per holder, and bundled images are used when there is no config
 * or the address is empty.
 */
package com.ixnevex.community.binder;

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
import com.ixnevex.community.pojo.ConfigData;
import com.ixnevex.community.pojo.TitlePojo;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.JumpUtils;

import me.drakeet.multitype.ItemViewBinder;

public class TitleBinder extends ItemViewBinder<TitlePojo, TitleBinder.TitleViewHolder> {

    @Override
    protected TitleViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TitleViewHolder(inflater.inflate(R.layout.fc_community_title_binder, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TitleViewHolder holder, @NonNull TitlePojo item) {
        holder.pojo = item;
        holder.tvName.setText(item.name);
        // Any type other than "topic", null included, takes the group branch.
        if ("topic".equals(item.type)) {
            if (holder.configData != null && !TextUtils.isEmpty(holder.configData.topicIcon)) {
                Glide.with(holder.itemView).load(holder.configData.topicIcon).into(holder.imageIcon);
            } else {
                // Bundled fallback, used when the config is missing or its topic icon is empty.
                holder.imageIcon.setImageResource(R.mipmap.fc_community_my_clo_topic);
            }
        } else {
            if (holder.configData != null && !TextUtils.isEmpty(holder.configData.groupIcon)) {
                Glide.with(holder.itemView).load(holder.configData.groupIcon).into(holder.imageIcon);
            } else {
                holder.imageIcon.setImageResource(R.mipmap.fc_community_my_join_group);
            }
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageIcon;
        private TextView tvName;
        private ConfigData configData;
        private TitlePojo pojo;

        public TitleViewHolder(View itemView) {
            super(itemView);
            imageIcon = itemView.findViewById(R.id.image_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            // Read once at construction, so later config changes reach only holders created
            // afterwards.
            configData = CommunityUtils.getConfigData(itemView.getContext());
            itemView.setOnClickListener(view -> {
                // pojo is set in onBindViewHolder, so a tap acts on whichever item the holder
                // shows at that moment.
                if ("topic".equals(pojo.type)) {
                    JumpUtils.navigateAllTopic(itemView.getContext());
                } else {
                    JumpUtils.navigateAllGroup(itemView.getContext());
                }
            });
        }
    }
}
