/*
 * Checks that CommunityUtils.showImageBigView starts the image browser, and that the browser,
 * built from that intent, pages over all three URLs and opens on the tapped index 1. The ImageView
 * only supplies a context for starting the activity.
 */
package com.ixnevex.community;

import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.photo_browse.ImageBrowseActivity;
import com.ixnevex.community.utils.CommunityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowseTest {

    @Test
    public void bigPictureViewerShowsTheListAtTheTappedPicture() {
        ImageView tapped = new ImageView(RuntimeEnvironment.getApplication());
        // Index 1 selects the second of the three URLs; the pager's current item must match it.
        CommunityUtils.showImageBigView(tapped, Arrays.asList("http://localhost/a.png", "http://localhost/b.png", "http://localhost/c.png"), 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImageBrowseActivity activity = Robolectric.buildActivity(ImageBrowseActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
