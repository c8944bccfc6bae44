package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The media search history: the keywords searched, newest first, kept in the app's preferences
 * (a subclass keeps another history, in its own preferences file and at most max keywords).
 */
public class SearchRecorder {
    private static final String KEY = "keywords";
    private static final SearchRecorder INSTANCE = new SearchRecorder("matrix_search_history", Integer.MAX_VALUE);

    private final List<String> cache = new ArrayList<>();
    private final String prefsName;
    private final int max;

    protected SearchRecorder(String prefsName, int max) {
        this.prefsName = prefsName;
        this.max = max;
    }

    public static SearchRecorder getInstance() {
        return INSTANCE;
    }

    /** Reads the saved keywords into the cache and gives them. */
    public Observable<List<String>> loadRecord(Context context) {
        return Observable.fromCallable(() -> {
            String json = prefs(context).getString(KEY, null);
            List<String> saved = json == null ? null : new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            synchronized (cache) {
                cache.clear();
                if (saved != null) cache.addAll(saved);
                return new ArrayList<>(cache);
            }
        });
    }

    /** Puts the keyword first; an earlier search of it moves up. */
    public void add2Cache(String keyword) {
        synchronized (cache) {
            cache.remove(keyword);
            cache.add(0, keyword);
            while (cache.size() > max) {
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
        prefs(context).edit().putString(KEY, new Gson().toJson(getCache())).apply();
    }

    public void clear(Context context) {
        synchronized (cache) {
            cache.clear();
        }
        prefs(context).edit().remove(KEY).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
