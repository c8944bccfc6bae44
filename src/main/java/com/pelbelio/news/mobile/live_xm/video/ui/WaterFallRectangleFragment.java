package com.pelbelio.news.mobile.live_xm.video.ui;

import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil;

/** A channel's short videos in two columns (template 15); a tap opens them as vertical pages. */
public class WaterFallRectangleFragment extends WaterFallFragment {

    @Override
    protected void open(VideoItem item) {
        StartVideoDetailUtil.startSmallVideo(requireContext(), item.getVideo_id(), requireArguments().getInt("plate_id"));
    }
}
