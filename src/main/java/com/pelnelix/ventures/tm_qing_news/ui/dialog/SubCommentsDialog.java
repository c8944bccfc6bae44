/*
 * Shows the replies under one comment in a bottom-anchored, screen-filling dialog, pages through
 * them, and lets the user post a reply, like or unlike, delete, report or hide replies, and type
 * emoticons. newInstance packs the ids into arguments, onViewCreated wires views and clicks, and
 * onActivityCreated then reads the arguments, builds the list and loads the first page, so no
 * request runs before the ids are set. Every network call runs on the io scheduler, delivers on
 * the main thread and is kept in the shared disposables, which onDetach clears along with the
 * login listener. mPage is shared by loadData and by the actions that reset it to 1 after a
 * change, and mType 1 selects the news endpoints while any other value selects the topic ones.
 */
package com.pelnelix.ventures.tm_qing_news.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravanex.chatkeyboard.lib.Kb;
import cn.bravanex.chatkeyboard.lib.callback.OnEmoticonClickListener;
import cn.bravanex.chatkeyboard.lib.data.PageSet;
import cn.bravanex.emoticions.xlh.XlhEmoticonUtils;
import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefEmoticonUtils;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.Emoticon;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.CommentsAdapter;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.AddCommentRes;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;
import com.pelnelix.ventures.tm_qing_news.pojo.Comment;
import com.pelnelix.ventures.tm_qing_news.pojo.CommentRes;
import com.pelnelix.ventures.tm_qing_news.ui.TMPhotosCommentsActivity;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

public class SubCommentsDialog extends DialogFragment {

    /**
     * Argument keys written by newInstance and read back in onActivityCreated; each value must use
     * the same constant on both sides or it reads as 0.
     */
    private static final String INFORMATION_TYPE = "INFORMATIONID_TYPE";
    private static final String INFORMATION_ID = "informationId";
    private static final String COMMENT_ID = "comment_id";
    private static final String COMMENT_LIKEID = "likeId";
    private static final String MATRIX_ID = "matrix_id";

    private static final int PAGE_SIZE = 10;
    /**
     * Next page to fetch, starting at 1; loadData increments it after each success, while delete
     * and sendComment reset it to 1 so the list is replaced rather than appended.
     */
    private int mPage = 1;


    /**
     * Host activity, cast in onViewCreated; the close button asks it to refresh before dismissing.
     */
    private TMPhotosCommentsActivity commentsActivity;


    private int mType;
    private EditText etInput;
    /**
     * Holds every pending request so onDetach can clear them together.
     */
    private Disposables disposables = new Disposables();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommentsAdapter adapter;
    /**
     * These ids stay 0 until onActivityCreated copies them from the arguments.
     */
    private long commentId;
    private int informationId;
    private int infoMatrixId;


    private ImageView imvEmoji, like;

    private LinearLayout emojiContent;
    /**
     * Like state of the parent comment on the header button; any value above 0 shows the red icon.
     */
    private int likeId;
    private XEmoticon xEmoticon;
    private Kb mKb;

    /**
     * Starts from the arguments and is replaced by loadMatrixId after a login.
     */
    private int matrixId;

    private static final String INFO_MATRIX_ID = "info_matrix_id";

    /**
     * Receives the header like result from handleLike; list-row likes do not reach it.
     */
    public void setCommentLikeListener(CommentLikeListener commentLikeListener) {
        this.commentLikeListener = commentLikeListener;
    }

    public CommentLikeListener commentLikeListener;

