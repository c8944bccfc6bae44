/*
 * Shows topic rows with a name and a formatted participant count. Tapping a row starts
 * ShortClassActivity for that topic. The list passed to the constructor is read directly, with no
 * copy.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.TopicResp;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;

import java.util.ArrayList;
import java.util.List;

public class AllTopicAdapter extends RecyclerView.Adapter<AllTopicAdapter.TopicViewHolder> {

    private List<TopicResp> topicResps = new ArrayList<>();
    public AllTopicAdapter(List<TopicResp> topicResps) {
        this.topicResps = topicResps;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matrix_all_topic,parent,false));
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        holder.title_tv.setText(topicResps.get(position).name);
        // The count text comes from a string resource formatted with the topic's num value.
        holder.tv_peron_num.setText(String.format(holder.itemView.getContext().getResources().getString(R.string.matrix_like_many_person_join), topicResps.get(position).num));
        // The listener is set again on each bind and captures the bind-time position; it reads the
        // list entry at that index only when the row is tapped.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(holder.itemView.getContext(), ShortClassActivity.class);
            // The extras carry the fixed class type "topic" plus this topic's id, and its name as
            // the title.
            intent.putExtra("class_type","topic");
            intent.putExtra("id", topicResps.get(position).id);
            intent.putExtra("title",topicResps.get(position).name);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return topicResps.size();
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_icon_topic;
        private TextView title_tv;
        private TextView tv_peron_num;
        public TopicViewHolder(View itemView) {
            super(itemView);
            image_icon_topic = itemView.findViewById(R.id.image_icon_topic);
            title_tv = itemView.findViewById(R.id.title_tv);
            tv_peron_num = itemView.findViewById(R.id.tv_peron_num);
        }
    }
}
