// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions 0.12, not served): the members the shell calls.
// The system's permission prompt is a stand-in: the user's answer is the app's grant state (what the test or the
// device settings granted); request emits true only when every permission asked is granted.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {
    private final Context context;

    public RxPermissions(FragmentActivity activity) { this.context = activity; }

    public RxPermissions(Fragment fragment) { this.context = fragment.requireContext(); }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            for (String p : permissions) if (!isGranted(p)) return false;
            return true;
        });
    }
}
