/*
 * Drives the home's 政声 channel from a person's row through the "more" link into
 * TMPoliticalDetailsActivity. It then checks the topic's news and the introduction panel that the
 * 履历介绍 tab reveals.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.pelnelix.ventures.tm_qing_news.ui.TMPoliticalDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The home's 政声 channel lists its people; "more" opens a person's topic with its news and introduction. */
@RunWith(RobolectricTestRunner.class)
public class PoliticalTest extends ChainTest {

    @Test
    public void aPersonsTopicShowsItsNewsAndIntroduction() {
        View plate = NewsHomeTest.shownNewsTab(launchToMain());
        NewsHomeTest.showChannel(plate, "政声");
        waitFor(() -> NewsHomeTest.texts(plate).contains("张明"));
        assertTrue(NewsHomeTest.texts(plate).contains("市长"));

        // "更多" is searched only inside the parent of the 张明 label, so the click hits that person's
        // row and not another person's row.
        ArticleTest.find((View) ArticleTest.find(plate, "张明").getParent(), "更多").performClick();
        View topic = HotlineTest.next(TMPoliticalDetailsActivity.class).getWindow().getDecorView();
        waitFor(() -> NewsHomeTest.texts(topic).contains("张明调研城市防汛工作"));
        assertTrue(NewsHomeTest.texts(topic).containsAll(List.of("张明", "市长", "张明主持召开市政府常务会议")));

        ArticleTest.find(topic, "履历介绍").performClick();
        // The introduction container is checked right after the click, so the tab must switch it
        // to VISIBLE synchronously.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.introduce_container).getVisibility());
        assertTrue(NewsHomeTest.texts(topic).contains("张明，曾任市发展改革委主任，现任市长。"));
    }
}
