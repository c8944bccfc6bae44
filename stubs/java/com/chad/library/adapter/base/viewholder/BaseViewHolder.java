// Stand-in for BRVAH 3.x (com.github.CymChad:BaseRecyclerViewAdapterHelper, not served): the members the shell calls.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) { super(view); }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) { return (T) itemView.findViewById(id); }
}
