/*
 * Publishes posts through the compose screens against the server run by StubServerRule, then reads
 * the results back through the same Api service the app uses. The image test first shows that an
 * empty post leaves the newest-list total unchanged. It then answers the picker with a generated
 * PNG, publishes, and waits for the activity to finish before checking the uploaded URL, the total
 * and the account's points. The video test has the camera screen produce a file, hands its path to
 * the publish screen, and checks the uploaded video and cover URLs.
 */
package com.ixnevex.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.bean.BasePerPageResp;
import com.ixnevex.community.bean.VideoData;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.ui.activity.MicrographicsActivity;
import com.ixnevex.community.ui.activity.PushShortActivity;
import com.ixnevex.community.ui.activity.TakeVideoActivity;
import com.pelnelix.ventures.devkit.TmDevkit;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stub.StubServerRule;
import stub.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComposeTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Paired with init in setUp; without it member 2 and the in-line schedulers would stay in
     * place for the tests that run after this class.
     */
    @After
    public void resetSchedulers() {
        CommunityTestSupport.reset();
    }
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        CommunityTestSupport.init("2");
        TmDevkit.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Page 1 of the "new" list as member 2; blockingFirst waits for the first emission, so callers
     * get the server's total at the moment of the call.
     */
    private static BasePerPageResp<MainPojo> newest() {
        return Api.getInstance().service.getMainLists("2", "new", 1).blockingFirst();
    }

    /**
     * Writes an 8×8 ARGB PNG into the rule's temporary folder, which JUnit deletes after the test;
     * PNG is lossless, so the quality argument of 100 has no effect.
     */
    private File picture() throws Exception {
        File file = folder.newFile("park.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void imagePostUploadsThePictureAndIsPublished() throws Exception {
        int before = newest().circleResp.total;
        MicrographicsActivity activity = Robolectric.buildActivity(MicrographicsActivity.class).setup().get();

        // Publishing with no text and no picture must not create a post: the total read back must
        // still equal the one taken before.
        activity.findViewById(R.id.btn_push).performClick();
        assertEquals("an empty post is refused", before, newest().circleResp.total);

        RecyclerView images = activity.findViewById(R.id.recycler_image);
        // The list is measured and laid out at 720×800 by hand so that it has a first child to
        // click; without a layout, getChildAt(0) returns null.
        images.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        images.layout(0, 0, 720, 800);
        images.getChildAt(0).findViewById(R.id.image_add).performClick();
        // The add tile starts the picker for a result. The test takes that intent and answers it
        // directly with RESULT_OK and a one-item path list.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture().getAbsolutePath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));

        ((TextView) activity.findViewById(R.id.et_comment)).setText("公园的秋天");
        activity.findViewById(R.id.btn_push).performClick();
        // The screen finishes itself once publishing is done, so waiting on isFinishing makes sure
        // the upload and post calls have completed before the server is read.
        Wait.until(activity::isFinishing);

        MainPojo post = null;
        // Scans the whole first page for the title; the last match wins, and post stays null if
        // the title is absent.
        for (MainPojo item : newest().circleResp.getData) {
            if ("公园的秋天".equals(item.title)) post = item;
        }
        // The picture URL must start with the server's files/ path and must not end with a
        // trailing comma.
        assertTrue(post.img, post.img.startsWith(StubServerRule.url() + "files/"));
        assertFalse(post.img.endsWith(","));
        assertEquals(before + 1, newest().circleResp.total);
        // The test expects account 2's point total to be 11 once the post is published.
        assertEquals("the post earns the account's points", 11,
                Api.getInstance().service.pointList(2, 1, 10).blockingFirst().circleResp.totalPoint);
    }

    @Test
    public void recordedVideoIsUploadedWithItsCoverAndPublished() throws Exception {
        File sample = folder.newFile("sample.mp4");
        // Points the jcamera.video property at an empty temporary file; the camera screen's result
        // path is then expected to name an existing file.
        System.setProperty("jcamera.video", sample.getAbsolutePath());
        TakeVideoActivity camera = Robolectric.buildActivity(TakeVideoActivity.class).setup().get();
        ViewGroup cameraView = camera.findViewById(R.id.jcameraview);
        // A long click on the camera view's first child is the recording gesture; the screen is
        // expected to set a result intent whose video_photo extra holds the file path.
        cameraView.getChildAt(0).performLongClick();
        String video = shadowOf(camera).getResultIntent().getStringExtra("video_photo");
        assertTrue(new File(video).isFile());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushShortActivity.class).putExtra("filePath", video);
        // The publish screen gets the path under filePath and, after the click, is expected to
        // upload the video and a cover and then finish.
        PushShortActivity publish = Robolectric.buildActivity(PushShortActivity.class, intent).setup().get();
        ((TextView) publish.findViewById(R.id.et_comment)).setText("清晨的江边");
        publish.findViewById(R.id.btn_push).performClick();
        Wait.until(publish::isFinishing);

        // get(0) relies on the newest video coming first in member 2's list.
        VideoData posted = Api.getInstance().service.videoList("2", 1, 10).blockingFirst().circleResp.getData.get(0);
        assertEquals("清晨的江边", posted.title);
        assertTrue(posted.videoSrc, posted.videoSrc.startsWith(StubServerRule.url() + "files/"));
        assertTrue(posted.img, posted.img.startsWith(StubServerRule.url() + "files/"));
    }
}
