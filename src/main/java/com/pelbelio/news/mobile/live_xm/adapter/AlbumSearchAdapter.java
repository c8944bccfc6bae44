/*
 * Shows album search results as RecyclerView rows and opens the audio player for the album that is
 * tapped. Each row is inflated from one layout. onBindViewHolder copies the album's cover, title,
 * creation time, synopsis and count into the row's views and stores the album on the holder. The
 * click listener is registered once in the holder's constructor and reads that stored album at
 * click time, so it always uses the album most recently bound to the row.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.ui.AudioPlayActivity;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.pojo.AlbumRes;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class AlbumSearchAdapter extends RecyclerView.Adapter<AlbumSearchAdapter.AlbumSearchViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, so the argument must not be
     * null, because getItemCount calls size() on it.
     */
    private List<AlbumRes.AlbumListRes> albumListResList = new ArrayList<>();

    public AlbumSearchAdapter(List<AlbumRes.AlbumListRes> albumListResList) {
        this.albumListResList = albumListResList;
    }

    @Override
    public AlbumSearchViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new AlbumSearchViewHolder(layoutInflater.inflate(R.layout.item_live_xm_audio_list, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumSearchViewHolder holder, final int pos) {
        AlbumRes.AlbumListRes item = albumListResList.get(pos);
        // The click listener is set once per holder, and it reads this field when clicked. Without
        // this assignment, a recycled row would open the album it showed before.
        holder.item = item;
        Glide.with(holder.itemView.getContext())
                .load(item.themeImg)
                .apply(holder.options)
                .into(holder.imageCover);
        holder.tvTitle.setText(item.themeName);
        holder.tvCreate.setText(item.create_time);
        // TextUtils.isEmpty covers both null and "", so in either case the synopsis falls back to
        // the title.
        holder.tvSynopsis.setText(TextUtils.isEmpty(item.description) ? item.themeName : item.description);
        // The count is turned into a String by concatenation before it is passed on, so a count of
        // 12 arrives as "12".
        SpannableString mIndexStr = CommonUtils.getMediaListType(holder.itemView.getContext(), item.information_count + "", 3);
        // Both branches set visibility, so a recycled row never keeps the visibility of the item
        // it showed before.
        if (!TextUtils.isEmpty(mIndexStr)) {
            holder.tvNums.setText(mIndexStr);
            holder.tvNums.setVisibility(View.VISIBLE);
        } else {
            holder.tvNums.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return albumListResList.size();
    }

    class AlbumSearchViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageCover;
        private TextView tvTitle;
        private TextView tvCreate;
        private TextView tvSynopsis;
        private TextView tvNums;
        private AlbumRes.AlbumListRes item;
        /**
         * Built once per holder in the constructor, with a rounded-corner transform of radius 6,
         * and reused on every bind.
         */
        private RequestOptions options;

        public AlbumSearchViewHolder(View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.image_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSynopsis = itemView.findViewById(R.id.tv_synopsis);
            tvNums = itemView.findViewById(R.id.tv_nums);
            tvCreate = itemView.findViewById(R.id.tv_create);
            //设置图片圆角角度
            options= new RequestOptions()
                    .transform(new GlideRoundTransform(itemView.getContext(), 6));

            // Registered once per holder rather than on each bind; item is read when the click
            // happens.
            itemView.setOnClickListener((View v) -> {
                Intent intent=new Intent();
                Context context = itemView.getContext();
                intent.setClass(context, AudioPlayActivity.class);
                intent.putExtra("theme_id",item.themeId);
                context.startActivity(intent);

                // The click event is reported after the activity start is requested, using the
                // same themeId and themeName.
                GSEventManager.getInstance(context).itemClickEvent(item.themeId, item.themeName);
            });
        }

    }
}
