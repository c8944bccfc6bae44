/*
 * Shows one or more images full screen in a swipeable pager. onCreate hides the action bars, sets
 * the layout and styles the title bar, then initData reads an integer flag from the intent extras
 * and picks which image source to read from the DataServer singleton: a URL list, a single URL, a
 * resource ID list, a single resource ID, a Uri list or a single Uri. Each image gets its own
 * PhotoView page loaded through Glide, and tapping a page or the background closes the activity.
 * List modes show the circle indicator and start at the position DataServer holds, while
 * single-image modes hide it and start at page 0.
 */
package com.ixnevex.community.photo_browse;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.ixnevex.community.R;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ImageBrowseActivity extends BaseActivity {
    /**
     * The six flag values, 0 to 5, that the switch in initData handles.
     */
    public static int[] FLAG_ENUM = new int[]{0, 1, 2, 3, 4, 5};

    private ViewPager viewPager;
    private FrameLayout container;
    private CircleIndicator indicator;
    /**
     * Pages handed to MyPagerAdapter, filled once in initData with one view per image.
     */
    private List<View> views;
    /**
     * Starting page. It stays 0 in the single-image modes because only the list cases overwrite
     * it.
     */
    private int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //以下两步去除Toolbar和ActionBar（即标题栏）
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        if (getActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.fc_community_activity_image_browse);
        container = findViewById(R.id.container);
        // Runs after setContentView because container only exists once the layout is inflated.
        UITools.initTitleBar(this, container, Color.BLACK);

        // Tapping the background outside the image closes the viewer.
        container.setOnClickListener(v -> finish());

        initData();
    }

    private void initData() {
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        // Keeps up to three pages on each side of the current one attached, so nearby images stay
        // loaded while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        // The margin is in pixels, so the gap between pages is 10px whatever the screen density.
        viewPager.setPageMargin(10);

        views = new ArrayList<>();

        // A missing key reads as 0, which selects the URL-list mode. A value matching no case
        // leaves views empty, and the pager then has no pages.
        int flagStr = getIntent().getExtras().getInt(ImageBrowseIntent.PARAM_FLAG_ENUM);
        switch (flagStr) {
            // URL list mode: one page per URL in list order. An empty list yields no pages.
            case 0: {
                List<String> imageUrlList = DataServer.getInstance().getImageUrlList();
                for (int i = 0; i < imageUrlList.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.fc_community_photo_adapter_image, null);
                    PhotoView mPV = view.findViewById(R.id.photo_view);
                    // Glide loads asynchronously into the view and ties the request to this
                    // activity's lifecycle.
                    Glide.with(this).load(imageUrlList.get(i)).into(mPV);
                    // Tapping the image itself also closes the viewer.
                    mPV.setOnClickListener(v -> finish());
                    views.add(view);
                }
                indicator.setVisibility(View.VISIBLE);
                // The start page comes from DataServer. For example, position 2 with five URLs
                // opens on the third image.
                position = DataServer.getInstance().getPosition();
                break;
            }
            // Only one page, so the indicator is hidden because there is nothing to page through.
            case 1: {  //单URL
                View view = LayoutInflater.from(this).inflate(R.layout.fc_community_photo_adapter_image, null);
                PhotoView mPV = view.findViewById(R.id.photo_view);
                Glide.with(this).load(DataServer.getInstance().getImageUrl()).into(mPV);
                mPV.setOnClickListener(v -> finish());
                views.add(view);
                indicator.setVisibility(View.GONE);
                break;
            }
            // Same flow as the URL list, but it loads Android drawable resource IDs.
            case 2: {
                List<Integer> imageResList = DataServer.getInstance().getImageResIdList();
                for (int i = 0; i < imageResList.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.fc_community_photo_adapter_image, null);
                    PhotoView mPV = view.findViewById(R.id.photo_view);
                    Glide.with(this).load(imageResList.get(i)).into(mPV);
                    mPV.setOnClickListener(v -> finish());
                    views.add(view);
                }
                indicator.setVisibility(View.VISIBLE);
                position = DataServer.getInstance().getPosition();
                break;
            }
            case 3: { //单资源ID
                View view = LayoutInflater.from(this).inflate(R.layout.fc_community_photo_adapter_image, null);
                PhotoView mPV = view.findViewById(R.id.photo_view);
                Glide.with(this).load(DataServer.getInstance().getImageResId()).into(mPV);
                mPV.setOnClickListener(v -> finish());
                views.add(view);
                indicator.setVisibility(View.GONE);
                break;
            }
            // Same list flow again, this time for content Uris.
            case 4: { //URI
                List<Uri> imageUriList = DataServer.getInstance().getImageUriList();
                for (int i = 0; i < imageUriList.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.fc_community_photo_adapter_image, null);
                    PhotoView mPV = view.findViewById(R.id.photo_view);
                    Glide.with(this).load(imageUriList.get(i)).into(mPV);
                    mPV.setOnClickListener(v -> finish());
                    views.add(view);
                }
                indicator.setVisibility(View.VISIBLE);
                position = DataServer.getInstance().getPosition();
                break;
            }
            // In this case the PhotoView itself is added as the page, not its inflated parent view
            // as in the other cases.
            case 5: {  //单URI
                PhotoView mPV = (PhotoView) LayoutInflater.from(this)
                        .inflate(R.layout.fc_community_photo_adapter_image, null)
                        .findViewById(R.id.photo_view);
                Glide.with(this).load(DataServer.getInstance().getImageUri()).into(mPV);
                mPV.setOnClickListener(v -> finish());
                views.add(mPV);
                indicator.setVisibility(View.GONE);
                break;
            }
        }

        // The adapter reads this same list for its count, so every page must be added before this
        // point.
        viewPager.setAdapter(new MyPagerAdapter(views));
        // Bound after the adapter is set so the indicator sees the filled page list.
        indicator.setViewPager(viewPager);
        container = findViewById(R.id.container);
        // ViewPager clamps an index outside 0..count-1, so a stale position lands on the first or
        // last page.
        viewPager.setCurrentItem(position);
        //触发viewpager的滑动事件
        container.setOnTouchListener((v, event) -> {
            viewPager.dispatchTouchEvent(event);
            return false;
        });
    }
}
