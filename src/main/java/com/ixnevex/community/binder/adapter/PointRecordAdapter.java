/*
 * Lists point-change records, showing each record's date, title and signed point amount. addList
 * takes the page number of a paged load: page 1 starts the list over, any other page appends, and
 * both redraw the whole list.
 */
package com.ixnevex.community.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.R;
import com.ixnevex.community.pojo.PointPojo;

import java.util.ArrayList;
import java.util.List;

public class PointRecordAdapter extends RecyclerView.Adapter<PointRecordAdapter.PointRecordViewHolder> {
    private List<PointPojo> pointPojoList = new ArrayList<>();

    @NonNull
    @Override
    public PointRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PointRecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_item_point_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PointRecordViewHolder holder, int position) {
        final PointPojo pointPojo = pointPojoList.get(position);
        holder.tvDate.setText(pointPojo.createTime);
        holder.tvTitle.setText(pointPojo.title);
        // Negative values already carry their minus sign from String.valueOf and others get an
        // explicit plus, so 5 shows "+5", -3 shows "-3" and 0 shows "+0".
        if (pointPojo.changePoint < 0) {
            holder.tvGlodState.setText(String.valueOf(pointPojo.changePoint));
        } else {
            holder.tvGlodState.setText("+" + pointPojo.changePoint);
        }
    }

    @Override
    public int getItemCount() {
        return pointPojoList.size();
    }

    class PointRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGlodState;
        private TextView tvTitle;
        private TextView tvDate;

        public PointRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGlodState = itemView.findViewById(R.id.tv_glod_state);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * The caller passes 1 for a fresh load and higher numbers for later pages; nothing removes
     * duplicates, so passing page 2 twice appends the same records twice.
     */
    public void addList(List<PointPojo> list, int page) {
        if (page == 1)
            pointPojoList.clear();
        pointPojoList.addAll(list);
        notifyDataSetChanged();
    }

}
