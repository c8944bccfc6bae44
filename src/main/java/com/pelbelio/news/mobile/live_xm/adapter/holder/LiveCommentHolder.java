/*
 * Looks up the avatar, name and comment views once when the row is created, so binding code can
 * set them directly through these public fields.
 */
package com.pelbelio.news.mobile.live_xm.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.R;

/** A row of live comments: avatar, user name and text. */
public class LiveCommentHolder extends RecyclerView.ViewHolder {
    public final ImageView imvHead;
    public final TextView mUserNameTv;
    public final TextView mCommitTv;

    public LiveCommentHolder(View itemView) {
        super(itemView);
        imvHead = itemView.findViewById(R.id.imv_head);
        mUserNameTv = itemView.findViewById(R.id.tv_user_name);
        mCommitTv = itemView.findViewById(R.id.tv_commit);
    }
}
