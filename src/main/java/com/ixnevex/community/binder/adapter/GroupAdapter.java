/*
 * Lists joined groups as tiles with a rounded logo, the name and a post count followed by "条更新",
 * and opens a group on tap through JumpUtils. setDatas replaces the whole list and refreshes every
 * tile. Each holder sizes and loads its background once, when it is created, using the groupListBg
 * URL from the community config when one is set or a bundled image otherwise. Each holder keeps
 * its bound JoinPojo for the click handler.
 */
package com.ixnevex.community.binder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.community.R;
import com.ixnevex.community.pojo.ConfigData;
import com.ixnevex.community.pojo.JoinPojo;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.JumpUtils;
import com.ixnevex.community.utils.RoundedCornersTransform;
import com.ixnevex.community.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    private List<JoinPojo> joinPojos = new ArrayList<>();
    private RequestOptions options;


    public GroupAdapter(Context context) {
        // A rounded-corner transform with value 6 on all corners, built once and applied to every
        // group logo.
        options = new RequestOptions().transform(new RoundedCornersTransform(context, 6,
                RoundedCornersTransform.CornerType.ALL));


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_group_items_join, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Saved so the click listener opens the group this tile shows now, after any recycling.
        holder.pojo = joinPojos.get(position);
        Glide.with(holder.itemView.getContext())
                .load(joinPojos.get(position).img)
                .apply(options)
                .into(holder.imageGroupLogo);
        holder.groupName.setText(joinPojos.get(position).name);
        holder.updateNums.setText(joinPojos.get(position).post_num + "条更新");
    }

    @Override
    public int getItemCount() {
        return joinPojos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private JoinPojo pojo;
        private ImageView imageGroupLogo;
        private TextView groupName;
        private TextView updateNums;
        private ConfigData configData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageGroupLogo = itemView.findViewById(R.id.image_group_logo);
            ImageView imageBg = itemView.findViewById(R.id.image_bg);
            groupName = itemView.findViewById(R.id.group_name);
            updateNums = itemView.findViewById(R.id.update_nums);

            // Read once per holder; tiles use the config values from the time the holder was
            // created.
            configData = CommunityUtils.getConfigData(itemView.getContext());


            int windowWidth = UITools.getWindowWidth(itemView.getContext());

            // The cast requires image_bg's parent to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageBg.getLayoutParams();
            // Width and height use the same formula, so the background is square and about three
            // and a half fit across: on a 1080 px screen where 60dp is 180 px, (1080 - 180) / 3.5
            // = 257.14, truncated to 257 px.
            layoutParams.width = (int) ((windowWidth - UITools.dip2px(itemView.getContext(), 60))/3.5);
            layoutParams.height = (int) ((windowWidth - UITools.dip2px(itemView.getContext(), 60))/3.5);
            imageBg.setLayoutParams(layoutParams);

            // The configured background is rounded with value 5 on all corners; the bundled
            // fallback is loaded with no transform.
            if (configData != null && !TextUtils.isEmpty(configData.groupListBg)) {
                Glide.with(itemView)
                        .load(configData.groupListBg)
                        .apply(new RequestOptions().transform(new RoundedCornersTransform(itemView.getContext(), 5,
                                RoundedCornersTransform.CornerType.ALL)))
                        .into(imageBg);
            } else {
                Glide.with(itemView)
                        .load(R.mipmap.fc_community_join_group_item_bg)
                        .into(imageBg);
            }


            itemView.setOnClickListener(v -> {
                // pojo is set in onBindViewHolder, so the id is that of this tile's current group.
                JumpUtils.navigateGroup(itemView.getContext(), pojo.id);
            });
        }
    }

    public void setDatas(List<JoinPojo> itemBeanList) {
        // Full replacement; the caller's list is copied, not kept.
        this.joinPojos.clear();
        this.joinPojos.addAll(itemBeanList);
        notifyDataSetChanged();
    }
}
