/*
 * Runs an Alipay SDK payment on a background thread and reports the outcome on the UI thread
 * through the callbacks inherited from RequestPay. request starts a single-thread executor that
 * calls pay once. pay waits on payV2, reads resultStatus from the returned map and sends it to the
 * error, succeed or cancel callback.
 */
package com.ixnevex.android.easysocial.alipay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.ixnevex.android.easysocial.base.Platform
import com.ixnevex.android.easysocial.base.RequestPay
import com.ixnevex.android.easysocial.utils.Debugger
import com.ixnevex.android.easysocial.utils.EasyUtils

class AlipayRequestPay : RequestPay<AlipayPayReq>() {

    override fun request(activity: Activity, payReq: AlipayPayReq) {
        val es = EasyUtils.newSingleThreadExecutor()
        es.execute {
            pay(activity, payReq)
        }
        // shutdown after execute lets the queued payment finish but accepts no further tasks, so
        // the worker thread can end once pay returns.
        es.shutdown()
    }

    private fun pay(activity: Activity, payReq: AlipayPayReq) {
        val payTask = PayTask(activity)
        // payV2 is a blocking call, which is why it runs on the executor thread rather than on the
        // caller's thread.
        val payResult =
            payTask.payV2(payReq.orderInfo, payReq.isShowPayLoading)
        val payMsg = payResult.toString()

        Debugger.d("支付宝支付结果：$payMsg")
        // If the map has no resultStatus entry, this is null and the result falls to the else
        // branch, which passes false.
        val resultStatus = payResult?.get("resultStatus")
        EasyUtils.postUI {
            // Codes 8000 and 6004 both reach onError with true, unlike the else branch.
            when (resultStatus) {
                "8000" -> errorCallback?.onError(Platform.ALIPAY_SDK, payMsg, true) // 支付结果确认中，需要查询确认支付状态
                "6004" -> errorCallback?.onError(Platform.ALIPAY_SDK, payMsg, true) // 支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                "9000" -> succeedCallback?.onSucceed(Platform.ALIPAY_SDK) // 操作成功
                "6001" -> cancelCallback?.onCancel(Platform.ALIPAY_SDK) // 取消支付
                else -> errorCallback?.onError(Platform.ALIPAY_SDK, payMsg, false)
            }
        }


    }
}
