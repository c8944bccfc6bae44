/*
 * Drives the debug screen TestH5UrlActivity under Robolectric. It reads the title, the address
 * field and the open button from the screen's list, then clicks open twice: once with the field
 * left as it is, and once with an address typed in. Each click's started intent is captured and
 * used to build an H5Activity. For the shipped test page, every onclick bridge call in its HTML
 * asset is checked against the JavaScript namespaces registered on the fragment's WebView. For the
 * typed address, the check is that the WebView loaded exactly that URL.
 */
package com.dalvavik.ezhou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavik.ezhou.BDApplication;
import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.h5.H5Activity;
import com.hjq.bar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The debug screen opens the typed address (or its test page) in H5Activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BDApplication.class)
public class TestH5UrlActivityTest {

    @Test
    public void opensTheTypedAddress() throws Exception {
        TestH5UrlActivity activity = Robolectric.buildActivity(TestH5UrlActivity.class).setup().get();
        // Runs the work posted to the main looper during setup, so the list rows exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("H5调试", ((TitleBar) activity.findViewById(R.id.titleBar)).getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.rvTest);
        // Relies on row order: the first row is a ViewGroup whose first child is the address
        // field, and the second row holds the button.
        EditText address = (EditText) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0);
        Button open = list.getChildAt(1).findViewById(R.id.btnTestItem);
        assertEquals("跳转到URL", open.getText().toString());

        open.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // With the field untouched, the click opens the bundled asset page rather than a remote
        // address.
        assertEquals("file:///android_asset/test-h5/js-call-native.html", page.getStringExtra("url"));
        // the shipped test page: each of its controls calls a method the shell's bridge answers
        H5Activity testPage = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        com.dalvavik.ezhou.h5.H5Fragment web = (com.dalvavik.ezhou.h5.H5Fragment) testPage.getSupportFragmentManager().findFragmentById(R.id.webviewFL);
        // Private map on the WebView, read by reflection, from each namespace name to the object
        // that answers its calls.
        Map<String, Object> bridge = ReflectionHelpers.getField(web.mWebView, "javaScriptNamespaceInterfaces");
        String html = new String(testPage.getAssets().open("test-h5/js-call-native.html").readAllBytes(), StandardCharsets.UTF_8);
        // Greedy [\w.]+ backtracks to the last dot, so call("a.b.c" yields namespace "a.b" and
        // method "c", and call("ZCPlugins.scanQrcode" yields "ZCPlugins" and "scanQrcode".
        Matcher call = Pattern.compile("onclick='call\\(\"([\\w.]+)\\.(\\w+)\"").matcher(html);
        int calls = 0;
        for (; call.find(); calls++) {
            String method = call.group(2);
            Object namespace = bridge.get(call.group(1));
            // getMethods lists public methods only, and the method also needs
            // @JavascriptInterface, because a plain public method of that name is not reachable
            // from the page. The matched text serves as the failure message.
            assertTrue(call.group(), namespace != null && Arrays.stream(namespace.getClass().getMethods())
                    .anyMatch(m -> m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)));
        }
        // Without this count check, a pattern that matched nothing would let the loop pass without
        // checking anything.
        assertTrue(calls > 10);

        address.setText("https://app.example/web-app/#/debug");
        open.performClick();
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://app.example/web-app/#/debug", page.getStringExtra("url"));

        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        // Idles the looper so the fragment's load of the URL has happened before the shadow is
        // asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        com.dalvavik.ezhou.h5.H5Fragment fragment = (com.dalvavik.ezhou.h5.H5Fragment) h5.getSupportFragmentManager().findFragmentById(R.id.webviewFL);
        assertEquals("https://app.example/web-app/#/debug", shadowOf(fragment.mWebView).getLastLoadedUrl());
    }
}
