/*
 * Walks a signed-in member's new-report form through its media sheet: taking a video or photo with
 * TakeVideoActivity, picking media with MatisseActivity, cropping a cover with UCropActivity and
 * playing the taken video in VideoPlayActivity. Each screen the form starts is read with
 * nextStarted, launched with that intent and driven, and its result is handed back to the form
 * with receiveResult using the same intent. The helpers chain in order: mediaSheet opens the
 * sheet, takeFromForm leads to the permission request, take answers it and runs the camera, and
 * send submits the report and reads it back from the member's list. One test swaps CommApi's
 * service for a proxy so that attachment registration fails.
 */
package org.quavetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matisse.ui.MatisseActivity;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.Observable;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quavetor.app.context.DiscloseApplication;
import org.quavetor.app.model.Disclose;
import org.quavetor.app.model.Image;
import org.quavetor.app.network.CommApi;
import org.quavetor.app.network.CommService;
import org.quavetor.app.ui.CreateDiscloseFragment;
import org.quavetor.app.ui.DiscloseJavaActivity;
import org.quavetor.app.ui.MyDiscloseFragment;
import org.quavetor.app.ui.TakeVideoActivity;
import org.quavetor.app.ui.VideoPlayActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** Taking a video or photo, or picking a video, for a new report, playing the video from the form, sending the report with it and a cropped cover. */
@RunWith(RobolectricTestRunner.class)
public class DiscloseMediaTest extends DiscloseTestSupport {

    /** A signed-in member's new-report form with its media sheet open (its first tile tapped). */
    private static DiscloseJavaActivity mediaSheet() {
        signIn("7");
        // A create intent for column 1. Tapping the first tile of rv_pics then shows the media
        // sheet as a dialog, which later steps read through ShadowDialog.getLatestDialog.
        DiscloseJavaActivity form = start(DiscloseJavaActivity.class, new Intent().putExtra("disclose_type", "create").putExtra("specID", "1"));
        RecyclerView pics = form.findViewById(R.id.rv_pics);
        texts(pics);
        pics.getChildAt(0).performClick();
        idle();
        return form;
    }

    /** The new-report form after "拍摄" in its media sheet and "允许" in the reason dialog: the system is asking now. */
    private static DiscloseJavaActivity takeFromForm() {
        DiscloseJavaActivity form = mediaSheet();
        // Two dialogs are tapped in turn, the sheet and then the reason dialog, each read as the
        // latest dialog at the moment of its tap, so the order of the taps matters.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "允许");
        return form;
    }

    private static void answer(Activity activity, int result) {
        // Reads the last permission request the activity made and answers every permission in it
        // with the same result. The request's own code is sent back so the activity can match the
        // answer to its request.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle();
    }

    /** Grants the camera's permissions, takes a video (long press) or a photo (tap) and hands it back to the form. */
    private static Intent take(DiscloseJavaActivity form, boolean video) {
        // RECORD_AUDIO is granted on the application itself before the pending request is answered
        // as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        answer(form, PackageManager.PERMISSION_GRANTED);
        // The camera intent is whatever the form starts after the grant, and TakeVideoActivity is
        // started with that intent so it keeps its extras.
        Intent take = nextStarted(form);
        TakeVideoActivity camera = start(TakeVideoActivity.class, take);
        // The shutter is the first child of jcameraview: a long press records a video and a plain
        // click takes a photo, and either way the camera must finish with a result.
        View shutter = ((ViewGroup) camera.findViewById(R.id.jcameraview)).getChildAt(0);
        if (video) shutter.performLongClick();
        else shutter.performClick();
        idle();
        assertTrue(camera.isFinishing());
        Intent taken = shadowOf(camera).getResultIntent();
        // The camera's result goes back with the original take intent so the form receives it for
        // the request it made. The camera's data intent is returned because the video test
        // compares uris against it.
        shadowOf(form).receiveResult(take, shadowOf(camera).getResultCode(), taken);
        idle();
        return taken;
    }

