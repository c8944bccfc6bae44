/*
 * Shows a grid of services with icon and name, used for the rows of MoreServiceAdapter. A tap on a
 * cell goes to the listener from setOnItemClickListener when one is set, and otherwise opens the
 * service through NavigateUtils. The click handler is set again on every bind, capturing that
 * position's Service, so reused cells act on the item they now show.
 */
package com.pelnelix.ventures.tm_discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

import java.util.ArrayList;
import java.util.List;

public class PagerGridAdapter3 extends RecyclerView.Adapter<PagerGridAdapter3.ViewHolder> {
    private List<Plates.Service> items = new ArrayList<>();
    /**
     * Typed with MoreServiceAdapter's listener interface, so that adapter can pass its own
     * listener straight through.
     */
    private MoreServiceAdapter.onClickListener mListener;

    public void setDatas(List<Plates.Service> datas) {
        // Same check as in PagerGridAdapter: order and repeats are ignored, so [a, b, a] against
        // [a, b] also returns early.
        if (items.containsAll(datas) && datas.containsAll(items)) {
            return;
        }

        items.clear();
        if (!datas.isEmpty())
            items.addAll(datas);
        notifyDataSetChanged();
    }

    public List<Plates.Service> getData() {
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_discover5_pager_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Plates.Service s = items.get(position);
        holder.bind(s, position);

        // Reassigning on each bind replaces a reused cell's old handler.
        holder.rootView.setOnClickListener(v -> {
            if (s != null) {
                // mListener is read at tap time, so a listener set after binding still takes
                // effect.
                if (mListener != null) {
                    mListener.onClick(s);
                } else {
                    NavigateUtils.navigate(holder.rootView.getContext(), s);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(MoreServiceAdapter.onClickListener listener) {
        mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private View itemView;
        private int mPosition;
        private LinearLayout rootView;
        private Plates.Service item;


        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(R.id.title_tv);
            icon = itemView.findViewById(R.id.icon);
            rootView = itemView.findViewById(R.id.root_view);
        }

        private void bind(Plates.Service item, int mPosition) {
            this.mPosition = mPosition;
            this.item = item;
            if (item != null) {
                // The cell title comes from name here, whereas PagerGridAdapter uses serviceName.
                title.setText(item.name);

                Glide.with(itemView).load(item.img).into(icon);
            } else {
                // A null item clears the cell so it shows nothing from its previous binding.
                title.setText(null);
                icon.setImageBitmap(null);
            }
        }
    }

    public interface onClickListener {
        void onClick(Plates.Service service);
    }
}
