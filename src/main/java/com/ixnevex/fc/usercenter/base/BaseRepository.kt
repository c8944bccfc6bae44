/*
 * An open and empty subclass of the SDK repository for this module.
 */
package com.ixnevex.fc.usercenter.base

open class BaseRepository : com.ixnevex.fc.android.sdk.core.base.BaseRepository() {

}
