/*
 * Moves channels between "mine" and "others" and returns the outcome to the calling fragment.
 * ChannelUtils supplies the channel split for the build type. The split is kept in warp, row taps
 * change it in place, and every change rebuilds both columns through show(). The page can be left
 * by a tap on one of my channels outside edit mode, or by back. Either way it goes through
 * finishWith, which saves my channels only if something moved and then sets the result.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.tm_qing_news.common.ChannelUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import java.util.List;

/**
 * Channel management: tapping one of my channels opens it (result click_position); "编辑" lets
 * taps move channels between mine and the others, saved when leaving (result is_edited).
 */
public class TMNewsManage2Activity extends AppCompatActivity {
    private static final String BUILD_TYPE = "build_type";
    private Integer buildType;
    private ChannelWarp warp;
    private boolean editing;
    /**
     * Set to true once any channel moves and never reset, so it records whether anything changed
     * during this visit.
     */
    private boolean edited;
    private LinearLayout mine;
    private LinearLayout others;
    private TextView edit;

    public static void start(Fragment fragment, Integer buildType, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), TMNewsManage2Activity.class);
        // Encodes a null build type as -1, because an int extra cannot hold null; onCreate turns
        // -1 back into null.
        intent.putExtra(BUILD_TYPE, buildType == null ? -1 : buildType);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(BUILD_TYPE, -1);
        buildType = type == -1 ? null : type;
        warp = ChannelUtils.getChannelWarp(this, buildType, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        edit = text("编辑", 16, Color.BLUE);
        edit.setOnClickListener(v -> {
            editing = !editing;
            edit.setText(editing ? "完成" : "编辑");
        });
        root.addView(edit);
        root.addView(text("我的频道", 16, Color.BLACK));
        mine = new LinearLayout(this);
        mine.setOrientation(LinearLayout.VERTICAL);
        root.addView(mine);
        root.addView(text("更多频道", 16, Color.BLACK));
        others = new LinearLayout(this);
        others.setOrientation(LinearLayout.VERTICAL);
        root.addView(others);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        show();
    }

    private TextView text(String s, int sp, int color) {
        TextView view = new TextView(this);
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void show() {
        fill(mine, warp.myChannel, true);
        fill(others, warp.otherChannel, false);
    }

    private void fill(LinearLayout layout, List<PCategory.Category> list, boolean isMine) {
        // Rebuilds the column from scratch, so each row's captured position always equals its
        // current index in the list.
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            PCategory.Category category = list.get(i);
            int position = i;
            TextView item = text(category.plateName, 15, Color.DKGRAY);
            item.setOnClickListener(v -> {
                // Outside edit mode, a tap on one of my channels closes the page with that index.
                // A tap on an "other" channel moves it into mine whether or not editing is on.
                if (isMine && !editing) {
                    finishWith(position);
                    return;
                }
                if (isMine) {
                    // Keeps at least one channel in mine: with a single channel left, the tap does
                    // nothing.
                    if (warp.myChannel.size() <= 1) {
                        return;
                    }
                    warp.myChannel.remove(category);
                    warp.otherChannel.add(category);
                } else {
                    warp.otherChannel.remove(category);
                    warp.myChannel.add(category);
                }
                edited = true;
                show();
            });
            layout.addView(item);
        }
    }

    private void finishWith(int position) {
        // Saves only when a channel moved, so opening and leaving without edits writes nothing.
        if (edited) {
            ChannelUtils.saveMyChannel(this, buildType, warp.myChannel);
        }
        Intent data = new Intent();
        data.putExtra("is_edited", edited);
        data.putExtra("click_position", position);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with click_position -1 instead of the default cancel, so the
        // caller still learns whether channels were edited.
        finishWith(-1);
    }
}
