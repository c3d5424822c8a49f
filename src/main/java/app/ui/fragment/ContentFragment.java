package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.b0_2;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import java.util.ArrayList;

import app.dock.BaseFragment;
import model.LimitInfo;
import app.listeners.AppGlobals;
import app.session.Account;
import app.config.AppConfig;
import types.ChartPage;
import app.ui.tasks.CoreFragment;

/**
 * Base class for content fragments hosted inside {@link RootBaseActivity}.
 *
 * <p>Keeps a queue of pending fragments; queued {@link BaseFragment} instances are handed
 * to the core delegate's drawer when the queue is flushed or replaced.</p>
 */
public class ContentFragment extends CoreFragment {

    /** Posts child view changes to the main thread. */
    public final ViewBatchPoster viewBatch = new ViewBatchPoster();

    /** Queued fragments waiting to be released. */
    public final ArrayList pendingFragments = new ArrayList();

    public boolean dirty = false;

    /** Host activity reference (set in {@link #onAttach(Context)} when attached to an Activity). */
    public Activity context = null;

    public final Account account;

    public final AppConfig config;

    /** Core delegate whose drawer receives released fragments. */
    public AppCoreDelegate delegate;

    /**
     * Account, config and delegate are read once, at construction. A later change to
     * AppGlobals.delegate does not reach an existing fragment.
     */
    public ContentFragment() {
        this.account = Account.getInstance();
        this.config = AppConfig.getInstance();
        this.delegate = (AppCoreDelegate) AppGlobals.delegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
            // Copies the configured display metrics into the activity's resources, so sizes
            // resolved through that activity use the app's metrics rather than the device's own.
            this.context.getResources().getDisplayMetrics().setTo(AppConfig.getInstance().displayMetrics);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /** Hook; does nothing by default. */
    public void onPrepare() {
    }

    /** Requests navigation to the given chart page and limit, delegating to the hosting activity. */
    public final void dispatchToActivity(ChartPage page, LimitInfo limit) {
        // The activity is read once into a local. With no activity set, the navigation request is
        // dropped without notice.
        RootBaseActivity act = this.activity instanceof RootBaseActivity ? (RootBaseActivity) this.activity : null;
        if (act != null) {
            act.navigate(page, limit);
        }
    }

    public void onPauseHook() {
    }

    public void onDataLoaded(Object data) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new BankOptionsView(this, view));
    }

    /**
     * Queues a fragment; when {@code replaceExisting} is true, the queued fragments are released
     * and the queue is cleared first.
     */
    public final void addPending(b0_2 fragment, Boolean replaceExisting) {
        // Locks on the list itself. flushPending takes the same lock, so queue changes from the
        // two methods do not interleave.
        synchronized (this.pendingFragments) {
            // replaceExisting must not be null, because unboxing it throws NullPointerException.
            // Only BaseFragment entries are handed to the drawer; other entries are dropped by
            // clear without being released. A null fragment with replaceExisting true only
            // releases and clears the queue.
            if (replaceExisting && this.pendingFragments.size() > 0) {
                for (b0_2 pending : (ArrayList<b0_2>) this.pendingFragments) {
                    if (pending instanceof BaseFragment) {
                        this.delegate.drawer.removeFragment((BaseFragment) pending);
                    }
                }
                this.pendingFragments.clear();
            }
            if (fragment != null) {
                this.pendingFragments.add(fragment);
            }
        }
    }


    /** Releases all queued fragments and clears the queue. */
    public final void flushPending() {
        synchronized (this.pendingFragments) {
            if (this.pendingFragments.size() > 0) {
                for (b0_2 pending : (ArrayList<b0_2>) this.pendingFragments) {
                    if (pending instanceof BaseFragment) {
                        this.delegate.drawer.removeFragment((BaseFragment) pending);
                    }
                }
                this.pendingFragments.clear();
            }
        }
    }


    /**
     * Returns the queued fragment at {@code index}, or {@code null} if the index is -1
     * or not below the current size of the queue.
     */
    public final BaseFragment getPendingFragment(Integer index) {
        // index must not be null, because it is unboxed. A negative index other than -1 reaches
        // ArrayList.get and throws IndexOutOfBoundsException. An entry that is not a BaseFragment
        // throws ClassCastException on the cast.
        if (index != -1 && index < this.pendingFragments.size()) {
            return (BaseFragment) this.pendingFragments.get(index);
        }
        return null;
    }
}
