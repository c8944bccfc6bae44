/*
 * Opens the main screen through ChainTest's launchToMain and moves the news pager to the plate at
 * index 3, which asks for an access code in a dialog. A wrong code brings an error toast, keeps
 * the dialog open and loads no news. The right code loads the plate's news and closes the dialog.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A plate with an access code asks for it: a wrong code is refused, the right one shows the plate's news. */
@RunWith(RobolectricTestRunner.class)
public class AccessCodeTest extends ChainTest {

    /**
     * Types into the first EditText of the dialog's window and presses its positive button.
     */
    static void enter(AlertDialog dialog, String code) {
        EditText input = ArticleTestViews.editText(dialog.getWindow().getDecorView());
        input.setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aProtectedPlateShowsItsNewsOnlyForTheRightCode() {
        MainActivity main = launchToMain();
        View tab = NewsHomeTest.shownNewsTab(main);
        ViewPager pager = tab.findViewById(R.id.news_view_pager);
        pager.setCurrentItem(3);
        // The dialog appears after the page change is handled, so the test polls for it instead of
        // reading it at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The child fragment at index 3 is the page the pager was moved to.
        Fragment plate = NewsHomeTest.newsTab(main).getChildFragmentManager().getFragments().get(3);

        enter(dialog, "1234");
        // The toast is checked for null first, since none may have shown yet, and trimmed before
        // it is compared.
        waitFor(() -> "授权码错误".equals(ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().trim()));
        assertTrue(dialog.isShowing());
        assertEquals(List.of(), NewsHomeTest.titles(plate.getView()));

        enter(dialog, "8888");
        waitFor(() -> NewsHomeTest.titles(plate.getView()).contains("专题：年终特别报道"));
        assertFalse(dialog.isShowing());
    }
}
