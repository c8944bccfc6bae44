/*
 * Shows a list of topics, each row with an icon, a formatted title, post and view counts, an
 * optional selected marker and a follow button. The icon URL is fixed at construction, and the
 * same icon is loaded into every row. addList replaces the backing list and redraws all rows.
 * onCreateViewHolder passes the current click callbacks into each holder's lambdas, so they should
 * be set before rows are created. Clicks report the holder's adapter position.
 */
package com.ixnevex.community.binder.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.community.R;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.OnAddCallBack;
import com.ixnevex.community.config.callBack.OnItemClickListener;
import com.ixnevex.community.pojo.TopicPojo;
import com.ixnevex.community.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class AllTopicAdapter extends RecyclerView.Adapter<AllTopicAdapter.TopicViewHolder> {

    private List<TopicPojo> pojos = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    private OnAddCallBack addCallBack;

    /**
     * Shared by all rows; when it is null or empty, no icon is loaded at all.
     */
    private String tagUrl;

    /**
     * The tag icon cannot be changed after construction.
     */
    public AllTopicAdapter(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public void setAddCallBack(OnAddCallBack addCallBack) {
        this.addCallBack = addCallBack;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_item_matrix_all_topic, parent, false)
                , onItemClickListener, addCallBack);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {

        // When tagUrl is empty, the ImageView keeps whatever it already shows. Because tagUrl
        // never changes, either every row loads the icon or none does.
        if (!TextUtils.isEmpty(tagUrl)) {
            Glide.with(holder.image_icon_topic.getContext()).load(tagUrl).into(holder.image_icon_topic);
        }
        TopicPojo pojo = pojos.get(position);
        // The string resource is used as a format pattern, with the topic name as its only
        // argument.
        String topic = String.format(holder.itemView.getResources().getString(R.string.fc_community_topic_string), pojo.name);
        holder.title_tv.setText(topic);

        holder.tvContentNum.setText(pojo.post_num + "篇内容");
        // scan_num is formatted by UITools.int2String before the fixed suffix is added.
        holder.tvScanNum.setText(UITools.int2String(pojo.scan_num) + "次浏览");
        // selected == 1 puts a marker at the end of the title. setCompoundDrawables draws nothing
        // without bounds, hence setBounds to the drawable's minimum size. The else branch clears
        // the marker so recycled rows do not keep it.
        if(pojo.selected == 1) {
            Drawable drawable = holder.itemView.getContext().getResources().getDrawable(R.mipmap.fc_community_select_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.title_tv.setCompoundDrawables(null, null, drawable, null);
            holder.title_tv.setCompoundDrawablePadding(10);
        } else {
            holder.title_tv.setCompoundDrawables(null, null, null, null);
        }
        // mutate() keeps the color change local to this button. Only joined == 1 is grey here;
        // every other value gets the theme color.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.tvAttent.getBackground().mutate();
        if(pojo.joined == 1) {
            gradientDrawable.setColor(Color.parseColor("#F4F4F4"));
            holder.tvAttent.setTextColor(Color.parseColor("#8F8F8F"));
            holder.tvAttent.setText("已关注");
        } else {
            gradientDrawable.setColor(ServerConfig.getThemeColor(holder.itemView.getContext()));
            holder.tvAttent.setTextColor(Color.WHITE);
            holder.tvAttent.setText("+ 关注");
        }
        holder.tvAttent.setBackground(gradientDrawable);
    }

    @Override
    public int getItemCount() {
        return pojos.size();
    }

    /**
     * The parameter shadows the field, which is why the field is reached through this.
     */
    public void addList(List<TopicPojo> pojos) {
        this.pojos.clear();
        this.pojos.addAll(pojos);
        notifyDataSetChanged();
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {

        private TextView title_tv;
        private TextView tvAttent;
        private TextView tvContentNum;
        private TextView tvScanNum;
        private ImageView imageSelect;
        private ImageView image_icon_topic;

        public TopicViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener, OnAddCallBack addCallBack) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
            tvAttent = itemView.findViewById(R.id.tv_attent);
            tvContentNum = itemView.findViewById(R.id.tv_content_num);
            tvScanNum = itemView.findViewById(R.id.tv_scan_num);
            image_icon_topic = itemView.findViewById(R.id.image_icon_topic);

            // The follow button and the whole row report separately, each with the position read
            // at click time.
            tvAttent.setOnClickListener(v -> {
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
