// Stand-in for PictureSelector (io.github.lucksiege:pictureselector, not served): the members the shell calls.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);
    void onCancel();
}
