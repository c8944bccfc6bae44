// Stand-in for PictureSelector (io.github.lucksiege:pictureselector, not served): the members the shell calls.
package com.luck.picture.lib.config;

public final class SelectModeConfig {
    public static final int SINGLE = 1, MULTIPLE = 2;
}
