/*
 * Suspend contract for adding, listing and deleting shipping addresses and for region lookup.
 * Adding takes either a raw request body or an Address.
 */
package com.ixnevex.fc.usercenter.usecase

import com.ixnevex.fc.usercenter.entity.Address
import com.ixnevex.fc.usercenter.entity.AddressData
import com.ixnevex.fc.usercenter.entity.PageData2
import okhttp3.RequestBody

interface AddressInfo {

    suspend fun addShipAddress( body:RequestBody):String

    suspend fun getAddressList(page:Int):PageData2<Address>?

    suspend fun delete(id:Int):String

    suspend fun addShipAddress(address: Address):String

    suspend fun getRegionInfo(): List<AddressData>

}
