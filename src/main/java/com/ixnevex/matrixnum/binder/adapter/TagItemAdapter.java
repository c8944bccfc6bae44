/*
 * Shows agency home-page tags as a list of text cells and reports the tapped cell's position to an
 * OnItemClickListener. The listener may be set or replaced at any time, because it is read only
 * when a cell is tapped.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GroupResp;
import com.ixnevex.matrixnum.config.callBack.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构首页标签
 */
public class TagItemAdapter extends RecyclerView.Adapter<TagItemAdapter.TagItemViewHolder> {
    private List<GroupResp> groupRespList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public TagItemAdapter(List<GroupResp> list) {
        groupRespList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public TagItemAdapter.TagItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matrix_tag_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TagItemAdapter.TagItemViewHolder holder, int position) {

        // Only the name of each GroupResp is shown.
        holder.tvTag.setText(groupRespList.get(position).name);
        // Passes the position bound here; with no listener set, the tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, which is held by reference rather than copied.
        return groupRespList.size();
    }

    class TagItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;

        public TagItemViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