    /** Sends the report with the text once the form closes, and gives it back from the member's list. */
    private static Disclose send(DiscloseJavaActivity form, String text) {
        ((EditText) form.findViewById(R.id.et_content)).setText(text);
        form.findViewById(R.id.tv_category).performClick();
        idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "噪音扰民");
        form.findViewById(R.id.toolbarRightTextView).performClick();
        // Posting is asynchronous, so the main looper is idled until the form finishes, for at
        // most 10 seconds of wall time, and only then is the toast checked.
        for (long end = System.currentTimeMillis() + 10_000; !form.isFinishing() && System.currentTimeMillis() < end; ) idle();
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        DiscloseJavaActivity mine = start(DiscloseJavaActivity.class, new Intent().putExtra("specID", "1"));
        // Opening the activity without disclose_type shows the member's list for column 1. The
        // sent report is found by its exact content, and get throws if it is missing.
        return ((MyDiscloseFragment) shown(mine)).getMData().stream().filter(d -> text.equals(d.getBurst_content())).findFirst().get();
    }

    @Test
    public void takenVideoComesBackToTheFormAndPlays() {
        DiscloseJavaActivity form = takeFromForm();
        Intent taken = take(form, true);
        RecyclerView pics = form.findViewById(R.id.rv_pics);
        // The edit-cover label on the tiles shows that the taken file was accepted as a video.
        assertTrue(texts(pics).contains("编辑封面"));
        pics.getChildAt(0).performClick();
        Intent play = nextStarted(form);
        // The player's uri extra must equal the uri that TakeVideoActivity.Companion.obtain reads
        // from the camera's result.
        assertEquals(TakeVideoActivity.Companion.obtain(taken), play.getParcelableExtra("uri").toString());
        VideoPlayActivity player = start(VideoPlayActivity.class, play);
        ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) player.findViewById(R.id.video_view2)).getChildAt(0));
        assertEquals(play.getParcelableExtra("uri").toString(), video.getVideoURIString());
        // onPrepared is called by hand with null because nothing prepares media here; the listener
        // must then start playback.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        tap(pics, "编辑封面");
        Intent crop = nextStarted(form);
        // The cropper's result is relayed unchanged, so the cover is whatever UCropActivity
        // returns for the intent it was started with.
        UCropActivity cropper = start(UCropActivity.class, crop);
        shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Disclose sent = send(form, "桥洞积水");
        // Type 2 marks a video report; its first attachment must be the uploaded mp4 and its cover
        // a png.
        assertEquals(2, (int) sent.getType());
        assertTrue(sent.getAttchment().get(0).getUrl().endsWith(".mp4"));
        assertTrue(sent.getCover_map(), sent.getCover_map().endsWith(".png"));
    }

    @Test
    public void pickedVideoComesBackToTheForm() throws Exception {
        // the phone's photo store holds one video, whose frame its retriever knows
        ContentResolver store = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "street.mp4");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        Uri video = store.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // A 1 KB file of zero bytes is written for the inserted row so that the store holds
        // content for the video.
        try (OutputStream out = store.openOutputStream(video)) {
            out.write(new byte[1024]);
        }
        String path;
        // The DATA column gives the file path the store assigned. The test needs it to register a
        // frame and to compare with the picked item.
        try (Cursor row = store.query(video, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            path = row.getString(0);
        }
        // A 96 by 160 frame is registered for that path at time 1, so a retriever asked for a
        // frame of this file gets a bitmap.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(96, 160, Bitmap.Config.ARGB_8888));

        DiscloseJavaActivity form = mediaSheet();
        RecyclerView pics = form.findViewById(R.id.rv_pics);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择视频");
        Intent pick = nextStarted(form);
        MatisseActivity picker = start(MatisseActivity.class, pick);
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        texts(screen);
        ((ViewGroup) screen.getChildAt(1)).getChildAt(0).performClick();
        tap(screen, "确定");
        // The picker's result is relayed with the pick intent. The form's first item must then
        // have type 2 and the path read from the store, which ties it to the inserted video.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        Image picked = ((CreateDiscloseFragment) shown(form)).imageAdapter.getData().get(0);
        assertEquals(2, (int) picked.getType());
        assertEquals(path, picked.getPath());
        assertTrue(texts(pics).contains("编辑封面"));
    }

    @Test
    public void cameraTileOfThePhotoPickerOpensTheCamera() {
        // CAMERA and READ_MEDIA_IMAGES are granted up front, so the picker's camera tile can go on
        // to the capture intent checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        DiscloseJavaActivity form = mediaSheet();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择照片");
        MatisseActivity picker = start(MatisseActivity.class, nextStarted(form));
        ((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        // The first child of the screen's second child is the camera tile here, and clicking it
        // must start ACTION_IMAGE_CAPTURE.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted(picker).getAction());
    }

    @Test
    public void takenPhotoIsUploadedAndSent() {
        DiscloseJavaActivity form = takeFromForm();
        take(form, false);
        Image photo = ((CreateDiscloseFragment) shown(form)).imageAdapter.getData().get(0);
        // The photo uploads in the background; the loop idles until the image has an attachment or
        // 10 seconds pass, and send runs only after that.
        for (long end = System.currentTimeMillis() + 10_000; photo.getAttchment() == null && System.currentTimeMillis() < end; ) idle();
        Disclose sent = send(form, "井盖缺失");
        // Type 1 marks a photo report, with a jpg as its first attachment.
        assertEquals(1, (int) sent.getType());
        assertTrue(sent.getAttchment().get(0).getUrl().endsWith(".jpg"));
    }

    @Test
    public void photoWhoseAttachmentIsNotRegisteredIsNotSent() {
        DiscloseJavaActivity form = takeFromForm();
        // the file is uploaded, but the server does not register it as an attachment
        CommService real = ReflectionHelpers.getField(CommApi.INSTANCE, "mService");
        // CommApi.INSTANCE is shared by every test, so its private mService is replaced with a
        // proxy that fails uploadAtt with an error and forwards every other call to the real
        // service. The finally block puts the real service back even when an assertion fails.
        ReflectionHelpers.setField(CommApi.INSTANCE, "mService", Proxy.newProxyInstance(CommService.class.getClassLoader(), new Class<?>[] {CommService.class},
                (proxy, method, args) -> method.getName().equals("uploadAtt") ? Observable.error(new IllegalStateException("服务器繁忙")) : method.invoke(real, args)));
        try {
            take(form, false);
            Image photo = ((CreateDiscloseFragment) shown(form)).imageAdapter.getData().get(0);
            for (long end = System.currentTimeMillis() + 10_000; photo.getAttchment() == null && System.currentTimeMillis() < end; ) idle();
            ((EditText) form.findViewById(R.id.et_content)).setText("井盖缺失");
            form.findViewById(R.id.tv_category).performClick();
            idle();
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "噪音扰民");
            // With the attachment unregistered, sending must be stopped by the form: a toast says
            // material is not fully uploaded and the tile shows the failed label.
            form.findViewById(R.id.toolbarRightTextView).performClick();
            idle();
            assertEquals("有资料未上传完成", ShadowToast.getTextOfLatestToast());
            assertTrue(texts(form.findViewById(R.id.rv_pics)).contains("上传失败"));
        } finally {
            ReflectionHelpers.setField(CommApi.INSTANCE, "mService", real);
        }
    }

    @Test
    public void refusedCameraTakesNothing() {
        DiscloseJavaActivity form = takeFromForm();
        // The pending request is denied here instead of granted, so no camera may start after it.
        answer(form, PackageManager.PERMISSION_DENIED);
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        // the last thing started is the system's permission prompt: no camera after it
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(form).getAction());
    }

    @Test
    public void reportWithoutVideoClosesThePlayer() {
        // DiscloseApplication is initialized with the Robolectric application. The player then
        // gets a newly constructed Disclose with no video address, which must make it show an
        // error toast and finish.
        DiscloseApplication.INSTANCE.init(RuntimeEnvironment.getApplication());
        VideoPlayActivity player = start(VideoPlayActivity.class, new Intent().putExtra("disclose", new Disclose()));
        assertEquals("获取视频播放地址失败", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
