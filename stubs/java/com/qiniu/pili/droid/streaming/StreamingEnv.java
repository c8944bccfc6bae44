// Stand-in for Qiniu's Pili streaming SDK (vendor jar, not served by Maven Central): pushing a
// camera stream is device work and is not rebuilt; init does nothing.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    public static void init(Context context, String userId) {
    }
}
