/*
 * Renders a list of text rows in one of two modes, chosen by isHotList: area names from AreaList
 * entries or matrix names from Matrixlist entries. Both lists are kept; the mode decides which one
 * counts and binds. The one-argument addList fills only the area list, while the two-argument form
 * fills the content list and sets the mode. Checked entries use the theme color, and when showLine
 * is on they also show an underline bar tinted to match. A row tap reports its layout position to
 * OnItemClickListener.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.AreaList;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AreaMediaAdapter extends RecyclerView.Adapter<AreaMediaAdapter.ViewHolder> {
    private List<AreaList> areaLists = new ArrayList<>();
    private List<Matrixlist> contentLists = new ArrayList<>();

    /**
     * Fixed at construction; the no-argument constructor leaves it false, so no underline ever
     * shows.
     */
    private boolean showLine;
    /**
     * Starts false and changes only through the two-argument addList.
     */
    private boolean isHotList = false;
    public AreaMediaAdapter() {
        this.showLine = false;
    }

    public AreaMediaAdapter(boolean showLine) {
        this.showLine = showLine;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_area_nm_media_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isHotList) {
            holder.textArea.setText(contentLists.get(position).matrix_name);
            if (contentLists.get(position).isChecked) {
                holder.textArea.setTextColor(holder.themeColor);
            } else {
                // Unchecked rows are reset to a fixed color, so a recycled row that was checked
                // does not keep the theme color.
                holder.textArea.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            holder.textArea.setText(areaLists.get(position).name);
            if (areaLists.get(position).isChecked) {
                holder.textArea.setTextColor(holder.themeColor);
            } else {
                holder.textArea.setTextColor(Color.parseColor("#333333"));
            }
        }

        // The underline needs both showLine and the checked flag of the active mode's entry. With
        // showLine false it stays GONE even for a checked entry.
        if (showLine && (isHotList ? contentLists.get(position).isChecked : areaLists.get(position).isChecked)) {
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the mode, so switching modes without refilling shows whatever the
        // other list last held.
        if (isHotList) {
            return contentLists.size();
        }
        return areaLists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textArea;
        private View viewLine;
        private int themeColor;

        public ViewHolder(View itemView) {
            super(itemView);
            textArea = itemView.findViewById(R.id.text_area);
            // The theme color is read once per holder and used for both the checked text and the
            // underline.
            themeColor = ServerConfig.getThemeColor(itemView.getContext());
            viewLine = itemView.findViewById(R.id.view_line);
            // mutate() gives this view its own drawable state, so tinting it does not change other
            // views that use the same background resource.
            GradientDrawable gradientDrawable = (GradientDrawable) viewLine.getBackground().mutate();
            gradientDrawable.setColor(themeColor);
            viewLine.setBackground(gradientDrawable);
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemListener(getLayoutPosition());
                }
            });
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show. It leaves isHotList alone, so after a hot-list load the areas stay hidden until the
     * mode is switched back.
     */
    public void addList(List<AreaList> areaLists) {
        this.areaLists.clear();
        this.areaLists.addAll(areaLists);
        notifyDataSetChanged();
    }

    /**
     * Passing false stores the matrix entries but keeps the area list on screen.
     */
    public void addList(List<Matrixlist> contentLists,boolean isHotList) {
        this.contentLists.clear();
        this.contentLists.addAll(contentLists);
        this.isHotList = isHotList;
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
