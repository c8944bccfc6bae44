/*
 * Shows top-level comments, each with an avatar, nickname, content with emoticons and highlighted
 * @-mentions, a time, and a nested reply list. Each holder builds its own ChildCommentAdapter,
 * capped at two rows, and every bind refills it from the comment's childList. A show-more control
 * appears when children_num exceeds 2. Taps on the comment text report the adapter position to
 * CommentCallBack, and taps on show-more report the bound comment's id. The callback reaches
 * holders only at creation, so it should be set before rows are made.
 */
package com.ixnevex.community.binder.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.ixnevex.community.R;
import com.ixnevex.community.config.callBack.CommentCallBack;
import com.ixnevex.community.pojo.CommentPojo;
import com.ixnevex.community.utils.GlideUtils;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.community.view.pop.ReportPop;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * Public, but addList replaces its contents and notifies the adapter; changing it directly
     * needs a notify call to show.
     */
    public List<CommentPojo> micCommentResps = new ArrayList<>();

    /**
     * Handed to each holder when it is created; setting it later does not reach existing holders.
     */
    private CommentCallBack commentCallBack;

    private XEmoticon xEmoticon;

    private ReportPop.OnReportListener<CommentPojo> onReportListener;

    public void setCommentCallBack(CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }

    public void setOnReportListener(ReportPop.OnReportListener<CommentPojo> onReportListener) {
        this.onReportListener = onReportListener;
    }

    public CommentAdapter() {
        // One parser is built per adapter, with the same two resolver factories as the nested
        // reply adapter.
        this.xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fc_community_item_matrix_comment_layout, parent, false), commentCallBack);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommentPojo micCommentResp = micCommentResps.get(position);
        // Stored on the holder so the show-more click can read the id of the comment currently
        // bound; it is updated on each bind, so a recycled holder reports the right comment.
        holder.items = micCommentResp;
        // head_pic is turned into a loadable string by UITools.getHeadPicString before loading.
        GlideUtils.loadHeadImage(holder.itemView.getContext(), UITools.getHeadPicString(micCommentResp.head_pic), holder.userHead);
        holder.tvUser.setText(micCommentResp.member_nickname);
        // Cleared because the mention path builds the text with appends.
        holder.tvComment.setText(null);
        // Mention rendering needs reminders and an '@' in the content. For example, "hi@Tom ok"
        // becomes "hi", a highlighted "@Tom ", then "ok". Any other content is rendered whole by
        // displayEmoticon.
        if (micCommentResp.remindPojos != null && micCommentResp.remindPojos.size() > 0
                && micCommentResp.content.contains("@")) {
            // words containing "@" are shown as highlighted mentions, the rest with emoticons
            String[] content = micCommentResp.content.split(" ");
            for (int i = 0; i < content.length; i++) {
                if (content[i].contains("@")) {
                    String[] parts = content[i].split("@");
                    if(parts.length > 0 && !TextUtils.isEmpty(parts[0])) {
                        CharSequence charSequence = xEmoticon.parserContent(holder.itemView.getContext(), parts[0], getFontHeight(holder.tvComment));
                        holder.tvComment.append(charSequence);
                    }
                    // The highlighted part is "@" plus the second part with a trailing space, or a
                    // bare "@" when there is no second part.
                    String string = parts.length > 1 ?"@" + parts[1] + " ": "@";
                    SpannableString spannableString = new SpannableString(string);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6175A5")), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvComment.append(spannableString);
                } else {
                    CharSequence charSequence = xEmoticon.parserContent(holder.itemView.getContext(), content[i], getFontHeight(holder.tvComment));
                    holder.tvComment.append(charSequence);
                    if (i < content.length - 1) {
                        holder.tvComment.append(" ");
                    }
                }
            }
        } else {
            xEmoticon.displayEmoticon(holder.tvComment, micCommentResp.content);
        }
        // The server's preformatted time is shown unchanged.
        holder.commentTime.setText(micCommentResp.format_create_time);

        // With no replies, only the container is hidden; the nested adapter keeps its old rows,
        // which are not visible.
        if(micCommentResp.childList != null && micCommentResp.childList.size() > 0) {
            holder.childCommentAdapter.addList(micCommentResp.childList);
            holder.linearChild.setVisibility(View.VISIBLE);
        } else {
            holder.linearChild.setVisibility(View.GONE);
        }
        // This uses the server's children_num, not the size of childList. For example,
        // children_num 5 with 2 loaded replies shows both replies plus the show-more control.
        if(micCommentResp.children_num > 2) {
            holder.tvShowMore.setVisibility(View.VISIBLE);
        } else {
            holder.tvShowMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return micCommentResps.size();
    }

    public void addList(List<CommentPojo> micCommentResps) {
        this.micCommentResps.clear();
        this.micCommentResps.addAll(micCommentResps);
        notifyDataSetChanged();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView userHead;
        private TextView tvUser;
        private TextView tvComment;
        private TextView commentTime;
        private ImageView imageMore;
        private RecyclerView recyclerChild;

        private LinearLayout linearChild;

        private TextView tvShowMore;

        private ChildCommentAdapter childCommentAdapter;

        private CommentPojo items;

        public CommentViewHolder(@NonNull View itemView, CommentCallBack commentCallBack) {
            super(itemView);
            userHead = itemView.findViewById(R.id.user_head);
            tvUser = itemView.findViewById(R.id.tv_user);
            tvComment = itemView.findViewById(R.id.tv_comment);
            commentTime = itemView.findViewById(R.id.comment_time);
            imageMore = itemView.findViewById(R.id.image_more);
            tvShowMore = itemView.findViewById(R.id.tv_show_more);

            recyclerChild = itemView.findViewById(R.id.recycler_child);
            linearChild = itemView.findViewById(R.id.linear_child);

            // Each holder owns its nested list, layout manager and adapter for as long as the
            // holder lives.
            recyclerChild.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // The cap of 2 matches the threshold that shows the show-more control.
            childCommentAdapter = new ChildCommentAdapter(2);
            recyclerChild.setAdapter(childCommentAdapter);

            // Only the comment text reports a click, with the position read at tap time.
            tvComment.setOnClickListener( v -> {
                if (commentCallBack != null) {
                    commentCallBack.onItemlickListener(getAdapterPosition());
                }
            });

            tvShowMore.setOnClickListener(v -> {
                if(commentCallBack != null) {
                    // Reads items, which onBindViewHolder sets before the row can be shown.
                    commentCallBack.showMore(items.id);
                }
            });
        }
    }

    /**
     * Gives emoticons the line height at the text size; fractional heights are rounded up.
     */
    private int getFontHeight(TextView textView) {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }
}
