/*
 * Binds Live2Details items into a cover card for a multitype list: cover, site name and logo, and
 * a status badge. Status 1 adds a countdown, a reservation button and the start time; other
 * statuses show comment controls instead. A partial bind with a Live2Details payload refreshes
 * only the countdown. Each view holder reads the theme colour and app config once when created,
 * sets comment visibility, and wires share, open, VR-preview and reservation clicks. Those clicks
 * act on detailsRes, which every full bind replaces.
 */
package com.pelbelio.news.mobile.live_xm.new_live.viewbinder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.VideoNewPlayActivity;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.pojo.Live2Details;
import com.pelbelio.news.mobile.live_xm.util.AppInfoUtils;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.CropCircleTransformation;
import com.pelbelio.news.mobile.live_xm.util.LiveUtils;
import com.pelbelio.news.mobile.live_xm.util.ShareUtil;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.util.VideoTimeUtils;
import com.pelbelio.news.mobile.live_xm.video.LivePlayRequest;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.elive.utils.Utils;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.xw.vrlibrary.manager.VR360ConfigBundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

public class Live2BigBinder extends ItemViewBinder<Live2Details, Live2BigBinder.BigImageViewHolder> {
    /**
     * Pattern used to parse start_time into epoch milliseconds for the countdown. One instance is
     * shared by all binds of this binder.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

    /**
     * Crops every creator logo to a circle.
     */
    private RequestOptions mOptions = new RequestOptions().transform(new CropCircleTransformation());

