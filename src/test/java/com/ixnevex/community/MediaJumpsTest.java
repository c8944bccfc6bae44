/*
 * Reaches the media module through class and method names given as strings, so renaming either of
 * them fails here at run time. startPersonMatrix must start PersonalActivity with matrix_id 3.
 * PersonalMatrixActivity must then open for member 1 with its follow button showing the
 * not-followed text.
 */
package com.ixnevex.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ixnevex.community.ui.activity.PersonalActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The media module's names that other parts reach by reflection (user centre, QR scanner). */
@RunWith(RobolectricTestRunner.class)
public class MediaJumpsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void resetSchedulers() {
        CommunityTestSupport.reset();
    }

    @Test
    public void reflectiveJumpsOpenTheMediaAccountPage() throws Exception {
        CommunityTestSupport.init("1");
        Activity host = CommunityTestSupport.host();
        // invoke(null, ...) works only while startPersonMatrix is static; an instance method would
        // throw.
        Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils")
                .getMethod("startPersonMatrix", Context.class, int.class).invoke(null, host, 3);
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(3, profile.getIntExtra("matrix_id", 0));

        // asSubclass throws a ClassCastException at once if the named class is not an Activity.
        Class<? extends Activity> media = Class.forName("com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity").asSubclass(Activity.class);
        Activity page = Robolectric.buildActivity(media, new Intent(host, media).putExtra("matrix_id", 3)).setup().get();
        assertEquals("+ 关注", ((TextView) page.findViewById(R.id.text_guanzhu)).getText().toString());
    }
}
