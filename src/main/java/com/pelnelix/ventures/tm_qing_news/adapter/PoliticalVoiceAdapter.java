/*
 * Holds a list of items filled page by page through addList and binds each row to a name, an intro
 * text and a Glide-loaded thumbnail. Every bind hides the row's nested list and menu, so only the
 * header part of the layout shows.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.databinding.ItemTmQingNewsPoliticalVoiceBinding;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.ui.TMPoliticalDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The people of a political voice plate (name, post, portrait); "more" opens the person's topic
 * (used_id) in TMPoliticalDetailsActivity. Page 1 replaces the list, later pages append.
 */
public class PoliticalVoiceAdapter extends RecyclerView.Adapter<PoliticalVoiceAdapter.ViewHolder> {
    private final List<Information> data = new ArrayList<>();

    public void addList(List<Information> list, int page) {
        // Any page at or below 1, including 0, restarts the list. For example, page 1 with 10
        // items gives 10 rows, page 2 with 10 more gives 20, and page 1 again gives 10.
        if (page <= 1) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemTmQingNewsPoliticalVoiceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Information info = data.get(position);
        holder.binding.tvName.setText(info.informationTitle);
        holder.binding.tvWork.setText(info.intro);
        // Glide ties the request to the row view, so a recycled row's earlier load is replaced by
        // this one.
        Glide.with(holder.itemView).load(info.thumbnail).into(holder.binding.imageHeadIcon);
        holder.binding.recycler.setVisibility(View.GONE);
        holder.binding.linearMenu.setVisibility(View.GONE);
        // Each bind sets a new listener, so a recycled row opens the used_id of the item it now
        // shows.
        holder.binding.tvMore.setOnClickListener(v -> TMPoliticalDetailsActivity.start(v.getContext(), info.used_id));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemTmQingNewsPoliticalVoiceBinding binding;

        ViewHolder(ItemTmQingNewsPoliticalVoiceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
