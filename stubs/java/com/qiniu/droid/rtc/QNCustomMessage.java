// Stand-in for the Qiniu RTC SDK (a vendor jar, not served by Maven Central): the members the live room calls.
package com.qiniu.droid.rtc;

public class QNCustomMessage {
    private final String content;

    public QNCustomMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
