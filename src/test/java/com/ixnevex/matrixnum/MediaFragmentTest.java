/*
 * Robolectric tests of MediaFragment against fixtures served by StubServerRule. Each test signs
 * user 1 in and shows the fragment in a host activity. It then checks the banner, the tab
 * navigator, the account list, the pager and the search entry, or the popup menu of the publish
 * button. Navigation is checked through the application shadow's queue of started intents, which
 * is cleared before a click so that nextStarted returns the intent that click produced. The last
 * test first posts an extra setting to the server and checks that the pager and navigator are
 * still built.
 */
package com.ixnevex.matrixnum;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.ui.activity.MicrographicsActivity;
import com.ixnevex.community.ui.activity.PersonalActivity;
import com.ixnevex.matrixnum.ui.MediaFragment;
import com.ixnevex.matrixnum.ui.activity.MediaSearchActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaFragmentTest {

    /**
     * The rule runs around every test; the helpers reach the server through the static
     * StubServerRule.url().
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Pops the oldest intent the shadow application has recorded, or returns null when none is
     * queued.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mediaHomeBuildsItsHeaderTabsAndAccountsFromTheSettings() {
        MatrixTestSupport.init("1");
        View view = MatrixTestSupport.show(new MediaFragment()).getView();

        ViewPager banner = view.findViewById(R.id.banner_head);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getAdapter().getCount());
        // class_to_top 1: hot, followed (follow_show) and the two classes
        CommonNavigator head = (CommonNavigator) ((MagicIndicator) view.findViewById(R.id.magic_indicator_head)).getNavigator();
        assertEquals(4, head.getAdapter().getCount());
        RecyclerView accounts = view.findViewById(R.id.recyclerView);
        assertEquals(3, accounts.getAdapter().getItemCount());
        // the accounts fill the head down to its bottom (banner and toolbar: 470dp)
        View top = view.findViewById(R.id.frameLayout_top);
        // Robolectric views keep a 0x0 size until measured and laid out, so without this both
        // bottoms would be 0. The exact 1000 px width and the layout's declared height give the
        // children real positions, which requires that height to be a fixed size.
        top.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(top.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1000, top.getMeasuredHeight());
        assertEquals(top.getHeight(), accounts.getBottom());
        assertEquals(2, ((ViewPager) view.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_search).getVisibility());

        // a class tab lists that class's accounts; an account opens its page
        ((View) head.getPagerTitleView(3)).performClick();
        assertEquals(2, accounts.getAdapter().getItemCount());
        // measure(0, 0) is UNSPECIFIED in both directions; the 1000x300 layout makes the
        // RecyclerView create child rows, so getChildAt(0) is non-null.
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1000, 300);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        accounts.getChildAt(0).performClick();
        Intent account = nextStarted();
        assertEquals(PersonalActivity.class.getName(), account.getComponent().getClassName());
        // 13 is the fixture id of the class's first account; a missing extra falls back to 0 and
        // fails.
        assertEquals(13, account.getIntExtra("matrix_id", 0));

        view.findViewById(R.id.tv_search).performClick();
        assertEquals(MediaSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void publishMenuOpensTheComposerOfTheTappedEntry() {
        MatrixTestSupport.init("1");
        View view = MatrixTestSupport.show(new MediaFragment()).getView();
        view.findViewById(R.id.image_post).performClick();
        // The shadow application records popups, so the latest one is the menu the publish button
        // just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = popup.getContentView().findViewById(R.id.popup_listView);
        // the server's three entries and the user centre
        assertEquals(4, menu.getAdapter().getCount());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // With a null view, performItemClick calls the list's item-click listener for position 0
        // directly.
        menu.performItemClick(null, 0, menu.getAdapter().getItemId(0));
        assertEquals(MicrographicsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSettingThatCannotBeReadStillLoadsTheHeaderAndPages() {
        MatrixTestSupport.init("1");
        // Adds a setting entry that the fragment fails to read; the checks below only need the
        // pages and the navigator to exist.
        MatrixTestSupport.post("test/matrixnum/setting", "key", "qa", "value", "yes");
        View view = MatrixTestSupport.show(new MediaFragment()).getView();
        // the bad value is read first (newest first): the rest of the chain goes on with the defaults
        assertEquals(2, ((ViewPager) view.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertNotNull(((MagicIndicator) view.findViewById(R.id.magic_indicator_head)).getNavigator());
    }
}
