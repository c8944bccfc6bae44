/*
 * Binds a service plate's title row from an inflated view binding. It shows typeName and reveals
 * the "more" button only when isMore is 1. The button's listener builds an intent to
 * TMNewsServiceMoreActivity from the title fields captured at bind time.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.databinding.ItemTmQingNewDiscoverTitleBinding;
import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsServiceMoreActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The plain title row of a service plate. With isMore 1 its "more" button opens the plate's more
 * page: the fragment moreAndroidUrl for the plate moreAndroidParam, in TMNewsServiceMoreActivity.
 */
public class DiscoverDefaultTitleBinder extends ItemViewBinder<DiscoverTitle, DiscoverDefaultTitleBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(ItemTmQingNewDiscoverTitleBinding.inflate(inflater, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DiscoverTitle item) {
        holder.binding.typeName.setText(item.typeName);
        // Any isMore other than 1 hides the button, including 0 and other codes.
        holder.binding.discoverMoreBtn.setVisibility(item.isMore == 1 ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is GONE; a gone view takes no taps. Setting it
        // on every bind replaces the previous item's listener on a recycled holder.
        holder.binding.discoverMoreBtn.setOnClickListener(v -> {
            Context context = v.getContext();
            Intent intent = new Intent(context, TMNewsServiceMoreActivity.class);
            // The activity gets three extras under the keys "title", "url" and "plate_id", read
            // from the item captured when the row was bound.
            intent.putExtra("title", item.typeName);
            intent.putExtra("url", item.moreAndroidUrl);
            intent.putExtra("plate_id", item.moreAndroidParam);
            context.startActivity(intent);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemTmQingNewDiscoverTitleBinding binding;

        ViewHolder(ItemTmQingNewDiscoverTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
