/*
 * Applies one side's look to the ticket in one step. The switch gets the image style and each
 * caption gets its colour value, all through the fragment's own setters.
 */
package app.ticket;

/** Styles the ticket's buy/sell switch and the buy and sell captions for the current side. */
public final class ButtonColorUpdate implements Runnable {
    /**
     * Style and colours are plain ints picked by whoever posts the task; run does not look at the
     * current side itself.
     */
    public final OrderTicketFragment fragment;
    public final int switchStyle;
    public final int buyTextColor;
    public final int sellTextColor;

    public ButtonColorUpdate(OrderTicketFragment fragment, int switchStyle, int buyTextColor, int sellTextColor) {
        this.fragment = fragment;
        this.switchStyle = switchStyle;
        this.buyTextColor = buyTextColor;
        this.sellTextColor = sellTextColor;
    }

    @Override
    public final void run() {
        StockGroup group = fragment.views;
        fragment.setImageStyle(group.buySellButton, switchStyle);
        fragment.setTextColorId(group.buyText, buyTextColor);
        fragment.setTextColorId(group.sellText, sellTextColor);
    }
}
