package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's fragment base. Each androidx callback runs the app's short-named hook (onAttach h1,
 * onCreate i1, onCreateView j1, onDestroy k1, onDestroyView l1, onDetach m1, onHiddenChanged N1,
 * onPause o1, onResume p1, onSaveInstanceState q1, onStart r1, onStop s1, onViewCreated t1).
 */
public class b0_2 extends Fragment {
    /** Set by each lifecycle hook, in place of or through its super call. */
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
        super.onAttach(context);
        x = getId();
        h1(context);
    }

    public void h1(Context context) {
        E = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i1(savedInstanceState);
    }

    public void i1(Bundle savedInstanceState) {
        E = true;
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
        super.onStart();
        r1();
    }

    public void r1() {
        E = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        p1();
    }

    public void p1() {
        E = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        o1();
    }

    public void o1() {
        E = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        s1();
    }

    public void s1() {
        E = true;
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
        super.onDestroyView();
        l1();
        G = null;
    }

    public void l1() {
        E = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        k1();
    }

    public void k1() {
        E = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        m1();
        x = 0;
    }

    public void m1() {
        E = true;
    }

    @Override
    void performAttach() {
        if (!(mChildFragmentManager instanceof c1_2)) {
            mChildFragmentManager = new c1_2();
        }
        super.performAttach();
    }
}
