package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.loader.app.LoaderManager;

/**
 * The app's fragment base. Each androidx callback runs the app's short-named hook (onAttach h1,
 * onCreate i1, onCreateView j1, onDestroy k1, onDestroyView l1, onDetach m1, onHiddenChanged N1,
 * onPause o1, onResume p1, onSaveInstanceState q1, onStart r1, onStop s1, onViewCreated t1), and
 * the hook's own body is the androidx one. A hook may end by setting E instead of calling through
 * to super; the step's remaining androidx bookkeeping is then finished here.
 */
public class b0_2 extends Fragment {
    /** Set by a lifecycle hook that ends without calling through to super. */
    public boolean E;

    /** The fragment's view, while it exists. */
    public View G;

    /** The id this fragment was added under (0 while it is not added). */
    public int x;

    public b0_2() {
        mChildFragmentManager = new c1_2();
    }

    /** The manager of this fragment's own child fragments. */
    public final c1_2 U0() {
        return (c1_2) mChildFragmentManager;
    }

    /** Whether the fragment is added to a manager. */
    public final boolean d1() {
        return isAdded();
    }

    /** The activity hosting this fragment; throws while it is not attached. */
    public final FragmentActivity V0() {
        return requireActivity();
    }

    /** Whether the fragment is added and shown on screen. */
    public final boolean Z1() {
        return isVisible();
    }

    public void Q0(boolean visible) {
        setMenuVisibility(visible);
    }

    @Override
    public void onAttach(Context context) {
        h1(context);
    }

    public void h1(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        i1(savedInstanceState);
    }

    public void i1(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        G = j1(inflater, container);
        return G;
    }

    public View j1(LayoutInflater inflater, ViewGroup container) {
        return super.onCreateView(inflater, container, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        t1(view, savedInstanceState);
    }

    public void t1(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        r1();
    }

    public void r1() {
        super.onStart();
    }

    @Override
    public void onResume() {
        p1();
    }

    public void p1() {
        super.onResume();
    }

    @Override
    public void onPause() {
        o1();
    }

    public void o1() {
        super.onPause();
    }

    @Override
    public void onStop() {
        s1();
    }

    public void s1() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        q1(outState);
    }

    public void q1(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        N1(hidden);
    }

    public void N1(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        l1();
    }

    public void l1() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        k1();
    }

    public void k1() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        m1();
    }

    public void m1() {
        super.onDetach();
    }

    // The steps below run androidx's own; when a hook skipped the super call, the rest of the
    // step (what androidx does after its check) is done here.

    @Override
    void performAttach() {
        if (!(mChildFragmentManager instanceof c1_2)) {
            mChildFragmentManager = new c1_2();
        }
        E = false;
        try {
            super.performAttach();
        } catch (SuperNotCalledException e) {
            finishAttach(this, e);
        }
        x = getId();
    }

    @Override
    void performCreate(Bundle savedInstanceState) {
        E = false;
        try {
            super.performCreate(savedInstanceState);
        } catch (SuperNotCalledException e) {
            finishCreate(this, e);
        }
    }

    @Override
    void performActivityCreated(Bundle savedInstanceState) {
        E = false;
        try {
            super.performActivityCreated(savedInstanceState);
        } catch (SuperNotCalledException e) {
            finishActivityCreated(this, e);
        }
    }

    @Override
    void performStart() {
        E = false;
        try {
            super.performStart();
        } catch (SuperNotCalledException e) {
            finishStep(this, e, Lifecycle.Event.ON_START);
        }
    }

    @Override
    void performResume() {
        E = false;
        try {
            super.performResume();
        } catch (SuperNotCalledException e) {
            finishStep(this, e, Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    void performPause() {
        E = false;
        try {
            super.performPause();
        } catch (SuperNotCalledException e) {
            checkOwn(this, e);
        }
    }

    @Override
    void performStop() {
        E = false;
        try {
            super.performStop();
        } catch (SuperNotCalledException e) {
            checkOwn(this, e);
        }
    }

    @Override
    void performDestroyView() {
        E = false;
        try {
            super.performDestroyView();
        } catch (SuperNotCalledException e) {
            finishDestroyView(this, e);
        }
        G = null;
    }

    @Override
    void performDestroy() {
        E = false;
        try {
            super.performDestroy();
        } catch (SuperNotCalledException e) {
            checkOwn(this, e);
        }
    }

    @Override
    void performDetach() {
        E = false;
        try {
            super.performDetach();
        } catch (SuperNotCalledException e) {
            finishDetach(this, e);
        }
        x = 0;
    }

    /** Rethrows an exception that a child fragment raised rather than f itself. */
    static void checkOwn(Fragment f, SuperNotCalledException e) {
        String msg = e.getMessage();
        if (msg == null || !msg.startsWith("Fragment " + f + " did not call through")) {
            throw e;
        }
    }

    static void finishAttach(Fragment f, SuperNotCalledException e) {
        checkOwn(f, e);
        f.mFragmentManager.dispatchOnAttachFragment(f);
        f.mChildFragmentManager.dispatchAttach();
    }

    static void finishCreate(Fragment f, SuperNotCalledException e) {
        checkOwn(f, e);
        f.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    static void finishActivityCreated(Fragment f, SuperNotCalledException e) {
        checkOwn(f, e);
        if (f.mView != null) {
            f.restoreViewState(f.mSavedFragmentState);
        }
        f.mSavedFragmentState = null;
        f.mChildFragmentManager.dispatchActivityCreated();
    }

    static void finishStep(Fragment f, SuperNotCalledException e, Lifecycle.Event event) {
        checkOwn(f, e);
        f.mLifecycleRegistry.handleLifecycleEvent(event);
        if (f.mView != null) {
            f.mViewLifecycleOwner.handleLifecycleEvent(event);
        }
        if (event == Lifecycle.Event.ON_START) {
            f.mChildFragmentManager.dispatchStart();
        } else {
            f.mChildFragmentManager.dispatchResume();
        }
    }

    static void finishDestroyView(Fragment f, SuperNotCalledException e) {
        checkOwn(f, e);
        LoaderManager.getInstance(f).markForRedelivery();
        f.mPerformedCreateView = false;
    }

    static void finishDetach(Fragment f, SuperNotCalledException e) {
        checkOwn(f, e);
        if (!f.mChildFragmentManager.isDestroyed()) {
            f.mChildFragmentManager.dispatchDestroy();
            f.mChildFragmentManager = new FragmentManagerImpl();
        }
    }
}
