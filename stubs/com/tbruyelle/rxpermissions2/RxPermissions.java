// Stand-in for RxPermissions 0.9 (not served by Maven Central): reports whether the permissions are granted,
// asking the person through the activity (a headless fragment's requestPermissions) when some are missing.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * When any permission is missing, this stub asks again for all of them through a headless
 * fragment, whereas RxPermissions asks only for those not yet granted.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits true when every permission is granted, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            if (allGranted(permissions)) {
                return Observable.just(true);
            }
            return fragment().ask(permissions);
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class PermissionsFragment extends Fragment {

        private static final int REQUEST_CODE = 42;
        private PublishSubject<Boolean> result;

        Observable<Boolean> ask(String[] permissions) {
            result = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
            return result;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || result == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = result;
            result = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
