/*
 * Exercises the report form, the member's list, the notices list and the detail screen against the
 * server at StubServerRule.url(). UI tests sign a member in, start a screen with intent extras,
 * act on views, dialogs and menu items, and assert on toasts, finishing and shown texts. The
 * member helper calls that server directly over OkHttp. Tests use it to create data the UI does
 * not and to read a member's points back after a like.
 */
package org.quavetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.fc.android.sdk.core.share.ShareDialog;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.sqk.emojirelease.EmojiUtil;

import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quavetor.app.ui.DiscloseDetailActivity;
import org.quavetor.app.ui.DiscloseDynamicFragment;
import org.quavetor.app.ui.DiscloseJavaActivity;
import org.quavetor.lib.ui.SingleFmActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.SeedMember;

import stub.StubServerRule;

/** Writing (with a place) and editing a report and the member's own list, a report's detail with comments (emoji box), like, collect and share. */
@RunWith(RobolectricTestRunner.class)
public class DiscloseReportTest extends DiscloseTestSupport {

    private static DiscloseJavaActivity create(String column) {
        // A disclose_type of create opens the new-report form for the given column id. Without
        // that extra the same activity shows the member's list, which the first test relies on.
        return start(DiscloseJavaActivity.class, new Intent().putExtra("disclose_type", "create").putExtra("specID", column));
    }

    @Test
    public void newReportIsSavedAndListedAsMine() {
        signIn("7");
        DiscloseJavaActivity activity = create("1");
        assertEquals("请如实填写报料内容，我们会尽快核实处理。", ((TextView) activity.findViewById(R.id.tv_notice)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_content)).setText("路灯不亮");
        activity.findViewById(R.id.tv_category).performClick();
        idle();
        Dialog categories = ShadowDialog.getLatestDialog();
        // The category dialog is read as the latest dialog right after the click is idled, before
        // any other dialog can open.
        tap(categories.getWindow().getDecorView(), "噪音扰民");
        activity.findViewById(R.id.tv_address).performClick();
        Intent pick = nextStarted(activity);
        // The place picker is a SingleFmActivity started with the form's intent. Typing a search
        // word and idling loads matching places before one is tapped, and the picker's result is
        // relayed back with the same intent.
        SingleFmActivity places = start(SingleFmActivity.class, pick);
        ((EditText) places.findViewById(R.id.et_search)).setText("江汉");
        idle();
        tap(places.findViewById(R.id.rv_list), "江汉路步行街");
        shadowOf(activity).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("江汉路步行街", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        activity.findViewById(R.id.toolbarRightTextView).performClick();
        idle();
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        DiscloseJavaActivity mine = start(DiscloseJavaActivity.class, new Intent().putExtra("specID", "1"));
        List<String> shown = texts(mine.findViewById(R.id.rv_list));
        // The new report must show with its text, category and place, alongside the member's
        // earlier report.
        assertTrue(shown.toString(), shown.containsAll(List.of("路灯不亮", "噪音扰民", "江汉路步行街", "广场舞音响声音过大")));
    }

    @Test
    public void emptyReportIsRefused() {
        signIn("7");
        DiscloseJavaActivity activity = create("1");
        activity.findViewById(R.id.toolbarRightTextView).performClick();
        idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // With empty content the form shows a prompt toast and stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedReportIsEditedFromTheNotices() {
        // With SeedMember signed in, the notices list offers re-editing of a report; the form it
        // starts must come prefilled with that report's text and category.
        SeedMember.signIn();
        SingleFmActivity notices = startFragment(DiscloseDynamicFragment.class, null);
        tap(notices.findViewById(R.id.rv_list), "重新编辑");
        DiscloseJavaActivity form = start(DiscloseJavaActivity.class, nextStarted(notices));
        EditText content = form.findViewById(R.id.et_content);
        assertEquals("楼道里堆满杂物", content.getText().toString());
        assertEquals("环境卫生", ((TextView) form.findViewById(R.id.tv_category)).getText().toString());

        content.setText("楼道里堆满杂物，堵住了消防通道");
        form.findViewById(R.id.toolbarRightTextView).performClick();
        idle();
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        List<String> shown = texts(notices.findViewById(R.id.rv_list));
        // After editing, the notices list must show the new text with its member prefix and a
        // pending-review label, without the notices screen being restarted.
        assertTrue(shown.toString(), shown.containsAll(List.of("我: 楼道里堆满杂物，堵住了消防通道", "审核中...")));
    }

    private static DiscloseDetailActivity detail(String newsId) {
        return start(DiscloseDetailActivity.class, new Intent().putExtra("news_id", newsId));
    }

    @Test
    public void detailShowsCommentsAndTakesOnes() {
        signIn("7");
        DiscloseDetailActivity activity = detail("4");
        View list = activity.findViewById(R.id.rv_list);
        List<String> shown = texts(list);
        // Report 4 shows two comments and a count of 2; sending a comment must raise the count to
        // 3.
        assertTrue(shown.toString(), shown.containsAll(List.of("小区门口垃圾堆积多日无人清理", "全部评价（2）", "我也看到了", "希望尽快处理")));

        EditText box = activity.findViewById(R.id.et_content);
        box.setText("已经清理了");
        // The cursor is moved to the end so the emoji tapped below lands after the text, which the
        // later assertion expects as the text plus EMOJI[7].
        box.setSelection(box.length());
        activity.findViewById(R.id.iv_emoji).performClick();
        // Advances the main looper by 300 ms instead of only idling, so any work the emoji button
        // posts with a delay has run before the grid is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        tap(activity.findViewById(R.id.fl_emoji), EmojiUtil.EMOJI[7]);
        activity.findViewById(R.id.tv_send).performClick();
        idle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("已经清理了" + EmojiUtil.EMOJI[7], "全部评价（3）")));

