/*
 * Records from the microphone with MediaRecorder (AAC in an MPEG-4 container) into a file in the
 * JVM temp directory, one recording at a time. The recorder and the last path live in the single
 * shared instance. startRecording ends any current recording first, and stopRecording returns the
 * path. encodeBase64File turns such a file into Base64 text.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.media.MediaRecorder;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Records the voice a web page asks for (one recording at a time) into the app's cache. */
public class RecordUtils {
    private static final RecordUtils INSTANCE = new RecordUtils();
    /**
     * recorder is non-null only while a recording is running; path keeps the last started file
     * after stopping.
     */
    private MediaRecorder recorder;
    private String path;

    public static RecordUtils getInstance() {
        return INSTANCE;
    }

    private final File dir = new File(System.getProperty("java.io.tmpdir"));

    public void startRecording() {
        // A recording still running is stopped and released first, so starting twice leaves one
        // open recorder.
        stopRecorder();
        // The file name comes from the current milliseconds.
        path = new File(dir, "record_" + System.currentTimeMillis() + ".mp3").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            path = null;
        }
    }

    /** Stops recording; the path of the file recorded. */
    public String stopRecording() {
        // path is not cleared here, so a second stop returns the same path again.
        stopRecorder();
        return path;
    }

    private void stopRecorder() {
        if (recorder != null) {
            try {
                // stop can throw, for example when it follows start too closely to capture data.
                // The error is only printed, and the recorder is still released.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    public void deleteRecord(String filePath) {
        if (filePath != null) {
            // A null path is ignored, and the result of delete is not checked.
            new File(filePath).delete();
        }
    }

    /** The file's bytes as Base64 (for a data URI); "" if it can't be read. */
    public static String encodeBase64File(String filePath) throws Exception {
        if (filePath == null || !new File(filePath).exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(filePath)) {
            // The buffer is sized to the file's length. The loop repeats because read may return
            // fewer bytes than asked.
            byte[] buffer = new byte[(int) new File(filePath).length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are encoded, so a file that shrank gives shorter
            // output. NO_WRAP keeps the text on one line.
            return Base64.encodeToString(buffer, 0, read, Base64.NO_WRAP);
        }
    }
}
