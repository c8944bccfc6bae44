/*
 * Robolectric tests for the push message list and for the badge style setting. The first test
 * reads the unread count through HomeImpl both before and after opening MessageActivity; the drop
 * from 2 to 0 shows that showing the list marks every message read. The second test opens the
 * badge dialog from the settings screen, picks the number style, and waits until MessageImpl
 * reports that style as saved.
 */
package com.ixnevex.fc.usercenter.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.UserCenterTest
import com.ixnevex.fc.usercenter.dialog.BadgeDialog
import com.ixnevex.fc.usercenter.usecase.HomeImpl
import com.ixnevex.fc.usercenter.usecase.MessageImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The push message list (marks all read) and the badge style setting. */
@RunWith(RobolectricTestRunner::class)
class MessageTest : UserCenterTest() {

    @Test
    fun listsThePushMessagesAndMarksThemRead() {
        signIn()
        runBlocking { com.ixnevex.fc.usercenter.usecase.SettingImpl().appConfigs() } // the SaaS key the count is asked with, as the app loads it first
        // Two unread messages before the list is opened; the final check expects 0.
        assertEquals(2, runBlocking { HomeImpl().getNoReadMessge() }!!.allCount)
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        // Waiting for position 1 means both messages are bound.
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("系统通知", first.requireViewById<TextView>(R.id.title).text.toString())
        // Polls because the read marking happens in the background after the list loads.
        waitUntil { runBlocking { HomeImpl().getNoReadMessge() }!!.allCount == 0 }
    }

    @Test
    fun badgeStyleIsSavedForTheMember() {
        signIn()
        val activity = Robolectric.buildActivity(MessageSettingActivity::class.java).setup().get()
        // The condition holds at once; the call is there only for what waitUntil runs before
        // checking.
        waitUntil { true }
        activity.requireViewById<View>(R.id.style).performClick()
        // The style row opens a BadgeDialog, so the cast fails the test if a different dialog came
        // up.
        val dialog = ShadowDialog.getLatestDialog() as BadgeDialog
        dialog.requireViewById<View>(R.id.llNum).performClick()
        // Polls until the saved style read back from MessageImpl is the number type chosen above.
        waitUntil { runBlocking { MessageImpl().messageStyle() } == BadgeDialog.TYPE_NUM }
    }
}
