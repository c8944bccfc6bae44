/*
 * Shows a replaceable list of words as code-built text rows and passes the tapped row's view, word
 * and current position to one optional listener.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The search history words; tapping one searches it again. */
public class SearchTxtAdapter extends RecyclerView.Adapter<SearchTxtAdapter.ViewHolder> {
    private final List<String> datas = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, String word, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears before adding, so the shown words are exactly the given list; null leaves the list
     * empty.
     */
    public void setDatas(List<String> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Base padding is 8dp in pixels, doubled horizontally. At density 3.0 this gives 24px top
        // and bottom and 48px left and right.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String word = datas.get(position);
        ((TextView) holder.itemView).setText(word);
        // The word is captured at bind and the position is read at tap. A recycled row gets a
        // fresh listener on each bind, so it never reports the word it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, word, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