        TextView like = activity.findViewById(R.id.tv_like);
        like.performClick();
        idle();
        // The like count must read 9 right after the click.
        assertEquals("9", like.getText().toString());

        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.ab_collect, 0);
        // Collect and share are toolbar menu items, triggered through performIdentifierAction with
        // their ids.
        idle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailSharesTheReport() {
        signIn("7");
        DiscloseDetailActivity activity = detail("4");
        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.ab_share, 0);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Sharing must open a ShareDialog that is showing.
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
    }

    @Test
    public void detailSharesATextOnlyReport() throws Exception {
        signIn("7");
        // The text-only report is created directly on the server with member 7's token, and its
        // returned news_id opens the detail.
        String newsId = member("disclose/createDisclose", new FormBody.Builder().add("burst_content", "井盖松动").add("special_column_id", "1").build(), "token-7")
                .get("news_id").getAsString();
        DiscloseDetailActivity activity = detail(newsId);
        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.ab_share, 0);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
    }

    @Test
    public void signedOutCommentAsksForLogin() {
        DiscloseDetailActivity activity = detail("4");
        ((EditText) activity.findViewById(R.id.et_content)).setText("路过");
        activity.findViewById(R.id.tv_send).performClick();
        // Signed out, send must start the login intent instead of posting the comment.
        assertEquals(activity.getPackageName() + ".usercenter.login", nextStarted(activity).getAction());
    }

    @Test
    public void likeInTheDetailAddsPointsToTheMember() throws Exception {
        // Logs in over HTTP to get a token, then signs member 1 in within the app and replaces the
        // user's token with it, so the like is credited to the member whose points are read.
        String token = member("member/member/login", new FormBody.Builder().add("mobile", "13800000001").add("password", "123456").build(), null).get("token").getAsString();
        signIn("1");
        UserManager.getInstance().getUser().setToken(token);
        detail("4").findViewById(R.id.tv_like).performClick();
        // Points start at 120. The loop idles up to 50 times while the server still reports 120,
        // and then the total must be 121, one point for the like.
        for (int i = 0; i < 50 && member("member/member/getMemberInfo", null, token).get("point").getAsInt() == 120; i++) idle();
        assertEquals(121, member("member/member/getMemberInfo", null, token).get("point").getAsInt());
    }

    private static JsonObject member(String path, RequestBody form, String token) throws Exception {
        // Requests go to the server's url plus the path. A form makes the request a POST, without
        // one OkHttp sends a GET, and the token header is added only when a token is given.
        Request.Builder request = new Request.Builder().url(StubServerRule.url() + path);
        if (form != null) request.post(form);
        if (token != null) request.header("token", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // Returns the data object of the JSON reply; try-with-resources closes the response
            // after its body is read.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
