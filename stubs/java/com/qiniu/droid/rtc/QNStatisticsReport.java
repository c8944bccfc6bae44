// Stand-in for the Qiniu RTC SDK (a vendor jar, not served by Maven Central): the members the live room calls.
package com.qiniu.droid.rtc;

/** One track's numbers of a statistics round. */
public class QNStatisticsReport {
    public String userId;
    public String trackId;
    public QNTrackKind trackKind;
    public int rtt;
    public int networkGrade;
    public float videoPacketLostRate;
    public float audioPacketLostRate;
}