    @NonNull
    @Override
    protected BigImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.live_list_new_item, viewGroup, false);

        return new BigImageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull BigImageViewHolder holder, @NonNull Live2Details details, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            if (payloads.get(0) instanceof Live2Details) {
                Live2Details payload = (Live2Details) payloads.get(0);
                if (details.getOpen_countdown() == 1 && details.getStatus() == 1) {
                    holder.linearCountdown.setVisibility(View.VISIBLE);
                    try {
                        long time = dateFormat.parse(payload.getStart_time()).getTime();
                        time -= System.currentTimeMillis();
                        String s = VideoTimeUtils.countDownTime(time);
                        holder.textTime.setText(s);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    holder.linearCountdown.setVisibility(View.GONE);
                }
            }
        } else {
            // An empty payload list means a full bind; super routes it to the two-argument
            // onBindViewHolder.
            super.onBindViewHolder(holder, details, payloads);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull BigImageViewHolder holder, @NonNull Live2Details live2Details) {
        holder.itemView.setTag(getPosition(holder));
        // Stored so the click listeners, which are created once per holder, act on the item bound
        // most recently.
        holder.detailsRes = live2Details;

        // Runs on every full bind, so a recycled holder reports the show again each time it is
        // bound.
        VideoUtils.trackShow(live2Details.getId(), "直播");

        Glide.with(holder.itemView.getContext()).load(live2Details.getLive_cover()).into(holder.imageCoverLive);

        holder.creator_name.setText(AppInfoUtils.getAppName(holder.itemView.getContext()));

        // Logo choice: config siteLogoDetail, else siteLogo, else the app icon bitmap from
        // AppInfoUtils.
        if (holder.config != null && !TextUtils.isEmpty(holder.config.siteLogoDetail)) {
            Glide.with(holder.itemView.getContext()).load(holder.config.siteLogoDetail).apply(mOptions).into(holder.creator_logo);
        } else if (holder.config != null && !TextUtils.isEmpty(holder.config.siteLogo)) {
            Glide.with(holder.itemView.getContext()).load(holder.config.siteLogo).apply(mOptions).into(holder.creator_logo);
        } else {
            Glide.with(holder.itemView.getContext()).load(AppInfoUtils.getBitmap(holder.itemView.getContext())).apply(mOptions).into(holder.creator_logo);
        }

        // mutate() gives this badge its own drawable state, so setColor does not recolour other
        // views that share the background. The background must be a GradientDrawable for the cast.
        GradientDrawable drawable = (GradientDrawable) holder.textState.getBackground().mutate();
        String start_time = live2Details.getStart_time();
        // Status 1 gets a fixed red badge with the countdown, reservation and start-time views.
        // Status 2 gets the theme colour with a "·" prefix, and any other status uses helpColor
        // when set.
        if (live2Details.getStatus() == 1) {
            drawable.setColor(Color.parseColor("#F65656"));
            holder.textState.setText(holder.textState.getResources().getString(R.string.biz_live_xm_state_after));
            holder.linearImgBtn.setVisibility(View.GONE);
            if (live2Details.getOpen_countdown() == 1) {
                holder.linearCountdown.setVisibility(View.VISIBLE);
                try {
                    // Countdown in milliseconds is start time minus now; the same computation is
                    // done in the payload bind.
                    long time = dateFormat.parse(start_time).getTime();
                    time -= System.currentTimeMillis();
                    String s = VideoTimeUtils.countDownTime(time);
                    holder.textTime.setText(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                holder.linearCountdown.setVisibility(View.GONE);
            }
            if (live2Details.getOpen_subscribe() == 1) {
                holder.tvReservation.setVisibility(View.VISIBLE);
            } else {
                holder.tvReservation.setVisibility(View.GONE);
            }
            holder.tvStartTime.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so this branch hides each view that status 1 shows and
            // restores the button row.
            if (live2Details.getStatus() == 2) {
                drawable.setColor(holder.themeColor);
                String text = "·" + holder.textState.getResources().getString(R.string.biz_live_xm_state_now);
                holder.textState.setText(text);
            } else {
                holder.textState.setText(holder.textState.getResources().getString(R.string.biz_live_xm_state_before));
                if (holder.config != null && !TextUtils.isEmpty(holder.config.helpColor)) {
                    // helpColor must be a string that Color.parseColor accepts, such as "#RRGGBB";
                    // otherwise parseColor throws.
                    drawable.setColor(Color.parseColor(holder.config.helpColor));
                } else {
                    drawable.setColor(holder.themeColor);
                }
            }
            holder.tvStartTime.setVisibility(View.GONE);
            holder.linearImgBtn.setVisibility(View.VISIBLE);
            holder.linearCountdown.setVisibility(View.GONE);
            holder.tvReservation.setVisibility(View.GONE);
            // The comment count is written only here. For status 1 the button row that holds it is
            // hidden.
            holder.tvLiveComment.setText(String.valueOf(live2Details.getComment_count()));
        }
        holder.tvLiveTitle.setText(live2Details.getName());
        // Set for every status but visible only for status 1, since every other status hides
        // tvStartTime.
        holder.tvStartTime.setText(live2Details.getStart_time() + "开始");

    }

    class BigImageViewHolder extends RecyclerView.ViewHolder {
        private Live2Details detailsRes;
        /**
         * Created on the first reservation tap and reused for later taps on this holder.
         */
        private LivePlayRequest request;
        private TextView textState;
        private TextView textTime;
        private TextView reservationNum;
        private TextView tvReservation;
        private TextView tvLiveTitle;
        private TextView tvStartTime;
        private TextView tvLiveComment;
        private ImageView imageComment;
        private ImageView imageCoverLive;
        private ImageView shareImg;
        private LinearLayout linearImgBtn;
        private LinearLayout linearCountdown;
        private ImageView imageVr360;
        private ImageView creator_logo;     //创建者LOGO
        private TextView creator_name;
        private View view_line;
        private TextView tv_attent;

        /**
         * Theme colour and config are snapshots taken when the holder is created; holders already
         * built keep these values.
         */
        private int themeColor;
        private AppConfig.Config config;

        public BigImageViewHolder(@NonNull View view) {
            super(view);
            textState = view.findViewById(R.id.text_state);

            textTime = view.findViewById(R.id.text_time);
            reservationNum = view.findViewById(R.id.reservation_num);
            tvReservation = view.findViewById(R.id.tv_reservation);
            tvLiveTitle = view.findViewById(R.id.tv_live_title);
            tvStartTime = view.findViewById(R.id.tv_start_time);
            tvLiveComment = view.findViewById(R.id.tv_live_comment);
            imageComment = view.findViewById(R.id.image_comment);
            imageCoverLive = view.findViewById(R.id.image_cover_live);
            shareImg = view.findViewById(R.id.share_img);
            linearImgBtn = view.findViewById(R.id.linear_img_btn);
            linearCountdown = view.findViewById(R.id.linear_countdown);
            imageVr360 = view.findViewById(R.id.image_vr360);
            creator_logo = view.findViewById(R.id.creator_logo);
            creator_name = view.findViewById(R.id.creator_name);
            view_line = view.findViewById(R.id.view_line);
            tv_attent = view.findViewById(R.id.tv_attent);

            themeColor = Config.getInstance().getThemeColor();
            config = AppConfiger.getInstance().getConfig(view.getContext());
            // With a null config, both comment views keep the visibility set in the layout.
            if (config != null) {
                if (config.isEnableCommentNum) {
                    tvLiveComment.setVisibility(View.VISIBLE);
                    imageComment.setVisibility(View.VISIBLE);
                } else {
                    tvLiveComment.setVisibility(View.GONE);
                    imageComment.setVisibility(View.GONE);
                }
            }

            shareImg.setOnClickListener(v -> {
                final String share_message = detailsRes.getSubtitle();
                // Share image preference: config shareLogo, then the live cover, otherwise null.
                final String image = (config != null && !TextUtils.isEmpty(config.shareLogo)) ? config.shareLogo : (!TextUtils.isEmpty(detailsRes.getLive_cover()) ? detailsRes.getLive_cover() : null);
                final WebPageObject webPageObject = WebPageObject.obtain(detailsRes.getName(), detailsRes.getShare_url(), image, share_message);
                // Cancel and error do nothing; only success runs the forward count, share
                // tracking, event and statistics calls.
                ShareX.with(view.getContext()).onCancel(scene -> {
                        })
                        .onError((scene, throwable) -> {
                        })
                        .onSucceed(scene -> {
                            LogUtils.d("info", "===分享成功==");
                            // NoClassDefFoundError and NoSuchMethodError are caught as well, so a
                            // missing Utils class at runtime does not stop the tracking calls
                            // below.
                            try {
                                Utils.addForward(view.getContext(), detailsRes.getId());

                            } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {
                                e.printStackTrace();
                            }

                            VideoUtils.share(detailsRes.getId(), scene.name(), "直播");

                            GSEventManager.getInstance(view.getContext()).trackShare(scene, detailsRes.getId(), detailsRes.getName(), detailsRes.getShare_url());

                            StatisticsManager.shareInfo(CommonUtils.getUserMobile(), String.valueOf(detailsRes.getId()),
                                    detailsRes.getName(), ShareUtil.getStatisticsShareType(scene), 2);
                        }).shareWebPage(webPageObject);
            });
            // Items without a share_url open VideoNewPlayActivity by id; the rest go through
            // LiveUtils.startLiveAndId. The click event is tracked in both cases.
            view.setOnClickListener(v -> {
                if (TextUtils.isEmpty(detailsRes.getShare_url())) {
                    Intent intent = new Intent(view.getContext(), VideoNewPlayActivity.class);
                    intent.putExtra(VideoNewPlayActivity.PARAM_LIVE_ID, detailsRes.getId());
                    view.getContext().startActivity(intent);
                } else {
                    LiveUtils.startLiveAndId(view.getContext(), detailsRes);
                }
                GSEventManager.getInstance(view.getContext()).itemClickEvent(detailsRes.getId(), detailsRes.getName());
            });
            imageVr360.setOnClickListener(v -> {
                // The VR player needs a preview address; an empty one only shows a toast.
                if (!TextUtils.isEmpty(detailsRes.getPreview_address())) {
                    // 调起native VR播放界面
                    VR360ConfigBundle.newInstance()
                            .setFilePath(detailsRes.getPreview_address())
                            .startEmbeddedActivity(view.getContext());
                } else {
                    ToastUtil.showToast("视频地址为空");
                }
            });
            tvReservation.setOnClickListener(v -> {
                if (request == null) {
                    request = new LivePlayRequest(view.getContext());
                }
                request.liveReserva(detailsRes.getId());
            });
        }
    }
}