    /**
     * The values go into arguments rather than fields so they are still present when the fragment
     * is recreated, and onActivityCreated reads them from there.
     */
    public static SubCommentsDialog newInstance(long commentId, int informationId, int informationType,
                                                int likeId, int matrixId, int infoMatrixId) {
        SubCommentsDialog fragment = new SubCommentsDialog();
        Bundle b = new Bundle();
        b.putLong(COMMENT_ID, commentId);
        b.putInt(INFORMATION_ID, informationId);
        b.putInt(INFORMATION_TYPE, informationType);
        b.putInt(COMMENT_LIKEID, likeId);
        b.putInt(MATRIX_ID, matrixId);
        b.putInt(INFO_MATRIX_ID, infoMatrixId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any exception here is printed and the dialog keeps its default window settings.
        try {
            // Looks up the platform title divider by name; the null check skips the step when no
            // such view is found.
            int viewId = getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = getDialog().findViewById(viewId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // The transparent background with MATCH_PARENT size and bottom gravity lets the
                // inflated layout draw its own panel over the whole screen.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_dialog_sub_comments, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        etInput = view.findViewById(R.id.et_input);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        imvEmoji = view.findViewById(R.id.emoji);
        emojiContent = view.findViewById(R.id.fl_emoji);
        like = view.findViewById(R.id.like);
        imvEmoji.setOnClickListener(v -> {
            setEmoji();
        });
        // Close refreshes the host activity first, then dismisses.
        view.findViewById(R.id.close).setOnClickListener(v -> {
            if (commentsActivity != null) {
                commentsActivity.refreshData();
            }
            dismiss();
        });


        view.findViewById(R.id.send).setOnClickListener(v -> sendComment());

        // The cast requires TMPhotosCommentsActivity as host; any other activity throws
        // ClassCastException here.
        commentsActivity = (TMPhotosCommentsActivity) getActivity();
        // Registered here and removed in onDetach, so a login while the dialog is attached
        // triggers loadMatrixId.
        UserManager.getInstance().addOnLoginListener(loginListener);

        // Builds a temporary Comment from the parent's id and likeId so handleLike can serve both
        // the header and list rows; false marks it as the header.
        like.setOnClickListener(v -> {
            Comment item = new Comment();
            item.commentId = commentId;
            item.likeId = likeId;
            handleLike(item, false);
        });

        initEmoji();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here, after onViewCreated, because setLikeUI needs the like view already found.
        Bundle b = getArguments();
        if (b != null) {
            commentId = b.getLong(COMMENT_ID);
            informationId = b.getInt(INFORMATION_ID);
            mType = b.getInt(INFORMATION_TYPE);
            likeId = b.getInt(COMMENT_LIKEID);
            matrixId = b.getInt(MATRIX_ID);
            infoMatrixId = b.getInt(INFO_MATRIX_ID);
            setLikeUI(likeId);
        }
        // Built after the arguments are read because the adapter is given matrixId and
        // infoMatrixId.
        initRefreshAndRecycler(getContext());

        loadData();
    }

    private void setLikeUI(int likeId) {
        if (likeId > 0) {
            like.setImageResource(R.mipmap.tm_qing_news_comment_like_red);
        } else {
            like.setImageResource(R.mipmap.tm_qing_news_comment_like);
        }
    }

    private void initEmoji() {
        // Registers both resolver factories so text inserted from either page set can be resolved.
        xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();
        ArrayList<Emoticon> emoticonList = DefEmoticonUtils.getEmoticonList();
        ArrayList<Emoticon> xlhEmoticonList = XlhEmoticonUtils.getEmoticonList();
        // Two pages of 7 columns each, one per emoticon set, each with its own tab icon.
        PageSet defPageSet = new PageSet.Builder().setColumn(7).setEmoticons(emoticonList).setIcon(R.mipmap.tm_qing_news_biaoqing).build();
        PageSet xlhPageSet = new PageSet.Builder().setColumn(7).setEmoticons(xlhEmoticonList).setIcon(R.mipmap.tm_qing_news_input).build();
        mKb = new Kb.Builder(this).addPageSet(defPageSet).addPageSet(xlhPageSet).setOnEmoticonClickListener(new OnEmoticonClickListener() {
            @Override
            public void onEmoticonClick(Emoticon item, int preSize, int currSize) {
                xEmoticon.insert2View(etInput, item);
            }

            @Override
            public void onOperation(String operationName) {
                // The keyboard's delete key removes the last emoticon or character from etInput.
                if ("DELETE_OPERATION".equals(operationName)) {
                    XEmoticon.deleteEvent(etInput);
                }
            }
        }).with(emojiContent).build();
    }

    private void setEmoji() {
        // The emoji button cycles by state: 100 shows the emoticon panel, 101 opens the soft
        // keyboard on etInput, 102 hides the soft keyboard and tells mKb it is closed; other
        // values do nothing.
        int kbState = mKb.getKbState();
        if (kbState == 100) {
            imvEmoji.setImageResource(R.mipmap.tm_qing_news_input);
            mKb.showKb();
        } else if (kbState == 101) {
            imvEmoji.setImageResource(R.mipmap.tm_qing_news_biaoqing);
            mKb.openSoftKeyboard(etInput);
        } else if (kbState == 102) {
            imvEmoji.setImageResource(R.mipmap.tm_qing_news_input);
            // The soft input is hidden through InputMethodManager before mKb records the keyboard
            // as closed.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
            mKb.closeSoftKeyboard();
        }
    }


    private void initRefreshAndRecycler(Context context) {
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        // Pull-to-refresh is off; only auto load-more fetches further pages, each time with the
        // current mPage.
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData());

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);

        adapter = new CommentsAdapter(2);
        adapter.setLikeClickListener((view, item, position) -> {
            handleLike(item, true);
        });
        adapter.setMatrixComeIn(infoMatrixId);
        adapter.setMatrixId(matrixId);
        adapter.setDeleteCommentListener((view, item, position) -> {
            delete(item);
        });
        adapter.setOnReportListener((content, comment) -> {
            report(comment, content);
        });
        recyclerView.setAdapter(adapter);
    }

    private void delete(Comment comment) {
        // A null user from CommonUtils.toLogin ends the call.
        User user = CommonUtils.toLogin(getContext());
        if (user == null) return;
        // Deletion is allowed when infoMatrixId equals matrixId, for example both 5, which permits
        // any reply, or otherwise only when the user's id equals the reply's memberId;
        // Objects.equals tolerates a null memberId.
        if ((infoMatrixId == matrixId) || Objects.equals(user.getId(), comment.memberId)) {
            Disposable disposable = Api.getInstance().service.deleteComment(comment.commentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        ToastUtils.showToast(getContext(), "删除成功");
                        // Back to page 1 so loadData replaces the list instead of appending to it.
                        mPage = 1;
                        loadData();
                    }, e -> {
                        ToastUtils.showToast(getContext(), "删除失败");
                        e.printStackTrace();
                    });
            disposables.add(disposable);
        } else {
            ToastUtils.showToast(getContext(), "没有删除该评论的权限");
        }
    }

