package androidx.fragment.app;

import androidx.activity.result.ActivityResultRegistry;
import androidx.arch.core.util.Function;

/**
 * Hands a fragment's activity-result registrations the registry of the activity that hosts it.
 */
public final class t_2 implements Function<Void, ActivityResultRegistry> {
    public final Fragment fragment;

    public t_2(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActivityResultRegistry apply(Void input) {
        return fragment.requireActivity().getActivityResultRegistry();
    }
}
