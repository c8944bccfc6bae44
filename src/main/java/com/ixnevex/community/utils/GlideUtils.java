/*
 * Loads image URLs into ImageViews through Glide, using RequestOptions that each method builds on
 * its first call and caches in a static field for every later call. The variants differ only in
 * placeholder icon and transformation: circle crop, fixed pixel rounded corners, none, a custom
 * round transform, or center crop followed by top-only rounded corners. loadHeadImage rewrites its
 * URL through UITools and then reuses the circle loader.
 */
package com.ixnevex.community.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.community.R;

public class GlideUtils {

    private static RequestOptions circleOptions;
    private static RequestOptions conrnerOptions;
    private static RequestOptions nornalOptions;
    private static RequestOptions circleCenCrop;
    private static RequestOptions circleCenCropTop;

    public static void loadCircleImage(Context context, String url, ImageView view){
        // The same icon serves as placeholder while loading, as fallback when the URL is null, and
        // as error image when the load fails.
        if(circleOptions == null){
            circleOptions = new RequestOptions()
                    .placeholder(R.mipmap.fc_community_iv_icon)
                    .fallback(R.mipmap.fc_community_iv_icon)
                    .error(R.mipmap.fc_community_iv_icon)
                    .circleCrop();
        }
        Glide.with(context).load(url).apply(circleOptions).into(view);
    }

    //圆角图片
    public static void loadCornerImage(Context context, String url, ImageView view){
        if(conrnerOptions == null){
            conrnerOptions = new RequestOptions()
                    .placeholder(R.mipmap.fc_community_iv_default)
                    .fallback(R.mipmap.fc_community_iv_default)
                    .error(R.mipmap.fc_community_iv_default)
                    .transform(new RoundedCorners(20));

        }
        Glide.with(context).load(url).apply(conrnerOptions).into(view);
    }

    //普通图片
    public static void nornalImage(Context context, String url, ImageView view){
        if(nornalOptions == null){
            nornalOptions = new RequestOptions()
                    .placeholder(R.mipmap.fc_community_iv_default)
                    .fallback(R.mipmap.fc_community_iv_default)
                    .error(R.mipmap.fc_community_iv_default);
        }
        Glide.with(context).load(url).apply(nornalOptions).into(view);
    }

    public static void loadCenCrop(Context context, String url, ImageView view){
        // Because these options are cached, the radius 10 and the context given to
        // GlideRoundTransform come from the first call only.
        if(circleCenCrop == null){
            circleCenCrop = new RequestOptions()
                    .placeholder(R.mipmap.fc_community_iv_default)
                    .fallback(R.mipmap.fc_community_iv_default)
                    .error(R.mipmap.fc_community_iv_default)
                    .transform(new GlideRoundTransform(context, 10));
        }
        Glide.with(context).load(url).apply(circleCenCrop).into(view);
    }


    //圆形头像
    public static void loadHeadImage(Context context, String url, ImageView view){
        // Head pictures pass through UITools.getHeadPicString first, then get the same circle crop
        // and icons as loadCircleImage.
        url = UITools.getHeadPicString(url);
        loadCircleImage(context, url, view);
    }


    //顶部圆角
    public static void loadCenCropTop(Context context, String url, ImageView view){

        // If building the options or starting the load throws, the image is loaded again with no
        // options, so no rounding and no placeholder apply. If the exception came from building,
        // the field stays null and the next call tries again.
        try {
            if (circleCenCropTop == null) {
                circleCenCropTop = new RequestOptions()
                        .transform(new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCornersTransform(context, UITools.dip2px(context, 8.0F), RoundedCornersTransform.CornerType.TOP)
                        ));
            }
            Glide.with(context).load(url).apply(circleCenCropTop).into(view);
        }catch (Exception e){
            e.printStackTrace();
            Glide.with(context).load(url).into(view);
        }
    }
}
