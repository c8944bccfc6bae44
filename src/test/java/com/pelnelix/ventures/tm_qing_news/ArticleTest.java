/*
 * Opens the banner item "轮播：新区建设提速" from the news home and builds the H5Activity its tap starts.
 * The page's details are fed in through the tmObj bridge, and then the star is tapped. Whether the
 * star was stored is read back from the stub server over HTTP with get. A signed-in member's star
 * shows up as "starId" in the article details, and a signed-out reader's does not. The static
 * helpers find, webView and get are package-visible, so other news tests can use them.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.ui.MainActivity;
import com.pelnelix.ventures.tm_qing_news.web.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.StubServerRule;

/** Tapping a news item opens its article page, whose star goes to the server for a signed-in member only. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends ChainTest {

    /**
     * Unlike the discover tests' lookup, this one also searches hidden views and compares the text
     * as a String.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first WebView found depth-first, or null if there is none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the whole response body from the stub server as UTF-8, with path appended to its base
     * URL.
     */
    static String get(String path) throws IOException {
        try (InputStream in = new URL(StubServerRule.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the banner item "轮播：新区建设提速" of the home tab and builds the article screen it starts. */
    static H5Activity openArticle() {
        MainActivity main = launchToMain();
        View tab = NewsHomeTest.shownNewsTab(main);
        waitFor(() -> find(tab, "轮播：新区建设提速") != null);
        View title = find(tab, "轮播：新区建设提速");
        ((View) title.getParent()).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        H5Activity article = Robolectric.buildActivity(H5Activity.class, started).setup().get();
        // The WebView is not there at once, so the test polls until it is.
        waitFor(() -> webView(article.getWindow().getDecorView()) != null);
        return article;
    }

    /** What the page tells the app about itself through the bridge (tmObj.informationCallback). */
    static void pageSaysItIs(WebView web, int informationId) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("tmObj");
        java.lang.reflect.Method callback = bridge.getClass().getMethod("informationCallback", String.class);
        callback.setAccessible(true);
        // The page's details name article 5004 as type 1 and ask for the star to be shown with
        // is_show_star 1.
        callback.invoke(bridge,
                "{\"information_id\":" + informationId + ",\"type\":1,\"title\":\"轮播：新区建设提速\",\"is_show_star\":1}");
        waitFor(() -> true);
    }

    @Test
    public void tappingANewsItemOpensItsArticleAndTheStarIsSaved() throws Exception {
        signIn("m7");
        H5Activity article = openArticle();
        WebView web = webView(article.getWindow().getDecorView());
        // The URL is passed as the failure message; the article page is 5004's H5 file on the stub
        // server.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(StubServerRule.url() + "news/h5/5004.html"));

        pageSaysItIs(web, 5004);
        article.findViewById(R.id.star).performClick();
        waitFor(() -> {
            try {
                // The test polls until the details for article 5004 and member 7 include a starId.
                return get("fcnews/api/getInfoDetails?information_id=5004&member_id=7").contains("\"starId\"");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void aSignedOutReaderCannotStar() throws Exception {
        H5Activity article = openArticle();
        WebView web = webView(article.getWindow().getDecorView());
        pageSaysItIs(web, 5004);
        article.findViewById(R.id.star).performClick();
        pass(2);
        // Even after pass(2), the details for member 7 hold no starId.
        assertFalse(get("fcnews/api/getInfoDetails?information_id=5004&member_id=7").contains("\"starId\""));
    }
}
