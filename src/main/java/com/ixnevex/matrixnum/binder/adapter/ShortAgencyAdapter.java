/*
 * Shows short-video groups as a list of avatar-and-name cells, and tapping a cell opens
 * ShortClassActivity for that group. The list passed in is used directly. Each bind reads the
 * group at the bound position both for display and, again at tap time, for the click extras.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.ShortListResp;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;
import com.ixnevex.matrixnum.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频机构
 */
public class ShortAgencyAdapter extends RecyclerView.Adapter<ShortAgencyAdapter.AgencyViewHolder> {

    private List<ShortListResp.Group> groupList = new ArrayList<>();

    public ShortAgencyAdapter(List<ShortListResp.Group> list) {
        groupList = list;
    }

    @Override
    public ShortAgencyAdapter.AgencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AgencyViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.matrix_item_conner, parent, false));
    }

    @Override
    public void onBindViewHolder(ShortAgencyAdapter.AgencyViewHolder holder, int position) {
        // The circular avatar is loaded only when the group has a non-empty img.
        if (!TextUtils.isEmpty(groupList.get(position).img)) {
            GlideUtils.loadCircleImage(holder.itemView.getContext(), groupList.get(position).img, holder.iv_icon);
        }
        holder.title_text.setText(groupList.get(position).name);
        // Sends class_type "clas" with the group's id, name and img; the list is read again when
        // the tap happens, so the extras come from whatever group sits at that position then.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(holder.itemView.getContext(), ShortClassActivity.class);
            intent.putExtra("class_type", "clas");
            intent.putExtra("id", groupList.get(position).id);
            intent.putExtra("title", groupList.get(position).name);
            intent.putExtra("head_url", groupList.get(position).img);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    class AgencyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView title_text;
        private ImageView asset_icon;

        public AgencyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            title_text = itemView.findViewById(R.id.title_text);
            asset_icon = itemView.findViewById(R.id.asset_icon);
            // The layout's asset icon is hidden once per holder, and no bind makes it visible
            // again, so no cell shows it.
            asset_icon.setVisibility(View.GONE);
        }
    }
}
