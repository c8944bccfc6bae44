/*
 * Shows a paged, date-filtered list of hot comments fetched over the network, and lets the user
 * like, reply to and share each one. A refresh resets mPage to 1 and calls loadData for mDate, and
 * each successful load bumps mPage, so load-more simply requests the next page. Choosing a date
 * rewrites mDate and starts a refresh. Replies go through a bottom input bar that a global layout
 * listener moves with the soft keyboard, and the target comment is held in mHotComment between the
 * tap and the send. Each request's Disposable is collected in mDisposables, which is cleared in
 * onDestroy.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.HotCommentListAdapter;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.InputUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.HotComment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import me.bravanex.android.devkit.QuickDrawable;
import me.bravanex.android.rvhelper.adapter.ext.DelegateAdapter;
import me.bravanex.android.rvhelper.decoration.SimpleDivider;
import me.bravanex.android.views.pickerview.DatePicker;

public class HotCommentListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private final Disposables mDisposables = new Disposables();
    private DelegateAdapter<HotCommentListAdapter> mAdapter;
    /**
     * Rows requested per page. It is sent with mPage and mDate on every query.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Page number that the next request asks for, counting from 1. It only advances on success, so
     * a failed load-more retries the same page.
     */
    private int mPage = 1;
    private DatePicker mDatePicker;
    private TextView mTvTime;
    private ImageView mImvArrow;
    /**
     * Date sent to the server as year-month-day with two-digit month and day. For example, month 3
     * and day 5 give "-03-05" after the year.
     */
    private String mDate;
    private View mInputLayout;
    private EditText etInput;
    private TextView tvSend;
    /**
     * Comment that a typed reply will attach to. It is set when a row's comment button is tapped
     * and is not cleared after sending.
     */
    private HotComment mHotComment;
    private ViewGroup rootView;
    /**
     * Bottom edge of the visible window frame from the previous layout pass. A value of 0 means no
     * pass has been recorded yet.
     */
    private int mGlobalBottom = 0;


    /**
     * The title extra is read back by setToolbar and shown as the toolbar text.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, HotCommentListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_hot_comment_list);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvTime = findViewById(R.id.tv_time);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mImvArrow = findViewById(R.id.imv_arrow);

        mInputLayout = findViewById(R.id.input_layout);
        etInput = findViewById(R.id.et_input);
        tvSend = findViewById(R.id.tv_send);
        // The keyboard is closed even when sendHotComment rejects the input.
        tvSend.setOnClickListener(v -> {
            String input = etInput.getText().toString();
            sendHotComment(mHotComment, input);
            InputUtils.closeInput(this);
        });

        rootView = findViewById(R.id.root_view);
        // The same listener instance is removed in onDestroy.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        setToolbar();
        initRecyclerView();
        initRefreshAndLoad(this);
        initTime();
        // This runs last because the refresh listener calls loadData, which needs the adapter,
        // mPage and the mDate set by initTime.
        mRefreshLayout.autoRefresh();
    }

    private void setToolbar() {
        String title = getIntent().getStringExtra("title");
        ImageView backView = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        titleView.setText(title);

        CommonUtils.initSecondTitleBar(this, findViewById(R.id.title_container));
        CommonUtils.setImageColor(backView);
        CommonUtils.setImageColor(mImvArrow);

        CommonUtils.setTitleColor(titleView);
        CommonUtils.setTitleColor(mTvTime);
        CommonUtils.setTitleColor(tvSend);
        int themeColor = ServerConfig.getThemeColor(this);
        // The send button gets a rounded background in the theme colour from ServerConfig.
        Drawable drawable = new QuickDrawable().corner(10).color(themeColor).build();
        tvSend.setBackground(drawable);

        backView.setOnClickListener(v -> {
            this.onBackPressed();
        });
    }

    private void initRefreshAndLoad(Context context) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setFooterHeight(80f);

        // Auto load-more calls loadData without resetting mPage, so it fetches the page after the
        // last one that loaded.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        // Content stays scrollable and tappable while a refresh or load-more is running.
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting before loadData makes the success handler clear the old rows and end the
            // refresh instead of appending.
            mPage = 1;
            loadData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData());
    }

    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added. For example, 0 becomes 1 and is formatted
        // as 01.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The dash-separated form goes to the server, and the year/month/day-character form is
        // shown to the user.
        mDate = String.format(Locale.CHINESE, "%d-%02d-%02d", year, month, day);
        mTvTime.setText(String.format(Locale.CHINESE, "%d年%02d月%02d日", year, month, day));

        // Starts on today and allows dates from January 1 of the previous year up to today.
        mDatePicker = new DatePicker.Builder(this)
                .setCurrentTime(year, month, day)
                .setEndTime(year, month, day)
                .setStartTime(year - 1, 1, 1)
                .setOnDateSelectedListener((y, m, d) -> {
                    mDate = String.format(Locale.CHINESE, "%d-%02d-%02d", y, m, d);
                    mTvTime.setText(String.format(Locale.CHINESE, "%d年%02d月%02d日", y, m, d));
                    // Fires the refresh listener, which resets mPage and reloads the list for the
                    // newly picked date.
                    mRefreshLayout.autoRefresh();
                })
                .setTitle("选择时间")
                .create();


        mImvArrow.setOnClickListener(v -> mDatePicker.show());
        mTvTime.setOnClickListener(v -> mDatePicker.show());


    }

    private void initRecyclerView() {
        // The wrapper is what the RecyclerView uses, and it takes notifications and the empty
        // state. Row data goes through getAdapter().
        mAdapter = new DelegateAdapter<>(new HotCommentListAdapter());
        mAdapter.getAdapter().setOnHotCommentListener(new HotCommentListAdapter.OnHotCommentListener() {
            @Override
            public void onClickLike(HotComment item) {
                // A positive likeId means this user has already liked the comment, so the tap
                // removes the like. Otherwise it adds one.
                if (item.likeId > 0) {
                    deleteHotLike(item);
                } else {
                    addHotLike(item);
                }
            }

            @Override
            public void onClickComment(HotComment item) {
                // Remembering the row here is what lets tvSend know which comment the reply
                // belongs to.
                mInputLayout.setVisibility(View.VISIBLE);
                InputUtils.showInput(etInput);
                mHotComment = item;
            }

            @Override
            public void onClickShare(HotComment item) {
                share(item);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SimpleDivider(Color.parseColor("#E8E8E8")).setDividerHeight(2));
    }

    private void loadData() {
        Disposable disposable = Api.getInstance().service.queryHotComment(mDate, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hotCommentPageTResult -> {
                    // On the first page, old rows are dropped before the new ones are set, and the
                    // refresh animation is ended.
                    if (mPage == 1) {
                        mAdapter.getAdapter().clear();
                        mRefreshLayout.finishRefresh();
                    }
                    mAdapter.getAdapter().setData(hotCommentPageTResult.data.data);
                    // If page 1 comes back null or empty, the wrapper is switched to its empty
                    // state.
                    if (mPage == 1 && (hotCommentPageTResult.data.data == null || hotCommentPageTResult.data.data.isEmpty())) {
                        mAdapter.empty();
                    }
                    mPage++;
                    // Once the adapter holds at least total rows, load-more is closed. For
                    // example, an empty page 1 with total 0 gives 0 >= 0 and ends it. Otherwise
                    // load-more finishes after 300 ms and stays enabled.
                    if (mAdapter.getAdapter().getItemCount() >= hotCommentPageTResult.data.total) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore(300);
                    }
                    mAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // mPage is not incremented on failure, so it still shows whether this was a
                    // refresh (1) or a load-more.
                    if (mPage == 1) {
                        mRefreshLayout.finishRefresh(false);
                    } else {
                        mRefreshLayout.finishLoadMore(false);
                    }
                    throwable.printStackTrace();
                });
        mDisposables.add(disposable);
    }

    private void sendHotComment(HotComment mHotComment, String content) {
        // Nothing is sent when CommonUtils.toLogin yields no user or no comment has been chosen.
        User user = CommonUtils.toLogin(this);
        if (user != null && mHotComment != null) {
            // Empty text only shows a toast. Whitespace-only text passes this check.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "评论为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // The reply is posted under the comment's information id, with the current user and
            // the parent comment id.
            Disposable disposable = Api.getInstance().service.addHotComment(mHotComment.informationId, user.getId(), mHotComment.commentId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        // On success the reply is added locally at the front of children instead
                        // of reloading the page. The author name falls back to the real name when
                        // the user name is empty.
                        if (mHotComment.children == null) {
                            mHotComment.children = new ArrayList<>();
                        }
                        HotComment child = new HotComment();
                        child.commentContent = content;
                        if (!TextUtils.isEmpty(user.getName())) {
                            child.memberNickname = user.getName();
                        } else {
                            child.memberNickname = user.getRealName();
                        }

                        // The id the server returned is stored so the local copy matches the saved
                        // reply.
                        child.commentId = res.data.commentId;
                        mHotComment.children.add(0, child);
                        mAdapter.notifyDataSetChanged();
                    }, throwable -> {
                        throwable.printStackTrace();
                        Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
                    });
            mDisposables.add(disposable);
        }
    }

    // 通过可见区域底部的变化判断软键盘弹出/收起，并让输入框跟随键盘
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            Rect rect = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);

            // The first pass (0) and unchanged frames are skipped. A larger bottom means the
            // visible area grew, which is taken as the keyboard closing. A smaller bottom is taken
            // as the keyboard opening, and the bar is lifted by the difference; for example, a
            // bottom moving from 1920 to 1100 gives a bottomMargin of 820.
            if (mGlobalBottom != 0 && rect.bottom != mGlobalBottom) {
                if (rect.bottom > mGlobalBottom) {
                    // INVISIBLE keeps the bar's space in the layout, and the typed text is
                    // dropped.
                    mInputLayout.setVisibility(View.INVISIBLE);
                    etInput.setText(null);
                } else {
                    mInputLayout.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mInputLayout.getLayoutParams();
                    layoutParams.bottomMargin = mGlobalBottom - rect.bottom;
                    mInputLayout.setLayoutParams(layoutParams);
                }
            }
            // Stored after every pass so the next comparison is against this frame.
            mGlobalBottom = rect.bottom;
        }
    };

    /**
     * On success the like count goes up by one and the server's likeId is stored, so the next tap
     * on this row goes to deleteHotLike. A server message is toasted if one is present.
     */
    private void addHotLike(HotComment mHotComment) {
        User user = CommonUtils.toLogin(this);
        if (user != null && mHotComment != null) {
            Disposable disposable = Api.getInstance().service.addHotLike(user.getId(), mHotComment.commentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        mHotComment.likeCount++;
                        mHotComment.likeId = res.data.likeId;
                        mAdapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(res.showMsg)) {
                            ToastUtils.showToast(this, res.showMsg);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                    });
            mDisposables.add(disposable);
        }
    }

    private void deleteHotLike(HotComment mHotComment) {
        User user = CommonUtils.toLogin(this);
        if (user != null && mHotComment != null) {
            Disposable disposable = Api.getInstance().service.deleteHotLike(user.getId(), mHotComment.commentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        // The count is floored at 0, so a count of 0 stays 0. A likeId of 0 routes
                        // the next tap back to addHotLike.
                        mHotComment.likeCount = Math.max(mHotComment.likeCount - 1, 0);
                        mHotComment.likeId = 0;
                        mAdapter.notifyDataSetChanged();
                    }, throwable -> {
                        throwable.printStackTrace();
                    });
            mDisposables.add(disposable);
        }
    }

    private void share(HotComment mHotComment) {
        String summary = mHotComment.intro;
        String title = mHotComment.informationTitle;
        String targetUrl = mHotComment.h5Url;
        String pic = mHotComment.thumbnail;

        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        // Share image priority is the configured share logo, then the first comma-separated entry
        // of the thumbnail, then the site logo from config. For example, "a.jpg,b.jpg" gives
        // "a.jpg".
        if (config != null && !TextUtils.isEmpty(config.shareLogo)) { // 后台有配置分享图片
            pic = config.shareLogo;
        } else if (!TextUtils.isEmpty(mHotComment.thumbnail)) {
            String[] split = mHotComment.thumbnail.split(",");
            // A thumbnail made only of commas splits to an empty array, and pic then keeps the raw
            // thumbnail string.
            if (split.length >= 1) {
                pic = split[0];
            }
        } else if (config != null) {
            pic = config.siteLogoDetail;
        }

        WebPageObject webPageObject = WebPageObject.obtain(title, targetUrl, pic, summary);
        // Cancel and error callbacks do nothing. Only success is logged.
        ShareX.with(this)
                .onCancel(shareScene -> {
                })
                .onError((shareScene, e) -> {
                })
                .onSucceed(shareScene -> LogUtils.d("info", "===分享成功=="))
                .shareWebPage(webPageObject);
    }

    @Override
    protected void onDestroy() {
        // The layout listener is detached and the collected subscriptions are cleared before
        // super, so later callbacks are not attached to a destroyed screen.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        mDisposables.clear();
        super.onDestroy();
    }
}
