/*
 * Opens the photo gallery of news item 5003 from the home tab and checks its comment box, emoticon
 * panel, star and WeChat share against what the server then holds. The static helpers are also
 * used by the other test classes. clickable and findByDescription search the view tree, shownItem
 * scrolls a home list to one news item, and openGallery chains these into an open gallery. The
 * single test runs one sequence, so each step relies on the state the step before left, such as
 * the comment count going from 1 to 2.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.ui.MainActivity;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsPhotosActivity;
import com.pelnelix.ventures.tm_qing_news.ui.TMPhotosCommentsActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import stub.StubServerRule;

/** Job 1: the gallery a news item opens: a comment typed with the emoticon keyboard, the star and sharing. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends ChainTest {

    /** The view, or its nearest ancestor, that reacts to a tap. */
    static View clickable(View view) {
        // Climbs parent by parent until a view has a click listener. If no ancestor has one, the
        // cast at the top of the tree fails with an exception.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View findByDescription(View view, String description) {
        // String.valueOf turns a missing description into "null", so such views never match a real
        // description. The search is depth-first, and the first match wins.
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByDescription(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The home tab's list that holds the news item [informationId], scrolled to it. */
    static View shownItem(View view, int informationId) {
        // Searches a RecyclerView by its adapter items only when the adapter is a
        // MultiTypeAdapter, and such a list's children are not walked. Any other ViewGroup is
        // searched depth-first.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MultiTypeAdapter) {
            List<?> items = ((MultiTypeAdapter) ((RecyclerView) view).getAdapter()).getItems();
            for (int i = 0; i < items.size(); i++) {
                // Matches by informationId among the adapter's Information entries and passes over
                // items of other types.
                if (items.get(i) instanceof Information && ((Information) items.get(i)).informationId == informationId) {
                    ((RecyclerView) view).scrollToPosition(i);
                    // scrollToPosition only requests a layout. Idling runs that layout, so
                    // findViewHolderForAdapterPosition finds a holder at i instead of returning
                    // null.
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    return ((RecyclerView) view).findViewHolderForAdapterPosition(i).itemView;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownItem(((ViewGroup) view).getChildAt(i), informationId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the gallery item of the home tab and builds the gallery it starts, once its details are shown. */
    static TMNewsPhotosActivity openGallery(MainActivity main) {
        View tab = NewsHomeTest.shownNewsTab(main);
        // The home list loads on its own, so the item is waited for before it is clicked.
        waitFor(() -> shownItem(tab, 5003) != null);
        shownItem(tab, 5003).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TMNewsPhotosActivity.class.getName(), started.getComponent().getClassName());
        TMNewsPhotosActivity gallery = Robolectric.buildActivity(TMNewsPhotosActivity.class, started).setup().get();
        // The gallery shows one comment before the test adds any. That count showing marks the
        // details as loaded.
        waitFor(() -> "1".contentEquals(((TextView) gallery.findViewById(R.id.pinglun_num)).getText()));
        return gallery;
    }

    /**
     * Sends ENTER as a full key press, first down and then up.
     */
    static void pressEnter(EditText input) {
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Returns the first page of item 5003's comments, up to 20, as raw JSON text.
     */
    static String comments() throws Exception {
        return ArticleTest.get("fcnews/api/getCommentList?information_id=5003&page=1&size=20");
    }

    @Test
    public void aCommentWithAnEmoticonIsSentAndListedAndTheGalleryIsStarredAndShared() throws Exception {
        signIn("m7");
        TMNewsPhotosActivity gallery = openGallery(launchToMain());
        EditText input = gallery.findViewById(R.id.et_input);

        // ENTER on the empty box must send nothing. After pass(1), the server's list has no
        // comment from member 7.
        pressEnter(input);
        pass(1);
        assertFalse("an empty comment is not sent", comments().contains("\"memberId\":\"7\""));

        input.setText("初雪真美");
        // Moving the caret to the end makes the emoticon code go after the text, giving 初雪真美[微笑]
        // rather than putting it in front.
        input.setSelection(input.length());
        gallery.findViewById(R.id.emoji).performClick();
        View panel = gallery.findViewById(R.id.fl_emoji);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Emoticon cells are found by content description, which for the smile is its code [微笑].
        findByDescription(panel, "[微笑]").performClick();
        assertEquals("初雪真美[微笑]", input.getText().toString());
        pressEnter(input);
        waitFor(() -> "2".contentEquals(((TextView) gallery.findViewById(R.id.pinglun_num)).getText()));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comments().contains("初雪真美[微笑]"));

        // Opening the comment list from the gallery checks that the new comment is listed there as
        // well.
        gallery.findViewById(R.id.rl_pinlun).performClick();
        Intent page = shadowOf(gallery).getNextStartedActivity();
        assertEquals(TMPhotosCommentsActivity.class.getName(), page.getComponent().getClassName());
        TMPhotosCommentsActivity list = Robolectric.buildActivity(TMPhotosCommentsActivity.class, page).setup().get();
        waitFor(() -> ArticleTest.find(list.getWindow().getDecorView(), "初雪真美[微笑]") != null);

        ImageView star = gallery.findViewById(R.id.collect);
        star.performClick();
        // The star's state is read from the resource its drawable was created from: yellow after
        // starring, white after unstarring. Member 7's details gain a starId, then lose it.
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.tm_qing_news_star_yellow);
        assertTrue(details().contains("\"starId\""));
        star.performClick();
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.tm_qing_news_star_white);
        assertFalse(details().contains("\"starId\""));

        // The flag and the cleared SENT list prepare WeChat to count as installed and start the
        // record of requests handed to it from empty.
        WXAPIFactory.wxAppInstalled = true;
        WXAPIFactory.SENT.clear();
        gallery.findViewById(R.id.share).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        waitFor(() -> ArticleTest.find(sheet.getWindow().getDecorView(), "微信好友") != null);
        clickable(ArticleTest.find(sheet.getWindow().getDecorView(), "微信好友")).performClick();
        // The 微信好友 tap starts an activity whose class is known only from the Intent. So the class
        // is loaded by name and built, and building it runs the send.
        Intent host = shadowOf(gallery).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> hostClass = (Class<Activity>) Class.forName(host.getComponent().getClassName());
        Robolectric.buildActivity(hostClass, host).setup();
        waitFor(() -> !WXAPIFactory.SENT.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals("图集：初雪中的城市", req.message.title);
        // The webpage link is the server's base url followed by the page path of item 5003.
        assertEquals(StubServerRule.url() + "news/h5/5003.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    static String details() {
        try {
            // Checked exceptions are rethrown unchecked, so the assertions can call this inline.
            return ArticleTest.get("fcnews/api/getInfoDetails?information_id=5003&member_id=7");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
