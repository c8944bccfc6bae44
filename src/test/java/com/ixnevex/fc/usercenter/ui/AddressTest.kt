/*
 * Robolectric tests for the address list and the add-address form, each checked against the
 * addresses that AddressInfoImpl reads back. Both tests call signIn before opening an activity.
 * They then wait with waitUntil for the asynchronous work to finish, and only after that compare
 * the screen and the stored list. savedAddresses is the single read path, so a count or field
 * asserted here is what the use case returns, not what the views show.
 */
package com.ixnevex.fc.usercenter.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.UserCenterTest
import com.ixnevex.fc.usercenter.usecase.AddressInfoImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Shipping addresses: the list, deleting one, adding one with the region picker. */
@RunWith(RobolectricTestRunner::class)
class AddressTest : UserCenterTest() {

    /**
     * Blocks on the suspend call and takes page 1 of the list; either !! throws if the response or
     * its list is null, which fails the calling test.
     */
    private fun savedAddresses() = runBlocking { AddressInfoImpl().getAddressList(1) }!!.list!!

    @Test
    fun listsTheMembersAddressesAndDeletesOne() {
        signIn()
        val activity = Robolectric.buildActivity(AddressActivity::class.java).setup().get()
        val recycler = activity.requireViewById<RecyclerView>(R.id.recycler)
        // Waits until row 0 has been laid out; reading the row earlier would give a null holder.
        waitUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("张三", row.requireViewById<TextView>(R.id.name).text.toString())

        // The delete tap works on the only row, so the list becomes empty and the empty-state view
        // is shown.
        row.requireViewById<View>(R.id.delete).performClick()
        waitUntil { activity.requireViewById<View>(R.id.address_empty).visibility == View.VISIBLE }
        // Reads back from the use case, so the test passes only if the deletion reached storage
        // and not just the adapter.
        assertEquals(0, savedAddresses().size)
    }

    @Test
    fun addsAnAddressPickedFromTheRegions() {
        signIn()
        val activity = Robolectric.buildActivity(AddAddressActivity::class.java).setup().get()
        activity.requireViewById<EditText>(R.id.name).setText("李四")
        activity.requireViewById<EditText>(R.id.mobile).setText("13800000003")
        activity.requireViewById<EditText>(R.id.et_ps2).setText("滨湖南路2号")
        activity.requireViewById<View>(R.id.save).performClick()
        // Name, mobile and street are filled, but without a region the save does nothing, so the
        // count stays at the one address already stored.
        assertEquals(1, savedAddresses().size) // no region picked: nothing is sent

        Thread.sleep(1100) // region list arrives; taps within a second count once
        // The condition is met at once, so this call matters only for what waitUntil runs before
        // it checks.
        waitUntil { true }
        activity.requireViewById<View>(R.id.tv_address).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.requireViewById<TextView>(R.id.tv_address).text.toString() == "湖北省武汉市江岸区" }
        activity.requireViewById<View>(R.id.save).performClick()
        waitUntil { activity.isFinishing }
        // first throws if no stored address has this name, so a save that never arrived fails
        // here.
        val added = savedAddresses().first { it.real_name == "李四" }
        assertEquals("江岸区", added.district)
    }
}
