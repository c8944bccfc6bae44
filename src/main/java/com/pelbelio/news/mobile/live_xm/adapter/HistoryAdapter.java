/*
 * Binds a caller-owned list of History entries into rows of cover, title and creation time, with
 * Holder caching the three views once per inflated row. The list is kept by reference, so the
 * caller changes it and must call the adapter's notify methods itself; no click handling is set up
 * here.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.base.entity.History;
import com.pelbelio.news.mobile.live_xm.R;

import java.util.List;

/** The user's own lives: cover, title and creation time. */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {

    /**
     * The same list object the caller passed; count and rows read it live.
     */
    private final List<History> list;
    private final Activity activity;

    public HistoryAdapter(List<History> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_live_xm_audio_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        History history = list.get(position);
        // Glide is tied to the activity, so loads follow the activity's lifecycle rather than the
        // row's.
        Glide.with(activity).load(history.getCover()).into(holder.cover);
        holder.title.setText(history.getTitle());
        holder.create.setText(history.getCreate_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once at creation so each bind only sets values.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView create;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image_cover);
            title = itemView.findViewById(R.id.tv_title);
            create = itemView.findViewById(R.id.tv_create);
        }
    }
}
