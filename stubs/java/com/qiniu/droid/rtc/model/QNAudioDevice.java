// Stand-in for the Qiniu RTC SDK (a vendor jar, not served by Maven Central): the members the live room calls.
package com.qiniu.droid.rtc.model;

public enum QNAudioDevice { SPEAKER_PHONE, EARPIECE, WIRED_HEADSET, BLUETOOTH, NONE }
