/*
 * Feeds a list of video rows, each holding an FcDyPlayer for one VideoData, and forwards like,
 * follow, comment and block actions to a single DyCommentItemClick callback. A full bind sets the
 * player URL and cover, the author mention, the title and the avatar, then calls bind for the
 * counts, like icon and follow button. A bind with a payload only reruns bind with the VideoData
 * in the payload, so the counts and like or follow state can be refreshed without calling setUrl
 * on the player again. Each holder keeps the last bound VideoData, and the click handlers set in
 * its constructor read it.
 */
package com.ixnevex.community.binder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.VideoData;
import com.ixnevex.community.ui.activity.PersonalActivity;
import com.ixnevex.community.ui.dialog.DialogUtils;
import com.ixnevex.community.utils.AppConfiger;
import com.ixnevex.community.utils.GlideUtils;
import com.ixnevex.community.utils.ShareH5Utils;
import com.ixnevex.community.view.FcDyPlayer;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import java.util.Collections;
import java.util.List;

public class DyVideoAdapter extends RecyclerView.Adapter<DyVideoAdapter.DyVideoViewHolder> {
    /**
     * Set as the tag of every player this adapter creates.
     */
    public static final String TAG = "com.ixnevex.community.binder.adapter.DyVideoAdapter";
    /**
     * Kept by reference: getItemCount and full binds read the caller's list directly, so the
     * caller must notify the adapter after changing it.
     */
    private List<VideoData> videoDataList;
    private DyCommentItemClick commentItemClick;
    private RequestOptions options;

    /**
     * Row button callbacks; no position or VideoData is passed to any of them.
     */
    public interface DyCommentItemClick {
        void CommItemClick();

        //关注
        void MatrixAttent(ImageView image_attent);

        void ItemTxtClick();

        /**
         * Receives whether the video was liked at click time, plus the checkbox and like count
         * view.
         */
        void onClickListener(boolean isLike, CheckBox checkBox, TextView textLike);

        //拉黑
        void pullBlack(boolean isPullBlack);
    }

    public void setCommentItemClick(DyCommentItemClick commentItemClick) {
        this.commentItemClick = commentItemClick;
    }

    public DyVideoAdapter(List<VideoData> videoDataList) {
        this.videoDataList = videoDataList;
        options = new RequestOptions().circleCrop();
    }


