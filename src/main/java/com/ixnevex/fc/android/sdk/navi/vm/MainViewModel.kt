/*
 * Turns the delegated loadAppConfig flow into a list of BottomMenu entries and, on each emission,
 * updates navColor, isLightModel and the shared Config top status colour. Collectors get the same
 * menus list on every emission, cleared and refilled in place. A config without content fails the
 * flow with IllegalArgumentException.
 */
package com.ixnevex.fc.android.sdk.navi.vm

import android.app.Application
import android.graphics.Color
import com.ixnevex.fc.android.sdk.core.base.BaseViewModel
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.navi.usecase.MainUseCase
import com.ixnevex.fc.android.sdk.navi.usecase.MainUseCaseImpl
import com.ixnevex.fc.android.sdk.navi.usecase.Setting
import com.ixnevex.fc.android.sdk.navi.usecase.SettingImpl
import com.ixnevex.fc.android.sdk.navi.usecase.SplashUseCase
import com.ixnevex.fc.android.sdk.navi.usecase.SplashUseCaseImpl
import com.ixnevex.fc.android.sdk.navi.view.navigation.BottomMenu
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MainViewModel(application: Application) : BaseViewModel(application), SplashUseCase by SplashUseCaseImpl(application.applicationContext), MainUseCase by MainUseCaseImpl(application.applicationContext), Setting by SettingImpl(application.applicationContext) {

    /**
     * Null when the config gives no footerNavColor; otherwise the value from getColor, set again
     * on each emission.
     */
    var navColor: Int? = null
    /**
     * Starts true and is recomputed on each emission, so it matches the latest config only after
     * the flow has emitted.
     */
    var isLightModel: Boolean = true
    val menus = arrayListOf<BottomMenu>()

    /**
     * Cold flow: nothing is loaded until it is collected, and collecting it again repeats the
     * field updates and the menus rebuild.
     */
    fun loadBottomMenu(): Flow<List<BottomMenu>> =
        loadAppConfig().map {
            navColor = it.config?.footerNavColor?.let { itColor -> getColor(itColor) }
            val topColor = (it.config?.topStatusColor?.let { itColor -> getColor(itColor) } ?: Color.WHITE)
            // True only when red, green and blue are all 255; alpha is not checked. With no
            // topStatusColor, topColor is Color.WHITE, so this is true.
            isLightModel = Color.blue(topColor) == 255 && Color.red(topColor) == 255 && Color.green(topColor) == 255
            // Stores the raw string, not the parsed colour, so other code reading Config sees
            // "#ffffff" when the value is absent.
            Config.getInstance().topStatusColor = it.config?.topStatusColor ?: "#ffffff"
            // A null content list ends the flow with the exception below; an empty list emits an
            // empty menu.
            it.content?.let { content ->
                menus.clear()
                for (tabPojo in content) {
                    // selectedType 0 selects androidSrc as the target; any other value, null
                    // included, selects externalLinkUrl, and a null target becomes "".
                    val nativeSchemes = tabPojo.selectedType == 0
                    menus.add(
                        BottomMenu(
                            nativeSchemes,
                            (if (nativeSchemes) tabPojo.androidSrc else tabPojo.externalLinkUrl) ?: "",
                            tabPojo.title.orEmpty(),
                            tabPojo.normalImage,
                            tabPojo.selectedImage,
                            getColor(tabPojo.normalTxtColor),
                            getColor(tabPojo.selectedTxtColor),
                            isButton = tabPojo.isButton ?: false,
                            needLogin = tabPojo.needLogin ?: false,
                            androidParam = tabPojo.androidParam,
                            needNativeHead = tabPojo.needHead ?: false,
                            // falls back to style 1 when the value is not a number
                            iconStyle = try {
                                // A null iconStyle also gives 1; "2" gives 2.
                                tabPojo.iconStyle?.toInt() ?: 1
                            } catch (e: Exception) {
                                1
                            },
                            isShowStatus = tabPojo.isShowStatus ?: false,
                            statusColor = tabPojo.statusColor?.let { getColor(it, 0) } ?: 0,
                        )
                    )
                }
                menus
            } ?: throw IllegalArgumentException("底部菜单异常")
        }

}
