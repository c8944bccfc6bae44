/*
 * Fixed folder for short videos, directly under the external storage root.
 */
package com.ixnevex.community.utils;

import android.os.Environment;

public class Config {
	public static final String VIDEO_STORAGE_DIR= Environment.getExternalStorageDirectory() + "/IxnevexShortVideo/";
}
