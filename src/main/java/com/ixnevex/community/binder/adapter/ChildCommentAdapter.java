/*
 * Shows replies as a "name:" label plus content, with emoticons rendered and @-mentions
 * highlighted. The row count is capped at showNums only when showNums is 2 or less. One XEmoticon
 * is built per adapter, from two resolver factories, and reused for every row. addList replaces
 * the data and redraws all rows.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.ixnevex.community.R;
import com.ixnevex.community.pojo.CommentPojo;

import java.util.ArrayList;
import java.util.List;

public class ChildCommentAdapter extends RecyclerView.Adapter<ChildCommentAdapter.ChildViewHolder> {

    private List<CommentPojo> commentPojos = new ArrayList<>();

    private XEmoticon xEmoticon;

    /**
     * Limits how many rows show; any value above 2 disables the limit.
     */
    private int showNums;

    public ChildCommentAdapter(int showNums) {
        this.showNums = showNums;
        // Both resolver factories are registered on one parser; which one handles a given token is
        // decided inside the emoticon library.
        xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();
    }

    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChildViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fc_community_comment_child_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChildViewHolder holder, int position) {
        CommentPojo pojo = commentPojos.get(position);
        holder.tvName.setText(pojo.member_nickname + ":");
        // The mention path builds the text through appends, so it is cleared first; otherwise a
        // recycled row would pile up the previous reply's text.
        holder.tvContent.setText(null);
        // The token-by-token path is used only when the reply has reminders and its content
        // contains '@'; otherwise the whole content goes through displayEmoticon. A null content
        // throws here.
        if (pojo.remindPojos != null && pojo.remindPojos.size() > 0 && pojo.content.contains("@")) {
            // words containing "@" are shown as highlighted mentions, the rest with emoticons
            String[] content = pojo.content.split(" ");
            for (int i = 0; i < content.length; i++) {
                if (content[i].contains("@")) {
                    // For example, "hi@Tom" splits into ["hi", "Tom"]: "hi" is parsed for
                    // emoticons, then "@Tom " is highlighted. "@Tom" yields an empty first part,
                    // which is skipped. "@" alone yields no parts, which is why length is checked.
                    String[] parts = content[i].split("@");
                    if(parts.length > 0 && !TextUtils.isEmpty(parts[0])) {
                        CharSequence charSequence = xEmoticon.parserContent(holder.itemView.getContext(), parts[0], getFontHeight(holder.tvContent));
                        holder.tvContent.append(charSequence);
                    }
                    // A mention always ends with its own space; a plain word gets a space only
                    // when it is not the last token.
                    String string = parts.length > 1 ? "@" + parts[1] + " " : "@";
                    SpannableString spannableString = new SpannableString(string);
                    // The color span covers the whole appended string, trailing space included.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6175A5")), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvContent.append(spannableString);
                } else {
                    CharSequence charSequence = xEmoticon.parserContent(holder.itemView.getContext(), content[i], getFontHeight(holder.tvContent));
                    holder.tvContent.append(charSequence);
                    if (i < content.length - 1) {
                        holder.tvContent.append(" ");
                    }
                }
            }
        } else {
            xEmoticon.displayEmoticon(holder.tvContent, pojo.content);
        }
    }

    /**
     * Returns the line height at the TextView's text size, which the parser uses as the emoticon
     * size. For example, bottom - top = 37.4 gives 38. The new Paint carries only the text size,
     * so its typeface is the default one.
     */
    private int getFontHeight(TextView textView) {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    @Override
    public int getItemCount() {
        // For example, showNums 2 with 5 replies shows 2 rows, showNums 2 with 1 reply shows 1,
        // and showNums 3 shows all replies.
        if (showNums > 2) {
            return commentPojos.size();
        } else {
            if (commentPojos.size() > showNums) {
                return showNums;
            }
            return commentPojos.size();
        }
    }

    /**
     * The field is cleared and refilled, so the caller keeps ownership of the list it passed.
     */
    public void addList(List<CommentPojo> commentPojos) {
        this.commentPojos.clear();
        this.commentPojos.addAll(commentPojos);
        notifyDataSetChanged();
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvContent;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
