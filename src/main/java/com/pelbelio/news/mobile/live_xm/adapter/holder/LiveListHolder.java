/*
 * Caches the views of a live-list row when it is created, so an adapter can fill them through
 * public final fields without repeated lookups.
 */
package com.pelbelio.news.mobile.live_xm.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.R;

/** A row of the live list: cover, title, station, counts, state and share. */
public class LiveListHolder extends RecyclerView.ViewHolder {
    public final ImageView coverImg;
    public final TextView titleTv;
    public final ImageView sourceCoverImg;
    public final TextView sourceTitleTv;
    public final TextView likeCountTv;
    public final TextView commentAbleCountTv;
    public final TextView countNumTv;
    public final ImageView shareIV;
    public final TextView text;
    public final ImageView image_vr360;

    /**
     * Each field is null if the inflated layout lacks that id, since findViewById returns null
     * then; binding code would then fail on first use.
     */
    public LiveListHolder(View itemView) {
        super(itemView);
        coverImg = itemView.findViewById(R.id.cover_img);
        titleTv = itemView.findViewById(R.id.title_tv);
        sourceCoverImg = itemView.findViewById(R.id.source_cover_img);
        sourceTitleTv = itemView.findViewById(R.id.source_title_tv);
        likeCountTv = itemView.findViewById(R.id.like_count_tv);
        commentAbleCountTv = itemView.findViewById(R.id.comment_able_count_tv);
        countNumTv = itemView.findViewById(R.id.count_num_tv);
        shareIV = itemView.findViewById(R.id.share_iv);
        // The state text (id text_state) is exposed under the field name text.
        text = itemView.findViewById(R.id.text_state);
        image_vr360 = itemView.findViewById(R.id.image_vr360);
    }
}
