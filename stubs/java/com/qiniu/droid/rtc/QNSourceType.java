// Stand-in for the Qiniu RTC SDK (a vendor jar, not served by Maven Central): the members the live room calls.
package com.qiniu.droid.rtc;

public enum QNSourceType { AUDIO, VIDEO_CAMERA }
