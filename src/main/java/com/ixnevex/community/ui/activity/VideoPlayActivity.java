/*
 * Hosts a full-screen video player by reading the video list, start position and page from the
 * launching intent and placing a CommunityVideoFragment built from them in the frame. It closes
 * itself when a RefreshVideoEvent is posted on EventBus. The subscriber registration in onCreate
 * is paired with unregistration in onDestroy.
 */
package com.ixnevex.community.ui.activity;

import android.os.Bundle;

import com.ixnevex.community.R;
import com.ixnevex.community.pojo.RefreshVideoEvent;
import com.ixnevex.community.ui.fragment.CommunityVideoFragment;
import com.ixnevex.community.utils.StatusBarHelper;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayActivity extends BaseActivity {


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fc_community_activity_video_play);
    StatusBarHelper.translucent(this);
    ArrayList videoList = getIntent().getParcelableArrayListExtra("video_data");
    int position = getIntent().getIntExtra("position", 0);
    // When the intent carries no page extra, the fragment is given page 2.
    int page = getIntent().getIntExtra("page", 2);
    // replace swaps out any fragment already in the frame, and commitAllowingStateLoss still
    // commits if the activity state has already been saved.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.frame_play, CommunityVideoFragment.newInstance(videoList, position, page))
        .commitAllowingStateLoss();
    EventBus.getDefault().register(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refresh(RefreshVideoEvent refresh) {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
