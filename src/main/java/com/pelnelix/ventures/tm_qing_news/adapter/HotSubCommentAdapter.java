/*
 * Keeps its own list of reply objects and renders each as nickname, a full-width colon, then
 * content. needUpdate lets a caller skip setDatas when the same reply objects are already held.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.databinding.TmQingNewsItemHotCommentSubBinding;
import com.pelnelix.ventures.tm_qing_news.pojo.HotComment;

import java.util.ArrayList;
import java.util.List;

/** The replies under a hot comment: "name: text". */
public class HotSubCommentAdapter extends RecyclerView.Adapter<HotSubCommentAdapter.ViewHolder> {
    private final List<HotComment> datas = new ArrayList<>();

    /** True if the replies differ from the ones shown. */
    public boolean needUpdate(List<HotComment> list) {
        // A null list counts as empty, so null against an empty adapter means no update.
        int size = list == null ? 0 : list.size();
        if (size != datas.size()) {
            return true;
        }
        for (int i = 0; i < size; i++) {
            // Compares references, not contents: an equal but newly built reply at the same index
            // still reports a change.
            if (list.get(i) != datas.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the held replies without notifying the RecyclerView, so the caller must trigger a
     * redraw after it.
     */
    public void setDatas(List<HotComment> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(TmQingNewsItemHotCommentSubBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HotComment reply = datas.get(position);
        // A null nickname or content shows as the text "null", because string concatenation
        // converts it.
        holder.binding.tvComment.setText(reply.memberNickname + "：" + reply.commentContent);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TmQingNewsItemHotCommentSubBinding binding;

        ViewHolder(TmQingNewsItemHotCommentSubBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
