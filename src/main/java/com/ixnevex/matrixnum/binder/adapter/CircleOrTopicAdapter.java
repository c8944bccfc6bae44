/*
 * Lists either circles (GroupResp) or topics (TopicResp) in the same row layout, with the mode
 * picked by the constructor. The one-argument constructor keeps type "circle", shows the icon and
 * reads the group list. With the two-argument constructor, any type other than "circle" reads the
 * topic list and hides the icon. A row tap reports its bind-time position to OnItemCliclListener.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GroupResp;
import com.ixnevex.matrixnum.bean.TopicResp;

import java.util.ArrayList;
import java.util.List;

public class CircleOrTopicAdapter extends RecyclerView.Adapter<CircleOrTopicAdapter.CircleTopicViewHolder> {

    private List<GroupResp> groupRespList = new ArrayList<>();
    private List<TopicResp> topicRespList = new ArrayList<>();
    /**
     * The default "circle" is what makes the one-argument constructor run in circle mode.
     */
    private String type = "circle";

    public CircleOrTopicAdapter(List<GroupResp> groupRespList) {
        this.groupRespList = groupRespList;
    }

    /**
     * Passing "circle" here makes the adapter read the still-empty group list, which gives zero
     * rows.
     */
    public CircleOrTopicAdapter(List<TopicResp> topicRespList, String type) {
        this.topicRespList = topicRespList;
        this.type = type;
    }

    @Override
    public CircleTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleTopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_topic_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(CircleTopicViewHolder holder, int position) {
        // The literal-first equals means a null type falls through to topic mode instead of
        // throwing.
        if ("circle".equals(type)) {
            holder.image_icon.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(groupRespList.get(position).name);
        } else {
            holder.image_icon.setVisibility(View.GONE);
            holder.tvTitle.setText(topicRespList.get(position).name);
        }
        // The listener is set again on every bind and reports the position captured when the row
        // was bound.
        holder.itemView.setOnClickListener(v -> {
            if (onItemCliclListener != null ) {
                onItemCliclListener.ItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count uses the same type test as binding, so counting and binding always read the
        // same list.
        if ("circle".equals(type)) {
            return groupRespList.size();
        }
        return topicRespList.size();
    }

    class CircleTopicViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_icon;
        private TextView tvTitle;
        public CircleTopicViewHolder(View itemView) {
            super(itemView);
            image_icon = itemView.findViewById(R.id.image_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    private OnItemCliclListener onItemCliclListener;
    public void setOnItemCliclListener(OnItemCliclListener onItemCliclListener) {
        this.onItemCliclListener = onItemCliclListener;
    }
    public interface OnItemCliclListener{
         void ItemListener(int position);
    }
}
