/*
 * Reuses the replies layout as a plain list: its reply button is hidden, back finishes, and an
 * anonymous adapter shows each item's title in a padded TextView. The album is fetched by the
 * theme_id extra and appended to the shared items list on the main thread. A tap calls the static
 * play with the whole list and the tapped index, the same entry point AudioDetailsActivity uses
 * for a single item. The request is collected in disposables so onDestroy can clear it.
 */
package com.pelbelio.news.mobile.live_xm.audio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.ixnevex.fc.musicplayer.bean.Music;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** An audio album (extra theme_id): its items; a tap plays the album from that item in the audio player. */
public class AudioPlayActivity extends AppCompatActivity {

    /**
     * Read by the adapter and filled by the response; both happen on the main thread, so no
     * locking is needed.
     */
    private final List<VideoItem> items = new ArrayList<>();
    private final Disposables disposables = new Disposables();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_replies);
        findViewById(R.id.tv_reply).setVisibility(android.view.View.GONE);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setPadding(40, 30, 40, 30);
                // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position).getVideo_title());
                // The position at tap time is passed, so the index matches items even if rows
                // shifted after binding.
                holder.itemView.setOnClickListener(v -> play(AudioPlayActivity.this, items, holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recycler.setAdapter(adapter);
        disposables.add(Api.getInstance().service.listsFront(getIntent().getIntExtra("theme_id", 0), 999, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A missing wrapper or data leaves the list empty without a message; failures
                    // are only printed.
                    if (res.baseRep != null && res.baseRep.getData() != null) {
                        items.addAll(res.baseRep.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, Throwable::printStackTrace));
    }

    /** Plays the items (audios) in the app's player from index, its bar over the activity. */
    static void play(Activity activity, List<VideoItem> items, int index) {
        // Each item maps to one Music in the same order: video_id as text for the id, intro as
        // summary, cover as thumbnail and source as url, so index points at the same entry in both
        // lists.
        List<Music> musics = new ArrayList<>();
        for (VideoItem item : items) {
            Music music = new Music();
            music.setMusicId(String.valueOf(item.getVideo_id()));
            music.setTitle(item.getVideo_title());
            music.setSummary(item.getVideo_intro());
            music.setThumbnail(item.getVideo_img());
            music.setUrl(item.getVideo_src());
            musics.add(music);
        }
        // The list is set before play(index), so the index refers into it; the floating bar is
        // then shown over the given activity.
        MusicPlayer.initialize(activity);
        MusicPlayer.getInstance().setMusicList(musics);
        MusicPlayer.getInstance().play(index);
        MusicPlayer.getInstance().showFloatingView(activity);
    }

    @Override
    protected void onDestroy() {
        // Clears the collected request when the activity goes away, so its callback is not left
        // tied to this activity's adapter.
        disposables.clear();
        super.onDestroy();
    }
}
