/*
 * Backs a classic AdapterView with a list of week days, drawing each day's date and weekday text.
 * The checked day gets a white background and the others light grey. Rows are recycled through a
 * view holder kept in the row's tag, so findViewById runs only when a new row view is inflated.
 */
package com.ixnevex.tvlive2.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.tvlive2.data.WeekDayBean;
import com.ixnevex.tvlive2.utils.UITools;
import com.xw.tvlive2.R;

import java.util.ArrayList;
import java.util.List;

public class WeekDayAdapter extends BaseAdapter {
    private List<WeekDayBean> weekDayList = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so changes to the list or its beans show
     * after notifyDataSetChanged.
     */
    public WeekDayAdapter(List<WeekDayBean> weekDayList) {
        this.weekDayList = weekDayList;
    }

    @Override
    public int getCount() {
        return weekDayList.size();
    }

    @Override
    public Object getItem(int position) {
        return weekDayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with a day when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WDViewHolder holder;
        // A null convertView means there is no recycled row: inflate one, look up its views once
        // and store the holder as its tag.
        if (convertView == null) {
            holder = new WDViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tvlive2_item_week_day, parent, false);
            holder.view_line = convertView.findViewById(R.id.view_line);
            holder.linear_week_day = convertView.findViewById(R.id.linear_week_day);
            holder.text_day = convertView.findViewById(R.id.text_day);
            holder.text_week = convertView.findViewById(R.id.text_week);
            convertView.setTag(holder);
        } else {
            holder = (WDViewHolder) convertView.getTag();
        }

        WeekDayBean dayBean=weekDayList.get(position);
        holder.text_day.setText(dayBean.getDay());
        holder.text_week.setText(dayBean.getWeek());
        // A colour is set on every path because a recycled row may still carry the previous day's
        // background.
        if (dayBean.isChecked()) {
            holder.linear_week_day.setBackgroundColor(Color.WHITE);
        } else {
            String week = UITools.isToday(parent.getContext());
            if (week.equals(dayBean.getWeek()) && dayBean.isChecked()) {
                holder.linear_week_day.setBackgroundColor(Color.WHITE);
            } else {
                holder.linear_week_day.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
        }
        return convertView;
    }

    /**
     * Cached child views of one row, reached through the row view's tag.
     */
    class WDViewHolder {
        View view_line;
        TextView text_day, text_week;
        LinearLayout linear_week_day;
    }
}
