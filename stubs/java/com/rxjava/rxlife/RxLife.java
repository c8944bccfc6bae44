// Stand-in for RxLife (com.rxjava.rxlife, not served): the members the shell calls.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {
    /** Results on the main thread, dropped once owner is destroyed. */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
