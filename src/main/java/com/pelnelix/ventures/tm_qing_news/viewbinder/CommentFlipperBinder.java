/*
 * Shows a hot-comment plate as its title above a flipper of the plate's comments, and makes the
 * whole row a link to the hot comment list. onCreateViewHolder inflates the view binding, the
 * holder keeps it, and onBindViewHolder fills it on each bind.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.databinding.TmQingNewsItemHotCommentFlipperBinding;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.ui.HotCommentListActivity;

import me.drakeet.multitype.ItemViewBinder;

/** A hot-comment plate: its title over the flipping hot comments; a tap opens the hot comment list. */
public class CommentFlipperBinder extends ItemViewBinder<Plates.Plate, CommentFlipperBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(TmQingNewsItemHotCommentFlipperBinding.inflate(inflater, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Plates.Plate item) {
        holder.binding.title.setText(item.plateName);
        // The flipper is handed the plate's list before startFlipping, so flipping runs over the
        // current plate's comments.
        holder.binding.flipper.setDatas(item.serviceLists);
        holder.binding.flipper.startFlipping();
        // The plate name goes to HotCommentListActivity as its argument. A recycled holder gets a
        // new listener on each bind, so a tap always opens the plate last bound.
        holder.itemView.setOnClickListener(v -> HotCommentListActivity.start(v.getContext(), item.plateName));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TmQingNewsItemHotCommentFlipperBinding binding;

        ViewHolder(TmQingNewsItemHotCommentFlipperBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
