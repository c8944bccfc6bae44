/*
 * Robolectric tests reach StartVideoDetailUtil only through reflection on its class name, and
 * check that each static method starts the named screen with the extras it reads. The call helper
 * looks up a public method by name and exact parameter types, invokes it, then pops the intent
 * Robolectric recorded as started from the given activity.
 */
package com.pelbelio.news.mobile.live_xm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hub is called by reflection from other modules: each call opens its screen with the extras that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class StartVideoDetailUtilTest {

    /**
     * The class is named by string, so moving or renaming it surfaces as ClassNotFoundException at
     * run time rather than as a compile error.
     */
    private static final String HUB = "com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil";

    private static Intent call(Activity activity, String name, Class<?>[] types, Object... args) throws Exception {
        // getMethod finds only public methods whose parameter types match exactly, so int.class
        // and long.class must match the declared primitives.
        Method method = Class.forName(HUB).getMethod(name, types);
        // For a static method invoke ignores the receiver, so passing the Method object itself is
        // harmless; the varargs become the call's arguments.
        method.invoke(method, args);
        // The intent is read from the activity passed in, so the hub must start from the context
        // it was given.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void reflectiveCallsOpenTheNamedScreens() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Intent video = call(activity, "startVideoActivity", new Class<?>[]{Context.class, int.class}, activity, 7);
        assertEquals("com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity", video.getComponent().getClassName());
        assertEquals(7, video.getIntExtra("video_id", 0));

        Intent dy = call(activity, "startDy2Activity", new Class<?>[]{Context.class, int.class, int[].class, int.class}, activity, 1, new int[]{5, 6}, 3);
        assertEquals("com.pelbelio.news.mobile.live_xm.video.VideoDyItem2Activity", dy.getComponent().getClassName());
        assertArrayEquals(new int[]{5, 6}, dy.getIntArrayExtra("video_ids_array"));
        // video_id is picked from the array by the index: {5, 6} at index 1 gives 6.
        assertEquals(6, dy.getIntExtra("video_id", 0));
        assertEquals(3, dy.getIntExtra("plate_id", 0));

        // 42L is boxed to Long for invoke and unboxed to match the long parameter.
        Intent room = call(activity, "startLiveRoomActivity", new Class<?>[]{Context.class, long.class}, activity, 42L);
        assertEquals("com.ixnevex.fc.android.elive.ui.LiveRoomActivity", room.getComponent().getClassName());
        assertEquals(42L, room.getLongExtra("room_id", 0));

        Intent h5 = call(activity, "startLiveH5Activity", new Class<?>[]{Context.class, String.class, int.class}, activity, "http://localhost/live", 9);
        assertEquals("http://localhost/live", h5.getStringExtra("h5_url"));
        assertEquals(9, h5.getIntExtra("live_id", 0));

        Intent small = call(activity, "startSmallVideo", new Class<?>[]{Context.class, int.class, int.class}, activity, 4, 2);
        assertEquals("com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity", small.getComponent().getClassName());
        assertEquals(4, small.getIntExtra("video_id", 0));
        assertEquals(2, small.getIntExtra("platId", 0));
    }

    @Test
    public void quitFloatWithoutAFloatWindowDoesNotThrow() throws Exception {
        Method quit = Class.forName(HUB).getMethod("quitFloat");
        // quitFloat takes no arguments; the test passes as long as invoke throws nothing.
        quit.invoke(quit);
    }
}
