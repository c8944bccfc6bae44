// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions 0.12, not served): the members the shell calls.
// As the library does, request asks the system (the phone's permission dialog) through a headless fragment for what is
// not granted yet, and emits true only when every permission asked is granted.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) { this.activity = activity; }

    public RxPermissions(Fragment fragment) { this.activity = fragment.requireActivity(); }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission((Context) activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            boolean granted = true;
            for (String p : permissions) granted &= isGranted(p);
            if (granted) return Observable.just(true);
            Asker asker = new Asker();
            activity.getSupportFragmentManager().beginTransaction().add(asker, null).commitNow();
            asker.launcher.launch(permissions);
            return asker.answer;
        });
    }

    /** The headless fragment that asks the system and hands on its answer. */
    public static class Asker extends Fragment {
        final PublishSubject<Boolean> answer = PublishSubject.create();
        final ActivityResultLauncher<String[]> launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answer.onNext(!result.isEmpty() && !result.containsValue(false));
            answer.onComplete();
        });
    }
}
