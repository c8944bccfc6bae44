/*
 * Walks the citizen hotline from the native link in the home's 本地 channel. It covers the message
 * list with its likes, photos and comments, then search, the deal list by category, tab switching,
 * and the complaint form with its photo, video and location. Each screen the app starts is only
 * recorded as an Intent, and next builds it, so the tests move from one activity to the next by
 * hand. PlaceGeocoder replaces Geocoder for the whole class, so a location tap fills a fixed
 * address, or fails while down is set. Results are checked both on screen and in the server's
 * JSON, read through ArticleTest.get and mine.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.ui.MatisseActivity;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.ui.AllPeopleHotLineCompanyReflectActivity;
import com.pelnelix.ventures.tm_qing_news.ui.AllPeopleHotLineDealProgressActivity;
import com.pelnelix.ventures.tm_qing_news.ui.AllPeopleHotlineDealDetailActivity;
import com.pelnelix.ventures.tm_qing_news.ui.AllPeopleHotlineDealListActivity;
import com.pelnelix.ventures.tm_qing_news.ui.AllPeopleHotlineListActivity;
import com.pelnelix.ventures.tm_qing_news.ui.AllPeopleHotlineSearch2Activity;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity;
import com.pelnelix.ventures.tm_qing_news.ui.VideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stub.StubServerRule;

/** The citizen hotline, opened as a native service link opens it: lists, likes, detail, comments and the complaint form. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotlineTest.PlaceGeocoder.class)
public class HotlineTest extends ChainTest {

    /** The device's geocoder: every place is "滨江路88号", or its service is unavailable while [down]. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static and shared by every test of the class. The one test that sets it resets it in a
         * finally block, so later tests get the address again.
         */
        static boolean down;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (down) throw new IOException("geocoder service unavailable");
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "滨江路88号");
            return List.of(address);
        }
    }

    /** Builds the activity the app asked to start last. */
    static <T extends Activity> T next(Class<T> type) {
        // Reads starts from the application's shadow, so Intents started from any activity are
        // seen. getNextStartedActivity also removes the Intent, so each call consumes one start,
        // and with none pending the getComponent call fails.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup takes the built activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The hotline as a user opens it: the native service entry of the home's 本地 channel. */
    static AllPeopleHotlineListActivity openHotline() {
        View tab = NewsHomeTest.shownNewsTab(launchToMain());
        ((ViewPager) tab.findViewById(R.id.news_view_pager)).setCurrentItem(1);
        waitFor(() -> GalleryTest.shownItem(tab, 5104) != null);
        GalleryTest.shownItem(tab, 5104).performClick();
        // The item first starts TMNewsNavigateActivity, which in turn starts the list. The wait
        // uses peekNextStartedActivity, which leaves that Intent in place for next to take.
        next(TMNewsNavigateActivity.class);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(AllPeopleHotlineListActivity.class);
    }

    /** The card of the list whose question is [title]. */
    static View card(View root, String title) {
        // Null while the title is not shown, so card works inside waitFor conditions. Once the
        // title is found, parentWith climbs from it to the rootParent container.
        View text = ArticleTest.find(root, title);
        return text == null ? null : parentWith(text, R.id.rootParent);
    }

    static View parentWith(View view, int id) {
        // Has no stop: a view with no ancestor carrying this id ends in an exception at the top of
        // the tree.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The user's own messages as the server keeps them. */
    static JsonArray mine() throws Exception {
        // Asks for index 0, page 1 of the deal progress list. The member's messages sit in
        // data.data of the answer.
        return JsonParser.parseString(ArticleTest.get("fcnews/api/getHotlineDealProgress?index=0&page=1"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data");
    }

    /** The user's own message [title] as the server keeps it. */
    static JsonObject mine(String title) throws Exception {
        // Returns the first message whose title matches exactly, or null when none does.
        for (JsonElement e : mine()) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void theListLikesAndCommentsGoToTheServer() throws Exception {
        signIn("M0001");
        AllPeopleHotlineListActivity hotline = openHotline();
        View root = hotline.getWindow().getDecorView();
        waitFor(() -> card(root, "人民路积水严重") != null // the pages load apart
                && NewsHomeTest.texts(root).containsAll(List.of("全部", "城市建设", "民生服务", "小区路灯不亮", "已疏通雨水口，积水已排除。")));

        // llZan is the card's like control. The shown count is then expected to read 5, and the
        // server's detail of message 2 to report is_like 1.
        card(root, "人民路积水严重").findViewById(R.id.llZan).performClick();
        waitFor(() -> "5".equals(((TextView) card(root, "人民路积水严重").findViewById(R.id.tvLikes)).getText().toString()));
        assertTrue(ArticleTest.get("fcnews/api/getHotlineDealDetailData?id=2").contains("\"is_like\":1"));

        // a tap on the card's photo opens the message as a tap on the card does
        RecyclerView media = card(root, "人民路积水严重").findViewById(R.id.rvMedia);
        // The card shows two media items, and the first is tapped. The Intent it starts must carry
        // message id 2, the same as a tap on the card itself.
        waitFor(() -> media.getChildCount() == 2);
        media.getChildAt(0).findViewById(R.id.ivCover).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AllPeopleHotlineDealDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("id", 0));

        card(root, "人民路积水严重").performClick();
        // The card tap starts the detail screen, and next builds it from that Intent.
        AllPeopleHotlineDealDetailActivity detail = next(AllPeopleHotlineDealDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        waitFor(() -> NewsHomeTest.texts(page).containsAll(List.of("终于修好了", "人民路积水严重", "已办结", "市城管局", "5")));
        ((EditText) page.findViewById(R.id.editInputComment2)).setText("感谢及时处理");
        page.findViewById(R.id.tvSendComment).performClick();
        waitFor(() -> NewsHomeTest.texts(page).contains("感谢及时处理"));
        // The detail then counts two comments, the one just sent among them.
        assertTrue(ArticleTest.get("fcnews/api/getHotlineDealDetailData?id=2").contains("\"comment_num\":2"));
    }

    @Test
    public void aSignedOutLikeGoesToLogin() throws Exception {
        // No sign-in here, so the like below is made while signed out.
        AllPeopleHotlineListActivity hotline = openHotline();
        View root = hotline.getWindow().getDecorView();
        waitFor(() -> card(root, "人民路积水严重") != null);
        card(root, "人民路积水严重").findViewById(R.id.llZan).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The like starts the login action, the package name followed by .usercenter.login. After
        // pass(1), message 2 still reports is_like 0.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".usercenter.login", login.getAction());
        pass(1);
        assertTrue(ArticleTest.get("fcnews/api/getHotlineDealDetailData?id=2").contains("\"is_like\":0"));
    }

    @Test
    public void searchFindsMessagesAndOpensOne() {
        AllPeopleHotlineListActivity hotline = openHotline();
        // The header's entries show once they are loaded. Entry 2 opens the search screen.
        waitFor(() -> hotline.findViewById(R.id.navigationContainer) != null && ((ViewGroup) hotline.findViewById(R.id.navigationContainer)).getChildCount() > 2);
        ((ViewGroup) hotline.findViewById(R.id.navigationContainer)).getChildAt(2).performClick();
        View search = next(AllPeopleHotlineSearch2Activity.class).getWindow().getDecorView();
        EditText input = search.findViewById(R.id.editSearch);
        input.setText("积水");
        // Only the ENTER key-up is sent, and the search is expected to run on it.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> card(search, "人民路积水严重") != null);
        // The adapter holds exactly one message, the only match for 积水.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        card(search, "人民路积水严重").performClick();
        assertEquals(2, next(AllPeopleHotlineDealDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void theDealListShowsEachCategorysDealsAndOpensOne() {
        AllPeopleHotlineListActivity hotline = openHotline();
        // Entry 3 of the header opens the deal list.
        waitFor(() -> hotline.findViewById(R.id.navigationContainer) != null && ((ViewGroup) hotline.findViewById(R.id.navigationContainer)).getChildCount() > 3);
        ((ViewGroup) hotline.findViewById(R.id.navigationContainer)).getChildAt(3).performClick();
        AllPeopleHotlineDealListActivity deals = next(AllPeopleHotlineDealListActivity.class);
        View root = deals.getWindow().getDecorView();
        // Both category pages are waited for, since each loads on its own. Page 1 exists before it
        // is shown because ViewPager keeps one neighbouring page by default.
        waitFor(() -> page(deals, 1) != null && card(page(deals, 1), "小区路灯不亮") != null && card(page(deals, 0), "公交站台缺少遮雨棚") != null);
        List<String> first = NewsHomeTest.texts(page(deals, 0));
        // The first category's page ranks its deals TOP1 and TOP2 and leaves out the other
        // category's message.
        assertTrue(first.toString(), first.containsAll(List.of("TOP1", "人民路积水严重", "已疏通雨水口，积水已排除。", "TOP2", "公交站台缺少遮雨棚")));
        assertFalse(first.contains("小区路灯不亮"));

        RecyclerView categories = deals.findViewById(R.id.recyclerView);
        assertEquals(List.of("城市建设", "民生服务"), List.of(((TextView) categories.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString(),
                ((TextView) categories.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString()));
        // Tapping the second category's title switches the pager to page 1.
        categories.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) deals.findViewById(R.id.viewPager)).getCurrentItem());
        List<String> second = NewsHomeTest.texts(page(deals, 1));
        assertTrue(second.toString(), second.containsAll(List.of("TOP1", "小区路灯不亮", "已转交路灯所维修。")));
        assertFalse(second.contains("人民路积水严重"));

        card(page(deals, 1), "小区路灯不亮").performClick();
        View detail = next(AllPeopleHotlineDealDetailActivity.class).getWindow().getDecorView();
        waitFor(() -> NewsHomeTest.texts(detail).contains("幸福小区三栋门前路灯坏了一周"));
    }

    /** The list page of the tab at [position], as its pager adapter tags it. */
    static View page(AllPeopleHotlineListActivity host, int position) {
        // The tag form android:switcher:<pager id>:<position> is the one FragmentPagerAdapter
        // gives its pages. The result is null until that fragment is added.
        Fragment page = host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return page == null ? null : page.getView();
    }

    @Test
    public void aTabsListShowsAgainWhenTheUserComesBackToIt() {
        AllPeopleHotlineListActivity hotline = openHotline();
        ViewPager pager = hotline.findViewById(R.id.viewPager);
        // 小区路灯不亮 shows on both tab 0 and tab 2. Going to tab 2 and back takes tab 0 out of
        // ViewPager's one-page neighbourhood, so each return checks that the page shows its list
        // again.
        waitFor(() -> page(hotline, 0) != null && card(page(hotline, 0), "小区路灯不亮") != null);
        pager.setCurrentItem(2);
        waitFor(() -> page(hotline, 2) != null && card(page(hotline, 2), "小区路灯不亮") != null);
        pager.setCurrentItem(0);
        waitFor(() -> page(hotline, 0) != null && card(page(hotline, 0), "小区路灯不亮") != null);
        pager.setCurrentItem(2);
        waitFor(() -> page(hotline, 2) != null && card(page(hotline, 2), "小区路灯不亮") != null);
    }

    /** Opens the complaint form from the hotline header's first navigation entry, as a certified member. */
    static AllPeopleHotLineCompanyReflectActivity openForm() {
        // The form is opened as a member with certification set to 1. It is entry 0 of the header.
        signIn("M0001").set_certification(1);
        AllPeopleHotlineListActivity hotline = openHotline();
        View root = hotline.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.navigationContainer) != null && ((ViewGroup) root.findViewById(R.id.navigationContainer)).getChildCount() > 0);
        ((ViewGroup) root.findViewById(R.id.navigationContainer)).getChildAt(0).performClick();
        return next(AllPeopleHotLineCompanyReflectActivity.class);
    }

    /** Picks [photo] through the picker as the user would: the add tile, then the picker's answer. */
    static void pick(AllPeopleHotLineCompanyReflectActivity form, File photo) {
        // The camera, audio and media permissions are granted first, so no permission request
        // stands between the add tile and the picker's start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        RecyclerView.LayoutManager pics = ((RecyclerView) form.findViewById(R.id.recyclerViewPic)).getLayoutManager();
        waitFor(() -> pics.findViewByPosition(0) != null);
        pics.findViewByPosition(0).findViewById(R.id.llAddMediaFile).performClick();
        // The picker is not run. Its result is handed straight back in the shape MatisseActivity
        // gives: a list of Uris and a list of paths.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        Intent result = new Intent()
                .putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(Uri.fromFile(photo))))
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(List.of(photo.getPath())));
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void aPhotoTakenInThePickerComesBackAfterThePickerWasRecreated() throws Exception {
        AllPeopleHotLineCompanyReflectActivity form = openForm();
        // FileProvider keeps the storage roots it first saw in this JVM; each test has storage folders of its own
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        RecyclerView.LayoutManager pics = ((RecyclerView) form.findViewById(R.id.recyclerViewPic)).getLayoutManager();
        waitFor(() -> pics.findViewByPosition(0) != null);
        pics.findViewByPosition(0).findViewById(R.id.llAddMediaFile).performClick();
        ActivityController<MatisseActivity> picker = Robolectric.buildActivity(MatisseActivity.class, shadowOf(form).getNextStartedActivityForResult().intent).setup();
        // The grid is taken as the second child of the first view under the picker's content view.
        // Its first cell is the camera entry.
        RecyclerView grid = (RecyclerView) ((ViewGroup) ((ViewGroup) picker.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick(); // 拍照
        ShadowActivity.IntentForResult camera = shadowOf(picker.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the system ends the picker while the camera is in front; the camera saves the photo
        picker.recreate();
        // Writes three bytes where the camera Intent's EXTRA_OUTPUT points, as the camera would.
        try (OutputStream out = form.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        // The result goes to the recreated picker, which must still know where the photo was
        // written. The one path it returns proves that it did.
        shadowOf(picker.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertEquals(1, Matisse.obtainPathResult(shadowOf(picker.get()).getResultIntent()).size());
    }

    static void fill(AllPeopleHotLineCompanyReflectActivity form) {
        ((EditText) form.findViewById(R.id.editCompanyName)).setText("滨江物流有限公司");
        ((EditText) form.findViewById(R.id.editQuestionDesc)).setText("园区道路破损，货车无法通行");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The location tap runs the PlaceGeocoder, whose address fills editAddress. That fill is
        // waited for before the checkbox is ticked.
        form.findViewById(R.id.llLocation).performClick();
        waitFor(() -> "滨江路88号".equals(((EditText) form.findViewById(R.id.editAddress)).getText().toString()));
        form.findViewById(R.id.checkbox).performClick();
    }

    @Test
    public void aComplaintWithAPhotoIsStoredAndShowsInTheDealProgress() throws Exception {
        AllPeopleHotLineCompanyReflectActivity form = openForm();
        // an empty form is refused before anything is sent
        form.findViewById(R.id.tvUpload).performClick();
        pass(1);
        assertFalse(form.isFinishing());
        // The member already has one message stored, so a count still at 1 shows the empty form
        // sent nothing.
        assertEquals(1, mine().size());

        fill(form);
        File photo = new File(form.getCacheDir(), "road.jpg");
        // Writes a three-byte photo, and further down a four-byte video. The files the server
        // keeps are later checked against these sizes.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pick(form, photo);
        File video = new File(form.getCacheDir(), "road.mp4");
        Files.write(video.toPath(), new byte[]{4, 5, 6, 7});
        form.findViewById(R.id.flVideo).performClick();
        ShadowActivity.IntentForResult videoPicker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), videoPicker.intent.getComponent().getClassName());
        // The video picker's result carries a plain path in the extra extra_result_video_uri.
        shadowOf(form).receiveResult(videoPicker.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_video_uri", video.getPath()));
        form.findViewById(R.id.tvUpload).performClick();
        // The form finishing marks the complaint as sent.
        waitFor(form::isFinishing);
        JsonObject stored = mine("滨江物流有限公司");
        assertEquals("滨江路88号", stored.get("address").getAsString());
        String image = stored.getAsJsonArray("images").get(0).getAsString();
        assertTrue(image, image.startsWith(StubServerRule.url() + "files/"));
        // Stored media are urls under the server's files/. Removing the base url leaves the path
        // ArticleTest.get takes, and the downloaded lengths, 3 and 4, match the bytes written.
        assertEquals(3, ArticleTest.get(image.substring(StubServerRule.url().length())).length());
        String videoUrl = stored.get("videos").getAsString();
        assertEquals(4, ArticleTest.get(videoUrl.substring(StubServerRule.url().length())).length());

        // the user's messages in handling: the new one is there
        NavigateUtils.navigate2Native(form, AllPeopleHotLineDealProgressActivity.class.getName(), "", "", false);
        View progress = next(AllPeopleHotLineDealProgressActivity.class).getWindow().getDecorView();
        waitFor(() -> NewsHomeTest.texts(progress).contains("滨江物流有限公司"));
        // A newly stored message shows the state 办理中.
        assertEquals("办理中", ((TextView) card(progress, "滨江物流有限公司").findViewById(R.id.tvDealState)).getText().toString());

        // its detail shows the photo and the video, which plays in the preview
        card(progress, "滨江物流有限公司").performClick();
        RecyclerView media = next(AllPeopleHotlineDealDetailActivity.class).findViewById(R.id.rvMedia);
        // The detail shows two media items, the photo first and the video second. Child 1 is
        // tapped, and the preview must get the stored video url.
        waitFor(() -> media.getChildCount() == 2);
        media.getChildAt(1).findViewById(R.id.ivCover).performClick();
        assertEquals(videoUrl, next(VideoPreviewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void anUnavailableGeocoderLeavesTheAddressToTheUser() {
        AllPeopleHotLineCompanyReflectActivity form = openForm();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // down makes the geocoder throw. The finally block clears it even when the tap fails, so
        // other tests get the address.
        PlaceGeocoder.down = true;
        try {
            form.findViewById(R.id.llLocation).performClick();
            pass(1);
        } finally {
            PlaceGeocoder.down = false;
        }
        // The address box stays empty, and the form stays open for the user to type one.
        assertEquals("", ((EditText) form.findViewById(R.id.editAddress)).getText().toString());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aFailedUploadSendsNothingAndTellsTheUser() throws Exception {
        AllPeopleHotLineCompanyReflectActivity form = openForm();
        fill(form);
        File photo = new File(form.getCacheDir(), "gone.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pick(form, photo);
        // The photo is deleted after it was picked, so its upload has no file to send.
        assertTrue(photo.delete());
        form.findViewById(R.id.tvUpload).performClick();
        waitFor(() -> {
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            // Only the last toast shown is checked, through the texts of its view.
            return !toasts.isEmpty() && NewsHomeTest.texts(toasts.get(toasts.size() - 1).getView()).contains("上传失败");
        });
        pass(1);
        assertFalse(form.isFinishing());
        // Nothing was stored under the company name, so the failed upload sent nothing.
        assertNull(mine("滨江物流有限公司"));
    }
}
