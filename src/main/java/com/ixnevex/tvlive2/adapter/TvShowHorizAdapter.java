/*
 * Keeps its own copy of the station list, loads each logo with Glide and colours each name by the
 * station's checked flag. A tap passes the item's current position to the ItemClick listener.
 */
package com.ixnevex.tvlive2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.tvlive2.ServerConfig;
import com.ixnevex.tvlive2.data.RadioTvData;
import com.xw.tvlive2.R;

import java.util.ArrayList;
import java.util.List;

/** The strip of stations (logo and name); the checked one is drawn in the theme colour. */
public class TvShowHorizAdapter extends RecyclerView.Adapter<TvShowHorizAdapter.Holder> {

    public interface ItemClick {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * The caller's list is copied in here, so later changes to it show only after addRadioList is
     * called again.
     */
    private final List<RadioTvData.ListBean> stations = new ArrayList<>();
    private ItemClick itemClick;

    public TvShowHorizAdapter(Context context, String stationType) {
        this.context = context;
    }

    public void addRadioList(List<RadioTvData.ListBean> list, int type) {
        // Handing back this same list skips the copy, because clearing it first would also empty
        // the source. The view still refreshes.
        if (list != stations) {
            stations.clear();
            stations.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.tv_live2_item_title_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RadioTvData.ListBean station = stations.get(position);
        Glide.with(context).load(station.getRadio_logo()).into(holder.icon);
        holder.name.setText(station.getRadio_name());
        // Both colours are set explicitly, because recycled holders keep the last colour they were
        // given.
        holder.name.setTextColor(station.isChecked() ? ServerConfig.getThemeColor() : Color.DKGRAY);
        holder.itemView.setOnClickListener(v -> {
            if (itemClick != null) {
                // The position is read at tap time, so it stays right after items move. It can be
                // NO_POSITION (-1) while the item is being removed.
                itemClick.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image_icon);
            name = itemView.findViewById(R.id.tv_title);
            itemView.findViewById(R.id.tv_more).setVisibility(View.GONE);
        }
    }
}
