/*
 * Inflates a caller-chosen row layout and fills its title and date views from each item. addData
 * appends items, and a single optional listener receives taps with the position, the item and the
 * tapped view.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.ArrayList;
import java.util.List;

/** The news of a topic: title and date per row (layout given by the caller). */
public class PoliticalDetailsAdapter extends RecyclerView.Adapter<PoliticalDetailsAdapter.ViewHolder> {
    private final int layoutId;
    private final List<Information> data = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, Information information, View view);
    }

    public PoliticalDetailsAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must notify after it; a null list
     * adds nothing.
     */
    public void addData(List<Information> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any layout passed in must contain views with ids tv_title and tv_date, or findViewById
        // returns null and binding throws.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Information info = data.get(position);
        holder.title.setText(info.informationTitle);
        holder.date.setText(info.time);
        // The item is captured at bind time while the position is read at tap time, so after items
        // shift the two can disagree until the row is rebound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), info, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            date = itemView.findViewById(R.id.tv_date);
        }
    }
}
