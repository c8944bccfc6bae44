/*
 * Holds one media attachment that can be passed through a Parcel. The secondary constructor reads
 * the fields in exactly the order writeToParcel writes them, as Parcel requires.
 */
package org.quavetor.app.model

import android.os.Parcel
import android.os.Parcelable

data class Attchment(
    var att_id: String? = "0",
    var type: Int = 0,  //1 图片 2 视频
    var url: String? = "",
    var thumb: String? = "") : Parcelable
{
    /** The uploaded file's web address, as the server answers an upload. */
    var weburl: String? = null

    companion object CREATOR : Parcelable.Creator<Attchment> {
        override fun createFromParcel(parcel: Parcel): Attchment {
            return Attchment(parcel)
        }

        override fun newArray(size: Int): Array<Attchment?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()) {
    }

    // Keep the order att_id, type, url, thumb to match the constructor. weburl is not written, so
    // a copy rebuilt from a parcel has it null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(att_id)
        parcel.writeInt(type)
        parcel.writeString(url)
        parcel.writeString(thumb)
    }

    override fun describeContents(): Int {
        return 0
    }
}
