/*
 * Tests the media home as reached through the app shell, using ChainTest's launchToMain, waitFor
 * and post. The first test uploads an app config whose single tab names MediaFragment. It then
 * waits until MainActivity holds that fragment under the class name followed by "_0" and its
 * account list reaches three items. The second test selects the component config through a system
 * property and waits until the named home fragment's children include the four matrixnum page
 * classes. Both tests reset the Rx plugins first, so real schedulers run and the waits depend on
 * work on other threads.
 */
package com.ixnevex.matrixnum;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.ui.MainActivity;
import com.ixnevex.matrixnum.ui.AreaMapFragment;
import com.ixnevex.matrixnum.ui.MatrixFragment;
import com.ixnevex.matrixnum.ui.MediaChannelManagerFragment;
import com.ixnevex.matrixnum.ui.MediaFragment;
import com.ixnevex.matrixnum.ui.ShortVideoListFragment;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertTrue;

/** The media home as the app reaches it: a tab of the app config names its class. */
@RunWith(RobolectricTestRunner.class)
public class MediaTabTest extends ChainTest {
    private static final String MEDIA = "com.ixnevex.matrixnum.ui.MediaFragment";

    @Test
    public void aTabNamingTheMediaHomeShowsItWithItsAccounts() {
        // Removes any trampoline handlers a MatrixTestSupport.init left installed earlier in the
        // same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // The uploaded file's content is a list with one tab: selectedType 0, androidSrc naming
        // the fragment class, and its title.
        post("test/core/appconfig/update", "{\"file_name\":\"fc_app_config.json\",\"content\":["
                + "{\"selectedType\":0,\"androidSrc\":\"" + MEDIA + "\",\"title\":\"融媒\"}]}");
        MainActivity main = launchToMain();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MEDIA + "_0") != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MEDIA + "_0");
        assertTrue(tab instanceof MediaFragment);
        waitFor(() -> tab.getView() != null
                && ((RecyclerView) tab.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void theComponentHomesMediaChannelsHaveTheirPages() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // The property is cleared in finally so later tests in the same JVM fall back to the
        // default config even if a wait fails.
        System.setProperty("app.config", "fc_component_config.json");
        try {
            MainActivity main = launchToMain();
            String home = "com.pelnelix.ventures.tm_qing_news.ui.NewTMNewsMainFragment_0";
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(home) != null);
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(home);
            List<Class<?>> pages = List.of(MatrixFragment.class, ShortVideoListFragment.class, AreaMapFragment.class, MediaChannelManagerFragment.class);
            // containsAll ignores order and allows extra children, so other pages may sit beside
            // the four.
            waitFor(() -> tab.getChildFragmentManager().getFragments().stream().map(Object::getClass).collect(Collectors.toList()).containsAll(pages));
        } finally {
            System.clearProperty("app.config");
        }
    }
}
