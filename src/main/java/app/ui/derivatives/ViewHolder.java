/*
 * Plain holder of the ticket's views. Every field is typed only as View, so any caller that needs
 * a widget-specific method must cast it. Each field stays null until it is assigned.
 */
package app.ui.derivatives;

import android.view.View;

/**
 * The views of the derivatives ticket.
 */
public final class ViewHolder {
    public View avgPriceLabel;
    public View avgPriceValue;
    public View balanceButton;
    public View balancePanel;
    public View buyButton;
    public View extraContainer;
    public View invertButton;
    public View invertPanel;
    public View multiplierContainer;
    public View multiplierValue;
    public View orderT1Button;
    public View profitLabel;
    public View profitValue;
    public View qtyDownButton;
    public View qtyPanel;
    public View qtyUpButton;
    public View qtyValue;
    public View sellButton;
}
