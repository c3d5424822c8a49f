/*
 * Holds the quote meter's views. QuoteMeterUpdate reads the free fields and the header,
 * QuoteFlagsUpdate reads the charge fields and the header, and each checks a field for null before
 * using it.
 */
package app.infobar;

import android.view.View;
import android.widget.TextView;

/**
 * The views of the quote meter control.
 */
public final class QuoteMeterViews {
    /**
     * The charge group includes a bracketed sub count, which is shown only while paid quota is
     * left.
     */
    public TextView chargeCaption;
    public TextView textView;
    public TextView chargeCloseBracket;
    public TextView chargeOpenBracket;
    public TextView chargeSubCaption;
    public TextView chargeSubValue;
    public TextView chargeValue;
    public View chargeView;
    /**
     * The free group has its own sub count, and a note that shows only in free quote mode.
     */
    public TextView freeCaption;
    public TextView freeCloseBracket;
    public TextView freeNote;
    public TextView freeOpenBracket;
    public TextView freeSubCaption;
    public TextView freeSubValue;
    public TextView freeValue;
    public TextView headerCaption;
    public TextView headerValue;
    public View headerView;
    public View rootView;
    public View separator1;
    public View separator2;
    public View separator3;
}
