/*
 * Routes a back press through the fragments of an activity's or fragment's manager, and stops at
 * the first visible fragment that implements OnFragmentBack and reports that it used the press. A
 * false result tells the caller to fall back to the default back behaviour.
 */
package com.ixnevex.community.ui.web;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentBackHelper {

    /**
     * 启动Fragment的onKeyBack方法
     *
     * @param fragment 指定Fragment
     * @return 上报Fragment完成了后退键处理 true处理完毕, false没有处理
     */
    public static boolean handleBackPress(Fragment fragment) {
        return back(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(AppCompatActivity activity) {
        return back(activity.getSupportFragmentManager());
    }

    /**
     * Only the manager's own fragments are checked, in list order, with no recursion into nested
     * managers; an empty list reports the press as unhandled.
     */
    private static boolean back(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return false;
        }
        for (Fragment child : fragments) {
            if (isFragmentBackHandled(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断Fragment是否在前台，实现了OnFragmentBack接口，且处理了后退键
     *
     * @param fragment Fragment对象
     */
    private static boolean isFragmentBackHandled(Fragment fragment) {
        // The order of checks matters: onKeyBack is called only for a visible fragment that
        // implements the interface, so hidden fragments never consume the press.
        return fragment.isVisible()
                && fragment.getUserVisibleHint()
                && fragment instanceof OnFragmentBack
                && ((OnFragmentBack) fragment).onKeyBack();
    }
}
