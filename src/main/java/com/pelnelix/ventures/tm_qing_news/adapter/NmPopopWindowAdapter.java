/*
 * Renders a caller-owned list of menu entries, one title per cell, and reports taps by position to
 * a single optional listener that can be set at any time.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.databinding.ItemTmQingNewsNmPopupwindowBinding;
import com.pelnelix.ventures.tm_qing_news.pojo.MenuResp;

import java.util.List;

/** The publish menu in the bottom popup: one cell per menu entry. */
public class NmPopopWindowAdapter extends RecyclerView.Adapter<NmPopopWindowAdapter.ViewHolder> {
    /**
     * This is the caller's list itself, not a copy, so changes to it show only after the adapter
     * is notified.
     */
    private final List<MenuResp.MenuData> menuDataList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public NmPopopWindowAdapter(List<MenuResp.MenuData> menuDataList) {
        this.menuDataList = menuDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemTmQingNewsNmPopupwindowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.tvTitle.setText(menuDataList.get(position).title);
        // Reads the position at tap time rather than capturing position, so the listener gets the
        // current index even after items move. It can be RecyclerView.NO_POSITION while the row is
        // being removed.
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemTmQingNewsNmPopupwindowBinding binding;

        ViewHolder(ItemTmQingNewsNmPopupwindowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
