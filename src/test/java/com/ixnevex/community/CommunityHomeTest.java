package com.ixnevex.community;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.community.ui.fragment.CommunityMainFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityHomeTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void homeShowsBannerTabsAndRecommendedTopics() {
        CommunityTestSupport.init("1");
        CommunityMainFragment home = CommunityTestSupport.show(new CommunityMainFragment());
        View view = home.getView();
        ViewPager pager = view.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        RecyclerView topics = view.findViewById(R.id.recycler_recommend);
        assertEquals(3, topics.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void messageBellAsksASignedOutUserToLogIn() {
        CommunityTestSupport.init(null);
        CommunityMainFragment home = CommunityTestSupport.show(new CommunityMainFragment());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.getView().findViewById(R.id.image_message).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".usercenter.login", next.getAction());
    }
}
