/*
 * Shows recommended topics as #name# chips that open the topic page when tapped. Styling is done
 * once per holder, in its constructor, from the community ConfigData, with fixed fallback colours
 * when the config or a colour field is missing. Binding only stores the pojo and sets the text.
 * The adapter reads the list passed to its constructor and has no method to change it.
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
import com.ixnevex.community.pojo.RecommendPojo;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    /**
     * The constructor replaces this empty list, so the adapter reads the list given there and not
     * this one.
     */
    private List<RecommendPojo> recommendPojos = new ArrayList<>();

    public RecommendAdapter(List<RecommendPojo> recommendPojos) {
        this.recommendPojos = recommendPojos;
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_items_recommend_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        // The holder keeps the bound pojo because its click listener, set once at creation, reads
        // whichever topic the holder shows at the moment of the tap.
        holder.pojo = recommendPojos.get(position);
        holder.tvTopicName.setText("#" + recommendPojos.get(position).name + "#");
    }

    @Override
    public int getItemCount() {
        return recommendPojos.size();
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTopicName;
        private RecommendPojo pojo;
        private ConfigData configData;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            tvTopicName = itemView.findViewById(R.id.tv_topic_name);
            this.configData = CommunityUtils.getConfigData(itemView.getContext());
            // The layout's background must be a GradientDrawable or this cast throws
            // ClassCastException; its fill colour is then changed on that drawable.
            GradientDrawable gradientDrawable = (GradientDrawable) tvTopicName.getBackground();
            //设置话题背景色
            if (configData != null) {
                if (!TextUtils.isEmpty(configData.topicFontBgColor)) {
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse,
                    // so the configured value must be a colour string such as #RRGGBB.
                    gradientDrawable.setColor(Color.parseColor(configData.topicFontBgColor));
                } else {
                    gradientDrawable.setColor(Color.parseColor("#EDF2FF"));
                }
                tvTopicName.setBackground(gradientDrawable);
                if (!TextUtils.isEmpty(configData.topicFontColor)) {
                    tvTopicName.setTextColor(Color.parseColor(configData.topicFontColor));
                } else {
                    tvTopicName.setTextColor(Color.parseColor("#3F77FF"));
                }
            } else {
                gradientDrawable.setColor(Color.parseColor("#EDF2FF"));
                tvTopicName.setBackground(gradientDrawable);
                tvTopicName.setTextColor(Color.parseColor("#3F77FF"));
            }
            // Only the text view is the tap target here, not the whole row.
            tvTopicName.setOnClickListener(view -> JumpUtils.navigateTopic(itemView.getContext(), pojo.id));
        }
    }
}
