// Stand-in for the VR 360 player (com.xw.vrlibrary, not served by Maven Central): a panorama
// player is a renderer and is not rebuilt; the embedded player opens the file in the system's
// video viewer instead.
package com.xw.vrlibrary.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class VR360ConfigBundle {

    private String filePath;

    public static VR360ConfigBundle newInstance() {
        return new VR360ConfigBundle();
    }

    public VR360ConfigBundle setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public void startEmbeddedActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(filePath), "video/*");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
