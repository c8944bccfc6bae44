/*
 * Shows a list of groups, one row per group with a rounded logo, name, intro, member count and a
 * join button whose look follows the group's joined state. addList replaces the whole backing list
 * and redraws, and onBindViewHolder reads the item at each row's position from that list.
 * onCreateViewHolder hands the current two callbacks to each new holder, which captures them in
 * its click lambdas. So the callbacks should be set before rows are created, because holders that
 * already exist keep the values they were given. Button and row clicks report an adapter position,
 * not a group object.
 */
package com.ixnevex.community.binder.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.community.R;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.OnAddCallBack;
import com.ixnevex.community.config.callBack.OnItemClickListener;
import com.ixnevex.community.pojo.GroupPojo;
import com.ixnevex.community.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class AllGroupAdapter extends RecyclerView.Adapter<AllGroupAdapter.GroupViewHolder> {

    /**
     * Owned by the adapter: addList copies items into it rather than keeping the caller's list.
     */
    private List<GroupPojo> groupPojos = new ArrayList<>();

    /**
     * Receives join-button clicks; while null, those clicks do nothing. It is read only when a
     * holder is created.
     */
    private OnAddCallBack addCallBack;

    private OnItemClickListener onItemClickListener;

    public void setAddCallBack(OnAddCallBack addCallBack) {
        this.addCallBack = addCallBack;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the current
        // listeners are passed to the new holder.
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_item_all_group, parent, false)
                , onItemClickListener, addCallBack);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        GroupPojo pojo = groupPojos.get(position);
        // Glide bound to itemView replaces any earlier request into this recycled ImageView, so a
        // slow load for a previous group cannot land in this row; GlideRoundTransform is given 8
        // as its rounding argument.
        Glide.with(holder.itemView)
                .load(pojo.img)
                .apply(new RequestOptions()
                        .transform(new GlideRoundTransform(holder.itemView.getContext(), 8)))
                .into(holder.imageLogo);
        holder.tvTitle.setText(pojo.name);
        holder.tvIntro.setText(pojo.intro);
        holder.tvJoinPerson.setText(pojo.user_num + "个成员");
        // mutate() gives this button its own drawable state, so changing its color does not
        // recolor other buttons built from the same background; the cast fails if tv_join's
        // background is not a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.tvJoin.getBackground().mutate();

        // joined values 1, 2 and 3 get the grey background and grey text with a different label
        // each; any other value, e.g. 0, gets the theme color with white text. Every branch sets
        // the color, text color and text, so a recycled row never keeps the previous group's look.
        if(pojo.joined == 1) {
            gradientDrawable.setColor(Color.parseColor("#F4F4F4"));
            holder.tvJoin.setTextColor(Color.parseColor("#8F8F8F"));
            holder.tvJoin.setText("已加入");
        } else if(pojo.joined == 2){
            gradientDrawable.setColor(Color.parseColor("#F4F4F4"));
            holder.tvJoin.setTextColor(Color.parseColor("#8F8F8F"));
            holder.tvJoin.setText("审核中");
        }else if(pojo.joined == 3){
            gradientDrawable.setColor(Color.parseColor("#F4F4F4"));
            holder.tvJoin.setTextColor(Color.parseColor("#8F8F8F"));
            holder.tvJoin.setText("审核退回");
        } else {
            gradientDrawable.setColor(ServerConfig.getThemeColor(holder.itemView.getContext()));
            holder.tvJoin.setTextColor(Color.WHITE);
            holder.tvJoin.setText("+ 加入");
        }
        holder.tvJoin.setBackground(gradientDrawable);
    }

    @Override
    public int getItemCount() {
        return groupPojos.size();
    }

    /**
     * Clears first, so passing an empty list empties the view; a null list throws from addAll.
     * notifyDataSetChanged rebinds every visible row.
     */
    public void addList(List<GroupPojo> pojos) {
        groupPojos.clear();
        groupPojos.addAll(pojos);
        notifyDataSetChanged();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageLogo;
        private TextView tvJoin;
        private TextView tvTitle;
        private TextView tvIntro;
        private TextView tvJoinPerson;

        /**
         * Listeners are captured once here, for the life of this holder.
         */
        public GroupViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener, OnAddCallBack addCallBack) {
            super(itemView);
            imageLogo = itemView.findViewById(R.id.image_logo);
            tvJoin = itemView.findViewById(R.id.tv_join);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            tvJoinPerson = itemView.findViewById(R.id.tv_join_person);

            // The position is read at click time, so it follows later inserts and removals; it can
            // be RecyclerView.NO_POSITION while the row is being removed.
            tvJoin.setOnClickListener(v -> {
                if(addCallBack != null) {
                    addCallBack.addListener(getAdapterPosition());
                }
            });
            itemView.setOnClickListener(v -> {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemListener(getAdapterPosition());
                }
            });
        }
    }
}
