package com.dalvavik.ezhou.event;

/**
 * EventBus messages of the shell.
 */
public class EventMessage {

    /**
     * A scan result for the page that started the scan with scanType > 0.
     */
    public static class scanQrCode {
        public final int scanType;
        public final String result;

        public scanQrCode(int scanType, String result) {
            this.scanType = scanType;
            this.result = result;
        }
    }
}
