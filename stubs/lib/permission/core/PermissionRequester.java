package lib.permission.core;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Stand-in for a runtime-permission library (not served on Maven Central): request() emits one
 * combined {@link PermissionResult} and completes. When every permission is already held it
 * answers at once; otherwise a headless fragment added to the activity asks the system, and its
 * onRequestPermissionsResult gives the answer (on the main thread).
 */
public class PermissionRequester {

    private final FragmentActivity activity;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<PermissionResult> request(String... permissions) {
        return Observable.create(emitter -> {
            boolean held = true;
            for (String permission : permissions) {
                held &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (held) {
                emitter.onNext(new PermissionResult(true, false));
                emitter.onComplete();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.emitter = emitter;
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, "PermissionRequester").commitAllowingStateLoss();
        });
    }

    /** Asks for the permissions once it is created, answers, and removes itself. */
    public static class RequestFragment extends Fragment {

        private String[] permissions;
        private ObservableEmitter<PermissionResult> emitter;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (emitter == null) {
                // Recreated by the system: nobody waits for the answer.
                remove();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            boolean rationale = false;
            for (String permission : asked) {
                rationale |= shouldShowRequestPermissionRationale(permission);
            }
            if (emitter != null) {
                emitter.onNext(new PermissionResult(granted, rationale));
                emitter.onComplete();
                emitter = null;
            }
            remove();
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
