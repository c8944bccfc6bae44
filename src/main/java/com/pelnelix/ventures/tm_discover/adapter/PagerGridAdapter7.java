/*
 * Shows a grid of Plates.Service cells, each with a name and a Glide-loaded icon, and sends taps
 * one of two ways. When a service has its add tag on, the cell shows an add icon only if no entry
 * in homeServiceList has the same plate service id, and a tap then hands a ServiceBean built from
 * the service to the child listener. Any other tap goes to the item listener or, when none is set,
 * straight to NavigateUtils.navigate. setHomeServiceList has to be called before any add-tag item
 * is bound, because binding walks that list.
 */
package com.pelnelix.ventures.tm_discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.pojo.HomeServiceListBean;
import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.pojo.ServiceBean;

import java.util.ArrayList;
import java.util.List;

public class PagerGridAdapter7 extends RecyclerView.Adapter<PagerGridAdapter7.ViewHolder> {

    /**
     * Backing list for the grid; getData hands out this same object, and setNewDatas can swap it
     * for the caller's own list.
     */
    private List<Plates.Service> items = new ArrayList<>();
    private List<HomeServiceListBean.DataBean> homeServiceList;
    private MoreServiceAdapter7.onClickListener mListener;
    private onClickChildListener mChildListener;

    /**
     * Compares the two lists as sets, so the same services in another order or with other repeat
     * counts count as unchanged, and nothing is copied or refreshed. For example, items [A, B] and
     * datas [B, A] return at once.
     */
    public void setDatas(List<Plates.Service> datas) {
        if (items.containsAll(datas) && datas.containsAll(items)) {
            return;
        }
        items.clear();
        if (!datas.isEmpty()) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }


    public void setHomeServiceList(List<HomeServiceListBean.DataBean> homeServiceList) {
        this.homeServiceList = homeServiceList;
    }

    /**
     * Unlike setDatas, this adopts the caller's list itself with no comparison, so later setDatas
     * calls clear and refill that same object.
     */
    public void setNewDatas(List<Plates.Service> datas) {
        items = datas;
        notifyDataSetChanged();
    }

    public List<Plates.Service> getData() {
        return items;
    }

    @Override
    public PagerGridAdapter7.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_discover7_pager_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PagerGridAdapter7.ViewHolder holder, int position) {
        Plates.Service service = items.get(position);
        holder.bind(service, position);

        // The listener is reattached on every bind so the lambda captures the service now at this
        // position, not one from an earlier bind of a recycled holder.
        holder.rootView.setOnClickListener(v -> {
            if (service.isShowAddTag()) {
                // The add icon's visibility, set further down, serves as the "not yet on the home
                // list" flag, so a tap on a service already added does nothing.
                if (holder.ivAddHomeService.getVisibility() == View.VISIBLE && mChildListener != null) {
                    ServiceBean serviceList = new ServiceBean();
                    serviceList.setTitle(service.name);
                    serviceList.setIcon(service.img);
                    serviceList.setId(service.plateServiceId);
                    serviceList.setServiceID(service.serviceId);
                    mChildListener.onClick(serviceList);
                }
            } else {
                if (service != null) {
                    if (mListener != null) {
                        mListener.onClick(service);
                    } else {
                        NavigateUtils.navigate(holder.rootView.getContext(), service);
                    }
                }
            }

        });


        // Hides the add icon when the home list already holds this plate service id and shows it
        // otherwise; the else branch resets holders that last showed an add-tag item.
        if (service.isShowAddTag()) {

            boolean isHas = false;
            for (HomeServiceListBean.DataBean dataBean : homeServiceList) {
                if (service.plateServiceId == dataBean.getPlate_service_id()) {
                    isHas = true;
                    break;
                }
            }

            holder.ivAddHomeService.setVisibility(isHas ? View.GONE : View.VISIBLE);
        } else {
            holder.ivAddHomeService.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView title;
        private ImageView icon;
        private ConstraintLayout rootView;
        private int mPosition;
        private Plates.Service item;

        private ImageView ivAddHomeService;

        ViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(R.id.title_tv);
            icon = itemView.findViewById(R.id.icon);
            ivAddHomeService = itemView.findViewById(R.id.ivAddHomeService);
            rootView = itemView.findViewById(R.id.root_view);
        }

        /**
         * A null item clears the text and image so a recycled cell does not keep the previous
         * service's content.
         */
        private void bind(Plates.Service item, int position) {
            mPosition = position;
            this.item = item;
            if (item != null) {
                title.setText(item.name);
                Glide.with(itemView).load(item.img).into(icon);
            } else {
                title.setText(null);
                icon.setImageBitmap(null);
            }
        }
    }

    public interface onClickListener {
        void onClick(Plates.Service service);
    }

    public void setOnItemClickListener(MoreServiceAdapter7.onClickListener listener) {
        this.mListener = listener;
    }

    public void setOnChildClickListener(onClickChildListener childListener) {
        this.mChildListener = childListener;
    }
}
