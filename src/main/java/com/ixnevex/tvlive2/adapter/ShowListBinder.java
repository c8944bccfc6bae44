/*
 * Binds InformationResp items to list rows, showing the thumbnail through Glide plus the title and
 * creation time. Each holder keeps the last bound item in resp. Its click listener is set once,
 * when the holder is created, and acts on whatever item is bound at click time. Type 1 items open
 * a video detail screen. Type 2 items load a one-track list into MusicPlayer and then open an
 * audio detail screen. Both screens are opened by calling static methods looked up by reflection
 * from a class name, and a failed lookup or call shows a toast.
 */
package com.ixnevex.tvlive2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.ixnevex.fc.musicplayer.bean.Music;
import com.ixnevex.tvlive2.data.InformationResp;
import com.ixnevex.tvlive2.utils.UITools;
import com.xw.tvlive2.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ShowListBinder extends ItemViewBinder<InformationResp, ShowListBinder.ListViewHolder> {

    /**
     * Host activity, used as the Context for the reflected calls, for MusicPlayer initialization
     * and for toasts.
     */
    private Activity activity;

    public ShowListBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected ListViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tv_live2_item_show_list_layout, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ListViewHolder holder, @NonNull InformationResp informationResp) {
        // Stored on the holder so that the listener created in the constructor reads the current
        // item after the row is recycled.
        holder.resp = informationResp;
        Glide.with(holder.itemView.getContext()).load(informationResp.thumbnail).into(holder.imageCover);
        holder.tvTitle.setText(informationResp.video_title);
        holder.tvTimes.setText(informationResp.create_time);
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageCover;
        private TextView tvTitle;
        private TextView tvTimes;
        private InformationResp resp;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.image_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTimes = itemView.findViewById(R.id.tv_times);

            itemView.setOnClickListener(view -> {
                // resp is set only in onBindViewHolder, so a click needs a prior bind; types other
                // than 1 and 2 do nothing.
                if (resp.type == 1) {
                    try {
                        Class<?> clazz = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
                        Method startVideoActivity = clazz.getMethod("startVideoActivity", Context.class, int.class);
                        // Method.invoke ignores the target argument for a static method. The catch
                        // also covers a missing class and exceptions thrown inside the target,
                        // which arrive wrapped in InvocationTargetException.
                        startVideoActivity.invoke(startVideoActivity, activity, resp.video_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UITools.toastShowLong(activity, activity.getResources().getString(R.string.tv_radio_turn_faild));
                    }
                } else if (resp.type == 2) {

                    // Either empties the running player's list or initializes the player with the
                    // activity, so getInstance below has a player to use.
                    if(MusicPlayer.isInitialize()){
                        MusicPlayer.getInstance().getMusicList().clear();
                    }else {
                        MusicPlayer.initialize(activity);
                    }
                    List<Music> musics = new ArrayList<>();
                    Music music = new Music();
                    // video_src serves as the audio URL, and video_title doubles as the summary.
                    music.setUrl(resp.video_src);
                    music.setMusicId(String.valueOf(resp.video_id));
                    music.setTitle(resp.video_title);
                    music.setThumbnail(resp.thumbnail);
                    music.setSummary(resp.video_title);
                    music.setRadioPlay(true);
                    music.setQiniuUrl(false);
                    musics.add(music);
                    MusicPlayer.getInstance().setMusicList(musics);

                    // The playlist is set on the player before the audio detail screen is opened.
                    try {
                        Class<?> clazz = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
                        Method startVideoActivity = clazz.getMethod("startAudioDetailsActivity", Context.class, int.class);
                        startVideoActivity.invoke(startVideoActivity, activity, resp.video_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UITools.toastShowLong(activity, activity.getResources().getString(R.string.tv_radio_turn_faild));
                    }
                }
            });
        }
    }

}
