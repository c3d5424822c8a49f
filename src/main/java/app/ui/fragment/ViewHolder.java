package app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import app.compat.UrlCodes;

/**
 * Holder for a row's title label and four further views.
 */
public final class ViewHolder {

    public View leftView;

    public View rightView;

    /** Title label of the row. */
    public TextView titleView;

    public View topView;

    public View bottomView;

    /**
     * All three constructors ignore their argument and leave every view field null until the
     * caller sets it.
     */
    public ViewHolder(int kind) {
    }

    public ViewHolder(UrlCodes codes) {
    }

    public ViewHolder(Object owner) {
    }
}
