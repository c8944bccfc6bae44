/*
 * Builds BottomMenu entries from a config fetched by the delegated loadAppConfig(initUrl,
 * configFile), setting navColor and isLightModel as a side effect. Each call returns a new list
 * and changes no shared Config. A missing config gives null, but a config without content throws
 * IllegalArgumentException.
 */
package com.ixnevex.fc.android.sdk.navi.vm

import android.app.Application
import android.graphics.Color
import com.ixnevex.fc.android.sdk.core.base.BaseViewModel
import com.ixnevex.fc.android.sdk.navi.usecase.SecondStart
import com.ixnevex.fc.android.sdk.navi.usecase.SecondStartImpl
import com.ixnevex.fc.android.sdk.navi.view.navigation.BottomMenu

class SecondMainViewModel (application: Application) : BaseViewModel(application), SecondStart by SecondStartImpl(application.applicationContext) {

    var navColor: Int? = null
    var isLightModel: Boolean = true

   /**
    * Suspends until loadAppConfig returns, so it must run in a coroutine. navColor and
    * isLightModel are updated only when a config comes back.
    */
   suspend fun loadBottomMenu(initUrl: String, configFile: String): List<BottomMenu>? {
        val  appConfig= loadAppConfig(initUrl, configFile)
        // Returns before the fields are touched, so they keep their earlier values, or their
        // defaults on a first call.
        if(appConfig == null){
            return null
        }
        navColor = appConfig.config?.footerNavColor?.let { itColor -> getColor(itColor) }
        val topColor = (appConfig.config?.topStatusColor?.let { itColor -> getColor(itColor) } ?: Color.WHITE)
        // Same test as before: only pure white in RGB, or a missing topStatusColor, counts as
        // light.
        isLightModel = Color.blue(topColor) == 255 && Color.red(topColor) == 255 && Color.green(topColor) == 255
          // Maps each item to one BottomMenu in order; a null content list throws rather than
          // returning null.
          return   appConfig.content?.map { itemPojo ->
                val nativeSchemes = itemPojo.selectedType == 0
              BottomMenu(
                    nativeSchemes,
                    (if (nativeSchemes) itemPojo.androidSrc else itemPojo.externalLinkUrl) ?: "",
                    itemPojo.title.orEmpty(),
                    itemPojo.normalImage,
                    itemPojo.selectedImage,
                    getColor(itemPojo.normalTxtColor),
                    getColor(itemPojo.selectedTxtColor),
                    isButton = itemPojo.isButton ?: false,
                    needLogin = itemPojo.needLogin ?: false,
                    androidParam = itemPojo.androidParam,
                    needNativeHead = itemPojo.needHead ?: false,
                    // falls back to style 1 when the value is not a number
                    iconStyle = try {
                        // "abc" throws in toInt and falls back to 1; a null iconStyle also gives
                        // 1.
                        itemPojo.iconStyle?.toInt() ?: 1
                    } catch (e: Exception) {
                        1
                    },
                  isShowStatus = itemPojo.isShowStatus ?: false,
                  statusColor = itemPojo.statusColor?.let { getColor(it,0) } ?: 0,
                )
            } ?: throw IllegalArgumentException("底部菜单异常")
        }
    }
