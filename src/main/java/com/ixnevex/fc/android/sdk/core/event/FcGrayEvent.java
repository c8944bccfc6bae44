/*
 * Carries one saturation value; an event whose value was never set holds 0, the gray end.
 */
package com.ixnevex.fc.android.sdk.core.event;

/** EventBus event: 全局饱和度 (0 为灰, 1 为原色). */
public class FcGrayEvent {
    private float saturation;

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
