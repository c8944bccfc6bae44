/*
 * Lists RemindPojo users, showing an avatar and nickname for each row, and reports taps through an
 * OnItemClickListener with the tapped adapter position. addList replaces the list and redraws it.
 */
package com.ixnevex.community.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.R;
import com.ixnevex.community.config.callBack.OnItemClickListener;
import com.ixnevex.community.pojo.RemindPojo;
import com.ixnevex.community.utils.GlideUtils;
import com.ixnevex.community.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class RemindAdapter extends RecyclerView.Adapter<RemindAdapter.RemindViewHolder> {

    private List<RemindPojo> remindPojos = new ArrayList<>();

    /**
     * This listener is handed to each holder when the holder is created. setOnItemClickListener
     * must therefore be called before the list is first laid out, because holders already created
     * keep the listener, or null, that they were built with.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RemindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RemindViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_item_remind_layout, parent, false), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RemindViewHolder holder, int position) {
        GlideUtils.loadHeadImage(holder.itemView.getContext(), UITools.getHeadPicString(remindPojos.get(position).head_pic), holder.imageUserHead);
        holder.userName.setText(remindPojos.get(position).member_nickname);
    }

    @Override
    public int getItemCount() {
        return remindPojos.size();
    }

    /**
     * Clears before adding, so each call replaces the rows instead of appending.
     */
    public void addList(List<RemindPojo> list) {
        remindPojos.clear();
        remindPojos.addAll(list);
        notifyDataSetChanged();
    }

    class RemindViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageUserHead;
        private TextView userName;

        public RemindViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            imageUserHead = itemView.findViewById(R.id.image_user_head);
            userName = itemView.findViewById(R.id.user_name);
            // The position is read at click time rather than captured at bind, so it stays correct
            // after items move. getAdapterPosition can return RecyclerView.NO_POSITION (-1) while
            // a layout is pending, and the listener receives that value as is.
            itemView.setOnClickListener(view -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemListener(getAdapterPosition());
            });
        }
    }
}
