/*
 * Binds each VideoItem to a full-page holder: the player is set up with the item's source and
 * title, and the author, follow, like and comment views are filled from the same item. The adapter
 * owns its list, replaced by addList and changed one slot at a time by replaceItem, while
 * getVideoItem gives the host checked read access. Button taps are not handled here: they are
 * forwarded to the Context only if it implements DyCommentItemClick, so the adapter must be built
 * with such a context for any button to respond.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.player.FcDyPlayer;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-screen page per short video: the player (fc_dy_player), title, author with follow,
 * like, comment count (text_comment) and the comment input line; taps go to the host.
 */
public class VideoDyAdapter extends RecyclerView.Adapter<VideoDyAdapter.Holder> {

    /** What the host does for a page's buttons. */
    public interface DyCommentItemClick {
        void CommItemClick(int index);

        void ItemTxtClick(int index);

        void onClickListener(int position, boolean isPraise, CheckBox checkBox, TextView textView);

        void MatrixAttent(int index, ImageView imageAttent);
    }

    private final Context context;
    /**
     * The viewer's own matrix id, used only to hide the follow button on the viewer's own videos.
     */
    private final int matrixId;
    private final List<VideoItem> items = new ArrayList<>();

    public VideoDyAdapter(Context context, int matrixId) {
        this.context = context;
        this.matrixId = matrixId;
    }

    public void addList(List<VideoItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public VideoItem getVideoItem(int position) {
        // Returns null instead of throwing for any index outside the list, such as NO_POSITION
        // (-1), so callers must check for null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Out-of-range positions are ignored; otherwise only that page rebinds, which calls the
     * player's setUp again with the new item.
     */
    public void replaceItem(int position, VideoItem item) {
        if (position >= 0 && position < items.size()) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.live_xm_item_video_dy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoItem item = items.get(position);
        // Every bind sets the player up again, so a recycled page takes the new item's source
        // rather than keeping the old one.
        holder.player.setUp(item.getVideo_src(), false, item.getVideo_title());
        holder.title.setText(item.getVideo_title());
        holder.author.setText(item.getMatrix_name());
        Glide.with(context).load(item.getMatrix_logo()).into(holder.head);
        // Follow shows only when the item has a matrix (id > 0), it is not the viewer's own and
        // is_follow is not 1; e.g. matrix 5, viewer 3, is_follow 0 shows it, while is_follow 1 or
        // matrix 0 hides it.
        holder.attent.setVisibility(item.getMatrix_id() > 0 && item.getMatrix_id() != matrixId && item.getIs_follow() != 1 ? View.VISIBLE : View.GONE);
        // Any non-zero like_id counts as liked.
        holder.praise.setChecked(item.getLike_id() != 0);
        // Shows real and default likes added together, e.g. 12 real and 100 default shows 112.
        holder.praiseCount.setText(String.valueOf(item.getThumbs_up_num() + item.getDefault_thumbs_up_num()));
        holder.comment.setText(String.valueOf(item.getComment_num()));
        // The context is fixed for the adapter, so either every page gets these handlers or none
        // does.
        DyCommentItemClick host = context instanceof DyCommentItemClick ? (DyCommentItemClick) context : null;
        if (host != null) {
            holder.comment.setOnClickListener(v -> host.CommItemClick(holder.getAdapterPosition()));
            holder.input.setOnClickListener(v -> host.ItemTxtClick(holder.getAdapterPosition()));
            // isChecked is read inside the click, after the CheckBox has already toggled itself,
            // so the host gets the new state along with the views to update.
            holder.praise.setOnClickListener(v -> host.onClickListener(holder.getAdapterPosition(), holder.praise.isChecked(), holder.praise, holder.praiseCount));
            holder.attent.setOnClickListener(v -> host.MatrixAttent(holder.getAdapterPosition(), holder.attent));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final FcDyPlayer player;
        final TextView title;
        final TextView author;
        final ImageView head;
        final ImageView attent;
        final CheckBox praise;
        final TextView praiseCount;
        final TextView comment;
        final TextView input;

        Holder(View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.fc_dy_player);
            title = itemView.findViewById(R.id.tv_title);
            author = itemView.findViewById(R.id.tv_author);
            head = itemView.findViewById(R.id.image_head);
            attent = itemView.findViewById(R.id.image_attent);
            praise = itemView.findViewById(R.id.cb_praise);
            praiseCount = itemView.findViewById(R.id.tv_praise);
            comment = itemView.findViewById(R.id.text_comment);
            input = itemView.findViewById(R.id.text_input);
        }
    }
}
