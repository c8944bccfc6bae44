/*
 * Shows live streams as RecyclerView rows and attaches share, open and VR-preview handlers to each
 * row. Each bind fills the cover, title, station, counts and status label. Sharing builds a
 * web-page object from the item; only on success does it record a forward and send tracking and
 * statistics. Tapping a row starts VideoNewPlayActivity through the fragment when h5LiveUrl is
 * empty, and otherwise hands the item to LiveUtils.startLive. The activity is read from the
 * fragment once, at construction, and every later image load and handler uses that activity.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.base.entity.Live;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.VideoNewPlayActivity;
import com.pelbelio.news.mobile.live_xm.adapter.holder.LiveListHolder;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.CropCircleTransformation;
import com.pelbelio.news.mobile.live_xm.util.LiveUtils;
import com.pelbelio.news.mobile.live_xm.util.RoundedCornersTransform2;
import com.pelbelio.news.mobile.live_xm.util.ShareUtil;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.elive.utils.Utils;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.xw.vrlibrary.manager.VR360ConfigBundle;

import java.util.List;

/**
 * 直播列表Adapter
 */
public class LiveListAdapter extends RecyclerView.Adapter<LiveListHolder> {

    /**
     * Circle crop for station logos, shared by all rows.
     */
    private RequestOptions options =new RequestOptions()
            .transform(new CropCircleTransformation());

    /**
     * Created in the constructor because it needs the activity to convert 5 dp to pixels. Only the
     * top corners of the cover are rounded.
     */
    private RequestOptions optionsRounded;
    private List<LiveDetailsRes> mList;
    private Activity activity;
    private Fragment fragment;
    public LiveListAdapter(List<LiveDetailsRes> list, Fragment fragment) {
        this.mList=list;
        // Captured once here. Later image loads, sharing and the VR viewer all use this value, not
        // a fresh getActivity() call.
        this.activity=fragment.getActivity();
        this.fragment=fragment;
        RoundedCornersTransform2 rct = new RoundedCornersTransform2(activity, CommonUtils.dip2px(activity, 5f), RoundedCornersTransform2.CornerType.TOP);
        optionsRounded = new RequestOptions().transform(rct);

    }

    @Override
    public LiveListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.live_list_item_layout,parent,false);
        return new LiveListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LiveListHolder holder, int position) {
        final LiveDetailsRes liveDetailsRes=mList.get(position);
        // If there are no attachments, the cover image is cleared instead of loaded. The row
        // click and VR handlers below are set outside this block.
        try {
            if (liveDetailsRes.getAttchments() != null && liveDetailsRes.getAttchments().size() > 0) {
                Glide.with(holder.coverImg).load(liveDetailsRes.getAttchments().get(0).getUrl()).apply(optionsRounded)
                        .into(holder.coverImg);
            } else {
                Glide.with(holder.coverImg).clear(holder.coverImg);
            }
            holder.titleTv.setText(liveDetailsRes.getTitle());
            // Without a station, the station logo and name views are cleared.
            if(liveDetailsRes.getStation()!=null){
                Glide.with(activity).load(liveDetailsRes.getStation().getLogo()).apply(options).into(holder.sourceCoverImg);
                holder.sourceTitleTv.setText(liveDetailsRes.getStation().getTitle());
            }else{
                Glide.with(activity).clear(holder.sourceCoverImg);
                holder.sourceTitleTv.setText("");
            }
            holder.likeCountTv.setText(liveDetailsRes.getCommentable_count()+"");
            holder.commentAbleCountTv.setText(liveDetailsRes.getCommentable_count()+"");
            // Shows the online count with a viewer suffix, so 30 is shown as "30 人观看".
            holder.countNumTv.setText(liveDetailsRes.getOnline_count()+" 人观看");
            // The listener is replaced on every bind and captures this row's item. Only the first
            // attachment's URL is used as the share image, and only when it is non-empty;
            // otherwise imageUrl stays null.
            holder.shareIV.setOnClickListener(v -> {
                String summary = liveDetailsRes.getSummary();
                String imageUrl = null;
                if (null != liveDetailsRes.getAttchments() && liveDetailsRes.getAttchments().size() > 0) {
                    Live.AttchmentsBean attchmentsBean = liveDetailsRes.getAttchments().get(0);
                    if (!TextUtils.isEmpty(attchmentsBean.getUrl()))
                        imageUrl = attchmentsBean.getUrl();
                }
                WebPageObject webPageObject = WebPageObject.obtain(liveDetailsRes.getTitle(), liveDetailsRes.shareUrl, imageUrl, summary);
                // The cancel and error callbacks do nothing; only the success callback records the
                // share.
                ShareX.with(activity).onCancel(scene -> {}).onError((scene, throwable) -> {
                }).onSucceed(scene -> {
                    LogUtils.d("info", "===分享成功==");
                    // Errors are caught as well as exceptions, so a failure inside addForward
                    // still lets the tracking and statistics calls below run.
                    try {
                        Utils.addForward(activity, liveDetailsRes.getId());
                    } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {
                        e.printStackTrace();
                    }
                    GSEventManager.getInstance(activity).trackShare(scene, liveDetailsRes.getId(), liveDetailsRes.getTitle(), liveDetailsRes.shareUrl);
                    StatisticsManager.shareInfo(CommonUtils.getUserMobile(), String.valueOf(liveDetailsRes.getId()), liveDetailsRes.getTitle(), ShareUtil.getStatisticsShareType(scene), 2);
                }).shareWebPage(webPageObject);

            });
            // 0 means waiting to go live, 1 means live, 2 means replay. Any other value also shows
            // the live label.
            if(liveDetailsRes.liveStatus==0){
                holder.text.setText("待直播...");
            }else if(liveDetailsRes.liveStatus==1){
                holder.text.setText("直播中...");
            }else if(liveDetailsRes.liveStatus==2){
                holder.text.setText("回放");
            }else{
                holder.text.setText("直播中...");
            }
        }catch (Exception e){
            // An exception anywhere in the try block stops the rest of that block for this bind.
            // The row click and VR handlers below are still attached.
            e.printStackTrace();
        }
        // Set on every bind so that the handler matches the current item. The branch depends only
        // on whether h5LiveUrl is null or empty.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(liveDetailsRes.h5LiveUrl)){
                    Intent intent = new Intent(activity, VideoNewPlayActivity.class);
                    intent.putExtra(VideoNewPlayActivity.PARAM_LIVE_ID, liveDetailsRes.getId());
                    // Started through the fragment rather than the activity, so the launch is tied
                    // to the fragment.
                    fragment.startActivity(intent);
                }else{
                    LiveUtils.startLive(activity,liveDetailsRes);
                }
            }
        });

        // The VR badge is shown only when is_panorama equals 1; any other value hides it.
        if(liveDetailsRes.is_panorama == 1) {
            holder.image_vr360.setVisibility(View.VISIBLE);
        } else {
            holder.image_vr360.setVisibility(View.GONE);
        }
        // Attached even when the badge is hidden. A click opens the embedded VR viewer with
        // previewUrl, or shows a toast when that URL is null or empty.
        holder.image_vr360.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(liveDetailsRes.previewUrl)){
                    // 设置文件地址并直接跳转到默认的内置Activity
                    VR360ConfigBundle.newInstance()
                            .setFilePath(liveDetailsRes.previewUrl)
                            .startEmbeddedActivity(activity);
                }else{
                    ToastUtil.showToast("视频地址为空");
                }

            }
        });

    }




    @Override
    public int getItemCount() {
        // mList is held by reference, so the list passed to the constructor must not be null.
        return mList.size();
    }

}
