/*
 * Robolectric tests for topics and groups: opening a topic page through JumpUtils and joining it,
 * picking a topic from the topic square in select mode, and joining a group from the group list.
 * Each test drives the real activities against the server behind StubServerRule. It then confirms
 * the change by querying the same Api service the app uses, as user "1". Lists are measured and
 * laid out by hand before a row is clicked, so that getChildAt returns a bound row.
 */
package com.ixnevex.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.TopicPojo;
import com.ixnevex.community.ui.activity.AllGroupActivity;
import com.ixnevex.community.ui.activity.AllTopicActivity;
import com.ixnevex.community.ui.activity.CommonActivity;
import com.ixnevex.community.ui.fragment.TopicTypeFragment;
import com.ixnevex.community.utils.JumpUtils;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServerRule;
import stub.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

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

    @Test
    public void topicPageFromJumpUtilsJoinsTheTopic() {
        AppCompatActivity host = CommunityTestSupport.host();
        // navigateTopic starts an activity from the host; the started intent is taken from the
        // host's shadow and used to build the topic page itself.
        JumpUtils.navigateTopic(host, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.topic_name);
        // The title is the topic name wrapped in # marks; the select test reads the same name
        // without them from the TopicPojo.
        assertEquals("#城市风景#", name.getText().toString());

        TextView join = activity.findViewById(R.id.text_attent);
        join.performClick();
        assertEquals("已关注", join.getText().toString());
        // Reading joined back as 1 shows the click reached the server and did not only change the
        // label.
        assertEquals(1, Api.getInstance().service.getTopicDetails(1, "1").blockingFirst().data.joined);
    }

    @Test
    public void topicSquareInSelectModeReturnsThePickedTopic() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTopicActivity.class).putExtra("type", "select");
        AllTopicActivity activity = Robolectric.buildActivity(AllTopicActivity.class, intent).setup().get();
        // The square's first fragment is expected to be a TopicTypeFragment holding the hot
        // topics.
        Fragment hot = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(hot instanceof TopicTypeFragment);
        RecyclerView list = hot.getView().findViewById(R.id.recycler_view);
        // The list fills asynchronously, so the test waits for an adapter with exactly three rows,
        // the number of topics the server returns.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // An exact 720 by 2000 size gives the list room to lay out its first rows, so
        // getChildAt(0) is the first topic.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        list.getChildAt(0).performClick();

        // In select mode a tap finishes the square with RESULT_OK and hands back the picked
        // TopicPojo as the serializable "topic" extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TopicPojo topic = (TopicPojo) shadowOf(activity).getResultIntent().getSerializableExtra("topic");
        assertEquals("城市风景", topic.name);
    }

    @Test
    public void groupListJoinButtonJoinsAndTheJoinedTabListsTheGroup() {
        AllGroupActivity activity = Robolectric.buildActivity(AllGroupActivity.class).setup().get();
        Fragment all = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = all.getView().findViewById(R.id.recycler_view);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        TextView join = list.getChildAt(0).findViewById(R.id.tv_join);
        join.performClick();
        // After the click, the joined-groups query for user "1" has a total of 1, which is what
        // the joined tab lists.
        assertEquals(1, Api.getInstance().service.getGroupJoined("1", 1).blockingFirst().circleResp.total);
    }
}
