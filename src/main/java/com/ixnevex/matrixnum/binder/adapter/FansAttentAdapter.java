/*
 * Shows a list of followers, each row with a circular avatar from head_picl and the
 * member_nickname, and forwards taps on a row's tv_attent view to an optional DeletFansListener as
 * the row's index. The list passed to the constructor is held by reference and read on every bind
 * and count. Whoever owns the listener can therefore edit that list and then notify the adapter.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.FllowResp;
import com.ixnevex.matrixnum.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class FansAttentAdapter extends RecyclerView.Adapter<FansAttentAdapter.FansViewHolder> {

    private List<FllowResp.Fans> fansList = new ArrayList<>();
    /**
     * Optional. It stays null until setDeletFansListener is called, and until then taps on
     * tv_attent do nothing.
     */
    private DeletFansListener deletFansListener;

    public FansAttentAdapter(List<FllowResp.Fans> fansList) {
        this.fansList = fansList;
    }

    public void setDeletFansListener(DeletFansListener deletFansListener) {
        this.deletFansListener = deletFansListener;
    }

    @Override
    public FansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FansViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_attent_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FansViewHolder holder, final int position) {
        GlideUtils.loadCircleImage(holder.itemView.getContext(), fansList.get(position).head_picl, holder.matrix_logo);
        holder.text_from.setText(fansList.get(position).member_nickname);
        // The click listener is rebuilt on each bind, so it carries the position from this bind.
        // With no listener set, the tap has no effect.
        holder.tv_attent.setOnClickListener(view -> {
            if (deletFansListener != null) {
                deletFansListener.onDelet(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fansList.size();
    }

    /**
     * Receives the adapter position of the row whose tv_attent view was tapped.
     */
    public interface DeletFansListener {
        void onDelet(int index);
    }

    /**
     * Looks up the row's views once per inflated item. image_identify and text_message are found
     * here but never filled in by onBindViewHolder.
     */
    class FansViewHolder extends RecyclerView.ViewHolder {
        private ImageView matrix_logo;
        private ImageView image_identify;
        private TextView tv_attent;
        private TextView text_from;
        private TextView text_message;

        public FansViewHolder(View itemView) {
            super(itemView);

            matrix_logo = itemView.findViewById(R.id.matrix_logo);
            image_identify = itemView.findViewById(R.id.image_identify);
            tv_attent = itemView.findViewById(R.id.tv_attent);
            text_from = itemView.findViewById(R.id.text_from);
            text_message = itemView.findViewById(R.id.text_message);
        }
    }
}
