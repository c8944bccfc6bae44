/*
 * Creates the Qiniu RTC engine that reports the room's events to the given listener.
 */
package com.ixnevex.fc.android.elive.rtc

import android.content.Context
import com.qiniu.droid.rtc.QNRTCEngine
import com.qiniu.droid.rtc.QNRTCEngineEventListener

object RTCUtils {
    fun createQNRTCEngine(context: Context, listener: QNRTCEngineEventListener): QNRTCEngine = QNRTCEngine(context, listener)
}
