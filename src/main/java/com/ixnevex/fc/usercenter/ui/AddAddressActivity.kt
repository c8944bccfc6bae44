/*
 * Shows a form for a shipping address and saves it, either as a new address or as an edit of an
 * Address passed in the "data" extra. onCreate starts loading the region tree in the background,
 * wires the picker and save buttons, and fills the form when editing. The region picker sets the
 * province, city and district fields, which saveAddress checks and then sends. Editing changes the
 * passed Address object and sends it, while a new address is sent as a JSON body; on success the
 * dialog closes and the screen finishes.
 */
package com.ixnevex.fc.usercenter.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.google.gson.JsonObject
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityAddAddressBinding
import com.ixnevex.fc.usercenter.entity.Address
import com.ixnevex.fc.usercenter.entity.AddressData
import com.ixnevex.fc.usercenter.vm.AddressViewModel
import kotlinx.coroutines.launch
import me.bravanex.android.dialog.LoadingDialog
import me.bravanex.android.tools.getLastClickTime
import me.bravanex.android.tools.setLastClickTime
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class AddAddressActivity : BaseActivity() {

    private val binding by lazy {
        UActivityAddAddressBinding.inflate(layoutInflater)
    }
    private val viewModel by lazy {
        ViewModelProvider(this).get(AddressViewModel::class.java)
    }

    private val loadingDialog by lazy { LoadingDialog(this) }
    /**
     * Non-null only when editing; it decides which branch saveAddress takes.
     */
    private var address: Address? = null
    /**
     * Set by setView or by the picker callback; all three must be non-empty before saveAddress
     * sends anything.
     */
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null


    //省份
    private var option1Items = ArrayList<AddressData>()

    //城市
    private var option2Items = ArrayList<List<AddressData>>()

    //县//区
    private var option3Items = ArrayList<List<List<AddressData>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        immersionToolbar(binding.root,binding.toolbar)
        binding.toolbar.tvTitle.setText(R.string.u_add_address2)
        binding.toolbar.imvBack.singleClick {
            finish()
        }

        // The load is asynchronous. If the picker is confirmed before it completes, the size
        // checks in the callback set all three region fields to "", so saving is blocked by
        // validation.
        loadData()
        binding.tvAddress.singleClick {
            showPickerView()
        }
        binding.save.singleClick {
            saveAddress()
        }
        if (intent.hasExtra("data")) {
            address = intent.getSerializableExtra("data") as Address
            if (address != null) {
                setView()
            }
        }
    }

    // Ignores repeated clicks within the given interval; checkable views always pass
    private fun View.singleClick(time: Long = 1000, block: () -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The stored time is updated only when the block runs. With the default 1000 ms, a
            // click 1500 ms after the last accepted one runs, and one after 800 ms is ignored.
            if (currentTimeMillis - getLastClickTime() > time || this is Checkable) {
                setLastClickTime(currentTimeMillis)
                block()
            }
        }
    }

    private fun setView() {
        address?.let {
            binding.name.setText(it.real_name)
            binding.mobile.setText(it.mobile)
            province = it.province
            city = it.city
            district = it.district
            // The parts are joined with no separator.
            binding.tvAddress.text = "$province$city$district"
            binding.etPs2.setText(it.details)
            // A null is_default counts as not default.
            binding.defaultAddress.isChecked = it.is_default != null && it.is_default == 1
        }
    }

    fun saveAddress() {
        val name = binding.name.text.toString().trim()
        val phone: String = binding.mobile.text.toString().trim()
        val detail = binding.etPs2.text.toString().trim()

        // Checks run in order, and the first failure shows its toast and returns before the dialog
        // is shown, so no request is made.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.u_receiver_name_can_not_empty), Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, getString(R.string.u_receiver_phone_can_not_empty), Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)|| TextUtils.isEmpty(district)) {
            Toast.makeText(this, getString(R.string.u_receiver_location_can_not_empty), Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(detail)) {
            Toast.makeText(this, getString(R.string.u_receiver_address_can_not_empty), Toast.LENGTH_SHORT).show()
            return
        }
        // The dialog is shown before the coroutine starts, and every exit path inside it dismisses
        // the dialog.
        loadingDialog.show()
        lifecycleScope.launch {
            if (address != null) {
                address?.let {
                    it.real_name = name
                    it.mobile = phone
                    // Country always comes from the u_china string resource and is not entered by
                    // the user.
                    it.country = getString(R.string.u_china)
                    it.province = province
                    it.city = city
                    it.district = district
                    it.details = detail
                    // An edit sends is_default as 1 or 0, while a new address sends it as a JSON
                    // boolean.
                    it.is_default = if (binding.defaultAddress.isChecked) 1 else 0
                }
                // A failed request dismisses the dialog, shows the error and keeps the screen open.
                try {
                    // Both branches call addShipAddress, one with the Address object and one with
                    // a RequestBody.
                    viewModel.addShipAddress(address!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadingDialog.dismiss()
                    Toast.makeText(this@AddAddressActivity, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
                    return@launch
                }
            } else {
                val jsonObject = JsonObject()
                jsonObject.addProperty("real_name", name)
                jsonObject.addProperty("mobile", phone)
                jsonObject.addProperty("country", getString(R.string.u_china))
                jsonObject.addProperty("province", province)
                jsonObject.addProperty("city", city)
                jsonObject.addProperty("district", district)
                jsonObject.addProperty("details", detail)
                jsonObject.addProperty("is_default", binding.defaultAddress.isChecked)
                val jsonStr = jsonObject.toString()

                // The JSON text is sent with a UTF-8 JSON media type.
                val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonStr)
                try {
                    viewModel.addShipAddress(requestBody)
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadingDialog.dismiss()
                    Toast.makeText(this@AddAddressActivity, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
                    return@launch
                }

            }
            // This is reached only when neither request threw an exception.
            loadingDialog.dismiss()
            finish()
        }
    }

    private fun loadData() {
        lifecycleScope.launch {
            var list= viewModel.getRegionInfo()
            if (list.isNotEmpty()) {
                // The cast requires the returned list to be an ArrayList. option1Items takes that
                // list directly, while option2Items and option3Items are appended to.
                option1Items = list as ArrayList<AddressData>
                // Each province appends one city list and one list of district lists, so the
                // indexes line up. option2Items[p][c] is city c of province p, and
                // option3Items[p][c] holds that city's districts.
                for (provinceData in list) {

                    //该省的城市列表（第二级）
                    val CityList = java.util.ArrayList<AddressData>()
                    //该省的所有地区列表（第三级）
                    val Province_AreaList = java.util.ArrayList<List<AddressData>>()
                    // A province with null children adds empty lists to option2Items and option3Items.
                    provinceData.children?.let {children->
                        for (cityData in children) {
                            CityList.add(cityData)
                            //该城市的所有地区列表
                            val City_AreaList = java.util.ArrayList<AddressData>()
                            //添加城市所有地区数据
                            cityData.children?.let {
                                // A city with null children still adds an empty district list,
                                // which keeps the district lists aligned with the city list.
                                City_AreaList.addAll(it)
                            }
                            Province_AreaList.add(City_AreaList) //添加该省所有地区数据
                        }
                    }
                    option2Items.add(CityList)
                    option3Items.add(Province_AreaList)
                }
            }
        }
    }


    /**
     * The callback receives the selected index at each level and resolves it against the three
     * aligned lists.
     */
    fun showPickerView() {
        //条件选择器
        val pvOptions = OptionsPickerBuilder(
            this
        ) { options1, options2, options3, v ->
            province =
                if (option1Items.size > 0) option1Items[options1].name.toString() else ""
            // Suppose the selected province has no cities. Then city is "", and because
            // option3Items at that index is also empty, district is "" too, so validation rejects
            // the save.
            city =
                if (option2Items.size > 0 && option2Items[options1].size > 0) option2Items[options1][options2].name else ""
            district =
                if (option2Items.size > 0 && option3Items[options1].size > 0
                    && option3Items[options1][options2].size > 0
                ) option3Items[options1][options2][options3].name else ""
            // The field shows the chosen region right away; nothing is sent until Save is pressed.
            binding.tvAddress.text = "${province}${city}${district}"
        }
            .setTitleText("")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLUE) //设置选中项文字颜色
            .setContentTextSize(20)
            .build<Any>()

        // The three lists are passed together so that the second and third columns follow the
        // first column's selection.
        pvOptions.setPicker(option1Items, option2Items, option3Items)
        pvOptions.show()
    }


}
