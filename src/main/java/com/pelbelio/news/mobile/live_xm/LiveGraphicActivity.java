/*
 * Lists the user's image-text lives, loaded once in onCreate from getHistoryList with type
 * graphic, inside a replies layout whose reply button is hidden. Each row's two text views become
 * buttons: one opens CreateGraphicLiveActivity to post to that live, the other opens
 * LiveImgEditActivity with the live's id and title. The lives list backs the adapter, and the
 * request is held in disposables so that onDestroy can drop it.
 */
package com.pelbelio.news.mobile.live_xm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.base.entity.History;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The user's image-text lives: post a new entry to one, or edit its entries. */
public class LiveGraphicActivity extends AppCompatActivity {

    /**
     * Filled only by the history request; the adapter reads it directly, so every change needs a
     * notify call.
     */
    private final List<History> lives = new ArrayList<>();
    private final Disposables disposables = new Disposables();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_replies);
        findViewById(R.id.tv_reply).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An anonymous ViewHolder is enough because each bind looks its views up by id.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_xm_item_graphic, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The click lambdas capture this row's live, so a tap opens the live currently
                // bound to the row, even after the view is reused.
                History live = lives.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(live.getTitle());
                TextView post = holder.itemView.findViewById(R.id.tv_content);
                post.setText("发布图文");
                // live_id is stored as an int, the type History.getId returns, so the receiving
                // screen has to read it as an int.
                post.setOnClickListener(v -> startActivity(new Intent(v.getContext(), CreateGraphicLiveActivity.class).putExtra("live_id", live.getId())));
                TextView edit = holder.itemView.findViewById(R.id.tv_delete);
                edit.setText("编辑图文");
                edit.setOnClickListener(v -> startActivity(new Intent(v.getContext(), LiveImgEditActivity.class)
                        .putExtra("live_id", live.getId()).putExtra("live_title", live.getTitle())));
            }

            @Override
            public int getItemCount() {
                return lives.size();
            }
        };
        recycler.setAdapter(adapter);
        String userId = ServerConfig.getUserId(this);
        if (TextUtils.isEmpty(userId)) {
            // Without a user id no request is sent and the list stays empty; the adapter was set
            // first, so the screen still shows.
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("type", "graphic");
        disposables.add(Api.getInstance().service.getHistoryList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rep -> {
                    if (rep.getData() != null && rep.getData().getData() != null) {
                        // Items are appended, not replaced; the request runs once per onCreate, so
                        // the list holds one copy of each live.
                        lives.addAll(rep.getData().getData());
                        adapter.notifyDataSetChanged();
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
