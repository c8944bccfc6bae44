/*
 * Shows groups and topics as one RecyclerView list. Positions below the group count bind groups,
 * and later positions bind topics. Every row uses the same text-only item layout. Setting either
 * list copies it into the adapter's own list but does not notify the view.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.pojo.GroupPojo;
import com.ixnevex.community.pojo.TopicPojo;
import com.ixnevex.community.utils.JumpUtils;
import com.ixnevex.matrixnum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups, then the topics, of the short video / community page; a tap opens the group or topic.
 */
public class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<GroupPojo> groups = new ArrayList<>();
    private final List<TopicPojo> topics = new ArrayList<>();

    public CommunityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the groups, and null clears them. Nothing is notified here, so the view redraws
     * only once the adapter is notified elsewhere.
     */
    public void setGroupList(List<GroupPojo> list) {
        groups.clear();
        if (list != null) groups.addAll(list);
    }

    public void setTopicList(List<TopicPojo> list) {
        topics.clear();
        if (list != null) topics.addAll(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.matrix_item_search_txt, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        // With 3 groups, positions 0 to 2 are groups and position 3 maps to topic index 0 (3 - 3).
        if (position < groups.size()) {
            GroupPojo group = groups.get(position);
            text.setText(group.name);
            text.setOnClickListener(v -> JumpUtils.navigateGroup(context, group.id));
        } else {
            TopicPojo topic = topics.get(position - groups.size());
            // Topics are wrapped in '#' marks, so a topic named News reads #News#.
            text.setText("#" + topic.name + "#");
            text.setOnClickListener(v -> JumpUtils.navigateTopic(context, topic.id));
        }
    }

    @Override
    public int getItemCount() {
        return groups.size() + topics.size();
    }
}