    private void report(Comment comment, String content) {
        User user = UserManager.getInstance().getUser();
        // Only a user with a non-empty id sends the report; otherwise the reply is removed locally
        // with the same toast and nothing is sent.
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            Disposable report = Api.getInstance().service.report(user.getId(), user.getName(), comment.commentId,
                            comment.content, comment.memberId, comment.nickname, "fcinformation", content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // The hide choice shows a blocked toast, any other reason a reported
                        // toast.
                        if ("不想看到此评论".equals(content)) {
                            ToastUtils.showToast(getContext(), "已屏蔽");
                        } else {
                            ToastUtils.showToast(getContext(), "举报成功");
                        }
                        // The reply is removed only after the server succeeds; on error it stays
                        // in the list.
                        adapter.removeComment(comment);
                    }, e -> e.printStackTrace());
            disposables.add(report);
        } else {
            if ("不想看到此评论".equals(content)) {
                ToastUtils.showToast(getContext(), "已屏蔽");
            } else {
                ToastUtils.showToast(getContext(), "举报成功");
            }
            adapter.removeComment(comment);
        }
    }

    private void loadData() {
        String userId = ServerConfig.getUserId(getContext());
        Single<CommentRes> s;
        // mType 1 loads news replies, anything else topic replies, both with page size 10.
        if (mType == 1) {
            s = Api.getInstance().service.getSubCommentList(commentId, userId, mPage, PAGE_SIZE, 1);
        } else {
            s = Api.getInstance().service.getThemeSubCommentList(commentId, userId, mPage, PAGE_SIZE, 1);
        }
        Disposable disposable = s.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // The second argument appends when mPage is above 1; page 1 replaces the list.
                    adapter.setData(res.page.list, mPage != 1);
                    mPage++;
                    // Example: with totalPage 3, loading page 3 makes mPage 4, which exceeds 3, so
                    // the footer shows no more data and stops auto loading.
                    if (mPage > res.page.totalPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(300);
                    }
                }, e -> {
                    // mPage is left unchanged on failure, so the next load-more retries the same
                    // page.
                    refreshLayout.finishLoadMore(false);
                    e.printStackTrace();
                });
        disposables.add(disposable);
    }

    private void sendComment() {
        User user = UserManager.getInstance().getUser();
        // No logged-in user returns silently with the typed text kept.
        if (user == null) return;
        String userId = user.getId();
        String content = etInput.getText().toString();
        if (TextUtils.isEmpty(content)) return;
        // The input is cleared before the request, so the text is not restored on failure.
        etInput.setText(null);
        Observable<BaseResult<AddCommentRes>> s;
        if (mType == 1) {
            s = Api.getInstance().service.sendComment(
                    informationId, userId, content, commentId);
        } else {
            s = Api.getInstance().service.sendThemeComment(
                    informationId, userId, content, commentId);
        }
        Disposable disposable = s.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Code 200 shows the server's showMsg or a default success toast, then reloads
                    // from page 1; any other code shows res.message.
                    if (res.code == 200) {
                        if (!TextUtils.isEmpty(res.showMsg)) {
                            ToastUtils.showToast(getContext(), res.showMsg);
                        } else {
                            Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                        }
                        mPage = 1;
                        loadData();
                    } else {
                        ToastUtils.showToast(getContext(), res.message);
                    }
                }, e -> {
                    Toast.makeText(getContext(), "评论失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                });
        disposables.add(disposable);
    }

    /** The request that likes [item] (likeId 0) or takes its like back, of a news (type 1) or topic comment. */
    public static Single<BaseResult> likeRequest(Comment item, int type, String userId) {
        // The id comes from the clicked item, which may be a list row.
        long commentId = item.commentId;
        // Only likeId 0 adds a like; any other value removes it.
        if (item.likeId == 0) {
            if (type == 1) {
                return Api.getInstance().service.addLike(commentId, userId);
            } else {
                return Api.getInstance().service.addThemeLike(commentId, userId);
            }
        } else {
            if (type == 1) {
                return Api.getInstance().service.deleteLike(commentId, userId);
            } else {
                return Api.getInstance().service.deleteThemeLike(commentId, userId);
            }
        }
    }

    /**
     * No logged-in user returns without a request; on success the state is flipped locally rather
     * than read from the response.
     */
    private void handleLike(Comment item, boolean isItemClick) {
        User user = UserManager.getInstance().getUser();
        if (user == null) return;
        String userId = user.getId();
        Disposable disposable = likeRequest(item, mType, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Example: likeId 7 with likeCount 3 becomes likeId 0 and count 2; likeId 0
                    // with count 2 becomes likeId 1 and count 3, and only the add shows showMsg.
                    if (item.likeId > 0) {
                        item.likeId = 0;
                        item.likeCount--;
                    } else {
                        item.likeId = 1;
                        item.likeCount++;
                        if (!TextUtils.isEmpty(result.showMsg)) {
                            ToastUtils.showToast(getContext(), result.showMsg);
                        }
                    }
                    // Only the header like button, not a list row, updates the field, the icon and
                    // commentLikeListener; a list row shows its flipped state.
                    if (!isItemClick) {
                        likeId = item.likeId;
                        setLikeUI(likeId);
                        if (commentLikeListener != null) {
                            commentLikeListener.onLike(item.likeId, item.likeCount);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }, e -> {
                    e.printStackTrace();
                    LogUtils.e("info", "点赞或取消操作失败");
                });
        disposables.add(disposable);

    }


    @Override
    public void onDetach() {
        // Removes the login listener and clears the shared disposables before detaching.
        UserManager.getInstance().removeOnLoginListener(loginListener);
        disposables.clear();
        super.onDetach();
    }

    /**
     * Each login refetches the matrix id for the logged-in user.
     */
    private OnLoginListener loginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            loadMatrixId();
        }
    };

    private void loadMatrixId() {
        Disposable disposable = Api.getInstance()
                .service
                .getMatrixId(ServerConfig.getUserId(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    matrixId = resp.dataResp.matrix_id;
                    // The adapter check covers a login that fires before initRefreshAndRecycler
                    // has built the adapter.
                    if (adapter != null) {
                        adapter.setMatrixId(matrixId);
                        adapter.notifyDataSetChanged();
                    }
                }, e -> e.printStackTrace());
        disposables.add(disposable);
    }

    /**
     * Called with the header comment's new likeId, 0 or 1, and its new count.
     */
    public interface CommentLikeListener {
        void onLike(int likeId, int likeCount);
    }
}
