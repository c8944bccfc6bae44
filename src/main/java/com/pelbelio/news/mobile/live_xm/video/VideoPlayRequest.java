/*
 * Sends like, unlike, comment-like and favorite requests for one video item or one comment through
 * the shared Api service, then updates the checkbox, its count label and the in-memory model. Each
 * public method first checks the app config and/or the login from CommonUtils.toLogin. When a
 * check fails it flips the checkbox back and sends nothing. Otherwise it sends a JSON body or
 * plain parameters on the io scheduler and handles the reply on the Android main thread. Replies
 * write like_id, star_id and the counts back into mParam or mListBean, so the next call on the
 * same object picks the right add or delete request. Two private helpers choose and tint the
 * checkbox background from the tag.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelbelio.news.mobile.base.rep.AddPraiseResult;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.Constance;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.DeletePraiseResult;
import com.pelbelio.news.mobile.live_xm.pojo.Star;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.JsonUtils;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One instance wraps either a VideoItem or a comment ListBean, and the constructor leaves the
 * other field null. Video and favorite methods read mParam, so they need the VideoItem
 * constructor. commentPrasise reads mListBean, so it needs the ListBean constructor.
 */
public class VideoPlayRequest {

    private Context mContext;
    /**
     * Mutated by the response handlers: like_id, thumbs_up_num or thumbsUpNumFront, and star_id
     * change here after each successful request.
     */
    private VideoItem mParam;
    /**
     * Holds the comment whose like_count and like_id are rewritten by commentPrasise responses.
     */
    private VideoCommentResult.ListBean mListBean;

    public VideoPlayRequest(Context context, VideoItem param) {
        mContext = context;
        mParam = param;
    }

    public VideoPlayRequest(Context context, VideoCommentResult.ListBean listBean) {
        mContext = context;
        mListBean = listBean;
    }


