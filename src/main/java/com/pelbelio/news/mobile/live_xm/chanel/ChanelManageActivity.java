/*
 * Loads the channel split for the given type from ChannelUtils into two local lists and shows them
 * as one list: mine first, then the others prefixed with a plus. Positions below mine.size() are
 * mine, the rest index others after subtracting that size. Each tap moves one category between the
 * lists and rebinds everything; only done writes mine back through ChannelUtils.saveMyChannel,
 * while back leaves without saving or setting a result.
 */
package com.pelbelio.news.mobile.live_xm.chanel;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;
import com.pelbelio.news.mobile.live_xm.util.ChannelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's channels of the video/live home (extra type "video" or "live"): a tap on one of mine
 * takes it out (the first stays), a tap on another adds it at the end; done saves the order and
 * answers RESULT_OK.
 */
public class ChanelManageActivity extends AppCompatActivity {

    private final List<VideoCategory> mine = new ArrayList<>();
    private final List<VideoCategory> others = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_replies);
        String type = getIntent().getStringExtra("type");
        ChannelUtils.ChannelWarp warp = ChannelUtils.getChannelWarp(this, type, null);
        mine.addAll(warp.myChannel);
        others.addAll(warp.otherChannel);
        RecyclerView recycler = findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setPadding(40, 30, 40, 30);
                view.setTextSize(16);
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView view = (TextView) holder.itemView;
                // Example: 3 mine and 2 others gives 5 rows; position 4 binds others.get(1) in
                // grey with the plus.
                boolean isMine = position < mine.size();
                VideoCategory c = isMine ? mine.get(position) : others.get(position - mine.size());
                view.setText(isMine ? c.getPlate_name() : "+ " + c.getPlate_name());
                view.setTextColor(isMine ? Color.BLACK : Color.GRAY);
                // isMine and c are captured at bind time; the full refresh after each tap rebinds
                // every row so they stay in step with the lists.
                view.setOnClickListener(v -> {
                    // Only a mine entry past index 0 moves out, so the first channel is fixed and
                    // a single remaining channel can never be removed; indexOf uses equals, so
                    // with duplicates the first match moves.
                    if (isMine && mine.size() > 1 && mine.indexOf(c) > 0) {
                        others.add(mine.remove(mine.indexOf(c)));
                    } else if (!isMine) {
                        // An added channel goes to the end of mine, which is where it shows and is
                        // saved.
                        mine.add(others.remove(others.indexOf(c)));
                    }
                    // Both lists and every later position shift, so the whole list is rebound.
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return mine.size() + others.size();
            }
        };
        recycler.setAdapter(adapter);
        TextView done = findViewById(R.id.tv_reply);
        done.setText("完成");
        done.setOnClickListener(v -> {
            // The order of mine as shown is the order saved for this type.
            ChannelUtils.saveMyChannel(this, mine, type);
            setResult(Activity.RESULT_OK);
            finish();
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
