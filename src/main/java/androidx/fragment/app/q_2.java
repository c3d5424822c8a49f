package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's dialog fragment base. Like b0_2, each androidx callback runs the app's short-named
 * hook; G1 creates the dialog (held in h0), H1 dismisses it and I1 shows it.
 */
public class q_2 extends DialogFragment {
    /** Set by each lifecycle hook, in place of or through its super call. */
    public boolean E;

    /** The dialog shown, from G1 until the view is destroyed. */
    public Dialog h0;

    /** The theme the dialog is created with. */
    public int b0;

    /** Told when the dialog is cancelled (back key or a touch outside). */
    public app.ui.tasks.KeyboardListener listener;

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null && this instanceof app.ui.popover.PopoverFragment) {
            listener.onCancel((app.ui.popover.PopoverFragment) this);
        }
    }

    /** Whether the dialog fragment is added to a manager. */
    public final boolean d1() {
        return isAdded();
    }

    /** The resources of the hosting activity. */
    public final android.content.res.Resources Z0() {
        return getResources();
    }

    /** A string of the hosting activity's resources. */
    public final String c1(int resId) {
        return getString(resId);
    }

    public final c1_2 U0() {
        return (c1_2) getChildFragmentManager();
    }

    public q_2() {
        mChildFragmentManager = new c1_2();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        b0 = getTheme();
        h0 = G1(savedInstanceState);
        return h0;
    }

    public Dialog G1(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /** Dismisses the dialog; with allowStateLoss it may run after the state was saved. */
    public void H1(boolean allowStateLoss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** Dismisses the dialog (as H1); fromOnDismiss tells that the dialog itself was dismissed. */
    public void F1(boolean allowStateLoss, boolean fromOnDismiss) {
        H1(allowStateLoss);
    }

    /** Shows the dialog, adding this fragment to the manager under tag. */
    public void I1(d1_2 manager, String tag) {
        show(manager, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        return j1(inflater, container);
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
        h0 = getDialog();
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