    /**
     * isChecked is the state the user just moved the box to: true sends addVideoPraise, false
     * sends deleteVideoPraise. On a failed precondition the box is set to !isChecked, which undoes
     * the user's toggle.
     */
    public void videoPraiseRequest(boolean isChecked, CheckBox praiseCb, TextView praiseCount, String tag){
        AppConfig.Config appConfig = AppConfiger.getInstance().getConfig(mContext);
        // Without a loaded config no request is sent; the box is re-enabled and its background
        // restored to the pre-toggle state.
        if (appConfig == null) {
            praiseCb.setChecked(!isChecked);
            praiseCb.setEnabled(true);
            changeLikeCheckBoxBg(!isChecked, praiseCb, tag);
            return;
        }
        String memberId = null;
        // When likes are restricted, a logged-in user is required and their id becomes member_id.
        // If toLogin returns null the box is reverted, but its background is left unchanged.
        if (!appConfig.isNORestrictThumbs) {
            User user = CommonUtils.toLogin(mContext);
            if (user == null) {
                praiseCb.setChecked(!isChecked);
                praiseCb.setEnabled(true);
                return;
            } else {
                memberId = user.getId();
            }
        }else {
            //不限制点赞时只允许点赞，不能取消
            if (!isChecked) {
                praiseCb.setChecked(!isChecked);
                changeLikeCheckBoxBg(!isChecked, praiseCb, tag);
                return;
            }
        }
        //hook
        VideoUtils.hookPraise(isChecked, mParam.getVideo_id(), tag);
        //统计
        StatisticsManager.thumbsUp(CommonUtils.getUserMobile(), String.valueOf(mParam.getVideo_id()), mParam.getVideo_title(), !isChecked ? 2 : 1, 0);

        // Same header set is used by both branches; the token is read from Constance at call time.
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("token", Constance.getToken());
        headMap.put("Content-Type", "application/json");
        headMap.put("Accept", "application/json");
        //点赞
        if (isChecked){
            // Body serializes to JSON with video_id and member_id, posted as application/json.
            HashMap<String, Object> map = new HashMap<>();
            map.put("video_id", mParam.getVideo_id());
            map.put("member_id", memberId);
            String json = new Gson().toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Api.getInstance().service.addVideoPraise(headMap, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AddPraiseResult>() {
                        @Override
                        public void accept(AddPraiseResult result) {
                            if (result.getCode() == 200) {
                                try {
                                    if (!TextUtils.isEmpty(result.getShow_msg())) {
                                        ToastUtil.showToast(result.getShow_msg());
                                    } else {
                                        ToastUtil.showToast("\u70b9\u8d5e\u6210\u529f");
                                    }
                                    int count;
                                    // Matrix items show default plus real count, e.g. default 10
                                    // and thumbs_up_num 3 display 14, and thumbs_up_num becomes 4.
                                    // Other items use thumbsUpNumFront alone, e.g. 7 displays and
                                    // stores 8.
                                    if (mParam.getMatrix_id() > 0) {//矩阵稿件
                                        count = mParam.getDefault_thumbs_up_num()+mParam.getThumbs_up_num() + 1;
                                        mParam.setThumbs_up_num(mParam.getThumbs_up_num()+1);//计算新的显示数
                                    }else{
                                        count = mParam.thumbsUpNumFront + 1;
                                        mParam.thumbsUpNumFront = count;
                                    }
                                    praiseCount.setText(count + "");
                                    praiseCount.setVisibility(View.VISIBLE);
                                    // like_id arrives as a string and is parsed here. If the parse
                                    // or getData() throws, the empty catch skips the background
                                    // change and the star event, but the count above has already
                                    // been updated.
                                    mParam.setLike_id(Integer.valueOf(result.getData().getLike_id()));//记录点评id 用于取消赞
                                    changeLikeCheckBoxBg(true, praiseCb, tag);
                                    GSEventManager.getInstance(mContext).addStar(mParam.getPlate_id(), mParam.getVideo_title(), mParam.getShare_url());
                                } catch (Exception e) {

                                }
                            } else {
                                // Non-200 leaves the box checked and only shows the failure toast;
                                // the box is still re-enabled below.
                                ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25");
                            }
                            praiseCb.setEnabled(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            // Network or parse error reverts the box to unchecked with the unliked
                            // background.
                            praiseCb.setChecked(false);
                            praiseCb.setEnabled(true);
                            changeLikeCheckBoxBg(false, praiseCb, tag);
                            ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25");
                        }
                    });
        }else{
            // Delete body sends the like_id stored by an earlier successful like (0 after a reset)
            // together with member_id and video_id.
            HashMap<String, Object> map = new HashMap<>();
            map.put("like_id", mParam.getLike_id());
            map.put("member_id", memberId);
            map.put("video_id", mParam.getVideo_id());
            String json = new Gson().toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Api.getInstance().service.deleteVideoPraise(headMap, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DeletePraiseResult>() {
                        @Override
                        public void accept(DeletePraiseResult result) {
                            if (result.getCode() == 200) {
                                int count;
                                if (mParam.getMatrix_id() > 0) {//矩阵稿件
                                    // Mirrors the like branch: default 10 and thumbs_up_num 4
                                    // display 13, and thumbs_up_num drops to 3.
                                    count = mParam.getDefault_thumbs_up_num()+mParam.getThumbs_up_num() - 1;
                                    mParam.setThumbs_up_num(mParam.getThumbs_up_num()-1);//计算新的显示数
                                }else {
                                    count = mParam.thumbsUpNumFront - 1;
                                    mParam.thumbsUpNumFront = count;
                                }
                                // Only the displayed value is clamped at zero. The stored
                                // thumbsUpNumFront can still go from 0 to -1 while the label shows
                                // 0.
                                praiseCount.setText(Math.max(0, count) + "");
                                // Clears the stored like id so a later unlike has nothing stale to
                                // send.
                                mParam.setLike_id(0);
                                praiseCb.setEnabled(true);
                                changeLikeCheckBoxBg(false, praiseCb, tag);
                                ToastUtil.showToast("\u53d6\u6d88\u70b9\u8d5e\u6210\u529f");
                            } else {
                                // Server refusal puts the box back to checked, because the user
                                // had unchecked it.
                                praiseCb.setChecked(true);
                                praiseCb.setEnabled(true);
                                changeLikeCheckBoxBg(true, praiseCb, tag);
                                ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            // Network error also restores the checked state and background, but
                            // shows no toast.
                            praiseCb.setChecked(true);
                            praiseCb.setEnabled(true);
                            changeLikeCheckBoxBg(true, praiseCb, tag);
                        }
                    });
        }
    }

    /**
     * Login is always required here, unlike videoPraiseRequest. isCheck true sends
     * addCommentPraise, false sends deleteCommentPraise, both keyed by the bean's comment_id.
     */
    public void commentPrasise(boolean isCheck, CheckBox praiseCb, TextView praiseCount){
        User user = CommonUtils.toLogin(mContext);
        if (user == null) {
            praiseCb.setChecked(!isCheck);
            praiseCb.setEnabled(true);
            return;
        }
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("token", Constance.getToken());
        headMap.put("Content-Type", "application/json");
        headMap.put("Accept", "application/json");
        //点赞
        if (isCheck){
            HashMap<String, Object> map = new HashMap<>();
            map.put("comment_id", mListBean.getComment_id());
            map.put("member_id", user.getId());
            String json = new Gson().toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Api.getInstance().service.addCommentPraise(headMap, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AddPraiseResult>() {
                        @Override
                        public void accept(AddPraiseResult result) {
                            // On refusal the box is unchecked and the handler returns early, so
                            // the count and like_id stay untouched.
                            if (result.getCode() != 200) {
                                praiseCb.setChecked(false);
                                praiseCb.setEnabled(true);
                                ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25");
                                return;
                            }
                            try {
                                if (!TextUtils.isEmpty(result.getShow_msg())) {
                                    ToastUtil.showToast(result.getShow_msg());
                                } else {
                                    ToastUtil.showToast("\u70b9\u8d5e\u6210\u529f");
                                }
                                int count;
                                // like_count 5 becomes 6 on the label and in the bean before
                                // like_id is parsed.
                                count = mListBean.getLike_count() + 1;
                                praiseCount.setText(count + "");
                                mListBean.setLike_count(count);
                                // A failed parse is caught and printed. starComment is then
                                // skipped, but the count change above stays.
                                mListBean.setLike_id(Integer.valueOf(result.getData().getLike_id()));//记录点评id 用于取消赞
                                GSEventManager.getInstance(mContext).starComment();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Re-enabled after the try, so it runs whether or not the parse
                            // succeeded.
                            praiseCb.setEnabled(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            praiseCb.setChecked(false);
                            praiseCb.setEnabled(true);
                            ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25");
                        }
                    });
        }else{
            // Delete body carries only comment_id and member_id; the stored like_id is not sent.
            HashMap<String, Object> map = new HashMap<>();
            map.put("comment_id", mListBean.getComment_id());
            map.put("member_id", user.getId());
            String json = new Gson().toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Api.getInstance().service.deleteCommentPraise(headMap, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DeletePraiseResult>() {
                        @Override
                        public void accept(DeletePraiseResult result) {
                            if (result.getCode() != 200) {
                                praiseCb.setChecked(true);
                                praiseCb.setEnabled(true);
                                ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25");
                                return;
                            }
                            // like_count 5 becomes 4 and is written without any lower bound.
                            int count = mListBean.getLike_count() - 1;
                            praiseCount.setText(count + "");
                            mListBean.setLike_id(0);
                            mListBean.setLike_count(count);
                            praiseCb.setEnabled(true);
                            ToastUtil.showToast("\u53d6\u6d88\u70b9\u8d5e\u6210\u529f");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            // Network error restores the checked state silently, without a toast.
                            praiseCb.setChecked(true);
                            praiseCb.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * The direction comes from videoItem's star_id, not from isChecked: star_id 0 means add,
     * anything else means delete. If login fails, the box and background are set to the state
     * before the tap.
     */
    public void starVideo(boolean isChecked, CheckBox collectCb, VideoItem videoItem, String tag){
        boolean addFavorite = videoItem.getStar_id() == 0;//收藏或取消收藏
        User user = CommonUtils.toLogin(mContext);
        if (user == null) {
            collectCb.setChecked(!addFavorite);
            changeCheckBoxBg(!addFavorite, collectCb, tag);
            return;
        }

        // The activity class name sent to addStar depends on tag. The first tag literal selects
        // the audio details activity, the second selects VideoDyItemActivity, and any other tag
        // keeps VideoPlayDetailActivity.
        VideoUtils.hookStar(addFavorite, videoItem.getVideo_id(), tag);
        String className = "com.pelbelio.news.mobile.live_xm.video.VideoPlayDetailActivity";
        if (tag.equals("\u97f3\u9891")) {
            className = "com.pelbelio.news.mobile.live_xm.audio.ui.AudioDetailsActivity";
        }else if(tag.equals("\u77ed\u89c6\u9891")){
            className = "com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity";
        }

        //统计
        StatisticsManager.collect(CommonUtils.getUserMobile(), String.valueOf(videoItem.getVideo_id()), videoItem.getVideo_title(), 0, addFavorite);
        if (addFavorite){
            Star starParams = new Star();
            starParams.videoId = videoItem.getVideo_id();
            // The query uses mParam's video id while the Star JSON uses videoItem's id, so mParam
            // must be non-null here.
            Api.getInstance().service.addStar(mParam.getVideo_id(), user.getId(), true, className, JsonUtils.toJson(starParams))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(addStarResult -> {
                        if (addStarResult.code == 200) {
                            if (!TextUtils.isEmpty(addStarResult.showMsg)) {
                                ToastUtil.showToast(addStarResult.showMsg);
                            } else {
                                ToastUtil.showToast("\u6536\u85cf\u6210\u529f");
                            }
                            // star_id comes from the response when data is present. Otherwise it
                            // is set to 1, so the next call still sees a non-zero id and sends a
                            // delete.
                            if (addStarResult.data != null) {
                                mParam.setStar_id(Integer.parseInt(addStarResult.data.starId));
                            } else {
                                mParam.setStar_id(1);
                            }
                            collectCb.setEnabled(true);
                            changeCheckBoxBg(true, collectCb, tag);
                            GSEventManager.getInstance(mContext).collectionEvent(mParam.getPlate_id(), mParam.getVideo_title(), mParam.getShare_url(), true);
                        } else {
                            // A non-200 add shows the server msg and leaves the box as the user
                            // set it.
                            ToastUtil.showToast(addStarResult.msg);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            collectCb.setChecked(false);
                            changeCheckBoxBg(false, collectCb,tag);
                            collectCb.setEnabled(true);
                            ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25");
                        }
                    });
        } else {
            // Delete is keyed by mParam's video id and the user id, not by the stored star_id.
            Api.getInstance().service.deleteStar(mParam.getVideo_id(), user.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResult>() {
                        @Override
                        public void accept(BaseResult result) {
                            // Refusal restores the checked, tinted state before returning.
                            if (result.code != 200) {
                                collectCb.setChecked(true);
                                changeCheckBoxBg(true, collectCb, tag);
                                collectCb.setEnabled(true);
                                ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25");
                                return;
                            }
                            // Resetting star_id to 0 makes the next starVideo call take the add
                            // branch.
                            mParam.setStar_id(0);
                            collectCb.setEnabled(true);
                            changeCheckBoxBg(false, collectCb, tag);
                            ToastUtil.showToast("\u53d6\u6d88\u6536\u85cf\u6210\u529f");
                            GSEventManager.getInstance(mContext).collectionEvent(mParam.getPlate_id(), mParam.getVideo_title(), mParam.getShare_url(), false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            collectCb.setChecked(true);
                            changeCheckBoxBg(true, collectCb, tag);
                            collectCb.setEnabled(true);
                            ToastUtil.showToast("\u64cd\u4f5c\u5931\u8d25");
                        }
                    });
        }
    }

    /**
     * Selected state loads a tag-specific drawable and tints it with the theme color using
     * SRC_ATOP, so only non-transparent pixels are recolored. Unselected state uses an untinted
     * default drawable. Any exception is printed and the background is left as it was.
     */
    private void changeLikeCheckBoxBg(boolean isSelected, CheckBox checkBox, String tag){
        if (isSelected) {
            try {
                int themeColor = Config.getInstance().getThemeColor();
                Drawable drawable;
                if ("\u97f3\u9891".equals(tag)) {
                    drawable = checkBox.getResources().getDrawable(R.mipmap.live_xm_audio_paraise);
                }else if ("\u77ed\u89c6\u9891".equals(tag)) {
                    // The second tag uses the same drawable in both states, so only the theme tint
                    // tells liked from not liked.
                    drawable = checkBox.getResources().getDrawable(R.mipmap.video_dy_like_default);
                } else {
                    drawable = checkBox.getResources().getDrawable(R.mipmap.ic_live_play_praise_selected);
                }
                drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
                checkBox.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Drawable drawable;
                if ("\u97f3\u9891".equals(tag)) {
                    drawable = checkBox.getResources().getDrawable(R.mipmap.live_xm_audio_paraise_default);
                }else if ("\u77ed\u89c6\u9891".equals(tag)) {
                    drawable = checkBox.getResources().getDrawable(R.mipmap.video_dy_like_default);
                }else {
                    drawable = checkBox.getResources().getDrawable(R.mipmap.ic_live_play_right_praise);
                }
                checkBox.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as changeLikeCheckBoxBg with favorite drawables. Selected is tinted with the
     * theme color and unselected is tinted white.
     */
    private void changeCheckBoxBg(boolean isSelected, CheckBox checkBox, String tag) {
        if (isSelected) {
            try {
                int themeColor = Config.getInstance().getThemeColor();
                Drawable drawable;
                if ("\u97f3\u9891".equals(tag)) {
                    drawable = checkBox.getResources().getDrawable(R.mipmap.live_xm_audio_like);
                }else if ("\u77ed\u89c6\u9891".equals(tag)) {
                    drawable = checkBox.getResources().getDrawable(R.mipmap.image_video_collect_checked);
                } else {
                    drawable = checkBox.getResources().getDrawable(R.mipmap.ic_live_play_title_collect_pressed);
                }
                drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
                checkBox.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // White tint keeps the unselected icon uniform whatever colors the drawable has.
                int color = Color.WHITE;
                Drawable drawable;
                if ("\u97f3\u9891".equals(tag)) {
                    drawable = checkBox.getResources().getDrawable(R.mipmap.live_xm_audio_like_default);
                }else if ("\u77ed\u89c6\u9891".equals(tag)) {
                    drawable = checkBox.getResources().getDrawable(R.mipmap.image_video_collect_checked);//只有一张
                }else{
                    drawable = checkBox.getResources().getDrawable(R.mipmap.ic_live_play_title_collect);
                }
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                checkBox.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Uses the single likeVideo endpoint for both directions. On success the direction is read
     * from mParam's like_id at reply time, not from isChecked: 0 means the reply is treated as a
     * like.
     */
    public void videoShortPraise(boolean isChecked, CheckBox praiseCb, TextView praiseCount, String tag){
        User user = CommonUtils.toLogin(mContext);
        if (user == null) {
            praiseCb.setChecked(!isChecked);
            praiseCb.setEnabled(true);
            changeLikeCheckBoxBg(!isChecked, praiseCb, tag);
            return;
        }
        String memberId = user.getId();
        VideoUtils.hookPraise(isChecked, mParam.getVideo_id(), tag);
        Api.getInstance().service.likeVideo(mParam.getVideo_id(), memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) {
                        if (result.code == 200) {
                            // Example: default 10 and thumbs_up_num 3 with like_id 0 display 14,
                            // then store like_id 1 and thumbs_up_num 4. The else branch reverses
                            // this and displays 13.
                            if (mParam.getLike_id() == 0) {
                                mParam.setLike_id(1);
                                praiseCount.setText(mParam.getDefault_thumbs_up_num()+mParam.getThumbs_up_num()+1 + "");
                                mParam.setThumbs_up_num(mParam.getThumbs_up_num()+1);

                                if (!TextUtils.isEmpty(result.showMsg)) {
                                    ToastUtil.showToast(result.showMsg);
                                } else {
                                    ToastUtil.showToast("\u70b9\u8d5e\u6210\u529f");
                                }
                                changeLikeCheckBoxBg(true, praiseCb, tag);
                            } else {
                                // like_id is only used here as a liked flag, 1 or 0, not as a
                                // server id.
                                mParam.setLike_id(0);
                                praiseCount.setText(mParam.getDefault_thumbs_up_num()+mParam.getThumbs_up_num()-1 + "");

                                mParam.setThumbs_up_num(mParam.getThumbs_up_num()-1);

                                ToastUtil.showToast("\u53d6\u6d88\u70b9\u8d5e\u6210\u529f");
                                changeLikeCheckBoxBg(false, praiseCb,  tag);
                            }
                        }
                        // A non-200 reply changes no state and only re-enables the box.
                        praiseCb.setEnabled(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        praiseCb.setEnabled(true);
                        // Errors do use isChecked, restoring the opposite of what the user tapped.
                        if (isChecked) {//请求失败，按钮恢复到操作前的状态
                            praiseCb.setChecked(false);
                            changeLikeCheckBoxBg(false, praiseCb, tag);
                        } else {
                            praiseCb.setChecked(true);
                            changeLikeCheckBoxBg(true, praiseCb, tag);
                        }
                    }
                });
    }
}
