// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, not served by Maven Central): the cookies
// kept in the app's preferences, each as its Set-Cookie text with its URL.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String[] urlAndCookie = String.valueOf(e.getValue()).split("\n", 2);
            HttpUrl url = HttpUrl.parse(urlAndCookie[0]);
            Cookie cookie = url == null || urlAndCookie.length < 2 ? null : Cookie.parse(url, urlAndCookie[1]);
            if (cookie != null) cookies.add(cookie);
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) {
            String url = (c.secure() ? "https://" : "http://") + c.domain() + c.path();
            // Kept as URL, newline and Set-Cookie text under name|domain|path; the library stores
            // a serialized cookie under a key of scheme, domain, path and name.
            editor.putString(c.name() + "|" + c.domain() + "|" + c.path(), url + "\n" + c);
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) editor.remove(c.name() + "|" + c.domain() + "|" + c.path());
        editor.apply();
    }
}
