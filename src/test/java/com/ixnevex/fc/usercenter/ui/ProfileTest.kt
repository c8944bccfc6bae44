/*
 * Robolectric tests for ProfileActivity's profile editing, each checking the saved profile through
 * MemberInfoImpl. open signs in, runs the home page load and initialises the upload helper the
 * same way the mine tab does first, then waits for the name to show. Tests then change the
 * nickname through InputActivity, the region and gender through dialogs, and the avatar through
 * pick, crop and upload. Results from the started activities are passed back by hand with
 * receiveResult.
 */
package com.ixnevex.fc.usercenter.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.UserCenterTest
import com.ixnevex.fc.usercenter.usecase.MemberInfoImpl
import com.ixnevex.fc.usercenter.vm.HomeViewModel
import com.pelnelix.ventures.devkit.utils.UserCenterUploadUtils
import com.yalantis.ucrop.UCropActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Editing the profile: a text field through InputActivity, the gender and region pickers, the avatar (pick, crop, upload). */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : UserCenterTest() {

    /**
     * Reads the member's saved profile; !! fails the test if nothing comes back.
     */
    private fun profile() = runBlocking { MemberInfoImpl().getUserOtherInfo() }!!

    private fun open(): ProfileActivity {
        signIn()
        // What the mine tab does first: reads whether avatars may be edited, sets up the uploader.
        runBlocking { HomeViewModel(app).getHomePageData() }
        UserCenterUploadUtils.getInstance().init(app)
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The name being shown means the profile has loaded, so the rows below show saved data.
        waitUntil { activity.requireViewById<TextView>(R.id.tv_user_name).text.toString() == "测试用户" }
        return activity
    }

    @Test
    fun nicknameIsEditedOnTheInputPage() {
        val activity = open()
        activity.requireViewById<View>(R.id.flNickName).performClick()
        // The nickname row starts InputActivity for a result, which is read here and built with
        // the same intent.
        val started = shadowOf(activity).nextStartedActivityForResult
        val input = Robolectric.buildActivity(InputActivity::class.java, started.intent).setup().get()
        input.requireViewById<EditText>(R.id.et).setText("新昵称")
        input.requireViewById<View>(R.id.btn_save).performClick()
        // Robolectric does not route one built activity's result to another, so the input page's
        // result is handed to the profile page here.
        shadowOf(activity).receiveResult(started.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        waitUntil { profile().memberNickname == "新昵称" }
        assertEquals("新昵称", activity.requireViewById<TextView>(R.id.tv_user_name).text.toString())
    }

    @Test
    fun regionIsPickedAndSaved() {
        val activity = open()
        waitUntil { true }
        // Waits in real time so the region data is there before the picker is opened.
        Thread.sleep(500) // the region list arrives
        waitUntil { true }
        activity.requireViewById<View>(R.id.flAddress).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.requireViewById<TextView>(R.id.tv_address).text.toString() == "湖北省武汉市江岸区" }
        waitUntil { profile().districtName == "江岸区" }
    }

    @Test
    fun genderIsPickedAndSaved() {
        val activity = open()
        activity.requireViewById<View>(R.id.flGender).performClick()
        val picker = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // Position 1 is the second entry; the saved sex becomes "2" and the label the matching
        // text.
        picker.listView.performItemClick(null, 1, 1) // 女
        waitUntil { profile().sex == "2" }
        assertEquals("女", activity.requireViewById<TextView>(R.id.gender).text.toString())
    }

    @Test
    fun avatarIsPickedCroppedAndUploaded() {
        val activity = open()
        val photo = File(app.cacheDir, "photo.png")
        // Writes a real 40×30 PNG so the crop step has an image to decode.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.requireViewById<View>(R.id.flHead).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Returns the file's Uri as if the gallery had picked it; the activity then starts the
        // crop.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil { true }

        val crop = shadowOf(activity).nextStartedActivityForResult
        // Builds the crop activity from the intent the profile page started; the assertion expects
        // it to have set RESULT_OK by the end of setup.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        // Hands the crop result back, which starts the upload.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).resultIntent)
        // The saved head picture URL changes to one containing /files/ once the upload is stored.
        waitUntil { profile().headPic?.contains("/files/") == true }
        waitUntil { File(app.cacheDir, "userPortrait.jpg").exists().not() } // deleted once the server took the new head_pic
    }
}
