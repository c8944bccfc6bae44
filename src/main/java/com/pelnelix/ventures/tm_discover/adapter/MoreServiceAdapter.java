/*
 * Lists service plates, each row showing the plate name above a four-column grid of that plate's
 * services drawn by a PagerGridAdapter3. Service taps go to the listener given to
 * setOnItemClickListener. Each row copies that listener into its grid when the row is created, so
 * it must be set before rows are created; rows made earlier keep the value they copied.
 */
package com.pelnelix.ventures.tm_discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceAdapter extends RecyclerView.Adapter<MoreServiceAdapter.MoreViewHolder> {
    private List<Plates.Plate> plateList;
    private onClickListener mListener;

    public MoreServiceAdapter(List<Plates.Plate> plateList) {
        // The plate list is stored as given, so the item count follows the caller's list.
        this.plateList = plateList;
    }

    @NonNull
    @Override
    public MoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tm_discover_more_service, parent, false);
        return new MoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreViewHolder holder, int position) {
        Plates.Plate plate = plateList.get(position);
        holder.tvPlateName.setText(plate.plateName);
        // A null or empty service list becomes an empty list, so a reused row does not keep a
        // previous plate's services.
        if (plate.serviceLists != null && plate.serviceLists.size() > 0) {
            holder.pagerGridAdapter.setDatas(plate.serviceLists);
        } else {
            holder.pagerGridAdapter.setDatas(new ArrayList<>());
        }
    }

    public void setOnItemClickListener(onClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return plateList.size();
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPlateName;
        private RecyclerView recycler;

        private PagerGridAdapter3 pagerGridAdapter;

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPlateName = itemView.findViewById(R.id.tv_plate_name);
            recycler = itemView.findViewById(R.id.recycler);

            recycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            pagerGridAdapter = new PagerGridAdapter3();
            // mListener is copied as it is at this moment; later setOnItemClickListener calls do
            // not reach this grid.
            pagerGridAdapter.setOnItemClickListener(mListener);
            recycler.setAdapter(pagerGridAdapter);
        }
    }

    public interface onClickListener {
        void onClick(Plates.Service service);
    }
}
