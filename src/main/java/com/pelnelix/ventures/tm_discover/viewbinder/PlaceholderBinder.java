/*
 * Fills the list with a plain View whose height comes from the item, giving empty space at the
 * list's end.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_discover.pojo.PlaceholderData;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Empty space of the item's height.
 */
public class PlaceholderBinder extends ItemViewBinder<PlaceholderData, PlaceholderBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = new View(parent.getContext());
        // Height starts at 0 and is set on every bind, since holders are recycled between
        // placeholders of different heights.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PlaceholderData item) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Negative heights are clamped, so -20 becomes 0; setting the params again makes the view
        // lay out at the new height.
        params.height = Math.max(0, item.height);
        holder.itemView.setLayoutParams(params);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
