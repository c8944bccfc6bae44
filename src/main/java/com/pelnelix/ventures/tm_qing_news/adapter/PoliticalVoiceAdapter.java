package com.pelnelix.ventures.tm_qing_news.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.databinding.TmQingNewsItemPoliticalDetailsBinding;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.ArrayList;
import java.util.List;

/** The items of a political voice plate; page 1 replaces the list, later pages append. */
public class PoliticalVoiceAdapter extends RecyclerView.Adapter<PoliticalVoiceAdapter.ViewHolder> {
    private final List<Information> data = new ArrayList<>();

    public void addList(List<Information> list, int page) {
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
        return new ViewHolder(TmQingNewsItemPoliticalDetailsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Information info = data.get(position);
        holder.binding.tvTitle.setText(info.informationTitle);
        holder.binding.tvDate.setText(info.time);
        holder.itemView.setOnClickListener(v -> NavigateUtils.navigate(v.getContext(), info));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TmQingNewsItemPoliticalDetailsBinding binding;

        ViewHolder(TmQingNewsItemPoliticalDetailsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
