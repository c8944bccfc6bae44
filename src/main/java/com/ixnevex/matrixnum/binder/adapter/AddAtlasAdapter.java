/*
 * Shows atlas entries, each a cover image with its description, from a list the caller passes in
 * and keeps, with the row count capped at nine. The adapter does not act on taps itself. A tap on
 * the cover or the description is passed to the OnItemAddImageListener, if one is set, with the
 * row's adapter position at click time. Changes the caller makes to the list appear only after the
 * caller notifies the adapter.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.AtlasDepictResp;

import java.util.List;

public class AddAtlasAdapter extends RecyclerView.Adapter<AddAtlasAdapter.AtlasViewHolder> {
    private List<AtlasDepictResp> depictResps;
    private Context context;

    public AddAtlasAdapter(List<AtlasDepictResp> depictResps, Context context) {
        this.depictResps = depictResps;
        this.context = context;
    }

    @Override
    public AtlasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AtlasViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_atlas_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(AtlasViewHolder holder, int position) {
        // The placeholder, fallback and error images are all the same background, so a loading,
        // null or failed url all look alike.
        Glide.with(context).load(depictResps.get(position).imageUrl).apply(holder.nornalOptions).into(holder.image_cover);
        //重用当前控件对象的时候，设置下内容，防止视图 错乱
        holder.edit_descrep.setText(depictResps.get(position).depict);
    }

    @Override
    public int getItemCount() {
        // Caps the rows at nine: a list of 12 entries shows 9 rows, and entries from index 9 on
        // are never bound.
        return depictResps.size()<=9?depictResps.size():9;
    }

    class AtlasViewHolder extends RecyclerView.ViewHolder {

        private ImageView image_cover;
        private TextView edit_descrep;
        private RequestOptions nornalOptions;

        public AtlasViewHolder(View itemView) {
            super(itemView);
            image_cover = itemView.findViewById(R.id.image_cover);
            edit_descrep = itemView.findViewById(R.id.edit_descrep);
            // The request options are built once per holder and reused on every bind of that
            // holder.
            nornalOptions = new RequestOptions()
                    .placeholder(R.mipmap.media_atlas_background)
                    .fallback(R.mipmap.media_atlas_background)
                    .error(R.mipmap.media_atlas_background);
            // The position is read at click time, so it follows moves. While a row is being
            // removed it can be RecyclerView.NO_POSITION (-1).
            image_cover.setOnClickListener(v -> {
                if (onItemAddImageListener != null) {
                    onItemAddImageListener.onAddImage(getAdapterPosition());
                }
            });

            edit_descrep.setOnClickListener(v -> {
                if (onItemAddImageListener != null) {
                    onItemAddImageListener.editListener(getAdapterPosition());
                }
            });
        }
    }


    /**
     * While this is null, taps on the cover and description do nothing.
     */
    public OnItemAddImageListener onItemAddImageListener;

    public void setOnItemAddImageListener(OnItemAddImageListener onItemAddImageListener) {
        this.onItemAddImageListener = onItemAddImageListener;
    }

    public interface OnItemAddImageListener {
        void onAddImage(int positon);

        void editListener(int positon);
    }
}
