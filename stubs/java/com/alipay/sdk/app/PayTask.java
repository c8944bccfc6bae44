// Stand-in for the Alipay SDK (com.alipay.sdk.app), which no registry serves: only the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pays an order in the Alipay app. There is no Alipay app on this machine: every order is recorded
 * in {@link #ORDERS}, and the answer is {@link #answerStatus}, which only a test sets; by default
 * no payment is made ("6002", network error).
 */
public class PayTask {
    public static final List<String> ORDERS = new ArrayList<>();
    /** resultStatus of the next answers: 9000 paid, 6001 cancelled, 8000/6004 unconfirmed, others failed. */
    public static String answerStatus = "6002";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (ORDERS) {
            ORDERS.add(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerStatus);
        result.put("result", "9000".equals(answerStatus) ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}" : "");
        result.put("memo", "9000".equals(answerStatus) ? "" : "stand-in: no Alipay app");
        return result;
    }
}
