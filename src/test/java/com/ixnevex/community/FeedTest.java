/*
 * Shows the "new" feed fragment in an empty host and checks likes and deletion against the server.
 * newestFeed waits for five adapter items and lays the list out tall enough for every row to have
 * a view. post finds an item by id among the adapter's items, and row maps that item back to its
 * laid-out view. Each test signs a member in or out before building the feed, because the like and
 * delete behaviour depends on who is signed in.
 */
package com.ixnevex.community;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.ui.fragment.MatrixFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import stub.StubServerRule;
import stub.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void resetSchedulers() {
        CommunityTestSupport.reset();
    }

    /**
     * Linear search over the MultiTypeAdapter's items that skips entries of other types; a missing
     * id fails the test with an AssertionError.
     */
    private static MainPojo post(RecyclerView list, int id) {
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        for (Object item : items) {
            if (item instanceof MainPojo && ((MainPojo) item).id == id) return (MainPojo) item;
        }
        throw new AssertionError("post " + id + " not in the feed");
    }

    /**
     * Reads the like count from the detail endpoint, so the check does not depend on the list's
     * in-memory objects.
     */
    private static int serverLikes(int id) {
        return Api.getInstance().service.getMicInfo(id, "1").blockingFirst().data.likeNum;
    }

    private static RecyclerView newestFeed() {
        MatrixFragment fragment = CommunityTestSupport.show((MatrixFragment) MatrixFragment.newInstance("new"));
        // Marks the fragment visible by hand; the test relies on this to start its load, since
        // nothing else in the test shows it to the user.
        fragment.setUserVisibleHint(true);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        Wait.until(() -> list.getAdapter().getItemCount() == 5);
        // At an exact 6000 px height all five rows get bound, so findViewByPosition returns a view
        // for any of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        return list;
    }

    /**
     * Finds the item's index in the adapter list; findViewByPosition returns null for a row that
     * has not been laid out, so the layout in newestFeed must come first.
     */
    private static View row(RecyclerView list, MainPojo post) {
        int position = ((MultiTypeAdapter) list.getAdapter()).getItems().indexOf(post);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void newestFeedListsPostsAndLikeToggles() {
        CommunityTestSupport.init("1");
        RecyclerView list = newestFeed();

        MainPojo post = post(list, 4);
        assertEquals(0, post.liked);
        int before = serverLikes(4);
        // The click flips the in-memory liked flag and sends the like; the server count must rise
        // by one, and a second click returns both to their starting values.
        row(list, post).findViewById(R.id.rlLike).performClick();
        assertEquals(1, post.liked);
        assertEquals(before + 1, serverLikes(4));

        row(list, post).findViewById(R.id.rlLike).performClick();
        assertEquals(0, post.liked);
        assertEquals(before, serverLikes(4));

        // Item 5 is checked through the video detail endpoint rather than through serverLikes.
        MainPojo video = post(list, 5);
        row(list, video).findViewById(R.id.rlLike).performClick();
        assertEquals(1, video.liked);
        assertEquals(1, Api.getInstance().service.getVideoInfo(5, "1").blockingFirst().data.liked);
    }

    @Test
    public void signedOutLikeOpensLoginAndChangesNothing() {
        CommunityTestSupport.init(null);
        RecyclerView list = newestFeed();
        int before = serverLikes(4);
        row(list, post(list, 4)).findViewById(R.id.rlLike).performClick();
        // Signed out, the click starts an activity by action, formed from the application package
        // name plus ".usercenter.login", and the server count is left unchanged.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".usercenter.login", next.getAction());
        assertEquals(before, serverLikes(4));
    }

    @Test
    public void authorDeletesOwnPostFromServerAndFeed() {
        CommunityTestSupport.init("2");
        RecyclerView list = newestFeed();
        // Member 2 must see the delete icon on post 4 but not on post 2.
        View delete = row(list, post(list, 4)).findViewById(R.id.ivDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, row(list, post(list, 2)).findViewById(R.id.ivDelete).getVisibility());

        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(4, Api.getInstance().service.getMainLists("2", "new", 1).blockingFirst().circleResp.total);
    }
}
