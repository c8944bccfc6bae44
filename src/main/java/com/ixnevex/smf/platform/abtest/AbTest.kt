package com.ixnevex.smf.platform.abtest

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixnevex.smf.platform.base.SMFBase
import com.ixnevex.smf.platform.internal.Api
import com.ixnevex.smf.platform.security.AESSecurity
import com.ixnevex.smf.platform.utils.CloseableCoroutineScope
import com.ixnevex.smf.platform.utils.Hex
import com.ixnevex.smf.platform.utils.deviceBrand
import com.ixnevex.smf.platform.utils.getSimOperator
import com.ixnevex.smf.platform.utils.getVersionName
import com.ixnevex.smf.platform.utils.isWifiConnected
import com.ixnevex.smf.platform.utils.sysVersion
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AbTest(private val context: Context) {

  /**
   * 回调
   */
  fun interface Callback {
    /**
     * Called exactly once per request on an IO thread, not the main thread; code is null on any
     * failure or when nothing matches.
     */
    fun onSucceed(code: String?)
  }

  /**
   * SupervisorJob keeps one failed request from cancelling the others in this scope.
   */
  private val scope = CloseableCoroutineScope(SupervisorJob() + Dispatchers.IO)

  /**
   * 请求abtest链接
   * fun requestCode(callback: Callback)
   * @param callback Callback
   */
  fun requestCode(callback: Callback) {
    scope.launch(Dispatchers.IO) {
      var templateCode: String? = null
      try {
        val baseUrl = SMFBase.config.hostUrl
        val url = "${baseUrl}//junmei/recommend/abtest/enable_way"
        val respBody = Api.service.enableWay(url)
        //开始解密
        val keyByteArray = SMFBase.config.secretKey.toByteArray()
        // The body is hex text, decoded to bytes before AES decryption with the configured secret
        // key.
        val encryptedBytes = respBody.string().let { Hex.decode(it) }
        val decryptedByteArrayData = AESSecurity().decrypt(encryptedBytes, keyByteArray)
        //返回数据
        val data = if (decryptedByteArrayData != null) {
          String(decryptedByteArrayData)
        } else {
          // A null decrypt result becomes an exception so it ends in the same null callback as the
          // other failures.
          throw IOException("数据非法")
        }
        val type: Type = object : TypeToken<AbData>() {}.type
        val abData = try {
          Gson().fromJson<AbData>(data, type)
        } catch (e: Exception) {
          e.printStackTrace()
          throw IOException("数据异常")
        }
        templateCode = match(abData)
      } catch (e: Exception) {
        e.printStackTrace()
      }
      // Outside the try so the callback still runs when the request, decryption or parsing throws.
      callback.onSucceed(templateCode)
    }
  }

  /**
   * match方法
   * fun match(abData: AbData): String?
   * @param abData AbData
   * @return String?
   */
  private fun match(abData: AbData): String? {
    if ("user".equals(abData.splitType, ignoreCase = true)) {
      // 如果是基于用户请求,直接返回testCode
      return abData.testCode
    } else {
      // 基于 Condition 判断符合的链接类型
      val group = abData.group ?: return null
      var templateCode: String? = null
      loop@ for (custom in group) {
        val code = custom.templateCode
        // A group without conditions never matches, so it cannot act as a catch-all.
        val conf = custom.conf ?: continue
        if (conf.isEmpty()) continue
        var success = true
        for (c in conf) {
          val key = c.key
          val op = c.op
          val value = c.value
          // An incomplete condition fails the group instead of being ignored.
          if (key == null || op == null || value == null) {
            success = false
            break
          }
          val r = matchOp(key, op, value)
          if (!r) {
            success = false
            break
          }
        }
        // 获取一组全部匹配的
        if (success) {
          templateCode = code
          // The first fully matching group wins; later groups are not checked.
          break@loop
        }
      }
      return templateCode
    }
  }

  /**
   * matchOp方法
   * fun matchOp(key: String, op: String, value: String): Boolean
   * @param key String
   * @param op String
   * @param value String
   * @return Boolean
   */
  private fun matchOp(key: String, op: String, value: String): Boolean {
    return when (key) {
      "device_network_type" -> {
        //设备网络类型判断
        deviceNetworkType(op, value)
      }
      "device_tel_carrier" -> {
        //设备手机运营商（CMCC、UNICOM、TELECOM）
        deviceTelCarrier(op, value)
      }
      "device_brand" -> {
        //设备品牌（小米、华为、苹果……）
        deviceBrand(op, value)
      }
      "device_system_version" -> {
        //设备系统版本 对比A端安卓0.2 B端。             .1 对比
        deviceSystemVersion(op, value)
      }
      "app_version" -> {
        //对比A端 3.0.0.001 对比B端 3.0.0.001
        appVersion(op, value)
      }
      "device_type" -> {
        //设备类型：安卓、IOS、PC
        deviceType(op, value)
      }
      else -> {
        // An unknown key fails its condition, and with it the group.
        false
      }
    }
  }

  /**
   * deviceType方法
   * fun deviceType(op: String, value: String): Boolean
   * @param op String
   * @param value String
   * @return Boolean
   */
  private fun deviceType(op: String, value: String): Boolean {
    // The device is always reported as Android, so only the value list decides.
    return when {
      (op == "in") -> {
        //包括在里面
        containsIgnoreCase(value, "Android")
      }
      (op == "not in") -> {
        //不包括在里面
        containsIgnoreCase(value, "Android").not()
      }
      else -> {
        false
      }
    }
  }

  /**
   * deviceSystemVersion方法
   * fun deviceSystemVersion(op: String, value: String): Boolean
   * @param op String
   * @param value String
   * @return Boolean
   */
  private fun deviceSystemVersion(op: String, value: String): Boolean {
    //对比A端 0.2      对比B端 .1
    val sysVer = sysVersion ?: return false
    try {
      val fSysVer = toFloatSafe(sysVer)
      val fValue = toFloatSafe(value)
      return when (op) {
        //> ： 大于
        ">" -> {
          fSysVer > fValue
        }
        //< ： 小于
        "<" -> {
          fSysVer < fValue
        }
        //= ： 等于
        "=" -> {
          fSysVer == fValue
        }
        else -> {
          false
        }
      }
    } catch (e: Exception) {
      //解析出错
      e.printStackTrace()
      return false
    }
  }

  /**
   * deviceBrand方法
   * fun deviceBrand(op: String, value: String): Boolean
   * @param op String
   * @param value String
   * @return Boolean
   */
  private fun deviceBrand(op: String, value: String): Boolean {
    val brand = deviceBrand ?: return false
    return when {
      (op == "in") -> {
        //包括在里面
        containsIgnoreCase(value, brand)
      }
      (op == "not in") -> {
        //不包括在里面
        containsIgnoreCase(value, brand).not()
      }
      else -> {
        false
      }
    }
  }

  /**
   * deviceTelCarrier方法
   * fun deviceTelCarrier(op: String, value: String): Boolean
   * @param op String
   * @param value String
   * @return Boolean
   */
  private fun deviceTelCarrier(op: String, value: String): Boolean {
    // Only codes 0, 1 and 2 get a name; any other code gives an empty string, which matches only
    // an empty list entry.
    val carrier = when (context.getSimOperator()) {
      0 -> {
        "中国移动"
      }
      1 -> {
        "中国联通"
      }
      2 -> {
        "中国电信"
      }
      else -> {
        ""
      }
    }
    return when {
      (op == "in") -> {
        //包括在里面
        containsIgnoreCase(value, carrier)
      }
      (op == "not in") -> {
        //不包括在里面
        containsIgnoreCase(value, carrier).not()
      }
      else -> {
        false
      }
    }
  }

  /**
   * deviceNetworkType方法
   * fun deviceNetworkType(op: String, value: String): Boolean
   * @param op String
   * @param value String
   * @return Boolean
   */
  private fun deviceNetworkType(op: String, value: String): Boolean {
    //网络连接判断
    val netType = if (context.isWifiConnected()) {
      "WiFi"
    } else {
      "数据流量"
    }
    // Any state without Wi-Fi, including no connection, counts as 数据流量.
    return when {
      (op == "in") -> {
        //包括在里面
        containsIgnoreCase(value, netType)
      }
      (op == "not in") -> {
        //不包括在里面
        containsIgnoreCase(value, netType).not()
      }
      else -> {
        false
      }
    }
  }

  /**
   * appVersion方法
   * fun appVersion(op: String, value: String): Boolean
   * @param op String
   * @param value String
   * @return Boolean
   */
  private fun appVersion(op: String, value: String): Boolean {
    val versionName = context.getVersionName() ?: return false
    try {
      val fAppVersion = toFloatSafe(versionName)
      val fValue = toFloatSafe(value)
      return when (op) {
        //> ： 大于
        ">" -> {
          fAppVersion > fValue
        }
        //< ： 小于
        "<" -> {
          fAppVersion < fValue
        }
        //= ： 等于
        "=" -> {
          fAppVersion == fValue
        }
        else -> {
          false
        }
      }
    } catch (e: Exception) {
      //解析出错
      e.printStackTrace()
      return false
    }
  }

  /**
   * containsIgnoreCase方法
   * fun containsIgnoreCase(text: String, content: String): Boolean
   * @param text String
   * @param content String
   * @return Boolean
   */
  private fun containsIgnoreCase(text: String, content: String): Boolean {
    // Entries are split on the full-width comma only; with an ASCII comma, "WiFi,数据流量" is one
    // entry and matches neither.
    val values = text.split("，".toRegex())
    for (v in values) {
      if (content.equals(v, true)) {
        return true
      }
    }
    return false
  }

  /**
   * toFloatSafe方法
   * fun toFloatSafe(text: String): Float
   * @param text String
   * @return Float
   */
  private fun toFloatSafe(text: String): Float {
    // Drops everything but digits and dots, so "V3.0" parses as "3.0". An empty integer part such
    // as ".1", or digits beyond Int range, throws; callers turn that into false.
    val cleaned = text.replace("[^0-9.]".toRegex(), "").trim()
    val parts = cleaned.split("\\.".toRegex())
    val integerPart = parts[0].toInt()
    val allDigits = cleaned.replace("\\.".toRegex(), "").trim().toInt()
    val fracLength = cleaned.replace("\\.".toRegex(), "").trim().length - parts[0].length
    var divisor = 1L
    var scaled = false
    // 按小数部分的位数确定除数
    while (divisor.toString().length <= fracLength + 1) {
      divisor *= 10
      scaled = true
    }
    if (scaled) {
      divisor = divisor / 10
    }
    // "10.2" gives 102 / 10 = 10.2; without a dot, e.g. "12", the divisor stays 1 and 12 is
    // returned.
    return (allDigits.toFloat()) / divisor
  }
}
