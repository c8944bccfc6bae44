/*
 * Keeps a process-wide, most-recent-first list of Plates.Service entries and mirrors it as a Gson
 * JSON array into the "tm_discover" shared preferences. loadHistory appends the stored array to
 * the in-memory list, and addCache puts new entries at the front. saveHistory and clearHistory
 * write the list, or an empty string, on an RxJava io thread and keep each subscription in a
 * Disposables holder; destroy clears that holder along with the list. Callers receive the same
 * list object, so they see later changes.
 */
package com.pelnelix.ventures.tm_discover.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HistoryManger {

    private static final String KEY = "histories";
    private static final String SP_NAME = "tm_discover";
    /**
     * Synchronized wrapper because saveHistory reads the list on an io thread while callers may
     * change it on other threads.
     */
    private List<Plates.Service> services = Collections.synchronizedList(new ArrayList<>());
    private Disposables disposables = new Disposables();

    private HistoryManger() {
    }

    public static HistoryManger getInstance() {
        // The holder class is initialized only on first access, and JVM class initialization makes
        // that creation happen once even under concurrent calls.
        return HistoryManger.SingletonHolder.INSTANCE;
    }

    public List<Plates.Service> loadHistory(Context context) {
        String value = SharedPreferencesUtils.getString(context, SP_NAME, KEY);
        if (!TextUtils.isEmpty(value)) {
            try {
                Gson gson = new Gson();
                Plates.Service[] saved = gson.fromJson(value, Plates.Service[].class);
                // Appends rather than replaces, so calling loadHistory twice without clearing
                // lists each stored entry twice. Malformed JSON is printed and leaves the list as
                // it was.
                services.addAll(Arrays.asList(saved));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return services;
    }

    public void saveHistory(Context context) {
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                String value;
                // A synchronized list must be locked by hand while Gson iterates it, or a
                // concurrent change could throw ConcurrentModificationException.
                synchronized (services) {
                    value = new Gson().toJson(services);
                }
                SharedPreferencesUtils.putString(context, SP_NAME, KEY, value);
                emitter.onNext(true);
            }
        });
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        LogUtils.d("TAG", "save complete ");
                    }
                });

        disposables.add(disposable);
    }

    public void clearHistory(Context context) {
        // Memory is emptied at once, while the stored value is blanked later; an empty string is
        // what loadHistory treats as no history.
        services.clear();
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SharedPreferencesUtils.putString(context, SP_NAME, KEY, "");
                emitter.onNext(true);
            }
        });
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        LogUtils.d("TAG", "save complete ");
                    }
                });

        disposables.add(disposable);
    }

    public List<Plates.Service> getCache() {
        return services;
    }

    public void addCache(Plates.Service service) {
        // Both branches put the entry at the front. There is no duplicate check or size limit, so
        // repeated services pile up.
        if (services.isEmpty()) {
            services.add(service);
        } else {
            services.add(0, service);
        }
    }

    public void destroy() {
        disposables.clear();
        services.clear();
    }

    private static class SingletonHolder {
        private static final HistoryManger INSTANCE = new HistoryManger();
    }
}
