/*
 * Shows one post, identified by the "mic_id" intent extra, with its author, group, text, images,
 * topics and paged comments. onCreate binds views, then requests the post details, the first
 * comment page and a view record. loadMicInfo stores the result in pojo and matrix_id, which
 * setViews and getIndentity then use, and the comment, join, like and share handlers return early
 * while pojo is still null. Comment paging goes through SmartRefreshLayout, with mPage as the
 * shared page cursor, and an overlay panel lists the replies to one comment. EventComment events
 * reload the comments, like changes are posted as the updated pojo, and a Handler runnable keeps
 * reporting view points until onDestroy removes it.
 */
package com.ixnevex.community.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.nex3z.flowlayout.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.TopicResp;
import com.ixnevex.community.binder.adapter.CommentAdapter;
import com.ixnevex.community.binder.adapter.CommunityImage9Adapter;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.config.callBack.CommentCallBack;
import com.ixnevex.community.config.callBack.OnFcCallBack2;
import com.ixnevex.community.event.EventComment;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.CommentPojo;
import com.ixnevex.community.pojo.ConfigData;
import com.ixnevex.community.pojo.MicDetailsPojo;
import com.ixnevex.community.pojo.RefreshImageEvent;
import com.ixnevex.community.ui.dialog.DialogUtils;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.FCUtils;
import com.ixnevex.community.utils.GlideUtils;
import com.ixnevex.community.utils.JumpUtils;
import com.ixnevex.community.utils.ShareH5Utils;
import com.ixnevex.community.utils.StatusBarHelper;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.network.PointUtils;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageLogo;
    private TextView tvGroup;
    private TextView personNum;
    private TextView textJoin;
    private ImageView iv_icon;
    private TextView tvUsername, text_guanzhu;
    private TextView tvCreateTime;
    private TextView detailsTitle;
    private ImageView imageCover1;
    private LinearLayout linearCover2;
    private ImageView imageCover2;
    private ImageView imageCover3;
    private RecyclerView recyclerCover3;
    private FlowLayout flowLayout;
    private TextView tvReplyNum;
    private TextView tvGreatNum;
    private RecyclerView recyclerComment;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout relativeShare;
    private LinearLayout relativeComment;
    private LinearLayout relativeLike;
    private ImageView imageLike;
    private FrameLayout commentChild;
    private ImageView imageClose;
    private RecyclerView recyclerChild;
    private ImageView ivBackGround;
    private LinearLayout llNoCommentHint;
    private ImageView ivMore;

    private CommentAdapter commentAdapter;
    private CommentAdapter childAdapter;
    private CommunityImage9Adapter image9Adapter;
    /**
     * Holds the post details; stays null until loadMicInfo gets non-null data.
     */
    private MicDetailsPojo pojo;
    private ConfigData configData;
    private Disposables disposables = new Disposables();
    /**
     * Post id from the intent; the default 0 means nothing is fetched in onCreate.
     */
    private int micId;
    /**
     * 1-based page to request next; refresh and EventComment reset it to 1, and it only advances
     * after a page that came back with data.
     */
    private int mPage = 1;
    private int pageSize = 10;
    /**
     * Top-level comments gathered across all loaded pages; the whole list is handed to
     * commentAdapter after each page, and reply clicks index into it by position.
     */
    private List<CommentPojo> commentPojoList = new ArrayList<>();
    private List<CommentPojo> childComments = new ArrayList<>();
    /**
     * Id of the comment whose replies are open in the overlay, so an EventComment can reload that
     * same reply list.
     */
    private int currentChildId = 0;
    private List<String> imageItems = new ArrayList<>();
    /**
     * Follow state of the post's author, where 1 means followed and any other value shows the
     * follow button; it is set from the post data and then from each follow callback.
     */
    public int isFollowed = 0;
    /**
     * Author id taken from the post; the follow click does nothing while it is below 1, and
     * pullBlackUser sends it as the id to block.
     */
    private int matrix_id;
    /**
     * Extra from the intent; it is sent with the block-content request and copied into pojo before
     * the like event is posted.
     */
    private int type;

    private FCUtils fcUtils;
    /**
     * Created lazily in setViews, so the point-reporting timer is only scheduled once.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_community_activity_details);
        StatusBarHelper.translucent(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        ivMore = findViewById(R.id.ivMore);
        text_guanzhu = findViewById(R.id.text_guanzhu);

        text_guanzhu.setOnClickListener(v -> {
            // toLogin gives back the current user or null; with null the click stops here.
            User user = UITools.toLogin(this);
            if (user != null) {
                // A matrix_id below 1 means the post has not loaded yet, so there is no author to
                // follow.
                if (matrix_id < 1) {
                    return;
                } else {
                    // Passes the current state, and the callback returns the new state in i, which
                    // is stored before the button is restyled.
                    fcUtils.followCommunity(matrix_id, isFollowed, new OnFcCallBack2() {
                        @Override
                        public void onSuccess(String message, int i) {
                            UITools.toastShowLong(CommunityDetailsActivity.this, message);
                            isFollowed = i;
                            changeAttentBg();
                        }

                        @Override
                        public void onFailder(String string) {
                            UITools.toastShowLong(CommunityDetailsActivity.this, string);
                        }
                    });
                }
            }
        });
        llNoCommentHint = findViewById(R.id.llNoCommentHint);

        ivBackGround = findViewById(R.id.ivBackGround);
        // This local copy only picks the header background; the field of the same name is set
        // further down for the topic colours.
        ConfigData configData = CommunityUtils.getConfigData(this);
        if (configData != null && !TextUtils.isEmpty(configData.centerBackground)) {
            // If the configured URL fails to load, Glide falls back to the bundled header image.
            Glide.with(this).load(configData.centerBackground).apply(new RequestOptions()
                    .error(R.mipmap.fc_community_details_head_background)).into(ivBackGround);
        }
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog passes 0 to block the content and any other value to block the user;
                // null is returned to satisfy the callback's return type.
                DialogUtils.INSTANCE.showPullBlackDialog(CommunityDetailsActivity.this, integer -> {
                    User user = UserManager.getInstance().getUser();
                    // A missing user or a user id of 0 counts as logged out, so the login screen
                    // is opened through an action built from the package name.
                    if (user == null || Integer.parseInt(user.getId()) == 0) {
                        Intent intent = new Intent(getPackageName() + ".usercenter.login");
                        startActivity(intent);
                        return null;
                    }
                    if (integer == 0) {
                        pullBlackConetnt();
                    } else {
                        pullBlackUser();
                    }
                    return null;
                });
            }
        });
        // Must run before initRefreshAndLoad and setListener, since both use the views and
        // commentAdapter it creates.
        findView();
        initRefreshAndLoad();
        EventBus.getDefault().register(this);
        fcUtils = new FCUtils(this);
        this.configData = CommunityUtils.getConfigData(this);
        // Both extras default to 0 when absent.
        micId = getIntent().getIntExtra("mic_id", 0);
        type = getIntent().getIntExtra("type", 0);
        // Without a positive id nothing is requested, pojo stays null, and the guarded handlers do
        // nothing.
        if (micId > 0) {
            loadMicInfo();
            loadComments();
            fcUtils.scanMic(micId);
        }
        setListener();
    }

    /**
     * Compares the viewer's own matrix id with the post author's to decide whether the follow
     * button and the block menu appear.
     */
    private void getIndentity(int matrixId) {
        String uid = ServerConfig.getUserId();
        // Without a user id no request is made, and the follow button is shown in its current
        // state.
        if (TextUtils.isEmpty(uid)) {
            text_guanzhu.setVisibility(View.VISIBLE);
            changeAttentBg();
            return;
        }
        Disposable dis = Api.getInstance().service.getIdentity(uid)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(t -> {
                    if (t.data != null) {
                        // The viewer wrote this post, so neither following nor blocking is
                        // offered.
                        if (matrixId == t.data.matrixId) {
                            text_guanzhu.setVisibility(View.GONE);
                            ivMore.setVisibility(View.GONE);
                        } else {
                            text_guanzhu.setVisibility(View.VISIBLE);
                            ivMore.setVisibility(View.VISIBLE);
                            changeAttentBg();
                        }
                    }
                }, e -> {
                    // On error the follow button is still shown, but the more button is left as it
                    // was.
                    e.printStackTrace();
                    text_guanzhu.setVisibility(View.VISIBLE);
                    changeAttentBg();
                });
        disposables.add(dis);
    }

    /**
     * Styles the follow button: isFollowed == 1 gives the grey "followed" label, and anything else
     * gives the theme-coloured "+ follow" label.
     */
    private void changeAttentBg() {
        if (isFollowed == 1) {
            Drawable follow_bg = getResources().getDrawable(R.drawable.fc_community_text_attent_default);
            text_guanzhu.setTextColor(Color.parseColor("#8F8F8F"));
            text_guanzhu.setText("已关注");
            text_guanzhu.setBackground(follow_bg);
        } else {
            // The cast relies on this drawable resource being a GradientDrawable, so its fill can
            // be set to the theme colour.
            GradientDrawable follow_bg = (GradientDrawable) getResources().getDrawable(R.drawable.fc_community_text_attent_joined);
            follow_bg.setColor(ServerConfig.getThemeColor(this));
            text_guanzhu.setTextColor(Color.WHITE);
            text_guanzhu.setText("+ 关注");
            text_guanzhu.setBackground(follow_bg);
        }
    }

    private void pullBlackUser() {
        // Blocks the post's author by matrix_id. On code 200 it posts RefreshImageEvent so
        // subscribers can refresh, then finishes 200 ms later; any other code is ignored without a
        // message.
        Disposable disposable = Api.getInstance().service.pullBlackUser(matrix_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code == 200) {
                        Toast.makeText(this, R.string.fc_community_pull_black_user_success, Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new RefreshImageEvent());
                        ivMore.postDelayed(() -> finish(), 200);
                    }
                }, e -> {
                    e.printStackTrace();
                });
        disposables.add(disposable);
    }

    private void pullBlackConetnt() {
        // Blocks this post using type and micId, with the same success handling as pullBlackUser.
        Disposable disposable = Api.getInstance().service.pullBlackContent(type, micId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code == 200) {
                        Toast.makeText(this, R.string.fc_community_pull_black_content_success, Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new RefreshImageEvent());
                        ivMore.postDelayed(() -> finish(), 200);
                    }
                }, e -> {
                    e.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * Expects findView to have run, because every view here and commentAdapter must already exist.
     */
    private void setListener() {
        textJoin.setOnClickListener(this);
        imageLogo.setOnClickListener(this);
        tvGroup.setOnClickListener(this);
        personNum.setOnClickListener(this);
        relativeComment.setOnClickListener(this);
        relativeLike.setOnClickListener(this);
        relativeShare.setOnClickListener(this);
        imageClose.setOnClickListener(this);
        imageCover1.setOnClickListener(this);
        imageCover2.setOnClickListener(this);
        imageCover3.setOnClickListener(this);
        commentAdapter.setCommentCallBack(new CommentCallBack() {
            @Override
            public void onItemlickListener(int position) {
                User user = UITools.toLogin(CommunityDetailsActivity.this);
                if (user == null) {
                    return;
                }
                CommentPojo commentPojo = commentPojoList.get(position);
                Intent intent = new Intent(CommunityDetailsActivity.this, EditInputActivity.class);
                intent.putExtra("mic_id", pojo.id);
                intent.putExtra("pid", commentPojo.id);
                intent.putExtra("type", "mic");
                startActivity(intent);
            }

            @Override
            public void showMore(int id) {
                loadChildComment(id);
                currentChildId = id;
                commentChild.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Needs a logged-in user. It requests replies under parent id, page 1 with size 999, so all
     * replies come back in one call.
     */
    private void loadChildComment(int id) {
        User user = UITools.toLogin(this);
        if (user == null) {
            return;
        }
        Disposable dis = Api.getInstance().service.getMicComment(user.getId(), pojo.id, id, 1, 999)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(t -> {
                    // The list and the adapter are only replaced when the response has replies; an
                    // empty response leaves the previous content in place.
                    if (t.circleResp != null && !t.circleResp.getData.isEmpty()) {
                        childComments.clear();
                        childComments.addAll(t.circleResp.getData);
                        childAdapter.addList(childComments);
                    }
                }, e -> e.printStackTrace());
        disposables.add(dis);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in setListener by view id.
        int id = v.getId();
        if (id == R.id.relative_comment) {
            if (pojo == null) {
                return;
            }
            User user = UITools.toLogin(this);
            if (user == null) {
                return;
            }
            Intent intent = new Intent(this, EditInputActivity.class);
            intent.putExtra("mic_id", pojo.id);
            // A pid of 0 marks a top-level comment on the post, not a reply.
            intent.putExtra("pid", 0);
            intent.putExtra("type", "mic");
            startActivity(intent);
        } else if (id == R.id.text_join) {
            if (pojo == null) {
                return;
            }
            // Status 2 is shown as pending review, so the button sends no request then.
            if (pojo.joined == 2) {
                return;
            }
            // The callback's status becomes pojo.joined and picks the button style in
            // changeJoinBg.
            fcUtils.joinGroup(pojo.group_id, pojo.joined, new OnFcCallBack2() {
                @Override
                public void onSuccess(String message, int status) {
                    UITools.toastShowLong(CommunityDetailsActivity.this, message);
                    pojo.joined = status;
                    changeJoinBg(status);
                }

                @Override
                public void onFailder(String string) {
                    UITools.toastShowLong(CommunityDetailsActivity.this, string);
                }
            });
        } else if (id == R.id.image_logo || id == R.id.tv_group || id == R.id.person_num) {
            JumpUtils.navigateGroup(this, pojo.group_id);
        } else if (id == R.id.relative_like) {
            // 点赞或者取消点赞
            if (pojo == null) {
                return;
            }
            // Sends the current liked state; the server result becomes the new state.
            fcUtils.likeMic(pojo.id, pojo.liked, new OnFcCallBack2() {
                @Override
                public void onSuccess(String message, int status) {
                    UITools.toastShowLong(CommunityDetailsActivity.this, message);
                    pojo.liked = status;
                    // The count is adjusted locally, not refetched: with likeNum 5, a new status
                    // of 1 gives 6 and any other status gives 4.
                    if (pojo.liked == 1) {
                        pojo.likeNum = pojo.likeNum + 1;
                    } else {
                        pojo.likeNum = pojo.likeNum - 1;
                    }
                    changeLikeImg(status);
                    pojo.type= type;
                    Log.e("------------>>", "pojo == " + new Gson().toJson(pojo));
                    // Posts the updated post object so other screens can update their copy of this
                    // post.
                    EventBus.getDefault().post(pojo);
                }

                @Override
                public void onFailder(String string) {
                    UITools.toastShowLong(CommunityDetailsActivity.this, string);
                }
            });
        } else if (id == R.id.relative_share) {
            if (pojo == null) {
                return;
            }
            String title = pojo.content;
            String sharecontent = pojo.h5Url;
            String imageurl = null;
            if (!TextUtils.isEmpty(pojo.img)) {
                // Uses the first of the comma-separated image URLs as the share thumbnail, so
                // "a.jpg,b.jpg" gives "a.jpg".
                String[] strs = pojo.img.split(",");
                if (strs.length > 0) {
                    imageurl = strs[0];
                }
            }
            ShareH5Utils.share(this, "", title, sharecontent, imageurl, "mic", pojo.id);
        } else if (id == R.id.image_close) {
            commentChild.setVisibility(View.GONE);
        } else if (id == R.id.image_cover1 || id == R.id.image_cover2 || id == R.id.image_cover3) {
            // Splits the full image list so the viewer can page through every image of the post.
            imageItems = Arrays.asList(pojo.img.split(","));
            if (id == R.id.image_cover1) {
                CommunityUtils.showImageBigView(imageCover1, imageItems, 0);
            } else if (id == R.id.image_cover2) {
                CommunityUtils.showImageBigView(imageCover2, imageItems, 0);
            } else {
                // Cover 3 is the second of the two-image layout, so the viewer opens at index 1.
                CommunityUtils.showImageBigView(imageCover3, imageItems, 1);
            }
        }
    }

    private void changeLikeImg(int status) {
        if (status == 1) {
            imageLike.setImageResource(R.mipmap.fc_community_details_liked);
        } else {
            imageLike.setImageResource(R.mipmap.fc_community_details_like);
        }
        tvGreatNum.setText("(" + pojo.likeNum + ")");
    }

    /**
     * Changes the fill of textJoin's existing background drawable. Status 0 shows the themed "+
     * join" label, 2 shows pending review, 3 shows rejected, and any other non-zero value shows
     * joined.
     */
    private void changeJoinBg(int status) {
        GradientDrawable bg = (GradientDrawable) textJoin.getBackground();

        if (status == 0) {
            bg.setColor(ServerConfig.getThemeColor(this));
            textJoin.setTextColor(Color.WHITE);
            textJoin.setText("+ 加入");
        } else {
            bg.setColor(Color.parseColor("#F4F4F4"));
            textJoin.setTextColor(Color.parseColor("#8F8F8F"));
            if (status == 2) {
                textJoin.setText("审核中");
            } else if (status == 3) {
                textJoin.setText("审核退回");
            } else {
                textJoin.setText("已加入");
            }
        }
    }

    private void loadComments() {
        // Parent id 0 asks for top-level comments only, for page mPage with pageSize items.
        Disposable dis = Api.getInstance().service.getMicComment(ServerConfig.getUserId(), micId, 0, mPage, pageSize)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(t -> {
                    if (t.circleResp != null && !t.circleResp.getData.isEmpty()) {
                        // Page 1 with data clears the old list, shows the server's total reply
                        // count and ends the pull-to-refresh; later pages end the load-more
                        // instead.
                        if (mPage == 1) {
                            commentPojoList.clear();
                            tvReplyNum.setText("(" + t.circleResp.total + ")");
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        commentPojoList.addAll(t.circleResp.getData);
                        commentAdapter.addList(commentPojoList);
                        isShowNoCommentHint();
                        // For example, a first page of 10 comments leaves mPage at 2, so the next
                        // load-more asks for page 2.
                        mPage++;
                    } else {
                        // With no data, an open refresh on page 1 is ended and the footer is
                        // switched to no more data, so load-more stops until the next refresh.
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        isShowNoCommentHint();
                    }
                }, e -> {
                    // Errors are handled like an empty page: the hint is updated and paging is
                    // marked finished.
                    isShowNoCommentHint();
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                    }
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    e.printStackTrace();
                });
        disposables.add(dis);
    }

    /**
     * Reads the adapter's own list, not commentPojoList, to choose between the empty hint and the
     * comment list.
     */
    private void isShowNoCommentHint() {
        if (commentAdapter.micCommentResps == null || commentAdapter.micCommentResps.size() == 0) {
            llNoCommentHint.setVisibility(View.VISIBLE);
            recyclerComment.setVisibility(View.GONE);
        } else {
            llNoCommentHint.setVisibility(View.GONE);
            recyclerComment.setVisibility(View.VISIBLE);
        }
    }

    private void loadMicInfo() {
        // Runs only when data is non-null. It stores the post, author id and follow state, and
        // getIndentity sees matrix_id because it is set first.
        Disposable dis = Api.getInstance().service.getMicInfo(micId, ServerConfig.getUserId())//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(t -> {
                    if (t.data != null) {
                        pojo = t.data;
                        matrix_id = t.data.matrix_id;
                        isFollowed = t.data.followed;
                        getIndentity(matrix_id);
                        setViews();
                    }
                }, e -> e.printStackTrace());
        disposables.add(dis);
    }

    /**
     * Reports a view point for this post on each run; it reschedules itself after the configured
     * number of seconds while handleUpload returns true and stops when it returns false.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // pojo is already set here, because the runnable is first scheduled from setViews,
            // which runs after pojo is assigned.
            PointUtils.Companion.addPoint(PointUtils.Companion.getCommunity(), String.valueOf(pojo.id));
            if (PointUtils.Companion.handleUpload(PointUtils.Companion.getCommunity())) {
                // 如果为true-重复执行
                handler.postDelayed(this, PointUtils.Companion.getConfig(PointUtils.Companion.getCommunity()) * 1000L);
            } else {
                // 如果为false-取消执行
                handler.removeCallbacks(this);
            }
        }
    };

    private void setViews() {
        // The null check schedules the timer only once even if setViews runs again; a configured
        // interval of 30 seconds gives a 30000 ms delay.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(runnable, PointUtils.Companion.getConfig(PointUtils.Companion.getCommunity()) * 1000L);
        }
        // Group details appear only when the post belongs to a group; with group_id 0 those views
        // keep their layout state.
        if (pojo.group_id > 0) {
            tvGroup.setText(pojo.group_name);
            personNum.setText(pojo.user_num + "人加入");
            tvGroup.setVisibility(View.VISIBLE);
            personNum.setVisibility(View.VISIBLE);
            changeJoinBg(pojo.joined);
            GlideUtils.loadCircleImage(this, pojo.group_img, imageLogo);
            imageLogo.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadCircleImage(this, UITools.getHeadPicString(pojo.matrix_logo), iv_icon);
        tvUsername.setText(pojo.matrix_name);
        tvCreateTime.setText(pojo.format_state_time);
        changeLikeImg(pojo.liked);
        // Colours each "@nickname" mention found in the text. For "hi @Ann", start is 3 and the
        // span ends at 3 + 3 + 1 = 7, which covers "@Ann". Only the first match for each reminder
        // is coloured.
        if (pojo.content.contains("@")) {
            SpannableString spannableTitle = new SpannableString(pojo.content);
            for (MicDetailsPojo.Reminder reminder : pojo.reminders) {
                int start = pojo.content.indexOf("@" + reminder.member_nickname);
                if (start >= 0) {
                    spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#6175A5")), start,
                            start + reminder.member_nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//截止位置多包含一个@符号
                }
            }
            detailsTitle.setText(spannableTitle);
        } else {
            detailsTitle.setText(pojo.content);
        }
        tvGreatNum.setText("(" + pojo.likeNum + ")");

        // The image count picks the layout: one URL fills the single cover, two go side by side,
        // and three or more go into a 3-column grid.
        if (!TextUtils.isEmpty(pojo.img)) {
            String[] strs = pojo.img.split(",");
            if (strs.length == 1) {
                GlideUtils.nornalImage(this, strs[0], imageCover1);
                imageCover1.setVisibility(View.VISIBLE);
            } else if (strs.length == 2) {
                GlideUtils.nornalImage(this, strs[0], imageCover2);
                GlideUtils.nornalImage(this, strs[1], imageCover3);
                linearCover2.setVisibility(View.VISIBLE);
            } else if (strs.length >= 3) {
                List<String> imageList = Arrays.asList(strs);
                GridLayoutManager manager = new GridLayoutManager(this, 3);
                recyclerCover3.setLayoutManager(manager);
                image9Adapter = new CommunityImage9Adapter(imageList);
                recyclerCover3.setAdapter(image9Adapter);
                recyclerCover3.setVisibility(View.VISIBLE);
            }
        }
        if (!pojo.topics.isEmpty()) {
            // Clears the old chips first, so a second setViews does not duplicate the topics.
            flowLayout.removeAllViews();
            for (TopicResp resp : pojo.topics) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.fc_community_items_bottom_topic, null);
                textView.setText(String.format(getResources().getString(R.string.fc_community_topic_string), resp.name));
                GradientDrawable bg = (GradientDrawable) textView.getBackground();
                // Topic chip colours come from the config, with fixed default background and text
                // colours used when a value or the whole config is missing.
                if (configData != null) {
                    if (!TextUtils.isEmpty(configData.topicFontBgColor)) {
                        bg.setColor(Color.parseColor(configData.topicFontBgColor));
                    } else {
                        bg.setColor(Color.parseColor("#EDF2FF"));
                    }
                    textView.setBackground(bg);
                    if (!TextUtils.isEmpty(configData.topicFontColor)) {
                        textView.setTextColor(Color.parseColor(configData.topicFontColor));
                    } else {
                        textView.setTextColor(Color.parseColor("#3F77FF"));
                    }
                } else {
                    bg.setColor(Color.parseColor("#EDF2FF"));
                    textView.setBackground(bg);
                    textView.setTextColor(Color.parseColor("#3F77FF"));
                }
                textView.setOnClickListener(v -> JumpUtils.navigateTopic(CommunityDetailsActivity.this, resp.id));
                flowLayout.addView(textView);
            }
        }
    }

    private void findView() {
        imageLogo = findViewById(R.id.image_logo);
        tvGroup = findViewById(R.id.tv_group);
        personNum = findViewById(R.id.person_num);
        textJoin = findViewById(R.id.text_join);
        iv_icon = findViewById(R.id.iv_icon);
        tvUsername = findViewById(R.id.tv_username);
        tvCreateTime = findViewById(R.id.tv_create_time);
        detailsTitle = findViewById(R.id.details_title);
        imageCover1 = findViewById(R.id.image_cover1);
        linearCover2 = findViewById(R.id.linear_cover2);
        imageCover2 = findViewById(R.id.image_cover2);
        imageCover3 = findViewById(R.id.image_cover3);
        recyclerCover3 = findViewById(R.id.recycler_cover3);
        flowLayout = findViewById(R.id.flowLayout);
        tvReplyNum = findViewById(R.id.tv_reply_num);
        tvGreatNum = findViewById(R.id.tv_great_num);
        recyclerComment = findViewById(R.id.recycler_comment);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerComment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter();
        recyclerComment.setAdapter(commentAdapter);
        relativeShare = findViewById(R.id.relative_share);
        relativeComment = findViewById(R.id.relative_comment);
        relativeLike = findViewById(R.id.relative_like);
        imageLike = findViewById(R.id.image_like);
        commentChild = findViewById(R.id.comment_child);
        imageClose = findViewById(R.id.image_close);
        recyclerChild = findViewById(R.id.recyclerView);
        recyclerChild.setLayoutManager(new LinearLayoutManager(this));
        // The reply overlay uses a second CommentAdapter of its own, so loading replies never
        // touches the top-level list.
        childAdapter = new CommentAdapter();
        recyclerChild.setAdapter(childAdapter);
    }

    private void initRefreshAndLoad() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setFooterHeight(80);
        // Auto load-more is off, so the next page only loads when the user pulls the footer.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        // Refresh restarts paging at page 1; load-more uses the current mPage.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            loadComments();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadComments();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the reply overlay if it is open and only then goes to the default
        // handling; other keys and actions return false without calling super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (commentChild.getVisibility() == View.VISIBLE) {
                commentChild.setVisibility(View.GONE);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return false;

    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests so their callbacks no longer reach this screen's views, then
        // unregisters from EventBus and cancels the point timer.
        disposables.clear();
        fcUtils.onDestory();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadComment(EventComment eventComment) {
        // After a new comment, the open reply list is reloaded for currentChildId; otherwise the
        // top-level comments reload from page 1.
        if (commentChild.getVisibility() == View.VISIBLE) {
            loadChildComment(currentChildId);
        } else {
            mPage = 1;
            loadComments();
        }
    }
}
