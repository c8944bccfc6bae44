/*
 * Drives the gallery's comment list and the hot-comment list screen by screen under Robolectric,
 * then reads the server's JSON back through ArticleTest.get to check that each tap reached it.
 * openComments and openHotComments walk from the main screen down to the list under test, so each
 * test starts from the path a user takes. comment picks one entry out of a paged list answer.
 * Every test except the signed-out one runs as member m7: openComments signs in itself, and the
 * hot-comment tests call signIn before openHotComments.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.fc.android.sdk.core.share.ShareConfigKt;
import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.ui.MainActivity;
import com.pelnelix.ventures.tm_qing_news.ui.HotCommentListActivity;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsPhotosActivity;
import com.pelnelix.ventures.tm_qing_news.ui.TMPhotosCommentsActivity;
import com.pelnelix.ventures.tm_qing_news.ui.dialog.SubCommentsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Job 2: the replies of a gallery comment (reply, like, delete, report) and the hot comments of a day (like, reply, share). */
@RunWith(RobolectricTestRunner.class)
public class CommentRepliesTest extends ChainTest {

    /**
     * Rethrows the checked exceptions of ArticleTest.get as RuntimeException, so lambdas passed to
     * waitFor can call it.
     */
    static String get(String path) {
        try {
            return ArticleTest.get(path);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The comment with this text in a comment list of the server stand-in, as it answers the member. */
    static JsonObject comment(String path, String content) {
        // Expects the answer to hold page.list, an array of objects that each have a string
        // content field. The first entry whose text matches is returned, so with duplicate texts
        // the earliest one wins.
        for (JsonElement e : JsonParser.parseString(get(path)).getAsJsonObject().getAsJsonObject("page").getAsJsonArray("list")) {
            if (content.equals(e.getAsJsonObject().get("content").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Null when no entry has exactly this text. Callers that chain .get on the result then
        // fail with a NullPointerException.
        return null;
    }

    /**
     * Goes one level up from the view that shows the text, taking its parent as the row that holds
     * that comment's like, delete and other controls.
     */
    static View row(View root, String text) {
        return (View) ArticleTest.find(root, text).getParent();
    }

    /** The gallery's comment list, as member m7 opens it, once its first comment shows. */
    static TMPhotosCommentsActivity openComments() {
        // Signing in comes before the launch, so the gallery and its list load for member 7, whose
        // likes and own replies the tests check.
        signIn("m7");
        TMNewsPhotosActivity gallery = GalleryTest.openGallery(launchToMain());
        // rl_pinlun only records an Intent to start the list. The next line builds that activity
        // from the recorded Intent.
        gallery.findViewById(R.id.rl_pinlun).performClick();
        TMPhotosCommentsActivity comments = Robolectric.buildActivity(TMPhotosCommentsActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        // The first comment's text showing marks the list as loaded before callers tap its rows.
        waitFor(() -> ArticleTest.find(comments.getWindow().getDecorView(), "第一张最好看") != null);
        return comments;
    }

    @Test
    public void aCommentsRepliesAreRepliedToLikedDeletedAndReported() {
        TMPhotosCommentsActivity comments = openComments();
        View list = comments.getWindow().getDecorView();
        row(list, "第一张最好看").performClick();
        // Idling the main looper commits the dialog fragment's pending transaction, so the
        // fragment can be found by its sub_comments tag on the next line.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SubCommentsDialog dialog = (SubCommentsDialog) comments.getSupportFragmentManager().findFragmentByTag("sub_comments");
        View replies = dialog.getView();
        // 同感 is a reply that already exists on comment 7001. Its showing marks the replies as
        // loaded.
        waitFor(() -> ArticleTest.find(replies, "同感") != null);

        ((EditText) replies.findViewById(R.id.et_input)).setText("我也觉得");
        replies.findViewById(R.id.send).performClick();
        waitFor(() -> ArticleTest.find(replies, "我也觉得") != null);
        // Reads 7001's replies back from the server to check that the reply was stored, not only
        // shown.
        assertTrue(get("fcnews/api/getSubCommentList?comment_id=7001").contains("我也觉得"));

        replies.findViewById(R.id.like).performClick();
        ArticleTest.find(row(replies, "同感"), "赞 0").performClick();
        // The query names member 7, and a likeId above zero is taken as that member's like of the
        // reply being stored.
        waitFor(() -> comment("fcnews/api/getSubCommentList?comment_id=7001&member_id=7", "同感").get("likeId").getAsInt() > 0);
        waitFor(() -> ArticleTest.find(row(replies, "同感"), "已赞 1") != null);
        // After the taps on like and on the reply's 赞 0, the parent comment 第一张最好看 is expected to
        // count one like.
        waitFor(() -> comment("fcnews/api/getCommentList?information_id=5003&member_id=7", "第一张最好看").get("likeCount").getAsInt() == 1);

        // 同感 belongs to another member, so its 删除 control stays GONE. The reply m7 just sent shows
        // one, which is tapped next.
        assertEquals("only one's own reply can be deleted", View.GONE, ArticleTest.find(row(replies, "同感"), "删除").getVisibility());
        ArticleTest.find(row(replies, "我也觉得"), "删除").performClick();
        waitFor(() -> ArticleTest.find(replies, "我也觉得") == null);
        assertFalse(get("fcnews/api/getSubCommentList?comment_id=7001").contains("我也觉得"));

        row(replies, "同感").performLongClick();
        // The long press opens an item list. Item 1 is the report action, and a reported reply is
        // expected to leave the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ArticleTest.find(replies, "同感"));
    }

    @Test
    public void aCommentIsLikedFromTheGallerysCommentList() {
        View list = openComments().getWindow().getDecorView();
        // Likes the comment from its own row in the list instead of from the dialog. The label
        // goes from 赞 0 to 已赞 1, and the server then returns a likeId for member 7.
        ArticleTest.find(row(list, "第一张最好看"), "赞 0").performClick();
        waitFor(() -> ArticleTest.find(row(list, "第一张最好看"), "已赞 1") != null);
        assertTrue(comment("fcnews/api/getCommentList?information_id=5003&member_id=7", "第一张最好看").get("likeId").getAsInt() > 0);
    }

    /** Opens the hot-comment block of the "热榜" channel and builds the list it starts. */
    static HotCommentListActivity openHotComments() {
        MainActivity main = launchToMain();
        View tab = NewsHomeTest.shownNewsTab(main);
        ((ViewPager) tab.findViewById(R.id.news_view_pager)).setCurrentItem(2);
        View hot = NewsHomeTest.newsTab(main).getChildFragmentManager().getFragments().get(2).getView();
        View rows = hot.findViewById(R.id.recycler);
        waitFor(() -> ArticleTest.find(rows, "今日热评") != null);
        // The 今日热评 text itself may carry no listener, so clickable climbs to the ancestor that has
        // one.
        GalleryTest.clickable(ArticleTest.find(rows, "今日热评")).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(HotCommentListActivity.class.getName(), started.getComponent().getClassName());
        HotCommentListActivity list = Robolectric.buildActivity(HotCommentListActivity.class, started).setup().get();
        // A comment from today showing marks the list as loaded. This helper does not sign in;
        // callers that need a member sign in before calling it.
        waitFor(() -> ArticleTest.find(list.getWindow().getDecorView(), "项目开工，期待早日建成！") != null);
        return list;
    }

    @Test
    public void theHotCommentsOfAChosenDayAreLikedRepliedToAndShared() throws Exception {
        signIn("m7");
        HotCommentListActivity list = openHotComments();
        View screen = list.getWindow().getDecorView();
        assertEquals("今日热评", ((TextView) list.findViewById(R.id.title)).getText().toString());
        // The list opens on today, so a comment the server keeps for yesterday is not shown yet.
        assertNull("yesterday's comment is not today's", ArticleTest.find(screen, "供暖来得及时。"));

        LocalDate yesterday = LocalDate.now().minusDays(1);
        list.findViewById(R.id.tv_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run 1 to 12, while DatePickerDialog.updateDate takes 0 to 11. So a
        // March yesterday is passed as month 2.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions must hold: yesterday's comment appears and today's is gone, which shows
        // the day's list replaces the old one rather than being appended to it.
        waitFor(() -> ArticleTest.find(screen, "供暖来得及时。") != null && ArticleTest.find(screen, "项目开工，期待早日建成！") == null);

        // The first laid-out row, which after the switch is one of yesterday's comments.
        View item = ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0);
        item.findViewById(R.id.tv_like_num).performClick();
        waitFor(() -> "1".contentEquals(((TextView) item.findViewById(R.id.tv_like_num)).getText()));
        // The date parameter uses the year-month-day form that LocalDate.toString gives.
        String day = get("fcnews/api/queryHotComment?date=" + yesterday + "&page=1&size=10");
        // The whole answer is passed as the message, so a failure prints it.
        assertTrue(day, day.contains("\"likeCount\":1"));

        item.findViewById(R.id.iv_comment).performClick();
        ((EditText) list.findViewById(R.id.et_input)).setText("说得对");
        list.findViewById(R.id.tv_send).performClick();
        // The reply shows under the comment, prefixed with the member's display name and a
        // full-width colon.
        waitFor(() -> ArticleTest.find(screen, "测试用户：说得对") != null);
        assertTrue(get("fcnews/api/queryHotComment?date=" + yesterday + "&page=1&size=10").contains("说得对"));

        // MainActivity loads the share settings once a process (ShareX.init); this test is not the first of its JVM
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> ShareConfigKt.loadShareConfig(list, cont));
        // With the share settings loaded, the share tap shows a dialog. The looper is idled so the
        // dialog is up before it is checked for the 微信好友 entry.
        item.findViewById(R.id.iv_share).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> ArticleTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友") != null);
    }

    @Test
    public void aReplySentJustBeforeALikeStillShows() {
        signIn("m7");
        HotCommentListActivity list = openHotComments();
        View item = ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0);
        item.findViewById(R.id.iv_comment).performClick();
        ((EditText) list.findViewById(R.id.et_input)).setText("说得对");
        list.findViewById(R.id.tv_send).performClick();
        // The like follows the send without waiting for it. The reply's text must still show
        // afterwards, so the like's refresh must not drop it.
        item.findViewById(R.id.tv_like_num).performClick();
        waitFor(() -> ArticleTest.find(list.getWindow().getDecorView(), "测试用户：说得对") != null);
    }

    @Test
    public void aSignedOutLikeGoesToSignInAndIsNotCounted() {
        HotCommentListActivity list = openHotComments();
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.tv_like_num).performClick();
        Intent login = shadowOf(list).getNextStartedActivity();
        // With no member signed in, the like starts an activity by action: the package name
        // followed by .usercenter.login.
        assertEquals(list.getPackageName() + ".usercenter.login", login.getAction());
        pass(1);
        // After pass(1), today's answer from the server still has no comment with likeCount 1, so
        // the like was not counted.
        assertFalse(get("fcnews/api/queryHotComment?date=" + LocalDate.now() + "&page=1&size=10").contains("\"likeCount\":1"));
    }
}
