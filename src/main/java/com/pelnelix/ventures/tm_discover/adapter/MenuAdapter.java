/*
 * Lists menu labels as text rows with exactly one selected row, drawn in the server theme colour
 * over a tinted background, while the other rows are dark grey with no background. resetData
 * replaces the labels, selects row 0 and reports (0, 0) to the listener. A tap on another row
 * rebinds the old and new rows and, when a listener is set, moves the selection and reports the
 * previous and new positions.
 */
package com.pelnelix.ventures.tm_discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.config.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    /**
     * Index of the highlighted row; it starts at 0 and resetData sets it back to 0.
     */
    private int _selectedPosition;
    private OnMenuSelectedChangeListener _onMenuSelectedChangeListener;
    private List<String> _datas = new ArrayList<>();

    private int themeColor = ServerConfig.getThemeColor();
    private LayerDrawable bg;

    public void resetData(List<String> datas) {
        _datas.clear();
        // Null or empty input leaves the list empty, so the menu shows no rows.
        if ((datas != null) && !datas.isEmpty())
            _datas.addAll(datas);

        _selectedPosition = 0;
        notifyDataSetChanged();
        if (_onMenuSelectedChangeListener != null) {
            _onMenuSelectedChangeListener.onMenuSelectedChange(0, 0);
        }
    }

    public void setOnMenuSelectedChangeListener(OnMenuSelectedChangeListener onMenuSelectedChangeListener) {
        _onMenuSelectedChangeListener = onMenuSelectedChangeListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_discover_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 此处不能直接写 holder._position = position; 因为 View 会被复用
        holder._position = holder.getAdapterPosition();
        // The stored _position is also what the click handler compares against the selection.
        if (holder._position == _selectedPosition) {
            holder._tvMenu.setTextColor(themeColor);

            // bg stays null when the drawable is not layered, in which case the selected row has
            // no background either.
            holder.itemView.setBackground(bg);
        } else {
            holder._tvMenu.setTextColor(Color.rgb(51, 51, 51));
            holder.itemView.setBackground(null);
        }

        final String data = _datas.get(position);
        holder._tvMenu.setText(data);
    }

    @Override
    public int getItemCount() {
        return _datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private int _position;
        private TextView _tvMenu;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView, because itemView is cast directly.
            _tvMenu = (TextView) itemView;

            itemView.setOnClickListener(v -> {
                // Tapping the row that is already selected does nothing.
                if (_position == _selectedPosition) {
                    return;
                }

                // Both the previously selected row and the tapped row are rebound so the highlight
                // can move.
                notifyItemChanged(_selectedPosition);
                notifyItemChanged(_position);

                if (_onMenuSelectedChangeListener != null) {
                    final int prevPosition = _selectedPosition;
                    _selectedPosition = _position;
                    _onMenuSelectedChangeListener.onMenuSelectedChange(prevPosition, _selectedPosition);
                }
            });
        }
    }

    public MenuAdapter(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.tm_discover_menu_bg);
        // Only a layered drawable is tinted: its first layer takes the theme colour, which the
        // field initializer has already read because initializers run before the constructor body.
        if (drawable instanceof LayerDrawable) {
            bg = (LayerDrawable) drawable;
            bg.getDrawable(0).setTint(themeColor);
        }
    }

    public interface OnMenuSelectedChangeListener {
        void onMenuSelectedChange(int prevPosition, int newPosition);
    }
}
