// Stand-in for the Qiniu RTC SDK (a vendor jar, not served by Maven Central): the members the live room calls.
package com.qiniu.droid.rtc;

/** A local or remote audio/video track. */
public class QNTrackInfo {
    private static int sNextId;
    private final String trackId = "track" + (++sNextId);
    private final QNSourceType sourceType;
    private final boolean master;
    private boolean muted;

    QNTrackInfo(QNSourceType sourceType, boolean master) {
        this.sourceType = sourceType;
        this.master = master;
    }

    public String getTrackId() {
        return trackId;
    }

    public QNTrackKind getTrackKind() {
        return sourceType == QNSourceType.AUDIO ? QNTrackKind.AUDIO : QNTrackKind.VIDEO;
    }

    public boolean isVideo() {
        return getTrackKind() == QNTrackKind.VIDEO;
    }

    public boolean isAudio() {
        return getTrackKind() == QNTrackKind.AUDIO;
    }

    public boolean isMaster() {
        return master;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public static class Builder {
        private QNSourceType sourceType = QNSourceType.AUDIO;
        private boolean master;

        public Builder setSourceType(QNSourceType type) {
            sourceType = type;
            return this;
        }

        public Builder setMaster(boolean master) {
            this.master = master;
            return this;
        }

        public QNTrackInfo create() {
            return new QNTrackInfo(sourceType, master);
        }
    }
}
