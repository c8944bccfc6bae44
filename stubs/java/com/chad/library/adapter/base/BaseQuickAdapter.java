// Stand-in for BRVAH 3.x (com.github.CymChad:BaseRecyclerViewAdapterHelper, not served): the members the shell calls.
// Rows of layoutResId bound by convert(); header views come first.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int HEADER = 0x10000111;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout header;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(VH holder, T item);

    public List<T> getData() { return data; }

    public void setList(Collection<? extends T> list) {
        if (list != data) {
            data = new ArrayList<>(list == null ? new ArrayList<T>() : list);
        }
        notifyDataSetChanged();
    }

    /** Puts the items of newData in place of the adapter's items (the same list object stays). */
    public void replaceData(Collection<? extends T> newData) {
        if (newData != data) {
            List<T> items = new ArrayList<>(newData);
            data.clear();
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public int addHeaderView(View view) {
        if (header == null) {
            header = new LinearLayout(view.getContext());
            header.setOrientation(LinearLayout.VERTICAL);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        header.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
        return header.getChildCount() - 1;
    }

    private int headerCount() { return header == null ? 0 : 1; }

    @Override
    public int getItemCount() { return headerCount() + data.size(); }

    @Override
    public int getItemViewType(int position) { return position < headerCount() ? HEADER : 0; }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and rows alike get a plain BaseViewHolder cast to VH. BRVAH instead builds the
        // adapter's declared VH class by reflection, so there an adapter typed with a
        // BaseViewHolder subclass hands convert() that subclass.
        if (viewType == HEADER) {
            if (header.getParent() != null) ((ViewGroup) header.getParent()).removeView(header);
            return (VH) new BaseViewHolder(header);
        }
        return (VH) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) != HEADER) convert(holder, data.get(position - headerCount()));
    }
}
