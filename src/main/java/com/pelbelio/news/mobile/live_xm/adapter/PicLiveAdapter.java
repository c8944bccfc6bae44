/*
 * Fills image-text rows from a private list of GraphicInfo entries, adding the poster-and-time
 * line itself and leaving the text and pictures to GraphicHolder.bind. setData treats null as an
 * empty feed.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicInfo;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils.GraphicHolder;

import java.util.ArrayList;
import java.util.List;

/** The image-text feed of a live: who posted, when, the text and the pictures of each entry. */
public class PicLiveAdapter extends RecyclerView.Adapter<GraphicHolder> {

    private final List<GraphicInfo> items = new ArrayList<>();

    /**
     * No change notification is sent here, so the caller must notify the adapter after setData for
     * the view to update.
     */
    public void setData(List<GraphicInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    @NonNull
    @Override
    public GraphicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GraphicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_xm_item_graphic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GraphicHolder holder, int position) {
        GraphicInfo info = items.get(position);
        // A null create time shows as nothing instead of the word null, e.g. user name "host"
        // gives "host  ".
        holder.title.setText(info.getUserName() + "  " + (info.getCreateTime() == null ? "" : info.getCreateTime()));
        holder.bind(info);
        // Set after bind, so the delete control stays hidden in this feed whatever bind does with
        // it.
        holder.delete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
