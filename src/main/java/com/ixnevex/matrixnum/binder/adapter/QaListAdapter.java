/*
 * Renders a question-and-answer feed in a RecyclerView, one row per QuestionData, and routes row
 * taps either to other screens or back to the hosting code. onCreateViewHolder inflates a row, and
 * QaListViewHolder looks up its views once. onBindViewHolder fills those views from the item at
 * the bound position and installs fresh click listeners on every bind. Like and answer taps go out
 * through OnItemLikeListener. The "more" menu goes through DialogUtils and reports back via
 * BinderViewCallBack, while item and avatar taps navigate directly. setUserSelf changes values
 * that rows read when they are bound, so rows already on screen keep their old answer-button state
 * until they are bound again.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.QuestionResp;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.utils.DialogUtils;
import com.ixnevex.matrixnum.utils.GSEventManager;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答列表适配器
 */
public class QaListAdapter extends RecyclerView.Adapter<QaListAdapter.QaListViewHolder> {
    /**
     * Held by reference from the constructor, so the owner's later changes to the list show up
     * here once it notifies the adapter.
     */
    private List<QuestionResp.QuestionData> questionDataList = new ArrayList<>();
    private Context context;
    private BinderViewCallBack viewCallBack;
    /**
     * Only the value 1, together with a matching matrixId, shows the answer button; the value is
     * also passed to the "more" dialog. The default 0 hides the button.
     */
    private  int userSelf = 0;
    private OnItemLikeListener onItemLikeListener;
    private int matrixId = 0;


    public QaListAdapter(List<QuestionResp.QuestionData> dataList, Context context, BinderViewCallBack viewCallBack) {
        questionDataList = dataList;
        this.context = context;
        this.viewCallBack = viewCallBack;
    }

    /**
     * Both values are read in onBindViewHolder, so only rows bound after this call reflect them.
     */
    public void setUserSelf(int userSelf,int matrixId){
        this.userSelf = userSelf;
        this.matrixId = matrixId;
    }

    public void setOnItemLikeListener(OnItemLikeListener onItemLikeListener) {
        this.onItemLikeListener = onItemLikeListener;
    }

