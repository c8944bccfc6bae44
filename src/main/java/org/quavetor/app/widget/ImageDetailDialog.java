/*
 * Full-screen dialog that pages through image URLs in a ViewPager and shows a "current/total"
 * counter. Each page loads its URL with Glide into a PhotoView. Tapping a page or the pager
 * dismisses the dialog, and a long press offers to save the image when canSave is set. Callers
 * fill it through setImages, which replaces the imageUrls list; the adapter and the page listener
 * both read that list.
 */
package org.quavetor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.quavetor.app.R;
import org.quavetor.app.util.SavePicByUrlUtils;
import org.quavetor.lib.widget.CommDialog;

public class ImageDetailDialog extends Dialog {

    private ViewPager vpImages;

    private TextView tvPosition;

    private ImageAdapter imageAdapter;

    private Context context;

    /**
     * Owned by the dialog and changed only in setImages, which then calls notifyDataSetChanged so
     * the adapter's count stays in step.
     */
    private List<String> imageUrls = new ArrayList<>();

    private boolean canSave = true;

    public ImageDetailDialog(@NonNull Context context) {
        super(context, R.style.FullScreenStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with no parent, so the root's own layout params are dropped; setContentView
        // below supplies MATCH_PARENT params instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_image_detail, null);
        imageAdapter = new ImageAdapter();
        tvPosition = contentView.findViewById(R.id.tv_position);
        vpImages = contentView.findViewById(R.id.vp_content);
        vpImages.setAdapter(imageAdapter);
        // Handles taps on the pager itself; taps on a page reach the PhotoView listener in
        // instantiateItem.
        vpImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        vpImages.addOnPageChangeListener(onPageChangeListener);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams
                .MATCH_PARENT));
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.ImageDetailAnimStyle);
        }
    }

    public void setCanSave(boolean canSave) {
        this.canSave = canSave;
    }

    /**
     * Wraps the URL in a one-element list, so the counter stays hidden.
     */
    public ImageDetailDialog setImage(String imageUrl) {
        ImageDetailDialog.this.setImages(Collections.singletonList(imageUrl));
        return this;
    }

    public ImageDetailDialog setImages(List<String> imageUrls) {
        ImageDetailDialog.this.setImages(imageUrls, 0);
        return this;
    }

    /**
     * A null or empty list is ignored and the previous images remain. The adapter is notified
     * before setCurrentItem, so the pager sees the new count first. The counter shows position +
     * 1: position 0 of 3 images shows "1/3".
     */
    public ImageDetailDialog setImages(List<String> imageUrls, int position) {
        if (imageUrls != null && imageUrls.size() >0) {
            this.imageUrls.clear();
            this.imageUrls.addAll(imageUrls);
            imageAdapter.notifyDataSetChanged();
            vpImages.setCurrentItem(position);
            // The counter is shown only when there is more than one image.
            tvPosition.setVisibility(imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
            tvPosition.setText((position + 1) + "/" + imageUrls.size());
        }
        return this;
    }


    /**
     * Keeps the counter in step with swipes; only onPageSelected does any work.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {


        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            tvPosition.setText((i + 1) + "/" + imageUrls.size());
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * Creates each page from item_image and uses the page view itself as the page key, which is
     * why isViewFromObject compares identity.
     */
    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image, container, false);
            PhotoView imageView = view.findViewById(R.id.iv_image);
            ProgressBar progressBar = view.findViewById(R.id.pb_loading);
            imageView.enable();
            loadImage(imageView, progressBar, position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (canSave) {
                        // Uses the position captured when the page was created. Returning false
                        // leaves the long press unconsumed.
                        savePic(imageUrls.get(position));
                    }
                    return false;
                }
            });
            container.addView(view);
            return view;
        }

        /**
         * Asks for confirmation first. On confirm, SavePicByUrlUtils.getBitmap runs on a new
         * background thread, off the UI thread; cancel does nothing.
         */
        private void savePic(final String url) {
            new CommDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("是否保存图片")
                    .setCancelButton("取消", null)
                    .setConfirmButton("确定", new CommDialog.OnClickListener() {
                        @Override
                        public void onClick(CommDialog commDialog) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SavePicByUrlUtils.getBitmap(context, url);
                                }
                            }).start();
                        }
                    })
                    .show();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        /**
         * The spinner is shown before the request and hidden in both callbacks. Each returns
         * false, so Glide still completes the request on the target as usual.
         */
        private void loadImage(ImageView iv, ProgressBar pb, int position) {
            pb.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(imageUrls.get(position))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            pb.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            pb.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(iv);
        }

    }
}
