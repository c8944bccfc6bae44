/*
 * Draws the same week-day rows as a RecyclerView over a list the caller owns, white for the
 * checked day and light grey for the others. Row taps are reported to an optional listener as
 * positions only. The adapter itself never changes which day is checked or asks for a refresh, so
 * the listener's owner must do both.
 */
package com.ixnevex.tvlive2.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.tvlive2.data.WeekDayBean;
import com.ixnevex.tvlive2.utils.UITools;
import com.xw.tvlive2.R;

import java.util.ArrayList;
import java.util.List;

public class WeekRecyclerAdapter extends RecyclerView.Adapter<WeekRecyclerAdapter.WViewHolder> {
    private List<WeekDayBean> weekDayList = new ArrayList<>();

    class WViewHolder extends RecyclerView.ViewHolder {
        private View  view_line;
        private TextView text_day, text_week;
        private LinearLayout linear_week_day;
        public WViewHolder(@NonNull View itemView) {
            super(itemView);
            view_line = itemView.findViewById(R.id.view_line);
            linear_week_day=itemView.findViewById(R.id.linear_week_day);
            text_day=itemView.findViewById(R.id.text_day);
            text_week=itemView.findViewById(R.id.text_week);
            // getAdapterPosition is read at tap time, so the index follows the holder's current
            // row. It can be RecyclerView.NO_POSITION (-1) while a layout is pending or the row is
            // being removed.
            itemView.setOnClickListener(v->{
                if(onItemClickListener!=null){
                    onItemClickListener.OnItemListener(getAdapterPosition());
                }
            });

        }
    }

    /**
     * Keeps the caller's list, not a copy, so outside edits need a notify call to show.
     */
    public WeekRecyclerAdapter(List<WeekDayBean> weekDayList) {
        this.weekDayList = weekDayList;
    }

    @NonNull
    @Override
    public WViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new WViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tvlive2_item_week_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WViewHolder holder, int position) {
        WeekDayBean dayBean=weekDayList.get(position);
        holder.text_day.setText(dayBean.getDay());
        holder.text_week.setText(dayBean.getWeek());
        // A colour is set on every path because holders are recycled between days.
        if (dayBean.isChecked()) {
            holder.linear_week_day.setBackgroundColor(Color.WHITE);
        } else {
            String week = UITools.isToday(holder.itemView.getContext());
            if (week.equals(dayBean.getWeek()) && dayBean.isChecked()) {
                holder.linear_week_day.setBackgroundColor(Color.WHITE);
            } else {
                holder.linear_week_day.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return weekDayList.size();
    }

    /**
     * Receives the tapped row's adapter position.
     */
    public interface OnItemClickListener {
         void OnItemListener(int pos);
    }
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
