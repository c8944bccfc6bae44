/*
 * Robolectric tests of ShortVideoListFragment's publish menu and columns against StubServerRule.
 * For user 1, the first menu tap shows an agreement dialog. After it is accepted, the second tap
 * shows a popup whose image-text entry starts MicrographicsActivity. For user 21, the short-video
 * entry shows a toast and opens no new dialog. With no user and the app config deleted from the
 * server, the pager still has two columns and water_recycler is hidden.
 */
package com.ixnevex.matrixnum;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.ui.activity.MicrographicsActivity;
import com.ixnevex.matrixnum.ui.ShortVideoListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoListFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Every menu interaction goes through the image_menu view.
     */
    private static void tapMenu(View view) {
        view.findViewById(R.id.image_menu).performClick();
    }

    @Test
    public void aNewUserAgreesRegistersAndPublishesAnImageTextPost() {
        MatrixTestSupport.init("1");
        View view = MatrixTestSupport.show(new ShortVideoListFragment()).getView();
        assertEquals(2, ((ViewPager) view.findViewById(R.id.community_viewPager)).getAdapter().getCount());

        tapMenu(view);
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the agreement, then idling the looper, lets the work it posts finish before
        // the second tap.
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        tapMenu(view);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clears earlier intents so that the next one read is the entry click's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        popup.getContentView().findViewById(R.id.linear_img_text).performClick();
        assertEquals(MicrographicsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAccountUnderReviewIsToldWhyItMayNotPublish() {
        MatrixTestSupport.init("21");
        View view = MatrixTestSupport.show(new ShortVideoListFragment()).getView();
        tapMenu(view);
        // The dialog current before the tap is kept; if the latest dialog is still that same
        // object afterwards, the entry opened none.
        Dialog before = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.linear_short).performClick();
        assertEquals("账号审核中，暂不能发布", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void columnsStillLoadWhenTheAppConfigFailsToLoad() {
        MatrixTestSupport.init(null);
        // Removing the config file makes its load fail while the columns still load.
        MatrixTestSupport.post("test/core/appconfig/delete", "file_name", "fc_app_config.json");
        View view = MatrixTestSupport.show(new ShortVideoListFragment()).getView();
        assertEquals(2, ((ViewPager) view.findViewById(R.id.community_viewPager)).getAdapter().getCount());
        assertEquals(View.GONE, view.findViewById(R.id.water_recycler).getVisibility());
    }
}
