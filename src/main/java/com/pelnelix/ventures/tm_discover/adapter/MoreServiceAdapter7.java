/*
 * Lists service plates, each with its name above a five-column PagerGridAdapter7 grid, with a mode
 * where services are marked with an add tag. showAddTag stores the flag, and on bind it is written
 * into every Service of the plate before the services and the home service list reach the row's
 * grid. Child and item listeners are copied into each grid when its row is created, so both must
 * be set before rows exist.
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
import com.pelnelix.ventures.tm_discover.pojo.HomeServiceListBean;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceAdapter7 extends RecyclerView.Adapter<MoreServiceAdapter7.MoreViewHolder> {
    private List<Plates.Plate> plateList;
    private List<HomeServiceListBean.DataBean> homeServiceList;
    private onClickListener mListener;
    private onClickChildListener mChildListener;
    /**
     * The flag is written into each Service object during bind, so it changes the caller's Plate
     * data, not only what is drawn.
     */
    private boolean isShowAddTag = false;

    public MoreServiceAdapter7(List<Plates.Plate> plateList, List<HomeServiceListBean.DataBean> bean) {
        this.plateList = plateList;
        homeServiceList = bean;
    }

    public void showAddTag(boolean show) {
        isShowAddTag = show;
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(onClickChildListener listener) {
        mChildListener = listener;
    }

    public void setHomeServiceList(List<HomeServiceListBean.DataBean> datas) {
        homeServiceList = datas;
        // A full refresh lets every row's grid receive the new home list on its next bind.
        notifyDataSetChanged();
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
        if (plate.serviceLists != null && plate.serviceLists.size() > 0) {
            // Each service gets the current flag before the grid receives it, so the grid sees the
            // mode in effect now.
            for (Plates.Service service : plate.serviceLists) {
                service.setShowAddTag(isShowAddTag);
            }
            // The same home list object is handed to every row's grid, and it is handed over
            // before the services.
            holder.pagerGridAdapter.setHomeServiceList(homeServiceList);
            holder.pagerGridAdapter.setNewDatas(plate.serviceLists);
        } else {
            // For an empty plate only the services are cleared; the grid keeps whatever home list
            // it had before.
            holder.pagerGridAdapter.setNewDatas(new ArrayList<>());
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

        private PagerGridAdapter7 pagerGridAdapter;

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPlateName = itemView.findViewById(R.id.tv_plate_name);
            recycler = itemView.findViewById(R.id.recycler);

            // Five columns here, against four in MoreServiceAdapter.
            recycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
            pagerGridAdapter = new PagerGridAdapter7();
            pagerGridAdapter.setOnChildClickListener(mChildListener);
            pagerGridAdapter.setOnItemClickListener(mListener);
            recycler.setAdapter(pagerGridAdapter);
        }
    }

    public interface onClickListener {
        void onClick(Plates.Service service);
    }
}
