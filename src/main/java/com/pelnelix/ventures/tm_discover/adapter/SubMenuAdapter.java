/*
 * Lists Plates.Service entries as a name and a Glide-loaded icon per row, and a tap on a row opens
 * that service through NavigateUtils.navigate. resetData replaces the whole content but sends no
 * change notification, so the caller has to notify the adapter before a list already on screen
 * redraws.
 */
package com.pelnelix.ventures.tm_discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

import java.util.ArrayList;
import java.util.List;

public class SubMenuAdapter extends RecyclerView.Adapter<SubMenuAdapter.ViewHolder> {

    private List<Plates.Service> _serviceLists = new ArrayList<>();

    /**
     * 重置数据
     *
     * @param lists
     */
    public void resetData(List<Plates.Service> lists) {
        // Cleared first, so a null or empty argument leaves the adapter with no rows.
        _serviceLists.clear();
        if (null != lists && !lists.isEmpty()) {
            _serviceLists.addAll(lists);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //渲染布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_discover_sub_menu_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Plates.Service bean = _serviceLists.get(position);
        // Stored on the holder because the click listener, set once in the constructor, reads item
        // at click time; this keeps taps pointing at whatever the holder was last bound to.
        holder.item = bean;
        if (bean != null) {
            holder._tvName.setText(bean.serviceName);
            Glide.with(holder.itemView).load(bean.img).into(holder._imvIcon);
        } else {
            holder._tvName.setText(null);
            holder._imvIcon.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        return _serviceLists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private Plates.Service item;
        private TextView _tvName;
        private ImageView _imvIcon;

        ViewHolder(View view) {
            super(view);
            view.setOnClickListener(v -> NavigateUtils.navigate(view.getContext(), item));
            _tvName = view.findViewById(R.id.tv_name);
            _imvIcon = view.findViewById(R.id.imv);
        }
    }
}
