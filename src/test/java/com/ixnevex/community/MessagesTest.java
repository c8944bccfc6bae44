/*
 * Opens the message screen as member 2, moves its pager to the comments page, and waits until that
 * page's list shows exactly one comment. The test makes no assertion of its own: it passes once
 * both waits are met. comments looks the fragment up in the fragment manager because it may not
 * exist, or may not have a view, until the pager has set it up.
 */
package com.ixnevex.community;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.ui.activity.MessageActivity;
import com.ixnevex.community.ui.fragment.MessageConmentFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServerRule;
import stub.Wait;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void resetSchedulers() {
        CommunityTestSupport.reset();
    }

    @Test
    public void commentsTabListsCommentsOnTheMembersPosts() {
        CommunityTestSupport.init("2");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        Wait.until(() -> comments(activity) != null);
        RecyclerView list = comments(activity).getView().findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /**
     * Returns null until a matching fragment with a view exists; the wait above polls for that.
     */
    private static Fragment comments(MessageActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageConmentFragment && f.getView() != null) return f;
        }
        return null;
    }
}
