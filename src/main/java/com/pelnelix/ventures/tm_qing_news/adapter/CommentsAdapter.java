/*
 * Lists comments or replies in rows built in code, each showing the nickname, the text rendered
 * with emoticons, a like label and an optional delete action. Taps on like, delete and the row
 * itself go to listeners the screen sets, with the position read at tap time; a long press offers
 * report reasons only when a report listener is set. setData replaces or appends the list and
 * redraws all rows, while removeComment removes a single row with its animation.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.tm_qing_news.pojo.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.XEmoticon;

/**
 * Comments (or replies): author, text with emoticons, likes. The author, or the media account
 * the item belongs to, may delete a comment; a long press reports or hides it.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {
    private static final String[] REPORT_REASONS = {"不想看到此评论", "垃圾广告", "低俗色情", "人身攻击", "违法信息"};
    private final int type;
    private final List<Comment> data = new ArrayList<>();
    /**
     * Built once per adapter and reused for every row's text.
     */
    private final XEmoticon xEmoticon = new XEmoticon.Builder()
            .addResolverFactory(XlhResolverFactory.create())
            .addResolverFactory(DefResolverFactory.create())
            .build();
    private int matrixComeIn;
    private int matrixId;
    private OnItemListener likeClickListener;
    private OnItemListener deleteCommentListener;
    private OnItemListener itemClickListener;
    private OnReportListener onReportListener;

    public interface OnItemListener {
        void onClick(View view, Comment item, int position);
    }

    public interface OnReportListener {
        void onReport(String content, Comment comment);
    }

    /** @param type 1: comments of an item, 2: replies to a comment */
    public CommentsAdapter(int type) {
        this.type = type;
    }

    public void setMatrixComeIn(int matrixComeIn) {
        this.matrixComeIn = matrixComeIn;
    }

    public void setMatrixId(int matrixId) {
        this.matrixId = matrixId;
    }

    public void setLikeClickListener(OnItemListener listener) {
        likeClickListener = listener;
    }

    public void setDeleteCommentListener(OnItemListener listener) {
        deleteCommentListener = listener;
    }

    /** A tap on a comment (its replies open). */
    public void setOnItemClickListener(OnItemListener listener) {
        itemClickListener = listener;
    }

    public void setOnReportListener(OnReportListener listener) {
        onReportListener = listener;
    }

    /** Replaces the list, or appends to it when {@code append}. */
    public void setData(List<Comment> list, boolean append) {
        // Without append the old rows are dropped first; a null list then leaves the adapter empty
        // but still redraws it.
        if (!append) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeComment(Comment comment) {
        // Found with equals, which is identity unless Comment overrides it, so a copy from a new
        // response may not match.
        int index = data.indexOf(comment);
        if (index >= 0) {
            data.remove(index);
            // Later rows shift up by one, which is why the click listeners ask the holder for its
            // position at tap time instead of capturing it at bind.
            notifyItemRemoved(index);
        }
    }

    private boolean canDelete(Comment comment) {
        User user = UserManager.getInstance().getUser();
        // Delete shows for every comment when matrixComeIn is nonzero and equals matrixId (7 and
        // 7), or when the signed-in user's id equals the comment's memberId; with matrixComeIn 0
        // only the user's own comments qualify, and with no user none do.
        return (matrixComeIn != 0 && matrixComeIn == matrixId) || (user != null && Objects.equals(user.getId(), comment.memberId));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row has the same layout, so viewType is ignored and the views are built in the
        // ViewHolder constructor.
        return new ViewHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Comment comment = data.get(position);
        holder.name.setText(comment.nickname);
        xEmoticon.displayEmoticon(holder.content, comment.content);
        // A positive likeId marks a comment the member has liked: the label and the red color
        // switch together, with the count appended.
        holder.like.setText((comment.likeId > 0 ? "已赞 " : "赞 ") + comment.likeCount);
        holder.like.setTextColor(comment.likeId > 0 ? Color.RED : Color.GRAY);
        holder.like.setOnClickListener(v -> {
            if (likeClickListener != null) {
                // getAdapterPosition returns NO_POSITION (-1) when the row is tapped while being
                // removed, so listeners may receive -1.
                likeClickListener.onClick(v, comment, holder.getAdapterPosition());
            }
        });
        // Visibility is set on every bind, since recycled holders carry the previous comment's
        // state.
        holder.delete.setVisibility(canDelete(comment) ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> {
            if (deleteCommentListener != null) {
                deleteCommentListener.onClick(v, comment, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v, comment, holder.getAdapterPosition());
            }
        });
        // the report reasons show only where a screen sends the report (the replies dialog)
        holder.itemView.setOnLongClickListener(onReportListener == null ? null : v -> {
            // The chosen index picks the reason string that is passed to onReport along with the
            // comment.
            new AlertDialog.Builder(v.getContext())
                    .setItems(REPORT_REASONS, (dialog, which) -> onReportListener.onReport(REPORT_REASONS[which], comment))
                    .show();
            // Returning true consumes the long press, so the row's click listener does not fire as
            // well.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView like;
        final TextView delete;

        ViewHolder(LinearLayout layout) {
            super(layout);
            layout.setOrientation(LinearLayout.VERTICAL);
            // 12dp at the sides and 6dp at top and bottom: density 2 gives 24px and 12px.
            int padding = (int) (12 * layout.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding / 2, padding, padding / 2);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(layout.getContext());
            name.setTextColor(Color.GRAY);
            content = new TextView(layout.getContext());
            content.setTextColor(Color.BLACK);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout actions = new LinearLayout(layout.getContext());
            like = new TextView(layout.getContext());
            delete = new TextView(layout.getContext());
            delete.setText("删除");
            delete.setTextColor(Color.GRAY);
            // The left padding separates the delete label from the like label in the action row.
            delete.setPadding(padding, 0, 0, 0);
            actions.addView(like);
            actions.addView(delete);
            layout.addView(name);
            layout.addView(content);
            layout.addView(actions);
        }
    }
}
