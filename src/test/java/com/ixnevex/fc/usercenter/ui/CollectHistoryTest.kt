/*
 * Robolectric tests for the collection list and the browsing history, each checked against
 * CollectHistoryImpl after a UI action. Deleting works only in edit mode: the test checks that the
 * delete control is hidden, turns edit mode on, checks one row and deletes it. The history test
 * clears everything through a confirmation dialog and waits for the empty hint. Server counts are
 * read with runBlocking inside waitUntil, so each assertion waits for the change to be stored.
 */
package com.ixnevex.fc.usercenter.ui

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.UserCenterTest
import com.ixnevex.fc.usercenter.usecase.CollectHistoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Collections (tabs, edit, delete) and the footprint history (clear, empty list). */
@RunWith(RobolectricTestRunner::class)
class CollectHistoryTest : UserCenterTest() {

    @Test
    fun collectDeletesTheCheckedArticle() {
        signIn()
        val activity = Robolectric.buildActivity(CollectActivity::class.java).setup().get()
        // A lambda, so each call looks up the RecyclerView again instead of holding one reference
        // across the edit-mode change.
        val list = { activity.requireViewById<RecyclerView>(R.id.recyclerView) }
        // Position 1 being bound means at least two articles are shown, which the delete step
        // depends on to leave exactly one.
        waitUntil { list().findViewHolderForAdapterPosition(1) != null }
        assertEquals("收藏的文章二", list().findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.title).text.toString())

        assertFalse(activity.requireViewById<View>(R.id.delete).isShown) // deleting is offered in edit mode
        activity.requireViewById<View>(R.id.tv_edit).performClick()
        waitUntil { activity.requireViewById<View>(R.id.delete).isShown }
        // Checks the checkbox directly on row 0, the article asserted above, so only that one is
        // selected for deletion.
        list().findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<CompoundButton>(R.id.cb).isChecked = true
        activity.requireViewById<View>(R.id.delete).performClick()
        // Two articles minus the checked one leaves one; polling lets the asynchronous delete
        // finish.
        waitUntil { runBlocking { CollectHistoryImpl().queryCollectList(1, 1) }!!.list!!.size == 1 }
    }

    @Test
    fun clearingTheHistoryShowsTheEmptyHint() {
        signIn()
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        // Waits for at least two history rows, so the empty hint can only come from the clear
        // below.
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        activity.requireViewById<View>(R.id.tv_edit).performClick()
        activity.requireViewById<View>(R.id.clear_all).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.requireViewById<View>(R.id.tvNoDataHint).visibility == View.VISIBLE }
        // The server history must be empty too, not just the screen.
        assertEquals(0, runBlocking { CollectHistoryImpl().queryHistoryList(1) }!!.list!!.size)
    }
}
