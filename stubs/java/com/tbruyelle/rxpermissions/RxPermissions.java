// Stands in for RxPermissions (RxJava 1): asks the platform for runtime permissions and emits true when all are granted.
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            boolean all = true;
            for (String p : permissions) {
                all &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            }
            if (all) return Observable.just(true);
            FragmentManager fm = activity.getSupportFragmentManager();
            RequestFragment f = (RequestFragment) fm.findFragmentByTag(TAG);
            if (f == null) {
                f = new RequestFragment();
                fm.beginTransaction().add(f, TAG).commitNow();
            }
            return f.ask(permissions);
        });
    }

    // headless fragment that receives the platform's answer
    public static class RequestFragment extends Fragment {
        private AsyncSubject<Boolean> pending;

        Observable<Boolean> ask(String[] permissions) {
            // Only one request is tracked at a time in this stub, since a new ask replaces
            // pending. The library keeps a separate subject for each permission name.
            pending = AsyncSubject.create();
            AsyncSubject<Boolean> subject = pending;
            requestPermissions(permissions, 42);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != 42 || pending == null) return;
            boolean all = grantResults.length > 0;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            AsyncSubject<Boolean> subject = pending;
            pending = null;
            subject.onNext(all);
            subject.onCompleted();
        }
    }
}
