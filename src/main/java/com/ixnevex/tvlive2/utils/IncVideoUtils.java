/*
 * Reports one play of a radio station to the service on an IO thread, ignoring the answer and only
 * printing failures.
 */
package com.ixnevex.tvlive2.utils;

import com.ixnevex.tvlive2.network.Api;

import io.reactivex.schedulers.Schedulers;

/** Play counts. */
public class IncVideoUtils {

    public static void incRadioScan(int radioId) {
        Api.getInstance().service.incRadioScan(radioId)
                .subscribeOn(Schedulers.io())
                .subscribe(o -> { }, Throwable::printStackTrace);
    }
}
