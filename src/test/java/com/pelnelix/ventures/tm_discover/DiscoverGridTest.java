/*
 * Robolectric tests cover the service grid fragments. DiscoverTestSupport's startCommon opens each
 * one inside CommonActivity, given the fragment class and a JSON argument string. The inherited
 * helpers read the texts shown under a view, tap a view by its text, pop the next started intent
 * and run pending tasks, and each test combines them. The tests cover plates and weather, opening
 * a service page, the reports home, plate variants, the location dialog, searching services by
 * name, the menu adapter and an unknown fragment class.
 */
package com.pelnelix.ventures.tm_discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_discover.adapter.MenuAdapter;
import com.pelnelix.ventures.tm_discover.ui.CommonActivity;
import com.pelnelix.ventures.tm_discover.ui.CommonH5Activity;
import com.pelnelix.ventures.tm_discover.ui.TMDiscoverMain4Fragment;
import com.pelnelix.ventures.tm_discover.ui.TMDiscoverMain5Fragment;
import com.pelnelix.ventures.tm_discover.ui.TMDiscoverMain6Fragment;
import com.pelnelix.ventures.tm_discover.ui.TMDiscoverMainFragment;

import java.util.List;

import org.quavetor.app.ui.DiscloseHomeFragment;
import org.quavetor.app.ui.SearchDiscloseFragment;
import org.robolectric.Robolectric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The service grids, each hosted by CommonActivity as NavigateUtils opens it. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverGridTest extends DiscoverTestSupport {

    @Test
    public void gridShowsPlatesAndTheWeatherOfTheDevicePlace() {
        // The argument string selects plate 2, whose services fill the grid.
        CommonActivity activity = startCommon(TMDiscoverMainFragment.class, "{\"plate_id\":\"2\"}");
        View root = activity.findViewById(R.id.recycler_view);
        List<String> texts = texts(root);
        // Passing the texts list as the message prints everything found when an expected label is
        // missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("常用服务", "公交查询", "生活服务", "水费", "专题")));
        // the stand-in's location is 武汉市江汉区, whose weather the server keeps at 18℃
        assertTrue(texts.toString(), texts.contains("18℃"));

        // Tapping a service starts CommonH5Activity instead of opening the page in place.
        tap(root, "公交查询");
        Intent next = nextStarted(activity);
        assertEquals(CommonH5Activity.class.getName(), next.getComponent().getClassName());
        // Only the path's end is checked, since the start depends on the server URL.
        assertTrue(next.getStringExtra("load_url").endsWith("h5/service/1.html"));
    }

    @Test
    public void reportsServiceOpensTheReportsHomeWithItsSearchAndBackArrow() {
        CommonActivity grid = startCommon(TMDiscoverMainFragment.class, "{\"plate_id\":\"2\"}");
        tap(grid.findViewById(R.id.recycler_view), "报料");
        // The home is built from the exact intent the tap started, so it opens with the grid's own
        // extras.
        CommonActivity home = Robolectric.buildActivity(CommonActivity.class, nextStarted(grid)).setup().get();
        // Pending tasks are run so the home's fragment is added before it is checked.
        idle();
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof DiscloseHomeFragment);
        home.findViewById(R.id.llSearchDisclose).performClick();
        // The search opens another screen whose fragment extra names SearchDiscloseFragment.
        assertEquals(SearchDiscloseFragment.class.getName(), nextStarted(home).getStringExtra("fragment"));

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, so clicking every ImageButton
        // presses the back arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(home.isFinishing());
    }

    @Test
    public void variantsShowTheirPlates() {
        // This variant gets no argument string.
        View main4 = startCommon(TMDiscoverMain4Fragment.class, null).findViewById(R.id.recycler_view);
        assertTrue(texts(main4).containsAll(List.of("生活服务1", "便民", "水费", "专题")));
        View main5 = startCommon(TMDiscoverMain5Fragment.class, "{\"plate_id\":\"3\"}").findViewById(R.id.recycler);
        assertTrue(texts(main5).containsAll(List.of("政务", "户籍办理", "出入境")));
        // show_state 1 is passed alongside plate 2.
        View main6 = startCommon(TMDiscoverMain6Fragment.class, "{\"plate_id\":\"2\",\"show_state\":\"1\"}").findViewById(R.id.recycler);
        assertTrue(texts(main6).containsAll(List.of("常用服务", "社保查询")));
    }

    @Test
    public void locationReasonDialogClosesOnlyByItsButtons() {
        // With coarse location denied, opening the grid shows the reason dialog.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CommonActivity activity = startCommon(TMDiscoverMain4Fragment.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back does not dismiss the dialog; only its buttons close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Refusing closes the dialog and toasts the permission failure.
        tap(dialog.getWindow().getDecorView(), "拒绝");
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.tm_get_location_permission_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFiltersServicesByName() {
        CommonActivity activity = startCommon(TMDiscoverMain6Fragment.class, "{\"plate_id\":\"2\"}");
        EditText key = activity.findViewById(R.id.edit_key);
        key.setText("费");
        // An Enter key-up on the field starts the search.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        List<String> found = texts(activity.findViewById(R.id.frame_lists));
        // The matches must appear exactly, and in this order.
        assertEquals(List.of("水费", "电费", "燃气费"), found);
        assertFalse(activity.findViewById(R.id.plate_list).isShown());

        // Clearing the text brings the plates back without pressing Enter.
        key.setText("");
        idle();
        assertTrue(texts(activity.findViewById(R.id.frame_lists)).isEmpty());
        assertTrue(activity.findViewById(R.id.plate_list).isShown());
    }

    @Test
    public void enterOnAnEmptySearchKeepsThePlates() {
        for (CommonActivity activity : List.of(startCommon(TMDiscoverMain5Fragment.class, "{\"plate_id\":\"3\"}"),
                startCommon(TMDiscoverMain6Fragment.class, "{\"plate_id\":\"2\"}"))) {
            // Enter on an empty field must leave the plate list showing in both variants.
            activity.findViewById(R.id.edit_key).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            idle();
            assertTrue(activity.findViewById(R.id.plate_list).isShown());
        }
    }

    @Test
    public void menuShowsTheRowsItIsResetTo() {
        // The RecyclerView is built on the application context alone, with no activity.
        RecyclerView menu = new RecyclerView(app);
        menu.setLayoutManager(new LinearLayoutManager(app));
        MenuAdapter adapter = new MenuAdapter(app);
        menu.setAdapter(adapter);
        adapter.resetData(List.of("公交查询"));
        // The first read lays out the initial row; its result is discarded.
        texts(menu);
        adapter.resetData(List.of("水费", "电费"));
        // After a second reset only the new rows show, none left over from the first.
        assertEquals(List.of("水费", "电费"), texts(menu));
    }

    @Test
    public void unknownFragmentClosesWithAToast() {
        // String.class is no fragment, so CommonActivity cannot show it; it toasts and finishes.
        CommonActivity activity = startCommon(String.class, null);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.tm_jump_to_service_failed), ShadowToast.getTextOfLatestToast());
    }
}
