/*
 * Displays short-video topics as text cells and opens ShortClassActivity in topic mode when one is
 * tapped. Each bind formats the topic name through a string resource, and the click reads the
 * topic at the bound position for its extras.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.ShortListResp;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;

import java.util.ArrayList;
import java.util.List;

public class WaterTopicAdapter extends RecyclerView.Adapter<WaterTopicAdapter.WaterTopicHolder> {

    private List<ShortListResp.Topic> topicList = new ArrayList<>();

    public WaterTopicAdapter(List<ShortListResp.Topic> list) {
        topicList = list;
    }

    @Override
    public WaterTopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaterTopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_water_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(WaterTopicHolder holder, int position) {
        // The matrix_topic_string resource supplies the format, with the topic name as its single
        // argument.
        String format = String.format(holder.itemView.getResources().getString(R.string.matrix_topic_string),topicList.get(position).name);
        holder.tv_topic.setText(format);
        holder.itemView.setOnClickListener(v -> {
            // Sends class_type "topic" with the topic's id and name, the same extras
            // ShortWaterAdapter sends when a topic title is tapped.
            Intent intent = new Intent(holder.itemView.getContext(), ShortClassActivity.class);
            intent.putExtra("class_type", "topic");
            intent.putExtra("id", topicList.get(position).id);
            intent.putExtra("title", topicList.get(position).name);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, which is held by reference rather than copied.
        return topicList.size();
    }

    class WaterTopicHolder extends RecyclerView.ViewHolder {
        private TextView tv_topic;

        public WaterTopicHolder(View itemView) {
            super(itemView);
            tv_topic = itemView.findViewById(R.id.tv_topic);
        }
    }
}
