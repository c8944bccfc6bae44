/*
 * Feeds the publish menu entries to a list widget, one name per row, and reuses the rows the
 * widget passes back.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MenuResp;

import java.util.List;

/**
 * The entries of the media home's publish menu.
 */
public class PopupListAdapter extends BaseAdapter {
    private final List<MenuResp.MenuData> list;
    private final Context context;

    /**
     * Keeps the given list itself rather than a copy, so changes to it show once the widget is
     * notified.
     */
    public PopupListAdapter(List<MenuResp.MenuData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The menu id doubles as the row id, so a click listener's id argument tells the chosen
        // action without looking up the item.
        return list.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view comes in; a reused row just gets its name text
        // replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.matrix_item_popup_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).name);
        return convertView;
    }
}
