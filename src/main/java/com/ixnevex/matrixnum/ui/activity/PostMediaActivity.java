package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;

import com.ixnevex.community.ui.activity.PushShortActivity;
import com.ixnevex.matisse.Matisse;

import java.util.List;

/**
 * Publishes the video just picked in the image picker (its setTurnToClass target): the community's
 * short video composer with the picked file.
 */
public class PostMediaActivity extends PushShortActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        List<String> paths = Matisse.obtainPathResult(getIntent());
        if (paths != null && !paths.isEmpty()) {
            getIntent().putExtra("filePath", paths.get(0));
        }
        super.onCreate(savedInstanceState);
    }
}
