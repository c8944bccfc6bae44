/*
 * Tests the entry points other modules reach by name. invoke loads StartClassUtils with
 * Class.forName, calls one of its static methods by reflection and returns the intent the host
 * activity recorded. The first test checks the account page intent's matrix_id, then builds a
 * CommonActivity from the short-video intent and checks it hosts ShortVideoListFragment. The
 * second test loads six fragment classes by name, shows ClassChannelManagerFragment and checks
 * that tapping the second class switches the account list.
 */
package com.ixnevex.matrixnum;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.ui.activity.CommonActivity;
import com.ixnevex.community.ui.activity.PersonalActivity;
import com.ixnevex.matrixnum.ui.ClassChannelManagerFragment;
import com.ixnevex.matrixnum.ui.ShortVideoListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The entries other parts reach by name: StartClassUtils by reflection, the channel fragments by class name. */
@RunWith(RobolectricTestRunner.class)
public class StartClassUtilsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * args[0] has to be an Activity because its shadow holds the started intent. getMethod finds
     * only public methods with exactly these parameter types, and invoke(null, ...) needs the
     * method to be static. A failure inside the method surfaces as InvocationTargetException.
     */
    private static Intent invoke(String method, Class<?>[] types, Object... args) throws Exception {
        Class<?> utils = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
        utils.getMethod(method, types).invoke(null, args);
        return shadowOf((android.app.Activity) args[0]).getNextStartedActivity();
    }

    @Test
    public void reflectionEntriesOpenTheAccountPageAndTheShortVideoPage() throws Exception {
        MatrixTestSupport.init("1");
        Context context = MatrixTestSupport.host();
        // int.class rather than Integer.class, so the lookup matches a primitive int parameter.
        Intent person = invoke("startPersonMatrix", new Class<?>[]{Context.class, int.class}, context, 11);
        assertEquals(PersonalActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(11, person.getIntExtra("matrix_id", 0));

        Intent page = invoke("startShortActivity", new Class<?>[]{Context.class}, context);
        // Runs the recorded intent as the system would; the cast below fails unless the first
        // fragment in the host is ShortVideoListFragment.
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShortVideoListFragment shown = (ShortVideoListFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, ((ViewPager) shown.getView().findViewById(R.id.community_viewPager)).getAdapter().getCount());
    }

    @Test
    public void gatedChannelClassesLoadAndTheClassChannelListsAClassesAccounts() throws Exception {
        MatrixTestSupport.init(null);
        for (String name : new String[]{"MatrixFragment", "ShortVideoListFragment", "MediaChannelManagerFragment",
                "ClassChannelManagerFragment", "AreaMapFragment", "LocationMapFragment"}) {
            // Class.forName throws if a name is missing, and isAssignableFrom checks it is a
            // Fragment; the name serves as the failure message.
            assertTrue(name, androidx.fragment.app.Fragment.class.isAssignableFrom(Class.forName("com.ixnevex.matrixnum.ui." + name)));
        }
        ClassChannelManagerFragment channel = MatrixTestSupport.show(
                (ClassChannelManagerFragment) Class.forName("com.ixnevex.matrixnum.ui.ClassChannelManagerFragment").newInstance());
        RecyclerView classes = channel.getView().findViewById(R.id.recycler_class);
        RecyclerView accounts = channel.getView().findViewById(R.id.recycler_view);
        assertEquals(2, classes.getAdapter().getItemCount());
        // the first class (媒体, newest first) is shown at once
        assertEquals(1, accounts.getAdapter().getItemCount());
        // Measuring and laying out make the list create its rows, so getChildAt returns views to
        // click.
        classes.measure(0, 0);
        classes.layout(0, 0, 1000, 100);
        // Child 1 is the second visible row.
        classes.getChildAt(1).performClick(); // 政务
        assertEquals(2, accounts.getAdapter().getItemCount());
    }
}
