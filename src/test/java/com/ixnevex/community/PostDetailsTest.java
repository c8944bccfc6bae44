/*
 * Drives the post detail, comment input and member search screens as member 1, then reads counts
 * back from the server. Each screen is built from the intent the previous screen started, captured
 * through Robolectric shadows, so a test follows the same chain a user would. The details screen
 * opens the input, and the input opens the mention picker and takes its result back. Waits cover
 * asynchronous loads, and direct API reads with blockingFirst check what the server stored.
 */
package com.ixnevex.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.network.Api;
import com.ixnevex.community.ui.activity.CommunityDetailsActivity;
import com.ixnevex.community.ui.activity.EditInputActivity;
import com.ixnevex.community.ui.activity.RemindActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServerRule;
import stub.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostDetailsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void resetSchedulers() {
        CommunityTestSupport.reset();
    }

    @Before
    public void setUp() {
        CommunityTestSupport.init("1");
    }

    /**
     * Comment count of a post as seen by member 1; every call passes the same paging arguments, so
     * counts taken before and after a send can be compared.
     */
    private static int commentCount(int micId) {
        return Api.getInstance().service.getMicComment("1", micId, 0, 1, 10).blockingFirst().circleResp.commentNum;
    }

    @Test
    public void detailsShowThePostAndItsCommentsAndReloadThemAfterACommentIsSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailsActivity.class)
                .putExtra("mic_id", 4).putExtra("type", 12);
        CommunityDetailsActivity activity = Robolectric.buildActivity(CommunityDetailsActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.details_title);
        // Post 4 is expected to have a title containing 三个公园 and exactly one comment.
        Wait.until(() -> title.getText().toString().contains("三个公园"));
        RecyclerView comments = activity.findViewById(R.id.recycler_comment);
        Wait.until(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);

        // The comment bar opens EditInputActivity; building it from the captured intent keeps the
        // extras that intent carries, and sending there must make the open details screen reload
        // to two comments.
        activity.findViewById(R.id.relative_comment).performClick();
        Intent write = shadowOf(activity).getNextStartedActivity();
        EditInputActivity input = Robolectric.buildActivity(EditInputActivity.class, write).setup().get();
        ((TextView) input.findViewById(R.id.et_send)).setText("一起去");
        input.findViewById(R.id.send_comment_ib).performClick();
        Wait.until(() -> comments.getAdapter().getItemCount() == 2);
        // Layout gives position 0 a view holder; without it findViewHolderForAdapterPosition
        // returns null.
        comments.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 720, 1000);
        // under the name the user centre holds for member 1
        assertEquals("测试用户", ((TextView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_user)).getText().toString());
    }

    @Test
    public void firstCommentOfAPostTakesThePlaceOfTheNoCommentHint() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailsActivity.class)
                .putExtra("mic_id", 1).putExtra("type", 12);
        CommunityDetailsActivity activity = Robolectric.buildActivity(CommunityDetailsActivity.class, intent).setup().get();
        View hint = activity.findViewById(R.id.llNoCommentHint);
        RecyclerView comments = activity.findViewById(R.id.recycler_comment);
        // Post 1 starts with no comments, so the hint shows; the first comment must make the list
        // visible and hide the hint.
        Wait.until(() -> hint.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.relative_comment).performClick();
        EditInputActivity input = Robolectric.buildActivity(EditInputActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((TextView) input.findViewById(R.id.et_send)).setText("第一条评论");
        input.findViewById(R.id.send_comment_ib).performClick();
        Wait.until(() -> comments.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void commentAndShareOfAPostThatDidNotLoadDoNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailsActivity.class)
                .putExtra("mic_id", 999).putExtra("type", 12);
        // Post 999 is not expected to load; with no post data, comment and share must start
        // nothing, so no next activity is recorded.
        CommunityDetailsActivity activity = Robolectric.buildActivity(CommunityDetailsActivity.class, intent).setup().get();
        activity.findViewById(R.id.relative_comment).performClick();
        activity.findViewById(R.id.relative_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void commentInputSendsTheCommentAndRefusesAnEmptyOne() {
        int before = commentCount(4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditInputActivity.class)
                .putExtra("type", "mic").putExtra("mic_id", 4);
        EditInputActivity activity = Robolectric.buildActivity(EditInputActivity.class, intent).setup().get();
        // Empty text must not be sent, so the count stays at before.
        activity.findViewById(R.id.send_comment_ib).performClick();
        assertEquals(before, commentCount(4));

        TextView input = activity.findViewById(R.id.et_send);
        input.setText("我也想去");
        activity.findViewById(R.id.send_comment_ib).performClick();
        // The count is read right after the click, which relies on the in-line schedulers from
        // init having already run the send.
        assertEquals(before + 1, commentCount(4));
        // the server's message meant for the user, not the stand-in's "ok"
        Wait.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mentionPickedFromTheMemberSearchReachesTheMembersMessages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditInputActivity.class)
                .putExtra("type", "mic").putExtra("mic_id", 4);
        EditInputActivity input = Robolectric.buildActivity(EditInputActivity.class, intent).setup().get();
        // The mention button starts RemindActivity for a result. The test builds that activity
        // from the captured intent and later hands its result intent back through receiveResult,
        // as the framework would.
        input.findViewById(R.id.call_user).performClick();
        Intent pick = shadowOf(input).getNextStartedActivityForResult().intent;
        RemindActivity members = Robolectric.buildActivity(RemindActivity.class, pick).setup().get();
        TextView search = members.findViewById(R.id.edit_search);
        search.setText("摄影");
        // The search action filters members by the keyword; exactly one match is expected.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = members.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        list.getChildAt(0).performClick();
        shadowOf(input).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());

        TextView text = input.findViewById(R.id.et_send);
        // The picked member is inserted as @ plus the name and a trailing space.
        assertEquals("@摄影爱好者 ", text.getText().toString());
        input.findViewById(R.id.send_comment_ib).performClick();
        // a second comment in the same input mentions no one
        text.setText("谢谢");
        input.findViewById(R.id.send_comment_ib).performClick();

        // Switching to member 3 only after both sends lets the test read that member's reminders;
        // the total of 1 counts the first send alone.
        CommunityTestSupport.init("3");
        assertEquals(1, Api.getInstance().service.getRemindMessages("3", 3, 1).blockingFirst().circleResp.total);
    }
}
