/*
 * Plain holder of the quote meter dialog's views; each field stays null until assigned.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

/**
 * The views of the quote meter dialog.
 */
public final class QuoteMeterViews {
    public View background;
    public Button btnLeft;
    public Button btnRight;
    public TextView message;
    public UCQuoteMeterView meter;
    public View separator;

    /**
     * The int argument is not read, and every field is left null.
     */
    public QuoteMeterViews(int unused) {
    }
}
