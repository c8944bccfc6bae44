// Stand-in for the Qiniu RTC SDK (a vendor jar, not served by Maven Central): the members the live room calls.
// No media goes anywhere: joining a room reports CONNECTING then CONNECTED on the main looper,
// publishing reports the published tracks back.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class QNRTCEngine {
    private final QNRTCEngineEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean capturing;
    private QNRoomState state = QNRoomState.IDLE;

    public QNRTCEngine(Context context, QNRTCEngineEventListener listener) {
        this.listener = listener;
    }

    public QNTrackInfo.Builder createTrackInfoBuilder() {
        return new QNTrackInfo.Builder();
    }

    public void startCapture() {
        capturing = true;
    }

    public void stopCapture() {
        capturing = false;
    }

    public boolean isCapturing() {
        return capturing;
    }

    public QNRoomState getRoomState() {
        return state;
    }

    public void joinRoom(String roomToken) {
        if (roomToken == null || roomToken.isEmpty()) {
            handler.post(() -> listener.onError(10001, "invalid room token"));
            return;
        }
        state = QNRoomState.CONNECTING;
        listener.onRoomStateChanged(state);
        handler.post(() -> {
            state = QNRoomState.CONNECTED;
            listener.onRoomStateChanged(state);
        });
    }

    public void publishTracks(List<QNTrackInfo> tracks) {
        List<QNTrackInfo> published = new ArrayList<>(tracks);
        handler.post(() -> listener.onLocalPublished(published));
    }

    public void leaveRoom() {
        state = QNRoomState.IDLE;
        handler.post(listener::onRoomLeft);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        state = QNRoomState.IDLE;
    }
}