    @Override
    public QaListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        QaListViewHolder viewHolder = new QaListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_matrix_qa_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(QaListViewHolder holder, int position) {
        final QuestionResp.QuestionData data = questionDataList.get(position);
        // Reports the item each time its row is bound, including when it is bound again after
        // scrolling back.
        Track.showItem(data.getQa_id());
        GlideUtils.loadCircleImage(context, data.getMatrix_logo(), holder.matrix_logo);
        // Only the first entry of qa_img becomes the thumbnail; a null or empty list hides the
        // view, so a reused holder does not keep the previous item's picture.
        if (data.getQa_img()!=null&&data.getQa_img().size()>0) {
            GlideUtils.loadCornerImage(context, data.getQa_img().get(0), holder.image_thumbnail);
            holder.image_thumbnail.setVisibility(View.VISIBLE);
        } else {
            holder.image_thumbnail.setVisibility(View.GONE);
        }
        holder.text_from.setText(data.getMatrix_name());
        holder.text_question.setText(data.getQuestion());
        holder.tv_time.setText(data.getCreate_time());
        holder.text_share.setText(String.valueOf(data.getForward_num()));
        holder.text_msg.setText(String.valueOf(data.getComment_num()));
        // Both views are set in both branches because holders are reused: a non-empty answer shows
        // tv_answer and hides text_answer, and an empty answer does the reverse.
        if (!TextUtils.isEmpty(data.getAnswer())){
            holder.tv_answer.setText(data.getAnswer());
            holder.tv_answer.setVisibility(View.VISIBLE);
            holder.text_answer.setVisibility(View.GONE);
        }else {
            holder.tv_answer.setVisibility(View.GONE);
            holder.text_answer.setVisibility(View.VISIBLE);
        }
        // Global switch read on every bind: only the value 1 shows the statistics row.
        if (ServerConfig.showStatistics ==1) {
            holder.linearStatistics.setVisibility(View.VISIBLE);
        }else {
            holder.linearStatistics.setVisibility(View.GONE);
        }
        setDrawableLeft(holder.text_like,data.getIs_like(),data.getLike_num());

        // Passes the position captured at bind time and the like view to the listener; the tap
        // does nothing when no listener is set.
        holder.text_like.setOnClickListener(v->{
            if (onItemLikeListener!=null)
            onItemLikeListener.lickLstener(position,holder.text_like);
        });
        //点击跳h5
        holder.itemView.setOnClickListener(v -> {
            // Taps do nothing when the url is empty; otherwise they open the H5 page with the
            // first image as the picture argument ("" when there are no images) and log the click.
            if (!TextUtils.isEmpty(data.getUrl())) {
                String pic = "";
                if (data.getQa_img()!=null&&data.getQa_img().size()>0){
                    pic = data.getQa_img().get(0);
                }
                JumpUtils.navigateH5(context, data.getQuestion(), data.getUrl(),
                        pic, data.getQa_id(),false);
                GSEventManager.getInstance().itemClickEvent(data.getQa_id(),data.getQuestion(),data.getUrl());
            }
        });

        holder.image_more.setOnClickListener(v->{
            // Hands the dialog the item's matrix id, qa id and status, the current user id,
            // userSelf, and the state that viewCallBack reports for that matrix.
            DialogUtils.getInstance().showDialog(context,data.getMatrix_id(),ServerConfig.getUserId(context),11,data.getQa_id(), userSelf,data.getStatus(), viewCallBack.getState(data.getMatrix_id()), new ViewMsgCallBack() {
                @Override
                public void onRefresh() {
                    // Asks the host to refresh with the flipped state: 0 from getState gives 1,
                    // and any other value gives 0.
                    viewCallBack.onRefreshView(viewCallBack.getState(data.getMatrix_id())==0?1:0);
                }

            });
        });

        // Example: after setUserSelf(1, 42), only rows whose matrix id is 42 show the answer
        // button; with userSelf 0, no row shows it.
        if(userSelf==1&&matrixId == data.getMatrix_id()){
            holder.frame_answer.setVisibility(View.VISIBLE);
        }else {
            holder.frame_answer.setVisibility(View.GONE);
        }

        // Sends the bound row position to answerQa; the tap is ignored when no listener is set.
        holder.frame_answer.setOnClickListener(v -> {
            if (onItemLikeListener!=null)
                onItemLikeListener.answerQa(position);
        });

        // Opens the matrix's personal page, passing its id under the "matrix_id" extra.
        holder.matrix_logo.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalMatrixActivity.class);
            intent.putExtra("matrix_id", data.getMatrix_id());
            context.startActivity(intent);
        });


        // The identify badge appears only when identify is 1 and a non-empty type icon URL exists.
        if (data.getIdentify() == 1&&!TextUtils.isEmpty(data.getType_icon())) {
            GlideUtils.loadCircleImage(holder.itemView.getContext(), data.getType_icon(), holder.image_identify);
            holder.image_identify.setVisibility(View.VISIBLE);

        } else {
            holder.image_identify.setVisibility(View.GONE);

        }
    }
    @Override
    public int getItemCount() {
        return questionDataList.size();
    }

    /**
     * An isColloct of 0 picks the plain heart and any other value picks the liked heart, drawn on
     * the left with a 4dp gap; the text is replaced with likeNum.
     */
    public void setDrawableLeft(TextView textView,int isColloct,int likeNum) {
        textView.setCompoundDrawablesWithIntrinsicBounds(isColloct==0? context.getResources().getDrawable(R.mipmap.matrix_media_iv_heart) : context.getResources().getDrawable(R.mipmap.ic_matrix_iv_heart_like), null,
                null,null);
        textView.setCompoundDrawablePadding(UITools.dip2px(context,4));
        textView.setText(String.valueOf(likeNum));
    }

    class QaListViewHolder extends RecyclerView.ViewHolder {
        private TextView text_from;
        private ImageView matrix_logo;
        private ImageView image_identify;
        private ImageView image_thumbnail;
        private ImageView image_more;
        private TextView text_question;
        private TextView tv_time;
        private TextView text_like;
        private TextView tv_answer;
        private TextView text_msg;
        private TextView text_share;
        private LinearLayout linearStatistics;
        private FrameLayout frame_answer;
        private TextView text_answer;

        public QaListViewHolder(View contentView) {
            super(contentView);
            matrix_logo = contentView.findViewById(R.id.iv_icon);
            image_identify = contentView.findViewById(R.id.image_identify);
            image_thumbnail = contentView.findViewById(R.id.image_thumbnail);
            image_more = contentView.findViewById(R.id.image_more);
            text_from = contentView.findViewById(R.id.text_from);
            text_question = contentView.findViewById(R.id.tv_title);
            tv_time = contentView.findViewById(R.id.start_time);
            text_like = contentView.findViewById(R.id.text_collection);
            text_share = contentView.findViewById(R.id.text_share);
            text_msg = contentView.findViewById(R.id.text_msg);
            tv_answer = contentView.findViewById(R.id.tv_answer);
            linearStatistics = contentView.findViewById(R.id.linear_statistics);
            frame_answer  = contentView.findViewById(R.id.frame_answer);
            text_answer = contentView.findViewById(R.id.text_answer);
            // The theme colour is applied once, when the holder is created, not on each bind.
            text_from.setTextColor(Config.getInstance().getThemeColor());
        }
    }

    /**
     * Both callbacks receive the adapter position bound into the row, not a value taken from the
     * item.
     */
    public interface OnItemLikeListener {

        void lickLstener(int pos, TextView textView);
        void answerQa(int qaId);

    }

}
