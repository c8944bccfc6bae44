/*
 * Shows the user's delivery addresses as a list, with actions to add, edit, delete and set a
 * default address. Each onResume resets page to 1 and fetches the list through the view model,
 * then shows or hides the empty-state view. Adapter callbacks send taps to delete, changeDefault
 * or the add/edit screen. The loading dialog is shown in onCreate and dismissed once that first
 * fetch returns. After a delete or a default change succeeds on the server, the adapter's list is
 * patched in place rather than fetched again.
 */
package com.ixnevex.fc.usercenter.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnevex.fc.android.sdk.core.network.getMsg
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.adapter.AddressAdapter
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityAddressBinding
import com.ixnevex.fc.usercenter.entity.Address
import com.ixnevex.fc.usercenter.vm.AddressViewModel
import kotlinx.coroutines.launch
import me.bravanex.android.dialog.LoadingDialog
import me.bravanex.android.router.Router
import me.bravanex.android.tools.singleClick

class AddressActivity : BaseActivity() {

    private val viewModel: AddressViewModel by lazy {
        ViewModelProvider(this).get(AddressViewModel::class.java)
    }

    private val binding: UActivityAddressBinding by lazy {
        UActivityAddressBinding.inflate(layoutInflater)
    }

    /**
     * Page number for getAddressList. onResume sets it back to 1 and loadData raises it after each
     * non-null result.
     */
    private var page = 1
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this@AddressActivity)
    }
    private val addressAdapter: AddressAdapter = AddressAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.root immersionToolbar binding.toolbar
        binding.toolbar.tvTitle.setText(R.string.u_delivery_address)
        binding.toolbar.imvBack.singleClick { finish() }
        // Opens the add screen with no data. The list is fetched again in onResume when the user
        // comes back.
        binding.addAddress.singleClick {
            Router.build("/user/activity/addAddress").start(this@AddressActivity)
        }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = addressAdapter
        // Dismissed by loadData, which onResume starts after onCreate.
        loadingDialog.show()
        addressAdapter.setAddressListener(object : AddressAdapter.OnAddressListener {

            override fun onDefaultListener(address: Address) {
                changeDefault(address)
            }

            override fun onEditListener(address: Address) {
                // Same route as adding, but the tapped address is passed under the key "data".
                Router.build("/user/activity/addAddress")
                    .putSerializable("data", address)
                    .start(this@AddressActivity)
            }

            override fun onDeleteListener(address: Address) {
                lifecycleScope.launch {
                    try {
                        // A null id throws here and goes to the catch block, which shows its
                        // message in a toast.
                        val msg = viewModel.delete(address.id!!)
                        Toast.makeText(this@AddressActivity, msg, Toast.LENGTH_SHORT).show()
                        // The local item is removed only after the server call returns. If nothing
                        // is left, the empty-state view is shown.
                        addressAdapter.list.remove(address)
                        addressAdapter.notifyDataSetChanged()
                        if (addressAdapter.list.size < 1) {
                            binding.addressEmpty.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(this@AddressActivity, e.getMsg(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    private fun changeDefault(address: Address) {
        lifecycleScope.launch {
            loadingDialog.show()
            // Kept so the flag can be put back if the request fails.
            val oldDefault = address.is_default
            // Toggle the default flag of the tapped address
            if (address.is_default != null && address.is_default == 1) {
                address.is_default = 0
            } else {
                address.is_default = 1
            }
            try {
                val msg = viewModel.addShipAddress(address)
                Toast.makeText(this@AddressActivity, msg, Toast.LENGTH_SHORT).show()
                loadingDialog.dismiss()
                // Patches the other rows. If B goes from 0 to 1 while A is 1, every item whose id
                // differs from B's is set to 0, so A is cleared. When the tapped address goes from
                // 1 to 0, only the item with its own id is set to 0.
                addressAdapter.list.forEach {
                    if (address.is_default != null && address.is_default == 1) {
                        if (address.id != it.id) {
                            it.is_default = 0
                        }
                    } else {
                        if (address.id == it.id) {
                            it.is_default = 0
                        }
                    }
                }
                addressAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
                // Undoes the toggle so the item matches the server's state again.
                address.is_default = oldDefault
                loadingDialog.dismiss()
                Toast.makeText(this@AddressActivity, e.getMsg(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from the add/edit screen therefore fetches from the first page again.
        page = 1
        loadData()
    }

    private fun loadData() {
        lifecycleScope.launch {
            val data = viewModel.getAddressList(page)
            // Dismissed even when data is null. In that case the empty-state view keeps its
            // current visibility.
            loadingDialog.dismiss()
            data?.let {
                val list = data.list
                if (!list.isNullOrEmpty()) {
                    binding.addressEmpty.visibility = View.GONE
                } else {
                    binding.addressEmpty.visibility = View.VISIBLE
                }
                val newData = arrayListOf<Address>()
                if (page == 1) {
                    newData.clear()
                }
                if (list != null && list.isNotEmpty()) {
                    newData.addAll(list)
                }
                addressAdapter.addList(newData)
                // Advanced only when a non-null result came back.
                page++
            }
        }
    }
}
