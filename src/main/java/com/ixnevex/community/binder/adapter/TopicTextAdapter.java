/*
 * Shows the topics a user has joined as styled labels, each opening its topic page when its row is
 * tapped. setDatas replaces the list and redraws it. Binding formats the name through the
 * fc_community_topic_string resource and stores the pojo on the holder for the click handler.
 * Colours come from the community ConfigData once per holder, with fixed fallbacks when the config
 * or a field is empty.
 */
package com.ixnevex.community.binder.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.R;
import com.ixnevex.community.pojo.ConfigData;
import com.ixnevex.community.pojo.JoinPojo;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicTextAdapter extends RecyclerView.Adapter<TopicTextAdapter.TextViewHolder> {
    /**
     * The adapter owns this list: setDatas copies entries into it, so later changes to the
     * caller's list do not show up here.
     */
    private List<JoinPojo> joinTopics = new ArrayList<>();

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_item_attent_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        holder.pojo = joinTopics.get(position);
        // String.format puts the topic name into the resource's placeholder, and the resource text
        // decides any characters around it.
        final String format = String.format(holder.itemView.getResources().getString(R.string.fc_community_topic_string), joinTopics.get(position).name);
        holder.tvTopicName.setText(format);
    }

    @Override
    public int getItemCount() {
        return joinTopics.size();
    }

    public void setDatas(List<JoinPojo> list) {
        joinTopics.clear();
        joinTopics.addAll(list);
        notifyDataSetChanged();
    }

    class TextViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTopicName;
        private JoinPojo pojo;
        private ConfigData configData;

        public TextViewHolder(View itemView) {
            super(itemView);
            tvTopicName = itemView.findViewById(R.id.tv_topic_name);
            this.configData = CommunityUtils.getConfigData(itemView.getContext());
            // The layout background must be a GradientDrawable; any other drawable type makes this
            // cast throw ClassCastException.
            GradientDrawable gradientDrawable = (GradientDrawable)tvTopicName.getBackground();
            //设置话题背景色
            if(configData != null){
                if (!TextUtils.isEmpty(configData.topicFontBgColor)) {
                    // Color.parseColor throws IllegalArgumentException on text that is not a
                    // colour string, so a malformed config value fails here at holder creation.
                    gradientDrawable.setColor(Color.parseColor(configData.topicFontBgColor));
                } else {
                    gradientDrawable.setColor(Color.parseColor("#EDF2FF"));
                }
                tvTopicName.setBackground(gradientDrawable);
                if (!TextUtils.isEmpty(configData.topicFontColor)) {
                    tvTopicName.setTextColor(Color.parseColor(configData.topicFontColor));
                }else {
                    tvTopicName.setTextColor(Color.parseColor("#3F77FF"));
                }
            }else{
                gradientDrawable.setColor(Color.parseColor("#EDF2FF"));
                tvTopicName.setBackground(gradientDrawable);
                tvTopicName.setTextColor(Color.parseColor("#3F77FF"));
            }
            // pojo is read at the moment of the tap, so the click goes to the row last bound to
            // this holder; unlike RecommendAdapter, the whole row is the tap target.
            itemView.setOnClickListener(view -> JumpUtils.navigateTopic(itemView.getContext(),pojo.id));
        }
    }
}