    @NonNull
    @Override
    public DyVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DyVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_community_item_dy_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DyVideoViewHolder holder, int position) {
        // Delegates with an empty payload list so the full-bind branch runs.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull DyVideoViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {

        // Only the first payload is used, and it must be a VideoData or the cast throws
        // ClassCastException; for example notifyItemChanged(pos, updatedVideo) refreshes counts
        // without touching the player source.
        if (payloads.size() > 0) {
            holder.bind((VideoData) payloads.get(0));
        } else {
            VideoData videoData = videoDataList.get(position);
            holder.bind(videoData);
            // The player source and cover are set only on a full bind, never on the payload path.
            holder.dy_player.setUrl(videoData.videoSrc, videoData.img);
            // The "@name" mention needs a non-empty name, a loaded config and isShowMention true;
            // a null config hides it.
            if (!TextUtils.isEmpty(videoData.matrixName) && holder.config != null && holder.config.isShowMention) {
                holder.text_author.setText("@" + videoData.matrixName);
                holder.text_author.setVisibility(View.VISIBLE);
            } else {
                holder.text_author.setVisibility(View.GONE);
            }
            holder.text_title.setText(videoData.title);
            GlideUtils.loadHeadImage(holder.itemView.getContext(), videoData.matrixLogo, holder.image_head);


        }
    }


    @Override
    public int getItemCount() {
        return videoDataList.size();
    }

    class DyVideoViewHolder extends RecyclerView.ViewHolder {
        private FcDyPlayer dy_player;
        private TextView tv_comment;
        private TextView text_title;
        private TextView text_author;
        private TextView text_like;
        private TextView text_comment;
        private TextView text_share;
        private ImageView image_head;
        private ImageView image_attent;

        private CheckBox checkBox;
        private LinearLayout llPullBlack;
        private VideoData item;
        private int themeColor;

        private AppConfig.Config config;

        public DyVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            dy_player = itemView.findViewById(R.id.fc_dy_player);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            text_title = itemView.findViewById(R.id.text_title);
            text_author = itemView.findViewById(R.id.text_author);
            text_like = itemView.findViewById(R.id.text_like);
            text_comment = itemView.findViewById(R.id.text_comment);
            text_share = itemView.findViewById(R.id.text_share);
            image_head = itemView.findViewById(R.id.image_head);
            image_attent = itemView.findViewById(R.id.image_attent);
            checkBox = itemView.findViewById(R.id.checkbox);
            llPullBlack = itemView.findViewById(R.id.llPullBlack);

            // Player setup runs once per holder: touch widgets off, tag set, looping on.
            dy_player.setIsTouchWiget(false);
            dy_player.setIsTouchWigetFull(false);
            dy_player.setTag(TAG);
            dy_player.setLooping(true);

            themeColor = Config.getInstance().getThemeColor();
            // Loaded once when the holder is created, so bindings read the config as it was at
            // that time.
            config = AppConfiger.getInstance().getConfig(itemView.getContext());

            image_attent.setOnClickListener(v -> {
                if (commentItemClick != null) {
                    commentItemClick.MatrixAttent(image_attent);
                }

            });

            //拉黑
            llPullBlack.setOnClickListener(v -> {
                // Index 0 maps to false and every other index to true; the callback returns null
                // as its required return value.
                DialogUtils.INSTANCE.showPullBlackDialog(itemView.getContext(), index -> {
                    if (commentItemClick != null) {
                        if (index == 0) {
                            commentItemClick.pullBlack(false);
                        } else {
                            commentItemClick.pullBlack(true);
                        }
                    }
                    return null;
                });
            });
            image_head.setOnClickListener(v -> {
                Context context = itemView.getContext();
                Intent intent = new Intent(context, PersonalActivity.class);
                // Opens the author's page with the matrixId of the video this row currently holds.
                intent.putExtra("matrix_id", item.matrixId);
                context.startActivity(intent);
            });
            text_share.setOnClickListener(v -> ShareH5Utils.share(v.getContext(), item.intro,
                    item.title, item.h5Url, item.img,
                    "video", item.id));
            text_comment.setOnClickListener(v -> {
                if (commentItemClick != null) {
                    commentItemClick.CommItemClick();
                }
            });
            tv_comment.setOnClickListener(v -> {
                if (commentItemClick != null) {
                    commentItemClick.ItemTxtClick();
                }
            });
            // Only when a callback is set, the checkbox is disabled after forwarding the like, so
            // further taps send nothing; bind does not re-enable it, so something else must call
            // setEnabled(true).
            checkBox.setOnClickListener(v -> {
                if (commentItemClick != null) {
                    commentItemClick.onClickListener(item.liked == 1, checkBox, text_like);
                    checkBox.setEnabled(false);
                }
            });


        }

        /**
         * Called from both the full and payload binds; it also replaces item, so the click
         * handlers use the new data.
         */
        public void bind(VideoData videoData) {
            this.item = videoData;
            // Concatenating "" makes a String, so setText treats it as text and not as a string
            // resource id.
            this.text_share.setText(videoData.forwardNum + "");
            this.text_comment.setText(videoData.commentNum + "");
            this.text_like.setText(videoData.likeNum + "");
            Drawable drawable;
            // liked 1 selects the pressed like icon; any other value, including 0, selects the
            // default one.
            if (videoData.liked == 1) {
                drawable = checkBox.getResources().getDrawable(R.mipmap.fc_community_video_dy_like_pre);
            } else {
                drawable = checkBox.getResources().getDrawable(R.mipmap.fc_community_video_dy_like_default);
            }
            checkBox.setBackground(drawable);
            // The follow button is hidden when followed is 1 and shown for any other value.
            if (videoData.followed == 1) {
                image_attent.setVisibility(View.GONE);
            } else {
                image_attent.setVisibility(View.VISIBLE);
            }
        }

    }
}
