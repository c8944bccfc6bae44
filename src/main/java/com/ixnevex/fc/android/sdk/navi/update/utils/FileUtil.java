package com.ixnevex.fc.android.sdk.navi.update.utils;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** The file [name] in [dir]; the directory is made when missing, the file is not. */
    public static File createFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }
}
