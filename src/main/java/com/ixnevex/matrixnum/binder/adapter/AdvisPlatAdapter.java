/*
 * Shows advisory plates as a two-level menu. Each row has a plate name and, while the plate's
 * isOpen flag is set and it has children, a nested vertical list run by the holder's own
 * PlateChildAdapter. A tap on a name reports the outer position as itemListener. A tap inside a
 * nested list goes through the same OnItemClickLstener as childListener, with the child's position
 * and name. Open state is read from each AdvisoryPlat on bind, so a change to isOpen shows only
 * after this adapter is notified.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.AdvisoryPlat;

import java.util.ArrayList;
import java.util.List;

public class AdvisPlatAdapter extends RecyclerView.Adapter<AdvisPlatAdapter.PlatViewHolder> {
    /**
     * The empty default is replaced by the constructor argument, so the adapter reads the caller's
     * list directly.
     */
    private List<AdvisoryPlat> advisoryPlats = new ArrayList<>();
    public AdvisPlatAdapter(List<AdvisoryPlat> advisoryPlats) {
        this.advisoryPlats = advisoryPlats;
    }

    @Override
    public PlatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_advisory_plat,parent,false));
    }

    @Override
    public void onBindViewHolder(PlatViewHolder holder, int position) {
        AdvisoryPlat plate = advisoryPlats.get(position);
        holder.platName.setText(plate.plateName);
        // The nested list shows only for an open plate with a non-null, non-empty child list;
        // every other case uses GONE, so the row shrinks to just its name.
        if (plate.isOpen) {
            if (advisoryPlats.get(position).childs != null && !advisoryPlats.get(position).childs.isEmpty()) {
                // A recycled holder keeps its PlateChildAdapter, so on each bind of an open plate
                // it is handed this plate's children.
                holder.plateChildAdapter.addList(advisoryPlats.get(position).childs);
                holder.recycler.setVisibility(View.VISIBLE);
            } else {
                holder.recycler.setVisibility(View.GONE);
            }
        } else {
            holder.recycler.setVisibility(View.GONE);
        }

        // The listener is set again on every bind and captures the bind-time position, not the
        // position at click time.
        holder.platName.setOnClickListener(v -> {
            if (onItemClickLstener != null) {
                onItemClickLstener.itemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return advisoryPlats.size();
    }

    class PlatViewHolder extends RecyclerView.ViewHolder{
        private TextView platName;
        private RecyclerView recycler;
        private PlateChildAdapter plateChildAdapter;
        public PlatViewHolder(View itemView) {
            super(itemView);
            platName = itemView.findViewById(R.id.plat_name);
            recycler = itemView.findViewById(R.id.recycler);
            // Each holder builds its nested layout manager and adapter once, in its constructor,
            // not on each bind.
            recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            plateChildAdapter = new PlateChildAdapter();
            recycler.setAdapter(plateChildAdapter);
            // The outer listener field is checked when the child is tapped, so a listener set
            // after the holders exist still gets child clicks.
            plateChildAdapter.setChildListener((position, plateName) -> {
                if (onItemClickLstener != null) {
                    onItemClickLstener.childListener(position,plateName);
                }
            });
        }
    }

    private OnItemClickLstener onItemClickLstener;
    public void setOnItemClickLstener(OnItemClickLstener onItemClickLstener) {
        this.onItemClickLstener = onItemClickLstener;
    }
    public interface OnItemClickLstener{
        void itemListener(int position);
        void childListener(int position,String plateName);
    }
}
