/*
 * Robolectric tests of the community home fragment against StubServerRule. Each test calls
 * CommunityTestSupport.init with a member id, or with null for a signed-out user, and shows a new
 * CommunityMainFragment through CommunityTestSupport.show. It then checks the tabs, the
 * recommended topics and the reactions to the message bell and the camera, and
 * CommunityTestSupport.reset runs after every test. The camera test reads the member's identity
 * from Api before and after accepting the agreement, which shows that the agreement binds the
 * member.
 */
package com.ixnevex.community;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.network.Api;
import com.ixnevex.community.ui.fragment.CommunityMainFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stub.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityHomeTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void resetSchedulers() {
        CommunityTestSupport.reset();
    }

    @Test
    public void homeShowsBannerTabsAndRecommendedTopics() {
        CommunityTestSupport.init("1");
        CommunityMainFragment home = CommunityTestSupport.show(new CommunityMainFragment());
        View view = home.getView();
        ViewPager pager = view.findViewById(R.id.viewPager);
        // The tab, topic and banner checks depend on what the stub server returns for member "1".
        assertEquals(4, pager.getAdapter().getCount());
        RecyclerView topics = view.findViewById(R.id.recycler_recommend);
        assertEquals(3, topics.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void homeViewBuiltAgainKeepsItsFourTabs() {
        CommunityTestSupport.init("1");
        CommunityMainFragment home = CommunityTestSupport.show(new CommunityMainFragment());
        // Detaching and attaching again destroys and rebuilds the fragment's view while the
        // fragment itself stays alive.
        home.getParentFragmentManager().beginTransaction().detach(home).commitNow();
        home.getParentFragmentManager().beginTransaction().attach(home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Four child fragments after the rebuild means the tabs were reused and not added a second
        // time.
        assertEquals(4, home.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void messageBellAsksASignedOutUserToLogIn() {
        CommunityTestSupport.init(null);
        CommunityMainFragment home = CommunityTestSupport.show(new CommunityMainFragment());
        // Drops any activities started while the home was shown, so the next one read comes from
        // the bell.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.getView().findViewById(R.id.image_message).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The login screen is reached through an implicit action made of the app's package name
        // plus ".usercenter.login".
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".usercenter.login", next.getAction());
    }

    @Test
    public void cameraBindsAMemberWithoutAccountAfterTheAgreementAndOpensThePostMenu() throws Exception {
        CommunityTestSupport.init("1");
        // All four permissions are granted up front so the camera's permission step does not stop
        // the flow before the agreement.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Identity 0 means member "1" has no bound identity before the agreement.
        assertEquals(0, identity("1"));
        CommunityMainFragment home = CommunityTestSupport.show(new CommunityMainFragment());
        home.getView().findViewById(R.id.image_camera).performClick();

        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the agreement is what triggers the binding, and the idle lets the request and
        // the popup complete.
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(identity("1") > 0);
        // popupWindow is private, so it is read by reflection to see whether the post menu is
        // showing.
        Field popup = CommunityMainFragment.class.getDeclaredField("popupWindow");
        popup.setAccessible(true);
        assertTrue(((PopupWindow) popup.get(home)).isShowing());
    }

    private static int identity(String member) {
        // blockingFirst waits for the first value the service emits and reads its data's matrixId.
        return Api.getInstance().service.getIdentity(member).blockingFirst().data.matrixId;
    }
}
