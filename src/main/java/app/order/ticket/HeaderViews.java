/*
 * Holds references to the views of a ticket or price header; all fields start null and are filled
 * by the caller.
 */
package app.order.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


/**
 * The views of a ticket or price header.
 */
public final class HeaderViews {
    public ImageView arrow;
    public TextView change;
    public TextView changePct;
    public ImageView imgSep;
    public View indicator;
    public TextView last;
    public TextView nominal;
    public TextView optionLabel;
    public View optionsContainer;
    public View picker;
    /**
     * popup is typed Object, so a caller must cast it back to whatever type it stored.
     */
    public Object popup;
    public TextView remarkLabel;
    public View selector;
    public View sepH1;
    public View sepH2;
    public TextView title;
    public TextView titleLabel;
    public TextView unit;
    public TextView value;
    public View arrowView;

    /**
     * None of the three constructors reads its argument, so each one gives the same empty holder.
     */
    public HeaderViews() {
    }

    public HeaderViews(Object owner) {
    }

    public HeaderViews(int unused) {
    }
}
