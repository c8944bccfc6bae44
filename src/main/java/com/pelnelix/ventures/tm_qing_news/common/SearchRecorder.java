package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/** The search history: newest first, no repeats, at most 10, kept in preferences. */
public class SearchRecorder {
    private static final SearchRecorder INSTANCE = new SearchRecorder();
    private static final int MAX = 10;
    private final List<String> cache = new ArrayList<>();

    public static SearchRecorder getInstance() {
        return INSTANCE;
    }

    public Observable<List<String>> loadRecord(Context context) {
        return Observable.fromCallable(() -> {
            String saved = context.getSharedPreferences("tm_qing_news_search", Context.MODE_PRIVATE).getString("history", "");
            synchronized (cache) {
                cache.clear();
                if (!TextUtils.isEmpty(saved)) {
                    cache.addAll(Arrays.asList(saved.split("\n")));
                }
                return new ArrayList<>(cache);
            }
        });
    }

    public void add2Cache(String keyword) {
        synchronized (cache) {
            cache.remove(keyword);
            cache.add(0, keyword);
            while (cache.size() > MAX) {
                cache.remove(cache.size() - 1);
            }
        }
    }

    public List<String> getCache() {
        synchronized (cache) {
            return new ArrayList<>(cache);
        }
    }

    public void save(Context context) {
        context.getSharedPreferences("tm_qing_news_search", Context.MODE_PRIVATE).edit()
                .putString("history", TextUtils.join("\n", getCache())).apply();
    }

    public void clear(Context context) {
        synchronized (cache) {
            cache.clear();
        }
        save(context);
    }
}
