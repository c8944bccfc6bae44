/*
 * Robolectric tests of the personal page and the points page against the server behind
 * StubServerRule, with CommunityTestSupport initialised for user "1" before each test and reset
 * after it. The follow test reads the fan count through the app's own Api service before and after
 * each click, so the label and the server count are checked together, and a second click must undo
 * the first.
 */
package com.ixnevex.community;

import android.content.Intent;
import android.widget.TextView;

import com.ixnevex.community.network.Api;
import com.ixnevex.community.ui.activity.PersonalActivity;
import com.ixnevex.community.ui.activity.PointActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void resetSchedulers() {
        CommunityTestSupport.reset();
    }

    @Before
    public void setUp() {
        CommunityTestSupport.init("1");
    }

    /**
     * Asks the service for the matrix's details as user "1" and blocks until the first response,
     * so each call shows the count after any clicks made so far.
     */
    private static int fans(int matrixId) {
        return Api.getInstance().service.getPersonDetails(matrixId, "1").blockingFirst().data.fans_num;
    }

    @Test
    public void profileFollowTogglesOnTheServer() {
        int before = fans(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("matrix_id", 2);
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        TextView follow = activity.findViewById(R.id.text_guanzhu);
        assertEquals("+ 关注", follow.getText().toString());

        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        // One click adds exactly one fan, e.g. 5 before gives 6 here and 5 again after the second
        // click.
        assertEquals(before + 1, fans(2));

        follow.performClick();
        assertEquals("+ 关注", follow.getText().toString());
        assertEquals(before, fans(2));
    }

    @Test
    public void pointsShowTheMatrixTotal() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointActivity.class).putExtra("matrix_id", 2);
        PointActivity activity = Robolectric.buildActivity(PointActivity.class, intent).setup().get();
        // Matrix 2's points total is read from the page's tv_point text and must be exactly 6.
        assertEquals("6", ((TextView) activity.findViewById(R.id.tv_point)).getText().toString());
    }
}
