/*
 * Launches the app to its main screen, switches the bottom navigation to its second entry, and
 * checks that the community home fragment appears with a four-page pager. It then checks that the
 * feed fills most of the window and that the like and share targets are at least 40 dp tall. Each
 * step waits on a condition, because the menu, fragment, view and adapter each appear only after
 * the step before them.
 */
package com.ixnevex.community;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.ui.fragment.CommunityMainFragment;
import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.ui.MainActivity;
import com.ixnevex.fc.android.sdk.navi.view.navigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest extends ChainTest {

    @Test
    public void communityTabOfTheAppConfigLoadsTheHomeFromTheServer() {
        MainActivity main = launchToMain();
        BottomNavigationView nav = main.findViewById(com.ixnevex.fc.android.sdk.navi.R.id.bottom_navigation);
        // Five children is the count the test expects once the app config has built the menu;
        // switching before then would act on an incomplete menu.
        waitFor(() -> nav.getChildCount() == 5);
        nav.switchBottomMenu(1);
        // The tag is the fragment class name plus the menu index 1 selected above, the form under
        // which the test expects the navigation to add the fragment.
        String tag = CommunityMainFragment.class.getName() + "_1";
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(home instanceof CommunityMainFragment);
        waitFor(() -> home.getView() != null);
        ViewPager pages = home.getView().findViewById(R.id.viewPager);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);

        // The feed takes the screen below the banner, and a card's like and share are finger-sized.
        waitFor(() -> pages.findViewById(R.id.rlLike) != null && pages.findViewById(R.id.rlLike).getHeight() > 0);
        // Density converts dp to pixels: at density 3.0, 40 dp is 120 px.
        float dp = main.getResources().getDisplayMetrics().density;
        // Integer division halves the decor height, so a 1920 px decor view needs a pager taller
        // than 960 px.
        assertTrue(pages.getHeight() > main.getWindow().getDecorView().getHeight() / 2);
        assertTrue(pages.findViewById(R.id.rlLike).getHeight() >= 40 * dp);
        assertTrue(pages.findViewById(R.id.rlShare).getHeight() >= 40 * dp);
    }
}
