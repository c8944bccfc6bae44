/*
 * From the home's 便民 channel, clicks the service plate's "more" and checks that
 * TMNewsServiceMoreActivity shows the plate's services with their categories.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsServiceMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A service plate's "more" opens the more-services page with the plate's services page inside. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMoreTest extends ChainTest {

    @Test
    public void moreOpensTheServicesPageOfThePlate() {
        View plate = NewsHomeTest.shownNewsTab(launchToMain());
        NewsHomeTest.showChannel(plate, "便民");
        waitFor(() -> NewsHomeTest.texts(plate).contains("公积金查询"));

        // "更多" is searched inside the parent of the 便民服务 header, so the click reaches that plate's
        // link and not the link of another plate.
        ArticleTest.find((View) ArticleTest.find(plate, "便民服务").getParent(), "更多").performClick();
        View more = HotlineTest.next(TMNewsServiceMoreActivity.class).getWindow().getDecorView();
        waitFor(() -> NewsHomeTest.texts(more).contains("户籍办理"));
        assertTrue(NewsHomeTest.texts(more).containsAll(List.of("便民服务", "政务", "出入境")));
    }
}
