/*
 * One shared recorder: startRecording makes a new timestamp-named file and starts a MediaRecorder
 * into it, and stopRecording stops and releases that recorder and returns the file's path. Callers
 * pass that path to encodeBase64File and later to deleteRecord. The recorder and the last file are
 * instance state, so calls are meant to come in start-then-stop order, and the file field keeps
 * the last path even after a stop.
 */
package com.ixnevex.tvlive2.utils;

import android.media.MediaRecorder;
import android.util.Base64;

import com.pelbelio.news.mobile.base.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Voice messages for the station chat page: records the microphone into an AAC file in the app's
 * cache (java.io.tmpdir), hands the file back as base64 and deletes it on request.
 */
public class RecordUtils {

    private static RecordUtils sInstance;

    private MediaRecorder recorder;
    private File file;

    public static synchronized RecordUtils getInstance() {
        if (sInstance == null) {
            sInstance = new RecordUtils();
        }
        return sInstance;
    }

    public void startRecording() {
        try {
            File dir = new File(System.getProperty("java.io.tmpdir"), "tv_record");
            dir.mkdirs();
            // Millisecond timestamps name the files, so each start gets a fresh file unless two
            // starts fall in the same millisecond.
            file = new File(dir, System.currentTimeMillis() + ".aac");
            file.createNewFile();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare before start; any other order throws IllegalStateException.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            ToastUtil.showToast(e.getMessage());
        }
    }

    /** Stops and returns the file's path. */
    public String stopRecording() {
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // when it is called right after start; it is logged and the recorder is still
                // released.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        // Null comes back only when no start has ever got as far as naming a file.
        return file == null ? null : file.getAbsolutePath();
    }

    public void deleteRecord(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static String encodeBase64File(String path) throws Exception {
        File f = new File(path);
        // The buffer is sized from the file's length, so the whole recording is read into memory
        // before encoding.
        byte[] buffer = new byte[(int) f.length()];
        try (InputStream in = new FileInputStream(f)) {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }
}
