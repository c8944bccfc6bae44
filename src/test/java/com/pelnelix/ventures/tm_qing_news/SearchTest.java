/*
 * Tests TMNewsSearchActivity built directly over a loaded news home. search types a keyword and
 * sends Enter. The tests then wait for the TMNewsSearchFragment, tagged with its class name, and
 * read its results with NewsHomeTest.titles and texts. The keyword history is checked through the
 * SearchRecorder singleton.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.pelnelix.ventures.tm_qing_news.common.SearchRecorder;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsSearchActivity;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


/** The search screen: hot words from the server, results for a keyword, and the keyword kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ChainTest {

    /** The search screen as the head bar opens it: over the news home, which has loaded the site config. */
    static TMNewsSearchActivity open() {
        // The home is loaded first, so the site config the search screen relies on is already in
        // place.
        NewsHomeTest.shownNewsTab(launchToMain());
        return Robolectric.buildActivity(TMNewsSearchActivity.class).setup().get();
    }

    static void search(TMNewsSearchActivity activity, String keyword) {
        EditText input = activity.findViewById(R.id.search_et);
        input.setText(keyword);
        // Both key-down and key-up of Enter are sent, so the search runs whichever of the two the
        // input listens to.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void aKeywordFindsTheMatchingNewsAndIsKeptInTheHistory() {
        TMNewsSearchActivity activity = open();
        RecyclerView hot = activity.findViewById(R.id.recycler_hot);
        // The stub serves three hot words. Waiting for exactly three items ensures the list has
        // been filled before searching.
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 3);

        search(activity, "公交");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(TMNewsSearchFragment.class.getName()) != null);
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag(TMNewsSearchFragment.class.getName());
        // Waits only until something is listed. The next assertion then requires that exactly this
        // one item matched.
        waitFor(() -> results.getView() != null && !NewsHomeTest.titles(results.getView()).isEmpty());
        assertEquals(List.of("本地：公交线路调整"), NewsHomeTest.titles(results.getView()));
        // The keyword must be in the recorder's cache right after the search, without reopening
        // the screen.
        assertTrue(SearchRecorder.getInstance().getCache().contains("公交"));
    }

    @Test
    public void aKeywordWithoutNewsShowsNoResults() {
        TMNewsSearchActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.search_et) != null);
        search(activity, "没有这样的新闻");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(TMNewsSearchFragment.class.getName()) != null);
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag(TMNewsSearchFragment.class.getName());
        // Waiting for the end-of-list text makes sure the empty result comes from a finished load
        // and not from a list that has not loaded yet.
        waitFor(() -> results.getView() != null && NewsHomeTest.texts(results.getView()).contains("没有更多数据了"));
        assertEquals(List.of(), NewsHomeTest.titles(results.getView()));
    }
}
