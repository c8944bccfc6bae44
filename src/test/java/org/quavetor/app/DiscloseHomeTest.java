/*
 * Drives the reports' home fragment inside a SingleFmActivity under Robolectric and checks what it
 * shows. Each test starts the fragment through home, may sign a member in, then acts on the list
 * and asserts on shown texts, toasts, started intents or model fields. The tests cover switching
 * columns, liking, collecting, publishing and the footer at the end of the list.
 */
package org.quavetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quavetor.app.model.Disclose;
import org.quavetor.app.ui.DiscloseDetailActivity;
import org.quavetor.app.ui.DiscloseHomeFragment;
import org.quavetor.app.ui.DiscloseJavaActivity;
import org.quavetor.lib.ui.SingleFmActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The reports' home: column tabs, newest and hot reports, my latest report, like, publish. */
@RunWith(RobolectricTestRunner.class)
public class DiscloseHomeTest extends DiscloseTestSupport {

    /**
     * Puts one string under json_parameter in the fragment's arguments. A null json stores a null
     * value there, which the first and last tests use for the home without a specID; the others
     * pass {"specID":"1"} to open column 1.
     */
    private static SingleFmActivity home(String json) {
        Bundle args = new Bundle();
        args.putString("json_parameter", json);
        return startFragment(DiscloseHomeFragment.class, args);
    }

    @Test
    public void columnsShowTheirApprovedReports() {
        SingleFmActivity activity = home(null);
        View root = activity.findViewById(R.id.rv_list);
        // Switching tabs replaces the rows: after the first tab only its report shows and a report
        // of the other tab is absent, and the reverse is checked after the second tap.
        tap(activity.findViewById(R.id.magic_disclose), "城建");
        assertTrue(texts(root).toString(), texts(root).contains("解放大道路面塌陷"));
        assertFalse(texts(root).contains("夜间工地施工噪音太大"));

        tap(activity.findViewById(R.id.magic_disclose), "民生");
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("小区门口垃圾堆积多日无人清理", "夜间工地施工噪音太大", "广场舞音响声音过大")));
        assertFalse(shown.contains("解放大道路面塌陷"));
    }

    @Test
    public void columnHomeShowsMyLatestReportAndLikes() {
        signIn("7");
        SingleFmActivity activity = home("{\"specID\":\"1\"}");
        View root = activity.findViewById(R.id.rv_list);
        // With member 7 signed in, the header shows that member's latest report in column 1.
        assertEquals("广场舞音响声音过大", ((TextView) activity.findViewById(R.id.tv_my_disclose)).getText().toString());

        View like = inRow(root, "夜间工地施工噪音太大", R.id.tv_like);
        like.performClick();
        idle();
        // The like must change the model, not only the view: the item at index 1 is report 3,
        // whose agree count must be 4 after the click.
        Disclose liked = ((DiscloseHomeFragment) shown(activity)).getMData().get(1);
        assertEquals("3", liked.getNews_id());
        assertEquals(4, liked.getAgree());
        // A second like on the same row is refused with a toast instead of counting again.
        like.performClick();
        assertEquals("你已参与过，不能再次投票", ShadowToast.getTextOfLatestToast());

        tap(root, "夜间工地施工噪音太大");
        // Tapping a row starts the detail screen with that row's news_id as an extra.
        Intent detail = nextStarted(activity);
        assertEquals(DiscloseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("news_id"));
    }

    @Test
    public void collectInTheListShowsAtOnce() {
        signIn("7");
        SingleFmActivity activity = home("{\"specID\":\"1\"}");
        TextView collect = (TextView) inRow(activity.findViewById(R.id.rv_list), "小区门口垃圾堆积多日无人清理", R.id.tv_collect);
        collect.performClick();
        idle();
        // Index 0 of getCompoundDrawables is the start (left) drawable; right after the click it
        // must come from the collected icon, without the list being reloaded.
        assertEquals(R.drawable.ic_collected, shadowOf(collect.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void signedOutPublishAsksForLogin() {
        SingleFmActivity activity = home("{\"specID\":\"1\"}");
        activity.findViewById(R.id.ivPublishDisclose).performClick();
        // Signed out, publishing starts an implicit intent whose action is the package name plus
        // .usercenter.login; after signing in, the same button opens the create form with column
        // id 1 taken from the arguments.
        assertEquals(activity.getPackageName() + ".usercenter.login", nextStarted(activity).getAction());

        signIn("7");
        activity.findViewById(R.id.ivPublishDisclose).performClick();
        Intent create = nextStarted(activity);
        assertEquals(DiscloseJavaActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("create", create.getStringExtra("disclose_type"));
        assertEquals("1", create.getStringExtra("specID"));
    }

    @Test
    public void theNoMoreDataFooterShowsBelowTheLastRowOnly() {
        SingleFmActivity activity = home(null);
        View refresh = activity.findViewById(R.id.refresh_layout);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // canScrollVertically(1) being true means rows continue below the viewport, so the
        // end-of-data footer must not be found yet.
        assertTrue(list.canScrollVertically(1));
        assertNull("no footer over the rows while more follow", find(refresh, "没有更多数据了"));

        // A 100000 px scroll is far more than the list holds, so the list lands at its end, and
        // idling lets the footer appear.
        list.scrollBy(0, 100000);
        idle();
        View footer = find(refresh, "没有更多数据了");
        assertNotNull(footer);
        View last = list.getChildAt(list.getChildCount() - 1);
        // The footer may not overlap the last visible row: its top must be at or below that row's
        // bottom, and both values go into the failure message.
        assertTrue(last.getBottom() + " > " + footer.getTop(), last.getBottom() <= footer.getTop());
    }
}
