/*
 * Loads images into an ImageView with Glide through four loadImage overloads that differ only in
 * the object passed to Glide.with. Each overload prefixes a relative url with
 * EnvironmentHelper.getApiUrl() unless isLocal is set, then applies options built by
 * buildRequestOptions. Those options always include the placeholder and add transformations
 * derived from the view's scale type, the radius and isCircle, in that order.
 */
package org.quavetor.lib.utils.extends_

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.example.componentslib.R

import org.quavetor.lib.network.env.EnvironmentHelper

/**
 * @param context Context
 * @param url String    图片地址
 * @param defaultImg Int    占位图
 * @param isLocal Boolean 是否是本地图片
 */
fun ImageView.loadImage(
    context: Context,
    url: String?,
    @DrawableRes defaultImg: Int = R.drawable.img_default,
    isCircle: Boolean = false,
    radius: Int? = null,
    isLocal: Boolean = false
) {
    var imgUrl = url

    // Any url not starting with "http" (which also covers "https") is treated as a server path, so
    // "img/a.png" becomes getApiUrl() + "img/a.png". Null or empty urls skip the prefix and go to
    // Glide unchanged, and the isEmpty check runs before url!! so the assertion never sees null.
    if (!isLocal && !TextUtils.isEmpty(url) && !url!!.startsWith("http")) {
        imgUrl = EnvironmentHelper.getApiUrl() + url
    }

    // Glide binds the request to whatever is passed to with(), here a plain Context.
    Glide.with(context).load(imgUrl).apply(
        buildRequestOptions(
            this,
            defaultImg,
            isCircle,
            radius
        )
    ).into(this)
}

/**
 * Identical to the Context overload except that Glide is given the Fragment.
 */
fun ImageView.loadImage(
    context: Fragment,
    url: String?,
    @DrawableRes defaultImg: Int = R.drawable.img_default,
    isCircle: Boolean = false,
    radius: Int? = null,
    isLocal: Boolean = false
) {
    var imgUrl = url

    if (!isLocal && !TextUtils.isEmpty(url) && !url!!.startsWith("http")) {
        imgUrl = EnvironmentHelper.getApiUrl() + url
    }

    Glide.with(context).load(imgUrl).apply(
        buildRequestOptions(
            this,
            defaultImg,
            isCircle,
            radius
        )
    ).into(this)
}

/**
 * Identical to the Context overload except that Glide is given the Activity.
 */
fun ImageView.loadImage(
    context: Activity,
    url: String?,
    @DrawableRes defaultImg: Int = R.drawable.img_default,
    isCircle: Boolean = false,
    radius: Int? = null,
    isLocal: Boolean = false
) {
    var imgUrl = url

    if (!isLocal && !TextUtils.isEmpty(url) && !url!!.startsWith("http")) {
        imgUrl = EnvironmentHelper.getApiUrl() + url
    }

    Glide.with(context).load(imgUrl).apply(
        buildRequestOptions(
            this,
            defaultImg,
            isCircle,
            radius
        )
    ).into(this)
}

/**
 * Identical to the Context overload except that Glide is given the View.
 */
fun ImageView.loadImage(
    context: View,
    url: String?,
    @DrawableRes defaultImg: Int = R.drawable.img_default,
    isCircle: Boolean = false,
    radius: Int? = null,
    isLocal: Boolean = false
) {
    var imgUrl = url

    if (!isLocal && !TextUtils.isEmpty(url) && !url!!.startsWith("http")) {
        imgUrl = EnvironmentHelper.getApiUrl() + url
    }

    Glide.with(context).load(imgUrl).apply(
        buildRequestOptions(
            this,
            defaultImg,
            isCircle,
            radius
        )
    ).into(this)
}

/**
 * The placeholder is always set. Transformations are added only when the ImageView's scale type, a
 * radius or isCircle asks for them; the circle crop comes last.
 */
private fun buildRequestOptions(
    imageView: ImageView,
    @DrawableRes defaultImg: Int = R.drawable.img_default,
    isCircle: Boolean = false,
    radius: Int? = null
): RequestOptions {
    val requestOptions =
        RequestOptions().placeholder(defaultImg)

    // Setting explicit transforms replaces the scaling Glide would otherwise take from the view,
    // so the view's scale type is re-added here. Only CENTER_CROP and CENTER_INSIDE have an
    // equivalent; other scale types add nothing.
    val scaleType = when (imageView.scaleType) {
        ImageView.ScaleType.CENTER_CROP -> CenterCrop()
        ImageView.ScaleType.CENTER_INSIDE -> CenterInside()
        else -> null
    }

    // The radius is handed to RoundedCorners as a pixel value.
    val transform = if (radius != null) RoundedCorners(radius) else null

    //规范类型，方便使用数组展开运算符
    val rList = ArrayList<Transformation<Bitmap>>()
    scaleType?.let { rList.add(it) }
    transform?.let { rList.add(it) }
    // Transformations run in list order. A CENTER_CROP view with radius 8 and isCircle set is
    // cropped first, then rounded by 8 px, then cut to a circle.
    if (isCircle) rList.add(CircleCrop())

    // With neither scale, radius nor circle, the options are returned with only the placeholder.
    return if (rList.isNotEmpty()) {
        // The spread operator needs the typed array, which is why the list is declared with the
        // element type Transformation<Bitmap>.
        requestOptions.transforms(*rList.toTypedArray())
    } else {
        requestOptions
    }
}
