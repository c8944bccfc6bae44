// Stand-in for RxHttp's runtime (not served): download progress.
package rxhttp.wrapper.entity;

/**
 * Percent is current*100/total, truncated; 0 when total is not positive.
 */
public class Progress {
    private int progress;
    private long currentSize;
    private long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.progress = totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
