// Stand-in for the Qiniu RTC SDK (a vendor jar, not served by Maven Central): the members the live room calls.
package com.qiniu.droid.rtc;

import com.qiniu.droid.rtc.model.QNAudioDevice;
import java.util.List;

public interface QNRTCEngineEventListener {
    void onRoomStateChanged(QNRoomState state);
    void onRoomLeft();
    void onRemoteUserJoined(String remoteUserId, String userData);
    void onRemoteUserReconnecting(String remoteUserId);
    void onRemoteUserReconnected(String remoteUserId);
    void onRemoteUserLeft(String remoteUserId);
    void onLocalPublished(List<QNTrackInfo> trackInfoList);
    void onRemotePublished(String remoteUserId, List<QNTrackInfo> trackInfoList);
    void onRemoteUnpublished(String remoteUserId, List<QNTrackInfo> trackInfoList);
    void onRemoteUserMuted(String remoteUserId, List<QNTrackInfo> trackInfoList);
    void onSubscribed(String remoteUserId, List<QNTrackInfo> trackInfoList);
    void onSubscribedProfileChanged(String remoteUserId, List<QNTrackInfo> trackInfoList);
    void onKickedOut(String userId);
    void onRemoteStatisticsUpdated(List<QNStatisticsReport> reports);
    void onStatisticsUpdated(QNStatisticsReport report);
    void onAudioRouteChanged(QNAudioDevice routing);
    void onCreateMergeJobSuccess(String mergeJobId);
    void onCreateForwardJobSuccess(String forwardJobId);
    void onError(int errorCode, String description);
    void onMessageReceived(QNCustomMessage message);
}
