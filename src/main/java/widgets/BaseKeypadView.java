package widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.format.ColorHelper;
import app.format.TextStyle;
import app.session.Account;

/**
 * Base of the workspace components (price box, queues, status bar, pads). It holds the app-wide
 * config and account, and a dirty flag: a view that is still dirty when it is attached or shown
 * again runs refresh() then. refresh() runs refreshList(), which runs refreshView(), so a component overrides any one.
 * The text helpers may be called from data threads; they apply on the UI thread.
 */
public class BaseKeypadView extends RelativeLayout {

    public final Context context;
    public final Context baseContext;
    public Activity activity;

    public final AppConfig config = AppConfig.getInstance();
    public final AppConfig settings = config;
    public final AppConfig uiHost = config;
    public final Account account = Account.getInstance();
    public final Account dataCenter = account;

    /** Set until the first refresh; subclasses clear the one they use in their refresh. */
    public boolean isDirty = true;
    public boolean needsUpdate = true;
    public boolean refreshPending = true;

    public BaseKeypadView(Context context) {
        super(context);
        this.context = context;
        this.baseContext = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public BaseKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.baseContext = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public void refresh() {
        refreshList();
    }

    public void refreshList() {
        refreshView();
    }

    public void refreshView() {
        isDirty = false;
        needsUpdate = false;
        refreshPending = false;
        invalidate();
    }

    private boolean isPendingRefresh() {
        return isDirty || needsUpdate || refreshPending;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isPendingRefresh()) {
            refresh();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE && changedView == this && isAttachedToWindow() && isPendingRefresh()) {
            refresh();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
    }

    private void runOnUi(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    /** Sets the text of a label when it differs from what it shows. */
    public void setFieldText(final View view, final String text) {
        if (!(view instanceof TextView)) {
            return;
        }
        runOnUi(() -> {
            TextView label = (TextView) view;
            String value = text == null ? "" : text;
            if (!value.contentEquals(label.getText())) {
                label.setText(value);
            }
        });
    }

    public void setLabelText(TextView view, String text) {
        setFieldText(view, text);
    }

    public void setTextValue(View view, String text) {
        setFieldText(view, text);
    }

    public void setLabel(TextView view, String text) {
        setFieldText(view, text);
    }

    /** Sets the text and colours it by the sign of value in the given style. */
    public void setUpDownText(View view, String text, TextStyle style, double value) {
        setFieldText(view, text);
        applyUpDownColor(view, style, value, false);
    }

    public void setStyledText(View view, String text, TextStyle style, double value) {
        setUpDownText(view, text, style, value);
    }

    /** Sets the text and applies a style that needs no value; animate flashes the update colour. */
    public void setStyledText(final View view, String text, final TextStyle style, final boolean animate) {
        setFieldText(view, text);
        if (view != null) {
            runOnUi(() -> ColorHelper.applyColorToView(view, style, null, animate));
        }
    }

    public void applyUpDownColor(final View view, final TextStyle style, final double value, final boolean animate) {
        if (view != null) {
            runOnUi(() -> ColorHelper.applyColorToView(view, style, value, animate));
        }
    }
}
