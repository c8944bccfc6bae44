/*
 * Dispatches calls from page JavaScript to Java objects registered by namespace. init enables
 * JavaScript and exposes one bridge object whose call forwards to the private call. That method
 * splits the name, looks up the object, finds a public @JavascriptInterface method by reflection
 * and returns a JSON string {code,data}. Asynchronous methods answer later through answer, which
 * runs a script on the main thread. The namespace map is shared between addJavascriptObject and
 * every bridge call.
 */
package com.dalvavik.ezhou.h5.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with the JS bridge: the page calls window._dsbridge.call("namespace.method", '{"data":arg,"_dscbstub":"cb"}').
 * A method (Object, CompletionHandler) of the object added under that namespace answers through
 * window[cb]({"code":0,"data":value}); a method (Object) answers with call's return value.
 */
public class BSWebView extends WebView {
    /**
     * Maps each namespace to its object, and the empty string is the namespace for names without a
     * dot.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Moves callback scripts onto the main thread when a CompletionHandler completes on another
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BSWebView(Context context) {
        super(context);
        init();
    }

    public BSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return BSWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            // A null object is ignored and a null namespace becomes "", while a second object
            // under the same namespace replaces the first.
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    private String call(String methodName, String argStr) {
        // The last dot splits the name: "a.b.toast" gives namespace "a.b" and method "toast", and
        // "toast" gives namespace "" and method "toast".
        int dot = methodName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : methodName.substring(0, dot);
        String method = methodName.substring(dot + 1);
        Object jsb = javaScriptNamespaceInterfaces.get(namespace);
        if (jsb == null) {
            return error("Js bridge called, but can't find a corresponding JavascriptObject: " + methodName);
        }
        try {
            JSONObject args = new JSONObject(argStr == null ? "{}" : argStr);
            // A missing "data" key and a JSON null both reach the method as null.
            Object arg = args.has("data") ? args.get("data") : null;
            if (arg == JSONObject.NULL) {
                arg = null;
            }
            String callback = args.optString("_dscbstub", null);
            // The (Object, CompletionHandler) form is tried first, so when both forms exist the
            // synchronous one is never called.
            Method async = find(jsb, method, true);
            if (async != null) {
                async.invoke(jsb, arg, (CompletionHandler<Object>) value -> answer(callback, value));
                // Returns at once with empty data, and the real value goes to the page's callback
                // when the handler completes.
                return new JSONObject().put("code", 0).put("data", "").toString();
            }
            Method sync = find(jsb, method, false);
            if (sync == null) {
                return error("Not find method \"" + methodName + "\" implementation");
            }
            Object ret = sync.invoke(jsb, arg);
            return new JSONObject().put("code", 0).put("data", ret == null ? "" : JSONObject.wrap(ret)).toString();
        } catch (Exception e) {
            Log.e("BSWebView", "call " + methodName + " failed", e);
            // Reflection wraps a method's own exception, so its cause is reported when there is
            // one.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            return error("Call failed: " + methodName + ": " + cause);
        }
    }

    private static Method find(Object jsb, String method, boolean async) {
        try {
            Method m = async ? jsb.getClass().getMethod(method, Object.class, CompletionHandler.class)
                    : jsb.getClass().getMethod(method, Object.class);
            // getMethod finds only public methods, and one without @JavascriptInterface counts as
            // absent.
            return m.isAnnotationPresent(JavascriptInterface.class) ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static String error(String message) {
        Log.e("BSWebView", message);
        try {
            return new JSONObject().put("code", -1).put("data", message).toString();
        } catch (Exception e) {
            return "{\"code\":-1}";
        }
    }

    private void answer(String callback, Object value) {
        // Without a _dscbstub there is no page function to answer, so the value is dropped.
        if (callback == null) {
            return;
        }
        String json;
        try {
            json = new JSONObject().put("code", 0).put("data", value == null ? "" : JSONObject.wrap(value)).toString();
        } catch (Exception e) {
            json = "{\"code\":-1}";
        }
        // Calls window[callback] only if it exists, then deletes it so each callback answers once;
        // e.g. callback "cb1" and value 5 give window.cb1&&window.cb1({"code":0,"data":5});delete
        // window.cb1;
        String script = "window." + callback + "&&window." + callback + "(" + json + ");delete window." + callback + ";";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
