/*
 * Shows a list of strings as single text rows. It passes the tapped string and its position to one
 * optional listener. setDatas copies the strings and redraws; ClassChannelManagerFragment also
 * uses this adapter for class names.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The keywords of the search history; a tap hands the keyword on.
 */
public class SearchTxtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String keyword, int position);
    }

    private final List<String> datas = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Null clears the list. The given list is copied, so later edits to it don't show.
     */
    public void setDatas(List<String> keywords) {
        datas.clear();
        if (keywords != null) datas.addAll(keywords);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.matrix_item_search_txt, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String keyword = datas.get(position);
        ((TextView) holder.itemView).setText(keyword);
        // The keyword is captured at bind time, while the position is read from the holder at
        // click time. With no listener set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(keyword, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
