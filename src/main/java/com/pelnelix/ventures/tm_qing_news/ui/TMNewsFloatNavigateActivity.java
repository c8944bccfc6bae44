/*
 * Builds the float shortcut page on top of the navigate host's layout. After the parent's onCreate
 * it shows the title bar, adds a vertical column into content_ll and fetches the channel list for
 * the current user. Each channel the home would show becomes a tappable row that calls
 * navigate2News with its plate id and name. A failed fetch leaves a single retry row, which
 * removes itself and fetches again into the same column.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The page of the home's float shortcut (config infoShortcuts, its icon infoShortIcon), started with no
 * extras: the news channels as shortcuts, each opening its plate in the navigate host.
 */
public class TMNewsFloatNavigateActivity extends TMNewsNavigateActivity {
    /**
     * Holds the channel requests so that onDestroy can clear them together.
     */
    private final Disposables disposables = new Disposables();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on super.onCreate having set the parent's layout, because title_container and
        // content_ll come from it.
        findViewById(R.id.title_container).setVisibility(android.view.View.VISIBLE);
        LinearLayout shortcuts = new LinearLayout(this);
        shortcuts.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) findViewById(R.id.content_ll)).addView(shortcuts);
        loadCategories(shortcuts);
    }

    private void loadCategories(LinearLayout shortcuts) {
        disposables.add(Api.getInstance().service.getCategory(ServerConfig.getUserId(this), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    for (PCategory.Category category : res.categoryList) {
                        // the plate channels the home shows (not a module's own page)
                        if (category.isShow == 2 || category.isOther == 1) {
                            // An empty list, or one where every category is filtered out, adds no
                            // rows and no retry row, so the column stays blank.
                            continue;
                        }
                        TextView shortcut = new TextView(this);
                        // Converts 16 dp to pixels, truncated by the cast: a density of 2.0 gives
                        // 32 px on each side and 2.625 gives 42 px.
                        int padding = (int) (16 * getResources().getDisplayMetrics().density);
                        shortcut.setPadding(padding, padding, padding, padding);
                        shortcut.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        shortcut.setText(category.plateName);
                        shortcut.setOnClickListener(v -> navigate2News(this, category.plateId, category.plateName));
                        shortcuts.addView(shortcut);
                    }
                }, e -> {
                    e.printStackTrace();
                    TextView retry = new TextView(this);
                    int padding = (int) (16 * getResources().getDisplayMetrics().density);
                    retry.setPadding(padding, padding, padding, padding);
                    retry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    retry.setText("加载失败，点击重试");
                    retry.setOnClickListener(v -> {
                        // Removes the retry row before reloading, so a second failure does not
                        // leave two retry rows stacked.
                        shortcuts.removeView(v);
                        loadCategories(shortcuts);
                    });
                    shortcuts.addView(retry);
                }));
    }

    @Override
    protected void onDestroy() {
        // Clears the held requests before the activity is torn down.
        disposables.clear();
        super.onDestroy();
    }
}
