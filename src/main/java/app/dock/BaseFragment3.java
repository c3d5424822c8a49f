package app.dock;

import app.format.UiUtils;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.AppCoreDelegate;

import app.listeners.AppGlobals;
import app.session.Account;

/**
 * Base of the settings screens. A settings screen reports its requests to the screen hosting it
 * (lifecycle), follows its sources while it is resumed, and styles its rows from theme keys.
 */
public class BaseFragment3 extends BaseFragment {
    public ScreenLifecycle lifecycle;
    public AppCoreDelegate appCore = AppGlobals.delegate instanceof AppCoreDelegate ? (AppCoreDelegate) AppGlobals.delegate : null;
    public Account currentAccount = account;
    public boolean diagnosticEnabled;
    public boolean extendedOptions = true;
    public boolean helpEnabled = true;
    public boolean isLocalMode;
    public boolean syncOrderBookEnabled;

    @Override
    public void h1(Context context) {
        super.h1(context);
        if (AppGlobals.delegate instanceof AppCoreDelegate) {
            appCore = (AppCoreDelegate) AppGlobals.delegate;
        }
        isLocalMode = appConfig.demoMode;
    }

    @Override
    public void onResumeFragment() {
        attachListeners();
        super.onResumeFragment();
        onViewShown();
    }

    @Override
    public void onPauseView() {
        onViewHidden();
        detachListeners();
        super.onPauseView();
    }

    /** Starts following the sources the screen shows (while it is resumed). */
    public void attachListeners() {
    }

    /** Stops following the sources (when paused). */
    public void detachListeners() {
    }

    /** Called when the screen comes into view. */
    public void onViewShown() {
    }

    /** Called when the screen leaves the view. */
    public void onViewHidden() {
    }

    public void resetData() {
    }

    /** Called when the rows of the screen's table are drawn again. */
    public void onTableReloaded() {
    }

    /** Called when the table creates the view of a row, in its frame. */
    public void onRowViewCreated(FrameLayout frame, int row) {
    }

    public void onFooterCreated(FrameLayout frame, int index) {
    }

    /** Called when the rows in view change. */
    public void onScrollRangeChanged(int firstRow, int lastRow) {
    }

    public void onTabChanged(int tabIndex, int tabCount) {
    }

    public void setIconDrawable(ImageView view, int drawableKey) {
        if (view != null) {
            view.setImageResource(drawableKey);
        }
    }

    /** The image is the key's colour (or colour list, whose state the view then shows). */
    public void setImageColor(ImageView view, int colorKey) {
        if (view != null) {
            view.setImageResource(colorKey);
        }
    }

    public void setItemText(View view, String text) {
        if (view instanceof TextView) {
            setLabelText((TextView) view, text);
        }
    }

    public void setLabelTextRes(TextView view, int stringRes) {
        if (view != null) {
            view.setText(UiUtils.getString(stringRes));
        }
    }
}
