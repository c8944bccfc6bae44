/*
 * Shows a list of images as swipeable pages and advances them on a timer. The setters store the
 * images, loader, listener and delay and return the banner for chaining; start then installs an
 * adapter that asks the loader for one view per image and schedules the turn runnable. The
 * runnable re-posts itself on the main-thread handler, and attaching and detaching restart and
 * stop it, so the images, loader and delay must be set before start.
 */
package com.ixnevex.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.banner.listener.OnBannerListener;
import com.ixnevex.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel (the media home's header banner): one page per image, turning every delay
 * time; a tap reports the page's position in the image list. Page margin, transformer and
 * off-screen limit are the pager's own.
 */
public class Banner extends ViewPager {

    /**
     * Bound to the main looper, so every page turn runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The adapter reads this list directly, so its size is the page count.
     */
    private final List<Object> images = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    /**
     * Milliseconds between turns; it is read on each re-post, so a new value applies from the next
     * turn.
     */
    private int delayTime = 3000;
    private int bannerStyle;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the runnable stops re-posting itself, and the timer stays off
            // until start or a re-attach posts it again.
            if (images.size() > 1) {
                // Wraps from the last page to the first: with 3 images, page 2 goes to (2 + 1) % 3
                // = 0.
                setCurrentItem((getCurrentItem() + 1) % images.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface<?> imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> list) {
        images.clear();
        if (list != null) images.addAll(list);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        // Removing a pending turn first keeps repeated start calls from running two timers at
        // once.
        handler.removeCallbacks(turn);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The loader must be set by now; pages are built only as the pager asks for them.
                View page = imageLoader.createImageView(container.getContext());
                imageLoader.displayImage(container.getContext(), images.get(position), page);
                page.setOnClickListener(v -> {
                    if (listener != null) listener.OnBannerClick(position);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are removed as the pager drops them beyond its off-screen limit.
                container.removeView((View) object);
            }
        });
        handler.postDelayed(turn, delayTime);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first avoids a second timer on re-attach; the timer restarts only once start
        // has set an adapter.
        handler.removeCallbacks(turn);
        if (getAdapter() != null) handler.postDelayed(turn, delayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting runnable so a detached banner no longer turns pages.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
