/*
 * Launches the main screen through ChainTest, waits for the news tab and its burst channel, and
 * checks that the channel hosts DiscloseNoTopFragment. That fragment must have its toolbar hidden
 * and rows that open the detail screen. The fragments are looked up again on each poll because
 * they appear asynchronously and are null until then.
 */
package org.quavetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quavetor.app.ui.DiscloseDetailActivity;
import org.quavetor.app.ui.DiscloseNoTopFragment;
import org.robolectric.RobolectricTestRunner;

/** The reports' home as the news home's "burst" channel, found there by its class name. */
@RunWith(RobolectricTestRunner.class)
public class DiscloseNoTopTest extends ChainTest {

    @Test
    public void burstChannelListsTheReportsAndOpensOne() {
        MainActivity main = launchToMain();
        // Each part of the condition guards the next against null, so waitFor can poll before the
        // tab, its view or the channel label exist.
        waitFor(() -> newsTab(main) != null && newsTab(main).getView() != null
                && DiscloseTestSupport.find(newsTab(main).getView(), "报料") != null);
        DiscloseTestSupport.tap(newsTab(main).getView(), "报料");
        waitFor(() -> disclose(main) != null && disclose(main).getView() != null
                && DiscloseTestSupport.texts(disclose(main).getView()).contains("解放大道路面塌陷"));
        assertEquals(View.GONE, disclose(main).getView().findViewById(R.id.toolbar).getVisibility());
        View list = disclose(main).getView().findViewById(R.id.rv_list);
        assertTrue(DiscloseTestSupport.texts(list).toString(), DiscloseTestSupport.texts(list).contains("解放大道路面塌陷"));

        DiscloseTestSupport.tap(list, "解放大道路面塌陷");
        Intent detail = DiscloseTestSupport.nextStarted(main);
        assertEquals(DiscloseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row is report 2, passed on as news_id.
        assertEquals("2", detail.getStringExtra("news_id"));
    }

    private static Fragment newsTab(MainActivity main) {
        // The news tab is found by its fragment tag: the host fragment's class name with the
        // suffix _0.
        return main.getSupportFragmentManager().findFragmentByTag("com.pelnelix.ventures.tm_qing_news.ui.TMNewsMainFragment_0");
    }

    private static Fragment disclose(MainActivity main) {
        // Returns the first DiscloseNoTopFragment among the tab's child fragments, and null while
        // none is attached yet.
        for (Fragment page : newsTab(main).getChildFragmentManager().getFragments()) {
            if (page instanceof DiscloseNoTopFragment) return page;
        }
        return null;
    }
}
