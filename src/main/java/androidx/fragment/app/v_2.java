package androidx.fragment.app;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A fragment's launcher for a contract that may be registered later: each call goes to the
 * launcher that the registration stored in ref, and fails while nothing is registered yet.
 */
public final class v_2 extends ActivityResultLauncher<Object> {
    public final Fragment fragment;
    public final AtomicReference<ActivityResultLauncher<Object>> ref;

    public v_2(Fragment fragment, AtomicReference<ActivityResultLauncher<Object>> ref) {
        this.fragment = fragment;
        this.ref = ref;
    }

    @Override
    public void launch(Object input, ActivityOptionsCompat options) {
        ActivityResultLauncher<Object> delegate = ref.get();
        if (delegate == null) {
            throw new IllegalStateException("Operation cannot be started before fragment " + fragment
                    + " is in created state");
        }
        delegate.launch(input, options);
    }

    @Override
    public void unregister() {
        ActivityResultLauncher<Object> delegate = ref.getAndSet(null);
        if (delegate != null) {
            delegate.unregister();
        }
    }

    @Override
    public ActivityResultContract<Object, ?> getContract() {
        ActivityResultLauncher<Object> delegate = ref.get();
        return delegate != null ? delegate.getContract() : null;
    }
}
