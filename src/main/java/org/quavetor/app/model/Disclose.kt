/*
 * Holds one disclosure post, both as a Parcelable that can travel between Android components and
 * as a list item for a multi-type adapter. The Parcel constructor and writeToParcel must walk the
 * same fields in the same order, since Parcel has no field names. The like, dislike and collection
 * helpers read and set the status fields, and the dislike change is handed to ViewBinder.
 */
package org.quavetor.app.model

import android.os.Parcel
import android.os.Parcelable
import org.quavetor.app.util.ViewBinder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 曝光实体
 */
class Disclose() : Parcelable, MultiItemEntity {
    /**
     * Every instance reports the same constant, so the adapter treats all disclosures as a single
     * view type.
     */
    override fun getItemType(): Int {
        return -255
    }

    var news_id: String? = null
    var channel_id: String? = null
    var photo: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var cover_map: String? = null

    var uid: String? = null
    var burst_content: String? = null
    var category_id: String? = null
    var categoryName: String? = null
    var type: Int? = 0
    var status: Int? = null
    var shelf: Int? = null
    var notice: String? = null
    var view_count: Int? = null
    /**
     * Unlike the nullable counters, agree and oppose are non-null and go through writeInt and
     * readInt.
     */
    var agree: Int = 0
    var oppose: Int = 0
    var anonymous: Int? = null
    var address: String? = null  //位置信息
    var longitude: Double? = null
    var latitude: Double? = null
    var fabulousStatus: Int? = null  //是否点赞或者点踩
    var fabulousStatusType: Int? = null  //是否点赞或者点踩
    var collectionStatus: Int? = null  //收藏状态 0-无效收藏 1-收藏成功
    var commentCount: Int? = null
    var created_at: String? = null
    var share_url: String = ""

    //处理状态类型 1:处理完成 0: 未处理
    var handel_status: Int = 0

    /**
     * Its type is inferred as non-null String from the empty default.
     */
    var handel_options     = ""

    var mobile: String?=null

    var attchment: MutableList<Attchment>? = null
    var adv_list: List<AdVideoDetails>? = null

    //专栏
    var special_column_title:String?=null
    var special_column_id:String?=null

    /**
     * Besides creating instances from a parcel, the companion holds the type codes: 1 for image, 2
     * for video.
     */
    companion object CREATOR : Parcelable.Creator<Disclose> {
        val TYPE_VIDEO = 2
        val TYPE_IMAGE = 1

        override fun createFromParcel(parcel: Parcel): Disclose {
            return Disclose(parcel)
        }

        override fun newArray(size: Int): Array<Disclose?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Nullable boxed fields use readValue with a safe cast, so a null that writeValue stored comes
     * back as null. mobile and special_column_title are not in the parcel and stay null here.
     */
    constructor(parcel: Parcel) : this() {
        news_id = parcel.readString()
        channel_id = parcel.readString()
        photo = parcel.readString()
        nickname = parcel.readString()
        avatar = parcel.readString()
        cover_map = parcel.readString()
        uid = parcel.readString()
        burst_content = parcel.readString()
        category_id = parcel.readString()
        categoryName = parcel.readString()
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        status = parcel.readValue(Int::class.java.classLoader) as? Int
        shelf = parcel.readValue(Int::class.java.classLoader) as? Int
        notice = parcel.readString()
        view_count = parcel.readValue(Int::class.java.classLoader) as? Int
        agree = parcel.readInt()
        oppose = parcel.readInt()
        anonymous = parcel.readValue(Int::class.java.classLoader) as? Int
        address = parcel.readString()
        longitude = parcel.readValue(Double::class.java.classLoader) as? Double
        latitude = parcel.readValue(Double::class.java.classLoader) as? Double
        fabulousStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        fabulousStatusType = parcel.readValue(Int::class.java.classLoader) as? Int
        collectionStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        commentCount = parcel.readValue(Int::class.java.classLoader) as? Int
        created_at = parcel.readString()
        // share_url and handel_options are written non-null, so toString only converts
        // readString's nullable result.
        share_url = parcel.readString().toString()
        handel_status = parcel.readInt()
        handel_options = parcel.readString().toString()
        special_column_id = parcel.readString()
        // Because Attchment's companion is named CREATOR, the bare class name passes its creator.
        // A list written as null comes back null.
        attchment = parcel.createTypedArrayList(Attchment)
        adv_list = parcel.createTypedArrayList(AdVideoDetails.CREATOR)
    }

    /**
     * Any handel_status other than 0 or 1, for example 2, gives an empty string.
     */
    val statusText: String
        get() = when (handel_status) {
            0 -> "未处理"
            1 -> "已处理"
            else -> ""
        }

    /**
     * A like needs both fabulousStatus 1 and fabulousStatusType 1. A dislike is the same status
     * with type 2.
     */
    fun liked(): Boolean {
        // For example, status 1 with type 2 is a dislike, not a like, and status 0 with type 1 is
        // neither.
        return fabulousStatus != null && fabulousStatusType == 1 && fabulousStatus == 1
    }

    fun disliked(): Boolean {
        return fabulousStatus != null && fabulousStatusType == 2 && fabulousStatus == 1
    }

    /**
     * Only the value 1 counts, so null and 0 both read as not collected.
     */
    fun collected(): Boolean {
        return collectionStatus == 1
    }

    /**
     * The change is delegated to ViewBinder, and this returns whatever that call returns.
     */
    fun letDisliked() = ViewBinder.letDiscloseDisliked(this)

    /**
     * After this, collected() returns true; letDisCollected sets 0 and reverses it.
     */
    fun letCollected() {
        collectionStatus = 1
    }

    fun letDisCollected() {
        collectionStatus = 0
    }

    /**
     * Mirrors the constructor field for field. Nullable Ints and Doubles go through writeValue,
     * which records the value's type so a null survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(news_id)
        parcel.writeString(channel_id)
        parcel.writeString(photo)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeString(cover_map)
        parcel.writeString(uid)
        parcel.writeString(burst_content)
        parcel.writeString(category_id)
        parcel.writeString(categoryName)
        parcel.writeValue(type)
        parcel.writeValue(status)
        parcel.writeValue(shelf)
        parcel.writeString(notice)
        parcel.writeValue(view_count)
        parcel.writeInt(agree)
        parcel.writeInt(oppose)
        parcel.writeValue(anonymous)
        parcel.writeString(address)
        parcel.writeValue(longitude)
        parcel.writeValue(latitude)
        parcel.writeValue(fabulousStatus)
        parcel.writeValue(fabulousStatusType)
        parcel.writeValue(collectionStatus)
        parcel.writeValue(commentCount)
        parcel.writeString(created_at)
        parcel.writeString(share_url)
        parcel.writeInt(handel_status)
        parcel.writeString(handel_options)
        parcel.writeString(special_column_id)
        parcel.writeTypedList(attchment)
        parcel.writeTypedList(adv_list)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
