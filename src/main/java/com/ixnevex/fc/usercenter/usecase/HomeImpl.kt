/*
 * Exposes the member home page data and the unread message count by calling repository functions.
 * Any Exception is printed and turned into null.
 */
package com.ixnevex.fc.usercenter.usecase

import com.ixnevex.fc.usercenter.entity.NoReadData
import com.ixnevex.fc.usercenter.entity.PageUI
import com.ixnevex.fc.usercenter.repo.getNoReadCount

class HomeImpl : Home {

    override suspend fun getMemberPageOne(): PageUI? {
        return try {
            // The package is written out in full so that this calls the repository function; an
            // unqualified call would resolve to this override and recurse.
            com.ixnevex.fc.usercenter.repo.getMemberPageOne()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun getNoReadMessge(): NoReadData? {
        return try {
            getNoReadCount()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }
}
