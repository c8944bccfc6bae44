/*
 * Backs a user profile screen: it keeps the member's extra info, a point task list fetched when
 * the model is created, and a three-level province, city and district picker built from a region
 * tree. It also makes fixed-name cache files for a cropper to fill, then uploads those files and
 * saves the returned URL on the member record. The calls it makes but does not define, such as
 * getRegionInfo, updateMember and oneTaskList, come from the delegated MemberInfo and Setting
 * implementations. For an upload, get the crop Uri first, let the crop fill that file, and only
 * then call uploadPic or uploadBgPic, because both read the same file names from the cache
 * directory.
 */
package com.ixnevex.fc.usercenter.vm

import android.app.Application
import android.content.Context
import android.net.Uri

import androidx.lifecycle.viewModelScope

import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.base.BaseViewModel
import com.ixnevex.fc.usercenter.entity.AddressData
import com.ixnevex.fc.usercenter.entity.AppKV
import com.ixnevex.fc.usercenter.entity.MenuResp
import com.ixnevex.fc.usercenter.entity.PointData
import com.ixnevex.fc.usercenter.entity.PointList
import com.ixnevex.fc.usercenter.entity.RepCheckUpdate
import com.ixnevex.fc.usercenter.entity.UpdateHeadBg
import com.ixnevex.fc.usercenter.entity.UserData
import com.ixnevex.fc.usercenter.entity.UserDynamicInfo
import com.ixnevex.fc.usercenter.entity.UserOtherInfo
import com.ixnevex.fc.usercenter.usecase.MemberInfo
import com.ixnevex.fc.usercenter.usecase.MemberInfoImpl
import com.ixnevex.fc.usercenter.usecase.Setting
import com.ixnevex.fc.usercenter.usecase.SettingImpl
import com.ixnevex.fc.usercenter.utils.SaasConfig
import com.pelnelix.ventures.devkit.common.UploadListener
import com.pelnelix.ventures.devkit.utils.UserCenterUploadUtils

