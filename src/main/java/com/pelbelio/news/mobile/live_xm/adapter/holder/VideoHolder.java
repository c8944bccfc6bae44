/*
 * Caches the cover and title views of a live_xm_item_video row; AboutVideoAdapter and
 * AlbunVideoAdapter both bind through it, so those ids must exist in that layout.
 */
package com.pelbelio.news.mobile.live_xm.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.R;

/** A row of a video list (live_xm_item_video): cover and title. */
public class VideoHolder extends RecyclerView.ViewHolder {
    public final ImageView cover;
    public final TextView title;

    public VideoHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.image_cover);
        title = itemView.findViewById(R.id.tv_title);
    }
}
