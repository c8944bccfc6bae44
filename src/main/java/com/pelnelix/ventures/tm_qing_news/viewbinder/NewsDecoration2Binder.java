package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration2;

import me.drakeet.multitype.ItemViewBinder;

/** A divider row (8 dp) between plates. */
public class NewsDecoration2Binder extends ItemViewBinder<NewsDecoration2, NewsDecoration2Binder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View divider = new View(parent.getContext());
        divider.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        divider.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (8 * parent.getResources().getDisplayMetrics().density)));
        return new ViewHolder(divider);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewsDecoration2 item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
