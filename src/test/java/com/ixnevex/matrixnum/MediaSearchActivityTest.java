/*
 * Robolectric tests of MediaSearchActivity's search history with no user signed in. Entering a
 * keyword and pressing enter shows results in MediaSearchFragment and hides the history. Clearing
 * the text shows the history again, and the history lasts across new activity instances until the
 * clear button empties it. The second test puts the io scheduler on a TestScheduler so the stored
 * history is not read until triggerActions. It then checks that clearing before that read leaves
 * the history visible and empty.
 */
package com.ixnevex.matrixnum;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.ui.MediaSearchFragment;
import com.ixnevex.matrixnum.ui.activity.MediaSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stub.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaSearchActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Builds a new, resumed instance each call and drains the main looper, so whatever it shows
     * was loaded from storage rather than held by an earlier instance.
     */
    private static MediaSearchActivity open() {
        MediaSearchActivity activity = Robolectric.buildActivity(MediaSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int history(MediaSearchActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.search_history_rv)).getAdapter().getItemCount();
    }

    @Test
    public void aSearchShowsTheFoundAccountsAndIsKeptInTheHistory() {
        MatrixTestSupport.init(null);
        MediaSearchActivity activity = open();
        // Starts from an empty history so that a single search gives a count of exactly 1.
        activity.findViewById(R.id.clear_history_btn).performClick();
        EditText input = activity.findViewById(R.id.search_et);
        input.setText("青城");
        // Only the ENTER key-up event is sent; the activity has to start the search on it.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();

        // The results fragment is found by a tag equal to its class name.
        MediaSearchFragment result = (MediaSearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MediaSearchFragment.class.getName());
        assertEquals(1, ((RecyclerView) result.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_layout).getVisibility());

        // clearing the text brings the history back, with the keyword
        input.setText("");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_history_layout).getVisibility());
        assertEquals(1, history(activity));
        // A second, fresh activity also shows the entry, so the keyword was stored and not only
        // kept in the first screen's list.
        assertEquals(1, history(open()));

        activity.findViewById(R.id.clear_history_btn).performClick();
        assertEquals(0, history(open()));
    }

    @Test
    public void clearingTheTextAndTheHistoryBeforeTheHistoryHasLoadedKeepsTheScreen() {
        MatrixTestSupport.init(null);
        TestScheduler io = new TestScheduler(); // the stored history is still being read
        // Overrides the trampoline handler that init installed, so io work waits in the queue
        // until triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        MediaSearchActivity activity = open();
        EditText input = activity.findViewById(R.id.search_et);
        // The text change, the clearing and the clear-history click all happen while the history
        // read is still queued.
        input.setText("青");
        input.setText("");
        activity.findViewById(R.id.clear_history_btn).performClick();

        // The late read runs only after the clear; the checks show its result neither hides the
        // layout nor brings entries back.
        io.triggerActions();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_history_layout).getVisibility());
        assertEquals(0, history(activity));
    }
}
