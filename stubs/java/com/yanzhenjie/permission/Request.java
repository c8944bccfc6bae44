// Stand-in for AndPermission 1.x (com.yanzhenjie:permission): the served 1.1.2 needs the old Android support library,
// which Maven Central does not serve. The members the live room calls; requests go through an AndroidX fragment.
package com.yanzhenjie.permission;

import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Asks for the permissions not yet granted and reports the outcome to the listener. */
public class Request {
    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();
    private int requestCode;
    private PermissionListener listener;

    Request(Fragment fragment) {
        this.fragment = fragment;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String[]... groups) {
        for (String[] g : groups) permissions.addAll(Arrays.asList(g));
        return this;
    }

    public Request callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (denied.isEmpty()) {
            if (listener != null) listener.onSucceed(requestCode, new ArrayList<>(permissions));
            return;
        }
        // Unlike the library, which asks from a transparent activity of its own, this stub has the
        // system dialog opened by a headless child fragment of the caller's fragment, which passes
        // the answer back through result.
        AskFragment ask = new AskFragment();
        ask.request = this;
        ask.denied = denied.toArray(new String[0]);
        fragment.getChildFragmentManager().beginTransaction().add(ask, "and_permission").commitNowAllowingStateLoss();
    }

    void result(String[] asked, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(asked[i]);
        }
        if (listener == null) return;
        if (denied.isEmpty()) listener.onSucceed(requestCode, new ArrayList<>(permissions));
        else listener.onFailed(requestCode, Collections.unmodifiableList(denied));
    }

    /** A headless fragment that receives the system's answer. */
    public static class AskFragment extends Fragment {
        Request request;
        String[] denied;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) return;
            requestPermissions(denied, 1);
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] asked, @NonNull int[] grantResults) {
            if (request != null) request.result(asked, grantResults);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