import java.io.File
import java.io.IOException

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class ProfileViewModel(application: Application) : BaseViewModel(application), MemberInfo by MemberInfoImpl(),Setting by SettingImpl() {
    var memberInfo: UserOtherInfo? = null
    /**
     * Null until the init coroutine finishes, so readers must handle a missing task list.
     */
    var pointTask: PointList?=null
        private set

    /**
     * The three lists run in parallel by index: option2Items[i] holds the cities of province i,
     * and option3Items[i][c] holds the districts of city c in that province.
     */
    var option1Items: ArrayList<AddressData> = ArrayList()
    var option2Items: ArrayList<List<AddressData>> = ArrayList()
    var option3Items: ArrayList<List<List<AddressData>>> =ArrayList()
    var province:String?=null
    var city:String?=null
    var district:String?=null
    init {
        // Runs in viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            pointTask= oneTaskList()
        }
    }

    suspend fun getMemberInfo() {
        memberInfo = getUserOtherInfo()
    }

    /**
     * An empty or null region list leaves all three picker lists as they were. Otherwise
     * option1Items is replaced, while option2Items and option3Items are appended to.
     */
    suspend fun getAddressList() {
        val list = getRegionInfo()
        if (!list.isNullOrEmpty()) {
            option1Items = list as ArrayList
            for (i in option1Items.indices) {//遍历省份
                val cityList = ArrayList<AddressData>()//该省的城市列表（第二级）
                val province_AreaList = ArrayList<ArrayList<AddressData>>()//该省的所有地区列表（第三极）
                //遍历该省份的所有城市
                val provinceData = option1Items[i]
                val children = provinceData.children
                // Provinces with null children add empty entries to option2Items and option3Items.
                if (children != null) {
                    for (c in children.indices) {//遍历该省份的所有城市
                        val cityData = children[c]
                        cityList.add(cityData)//添加城市
                        val city_AreaList = ArrayList<AddressData>()//该城市的所有地区列表
                        val districts = cityData.children
                        // A city with no districts still gets an empty list, so city c keeps the
                        // same index in option2Items and option3Items.
                        if (districts != null) {
                            city_AreaList.addAll(districts)
                        }
                        province_AreaList.add(city_AreaList)//添加该省所有地区数据

                    }
                    /**
                     * 添加城市数据
                     */
                    option2Items.add(cityList)
                    /**
                     * 添加地区数据
                     */
                    option3Items.add(province_AreaList)
                } else {
                    option2Items.add(cityList)
                    option3Items.add(province_AreaList)
                }
            }
        }
    }

    @Throws(IOException::class)
    fun getCropTempUri(): Uri {
      return  Uri.fromFile(getCropTempFile("userPortrait.jpg"))
    }
    @Throws(IOException::class)
    fun getCropBgUri(): Uri {
        return  Uri.fromFile(getCropTempFile("userBg.jpg"))
    }
    @Throws(IOException::class)
    private fun getCropTempFile(fileName:String): File {
        val context= getApplication<Application>().applicationContext
        val cacheDir = context.cacheDir
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val cropFile=File(context.cacheDir, fileName)
        if (cropFile.exists()) {
            cropFile.delete()
        }
        cropFile.createNewFile()
        return cropFile
    }
     /**
      * Does nothing unless a user with an id is logged in. For id 42 at millis 1000, the remote
      * name is user/Android/42_1000.jpg.
      */
     suspend fun uploadPic() {
        val user= UserManager.getInstance().user
         user?.id?.let {
             val context= getApplication<Application>().applicationContext
             val cropFile=File(context.cacheDir, "userPortrait.jpg")
             val localPath = cropFile.absolutePath
             val fileName = "user/Android/"+it+"_"+System.currentTimeMillis().toString() + ".jpg"
             withContext(Dispatchers.IO){
                 val url= getUploadImageUrl(context,localPath, fileName)
                 // The member is updated only when the upload returned a URL. The local file is
                 // deleted only after a 200 response, so on failure the cropped image stays in the
                 // cache.
                 val resp= if (url != null) updateMember(Pair("head_pic",url)) else null
                 if(resp?.code==200){
                     cropFile.delete()
                 }
             }
         }
    }
    // Resumes with the uploaded file's URL, or null when the upload fails
    private suspend fun getUploadImageUrl(context: Context, localPath: String, savePath: String): String? {
        // Turns the upload callback into a suspend call, so the caller waits for exactly one
        // resume, with the URL or with null.
        return suspendCancellableCoroutine<String?> { continuation ->
            UserCenterUploadUtils.getInstance().uploadFiles(savePath, localPath, object : UploadListener {
                override fun uploadComplete(url: String?) {
                    // A cancelled continuation is not resumed, and the result of a late upload is
                    // dropped.
                    if (continuation.isCancelled) return
                    continuation.resume(url)
                }

                override fun uploadFail(info: String?) {
                    continuation.resume(null)
                }

                // Progress is ignored, and the caller only gets the final result.
                override fun updateProgress(progress: Int) {

                }

            })
        }
    }
    suspend fun storeTips(url: String?) {
       storeModelTips(url)
    }
    /**
     * Works like uploadPic but saves the URL as back_img. After a 200 response it also stores the
     * URL in SaasConfig.backgroundImage and posts UpdateHeadBg, so EventBus subscribers can
     * refresh the background.
     */
    suspend fun uploadBgPic() {
        val user= UserManager.getInstance().user
        user?.id?.let {
            val context= getApplication<Application>().applicationContext
            val cropFile=File(context.cacheDir, "userBg.jpg")
            val localPath = cropFile.absolutePath
            val fileName = "user/Android/"+it+"_"+System.currentTimeMillis().toString() + ".jpg"
            withContext(Dispatchers.IO){
                val url= getUploadImageUrl(context,localPath, fileName)
                val resp= if (url != null) updateMember(Pair("back_img",url)) else null
                if(resp?.code==200){
                    cropFile.delete()
                    SaasConfig.backgroundImage= url
                    EventBus.getDefault().post(UpdateHeadBg())
                }
            }
        }
    }
}
