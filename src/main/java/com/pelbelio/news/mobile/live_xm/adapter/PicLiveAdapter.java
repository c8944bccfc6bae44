package com.pelbelio.news.mobile.live_xm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicInfo;

import java.util.ArrayList;
import java.util.List;

/** The image-text feed of a live: who posted, when, the text and the pictures of each entry. */
public class PicLiveAdapter extends RecyclerView.Adapter<PicLiveAdapter.Holder> {

    private final List<GraphicInfo> items = new ArrayList<>();

    public void setData(List<GraphicInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_xm_item_graphic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GraphicInfo info = items.get(position);
        holder.title.setText(info.getUserName() + "  " + (info.getCreateTime() == null ? "" : info.getCreateTime()));
        StringBuilder text = new StringBuilder();
        holder.images.removeAllViews();
        if (info.getContent() != null) {
            for (GraphicInfo.ContentBean bean : info.getContent()) {
                if (bean.getContent() == null) {
                    continue;
                }
                for (String s : bean.getContent()) {
                    if (bean.getType() == 1) {
                        text.append(s);
                    } else {
                        ImageView image = new ImageView(holder.itemView.getContext());
                        image.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
                        Glide.with(image).load(s).into(image);
                        holder.images.addView(image);
                    }
                }
            }
        }
        holder.text.setText(text);
        holder.delete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;
        final LinearLayout images;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            text = itemView.findViewById(R.id.tv_content);
            images = itemView.findViewById(R.id.linear_images);
            delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
