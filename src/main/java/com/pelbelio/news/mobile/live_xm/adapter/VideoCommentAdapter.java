/*
 * Binds comment rows from a caller-owned list and sends three actions outward: a row tap reports
 * its position, the delete control hands the bean to the DeleteComment callback, and a long tap
 * opens a dialog of fixed reasons whose choice goes to the report callback with the bean. Whether
 * delete shows combines the signed-in user from UserManager with two matrix ids set by the host,
 * setMatrixComein for the video and setMatrixId for the viewer, so both should be set before rows
 * bind. removeComment drops a bean from that shared list and animates its removal.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.util.CropCircleTransformation;

import java.util.List;

/**
 * Comments of a video (first level with their reply counts, or the replies of one). The commenter,
 * or the author (matrix) of the video, may delete a comment; a long tap reports it.
 */
public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface DeleteComment {
        void delete(VideoCommentResult.ListBean bean);
    }

    public interface OnReportListener {
        void onReport(String reason, VideoCommentResult.ListBean bean);
    }

    /**
     * The dialog's which argument indexes this array, so the reason passed on is always the text
     * at that index.
     */
    private static final String[] REASONS = {"垃圾广告", "色情低俗", "人身攻击", "其他"};

    private final List<VideoCommentResult.ListBean> list;
    private final Context context;
    /**
     * True for first-level comments; only then can the reply count show.
     */
    private final boolean first;
    /**
     * Zero disables the author check, which requires a non-zero value.
     */
    private int videoMatrixId;
    /** The signed-in user's own matrix. */
    public int matrixId;
    private OnItemClickListener onItemClickListener;
    private DeleteComment deleteComment;
    private OnReportListener onReportListener;

    public VideoCommentAdapter(List<VideoCommentResult.ListBean> list, Context context, boolean first) {
        this.list = list;
        this.context = context;
        this.first = first;
    }

    public VideoCommentAdapter(List<VideoCommentResult.ListBean> list, Context context, boolean first, boolean dark) {
        this(list, context, first);
    }

    /** The matrix (author) of the video the comments are under; 0 for a site video. */
    public void setMatrixComein(int matrixId) {
        videoMatrixId = matrixId;
    }

    public void setMatrixId(int matrixId) {
        this.matrixId = matrixId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setDeleteComment(DeleteComment deleteComment) {
        this.deleteComment = deleteComment;
    }

    public void setOnReportListener(OnReportListener listener) {
        onReportListener = listener;
    }

    public void removeComment(VideoCommentResult.ListBean bean) {
        // indexOf relies on the bean's equals; a bean not found (-1) is ignored, so a repeated
        // call does nothing.
        int index = list.indexOf(bean);
        if (index >= 0) {
            // This also removes it from the caller's list, since both hold the same list object.
            list.remove(index);
            notifyItemRemoved(index);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.live_comment_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoCommentResult.ListBean bean = list.get(position);
        Glide.with(context).load(bean.getMember_avatar()).apply(new RequestOptions().transform(new CropCircleTransformation())
                .placeholder(R.drawable.default_head).error(R.drawable.default_head)).into(holder.head);
        holder.name.setText(bean.getMember_nickname());
        holder.content.setText(bean.getComment_content());
        holder.time.setText(bean.getCreate_time());
        // Hidden on reply lists and when there are no replies; the text below is still set either
        // way.
        holder.replies.setVisibility(first && bean.getChild_count() > 0 ? View.VISIBLE : View.GONE);
        holder.replies.setText(bean.getChild_count() + "条回复");
        User user = UserManager.getInstance().getUser();
        // The user id is a String, so the member id is turned into text before comparing, e.g.
        // "42" matches member_id 42; with no signed-in user nothing matches.
        boolean mine = user != null && TextUtils.equals(user.getId(), String.valueOf(bean.getMember_id()));
        // Example: video matrix 7 and own matrix 7 lets the viewer delete every comment; video
        // matrix 0 never grants this, even when matrixId is also 0.
        boolean author = videoMatrixId != 0 && videoMatrixId == matrixId;
        holder.delete.setVisibility(mine || author ? View.VISIBLE : View.GONE);
        // Handlers are set on every bind because holders are recycled; each lambda captures this
        // row's bean.
        holder.delete.setOnClickListener(v -> {
            if (deleteComment != null) {
                deleteComment.delete(bean);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            new AlertDialog.Builder(context).setTitle("举报").setItems(REASONS, (d, which) -> {
                if (onReportListener != null) {
                    onReportListener.onReport(REASONS[which], bean);
                }
            }).show();
            // Returning true consumes the long press, so the row's click handler is not also run.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView replies;
        final TextView delete;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.imv_head);
            name = itemView.findViewById(R.id.tv_user_name);
            content = itemView.findViewById(R.id.tv_commit);
            time = itemView.findViewById(R.id.tv_time);
            replies = itemView.findViewById(R.id.tv_replies);
            delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
