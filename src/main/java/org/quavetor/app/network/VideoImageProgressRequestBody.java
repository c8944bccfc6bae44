/*
 * Uploads one frame grabbed from a video, not the video itself, as an OkHttp request body. The
 * constructor extracts the frame bytes once through BitmapUtil at 640 by 960, and contentLength
 * and writeTo both use that array. writeTo streams it in 2048-byte chunks and posts each running
 * total to the main thread, where the listener gets uploaded, total and a finished flag.
 */
package org.quavetor.app.network;

import android.os.Handler;
import android.os.Looper;

import com.pelnelix.ventures.devkit.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.quavetor.app.util.BitmapUtil;

/**
 * 请求体
 */
public class VideoImageProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    //视频的绝对路径
    private String mVideoPath;

    //回调接口
    private ProgressListener mListener;

    private byte[] bytes;

    /**
     * The frame is extracted here, on the constructing thread, so the body's length is fixed
     * before OkHttp asks for it.
     */
    public VideoImageProgressRequestBody(String videoPath, ProgressListener listener) {
        mVideoPath = videoPath;
        mListener = listener;
        //获取视频某一帧的图片
        bytes = BitmapUtil.getImageBytesFromVideo(videoPath, 640, 960);
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        return bytes.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = bytes.length;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        long uploaded = 0;
        try {
            // Posting to the main looper lets the listener touch views. Because updates are
            // queued, they can arrive after writing has already ended.
            Handler handler = new Handler(Looper.getMainLooper());
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Example: a 5000-byte frame produces posts for 2048, 4096 and 5000, so only the
                // last one has uploaded equal to total.
                uploaded += read;
                sink.write(buffer, 0, read);
                //进度回调
                handler.post(new ProgressUpdater(uploaded, fileLength));
            }
        } finally {
            in.close();
        }
    }

    /**
     * 实时更新进度
     */
    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            // Integer percent: 100 * 2048 / 5000 logs 40. Multiplying first keeps the fraction
            // from truncating to 0.
            LogUtils.e("info", 100 * mUploaded / mTotal + "");
            if (mListener != null) {
                mListener.onProgress(mUploaded, mTotal, mUploaded == mTotal);

            }
        }
    }
}
