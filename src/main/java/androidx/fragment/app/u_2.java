package androidx.fragment.app;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.arch.core.util.Function;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A fragment's activity-result registration that waits until the fragment is attached: a()
 * registers the contract with the registry the provider hands out and stores the launcher in
 * ref. run() does the same, for fragments that run their queued steps on attach.
 */
public final class u_2 implements Runnable {
    public final Fragment fragment;
    public final Function registryProvider;
    public final AtomicReference ref;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public u_2(Fragment fragment, Function registryProvider, AtomicReference ref, ActivityResultContract contract, ActivityResultCallback callback) {
        this.fragment = fragment;
        this.registryProvider = registryProvider;
        this.ref = ref;
        this.contract = contract;
        this.callback = callback;
    }

    public final void a() {
        String key = fragment.generateActivityResultKey();
        ActivityResultRegistry registry = (ActivityResultRegistry) registryProvider.apply(null);
        ref.set(registry.register(key, fragment, contract, callback));
    }

    @Override
    public final void run() {
        a();
    }
}
