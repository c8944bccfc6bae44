/*
 * Backs a ListView-style popup with a caller-owned list of menu entries, one title per row, and
 * reuses recycled row views when given one.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnelix.ventures.tm_qing_news.databinding.ItemTmQingNewsPopupBinding;
import com.pelnelix.ventures.tm_qing_news.pojo.MenuResp;

import java.util.List;

/** The publish menu in the drop-down popup. */
public class PopupListAdapter extends BaseAdapter {
    private final List<MenuResp.MenuData> menuDataList;
    private final Context context;

    public PopupListAdapter(List<MenuResp.MenuData> menuDataList, Context context) {
        this.menuDataList = menuDataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return menuDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is rebound rather than inflated again; ItemTmQingNewsPopupBinding.bind
        // expects it to be the root of this same layout.
        ItemTmQingNewsPopupBinding binding = convertView == null
                ? ItemTmQingNewsPopupBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemTmQingNewsPopupBinding.bind(convertView);
        binding.menuText.setText(menuDataList.get(position).title);
        return binding.getRoot();
    }
}
