package stub;

import android.os.StatFs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A phone's storage has room (1 GB free where no test set the figures); Robolectric's has none, so downloads that
 * check the free space (Aria) fail. The device's part: robolectric.properties applies it to every run.
 */
@Implements(StatFs.class)
public class ShadowDeviceStorage extends ShadowStatFs {

    @Implementation
    @Override
    protected void restat(String path) {
        super.restat(path);
        if (getBlockCountLong() == 0) {
            registerStats(path, 262144, 262144, 262144);
            super.restat(path);
        }
    }
}
