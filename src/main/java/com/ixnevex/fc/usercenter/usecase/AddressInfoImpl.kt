/*
 * Implements AddressInfo by passing each call to repo functions and turning add and delete results
 * into strings with toString.
 */
package com.ixnevex.fc.usercenter.usecase

import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.entity.Address
import com.ixnevex.fc.usercenter.entity.AddressData
import com.ixnevex.fc.usercenter.entity.PageData2
import com.ixnevex.fc.usercenter.repo.addShopAddress
import com.ixnevex.fc.usercenter.repo.deleteAddress
import com.ixnevex.fc.usercenter.repo.getAddress
import com.ixnevex.fc.usercenter.repo.getShippingaddresslist
import okhttp3.RequestBody

class AddressInfoImpl : AddressInfo{
    override suspend fun getRegionInfo(): List<AddressData> {
        return getAddress()
    }

    override suspend fun addShipAddress(body: RequestBody): String{
        return addShopAddress(body).toString()
    }

    override suspend fun addShipAddress(address: Address): String {
        return addShopAddress(address).toString()
    }

    override suspend fun getAddressList(page: Int): PageData2<Address>? {
       // Returns null when no user is logged in. Otherwise it requests the given page with a fixed
       // page size of 20, and any exception also yields null.
       val userId = UserManager.getInstance().user?.id ?:return null
        return try {
            val result = getShippingaddresslist(userId, page, 20)
            // Copies only list and totalPage into a new PageData2, leaving its other fields as the
            // constructor sets them.
            PageData2<Address>().apply {
                this.list = result.list
                this.totalPage = result.totalPage
            }
        }catch (e:Exception){
            e.printStackTrace()
            null
        }

    }

    override suspend fun delete(id: Int): String {
        return deleteAddress(id, 0).toString()
    }

}
