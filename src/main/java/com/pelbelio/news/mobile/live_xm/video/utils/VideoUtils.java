/*
 * Static helpers the video screens call: two start-up reads of server settings, one into Constance
 * and one into AppConfiger plus a callback; a MultiTypeAdapter binder for image-text entries;
 * sharing; stopping audio; parsing a ratio text; and event methods that only write to the log
 * through event. The only static state is the public sHideToolbar flag.
 */
package com.pelbelio.news.mobile.live_xm.video.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.android.sdk.core.share.ShareX;
import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.pelbelio.news.mobile.live_xm.GraphicCallBack;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.AudioPlayManger;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.Constance;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicInfo;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;

import java.util.Arrays;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The video module's joins: its settings (app config, service config), the image-text entry binder
 * of the editor, sharing a video, stopping audio when a video plays, and the view/play events
 * (logged: no analytics service is rebuilt).
 */
public class VideoUtils {

    /** Hides the channel's own title bar (a host with its own toolbar sets it). */
    public static boolean sHideToolbar;

    /** Reads the video service's settings (floating and full-screen player) into Constance. */
    public static void initModule(Context context) {
        // Results arrive on the main thread before Constance is updated; an error is only printed
        // and leaves the earlier settings in place.
        Api.getInstance().service.getServiceConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> Constance.setServerConfig(r.data), Throwable::printStackTrace);
    }

    /** Reads the module's app config, stores it (AppConfiger) and hands it to callBack. */
    public static Disposable initConfig(Context context, ConfigCallBack callBack) {
        // The lambda keeps the application context, not the caller's, and passes it to saveConfig,
        // so a closing activity is not held by the pending request.
        Context app = context.getApplicationContext();
        return Api.getInstance().service.getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appConfig -> {
                    // A missing config counts as a failure just like a network error; callBack
                    // gets one of onSuccess or onFailder unless the returned Disposable is
                    // cancelled first.
                    if (appConfig == null || appConfig.config == null) {
                        callBack.onFailder();
                        return;
                    }
                    // Stored before the callback, so code run by onSuccess can already read it
                    // from AppConfiger.
                    AppConfiger.getInstance().saveConfig(app, appConfig.config);
                    callBack.onSuccess(appConfig.config);
                }, e -> {
                    e.printStackTrace();
                    callBack.onFailder();
                });
    }

    /** The editor's row of an image-text entry: its text and images; tap edits, long tap deletes. */
    public static void registerGraphic(MultiTypeAdapter adapter, String liveTitle, GraphicCallBack callBack) {
        adapter.register(GraphicInfo.class, new ItemViewBinder<GraphicInfo, GraphicHolder>() {
            @NonNull
            @Override
            protected GraphicHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new GraphicHolder(inflater.inflate(R.layout.live_xm_item_graphic, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull GraphicHolder holder, @NonNull GraphicInfo info) {
                // Every row shows the same liveTitle given at registration, not a title taken from
                // the entry.
                holder.title.setText(liveTitle);
                holder.bind(info);
                holder.itemView.setOnClickListener(v -> callBack.onChildListener(info));
                // A tap on the delete view, separate from the row's own tap, goes to
                // onChildDeleteListener.
                holder.delete.setOnClickListener(v -> callBack.onChildDeleteListener(info));
            }
        });
    }

    /** A row of an image-text entry (live_xm_item_graphic). */
    public static class GraphicHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView text;
        public final LinearLayout images;
        public final View delete;

        public GraphicHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            text = itemView.findViewById(R.id.tv_content);
            images = itemView.findViewById(R.id.linear_images);
            delete = itemView.findViewById(R.id.tv_delete);
        }

        /** Shows the entry's text parts (type 1) as one text and its other parts as images. */
        public void bind(GraphicInfo info) {
            StringBuilder all = new StringBuilder();
            // Holders are reused, so images from the previously bound entry are removed before new
            // ones are added.
            images.removeAllViews();
            if (info.getContent() != null) {
                for (GraphicInfo.ContentBean bean : info.getContent()) {
                    // Parts with a null string list are skipped; a null content list leaves an
                    // empty text and no images.
                    if (bean.getContent() == null) {
                        continue;
                    }
                    for (String s : bean.getContent()) {
                        if (bean.getType() == 1) {
                            // Text strings join with no separator; e.g. a type-1 part ["Hi ",
                            // "all"] and a type-2 part [url] give the text "Hi all" and one image.
                            all.append(s);
                        } else {
                            ImageView image = new ImageView(itemView.getContext());
                            // Each image is 200 by 200 pixels, set in px and not scaled by screen
                            // density.
                            image.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
                            Glide.with(image).load(s).into(image);
                            images.addView(image);
                        }
                    }
                }
            }
            text.setText(all);
        }
    }

    /** Shares the video's page. */
    public static void hookShare(Context context, VideoItem item, String moduleName) {
        // Without a share URL nothing is shared or logged.
        if (item == null || TextUtils.isEmpty(item.getShare_url())) {
            return;
        }
        ShareX.with(context).shareWebPage(WebPageObject.obtain(item.getVideo_title(), item.getShare_url(), item.getVideo_img(), item.getVideo_intro()));
        event("hookShare", item.getVideo_id(), moduleName);
    }

    /** A video starts: audio that plays stops. */
    public static void closeAudio() {
        AudioPlayManger.releaseAll();
        // The music player is paused only when isInitialize reports it ready and it is playing;
        // otherwise it is left alone.
        if (MusicPlayer.isInitialize() && MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause();
        }
    }

    /** Height to width of a ratio text such as "16:9" (9/16); 9/16 when it can't be read. */
    public static float getWidthHeight(String defineNum) {
        try {
            String[] parts = defineNum.split(":");
            // "16:9" splits to ["16","9"] and gives 9/16 = 0.5625; null, no colon or a non-number
            // throws and falls back to 9/16, while "0:9" gives Infinity without throwing.
            return Float.parseFloat(parts[1]) / Float.parseFloat(parts[0]);
        } catch (Exception e) {
            return 9f / 16f;
        }
    }

    private static void event(String name, Object... fields) {
        // Logs under the tag VideoUtils as the name and the fields' list, e.g. event("share", 3L,
        // "wx", "news") writes "share [3, wx, news]"; each tracking method below only calls this.
        Log.d("VideoUtils", name + " " + Arrays.toString(fields));
    }

    public static void setUser(Context context) {
        event("setUser");
    }

    public static void trackShow(long id, String module) {
        event("trackShow", id, module);
    }

    public static void trackShowDetails(int id, String module, String uuid) {
        event("trackShowDetails", id, module, uuid);
    }

    public static void disDetails(int id, String module, String uuid) {
        event("disDetails", id, module, uuid);
    }

    public static void playVideo(int id, String module, String uuid) {
        event("playVideo", id, module, uuid);
    }

    public static void stopVideo(int id, String module, String uuid) {
        event("stopVideo", id, module, uuid);
    }

    public static void share(long id, String scene, String module) {
        event("share", id, scene, module);
    }

    public static void addComment(int id, String module) {
        event("addComment", id, module);
    }

    public static void hookPraise(boolean on, int id, String tag) {
        event("hookPraise", on, id, tag);
    }

    public static void hookStar(boolean on, int id, String tag) {
        event("hookStar", on, id, tag);
    }
}
