// Stand-in for SVGAPlayer-Android (not served by Maven Central): the members the live room calls. It fetches the
// animation file but draws nothing of it: the view shows while the animation "plays" and reports its end.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);
        void onError();
    }

    private static final SVGAParser SHARED = new SVGAParser();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Reads the file at url on a worker thread and reports on the main looper. */
    public void decodeFromURL(URL url, ParseCompletion callback) {
        new Thread(() -> {
            try (InputStream in = url.openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                SVGAVideoEntity entity = new SVGAVideoEntity(out.toByteArray(), 2000);
                main.post(() -> callback.onComplete(entity));
            } catch (Exception e) {
                main.post(callback::onError);
            }
        }, "svga-parser").start();
    }
}
