/*
 * Robolectric test of AreaMapFragment. It shows the fragment and taps children of AreaMapView,
 * checking the area label and the number of accounts listed. An area the server does not know
 * leaves the previous label and list unchanged.
 */
package com.ixnevex.matrixnum;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.ui.AreaMapFragment;
import com.ixnevex.matrixnum.view.AreaMapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AreaMapFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aTappedAreaShowsItsAccountsAndAnUnknownOneKeepsTheLast() {
        MatrixTestSupport.init(null);
        // Shows the fragment and takes its root view.
        View view = MatrixTestSupport.show(new AreaMapFragment()).getView();
        TextView area = view.findViewById(R.id.tv_area);
        RecyclerView accounts = view.findViewById(R.id.recycler_map);
        // The first area is selected on load, with two accounts.
        assertEquals("呼和浩特", area.getText().toString());
        assertEquals(2, accounts.getAdapter().getItemCount());

        AreaMapView map = view.findViewById(R.id.areaMap);
        // Child 1 selects the second area, which has one account.
        map.getChildAt(1).performClick(); // 包头
        assertEquals("包头", area.getText().toString());
        assertEquals(1, accounts.getAdapter().getItemCount());

        // Tapping an area the server has no data for keeps the label and list from the last known
        // area.
        map.getChildAt(2).performClick(); // 乌海: no such area on the server
        assertEquals("包头", area.getText().toString());
        assertEquals(1, accounts.getAdapter().getItemCount());
    }
}
