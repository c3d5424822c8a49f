package app.infobar;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Simple [Runnable] that updates the bid and ask cells of a single row in the quote grid.
 */
public final class QuoteCellUpdate implements Runnable {

    /** Bid text view to update (may be null). */
    public final TextView bidView;

    /** Target width in pixels for the bid cell layout. */
    public final int width;

    /** Text size in pixels for the bid text. */
    public final float textSize;

    /** Text content for the bid view. */
    public final String bidText;

    /** Flag indicating whether the row is currently highlighted. */
    public final boolean highlighted;

    /** Flag indicating whether the light text style should be used for bid. */
    public final boolean light;

    /** Numeric value used to determine the text color style. */
    public final double value;

    /** Ask text view to update (may be null). */
    public final TextView askView;

    /** Target width in pixels for the ask cell layout. */
    public final int askWidth;

    /** Text content for the ask view. */
    public final String askText;

    /**
     * Creates a new update task for a single quote row.
     *
     * @param bidView    The view that displays the bid price.
     * @param width      The new width in pixels for the bid cell.
     * @param textSize   The text size to apply to the bid view.
     * @param bidText    The text for the bid view.
     * @param highlighted Whether the row is currently highlighted.
     * @param light      Whether the light text style should be used.
     * @param value      The numeric value used to choose the text color.
     * @param askView    The view that displays the ask price.
     * @param askWidth   The new width in pixels for the ask cell.
     * @param askText    The text for the ask view.
     */
    public QuoteCellUpdate(TextView bidView, int width, float textSize, String bidText, boolean highlighted, boolean light, double value, TextView askView, int askWidth, String askText) {
        super();
        this.bidView = bidView;
        this.width = width;
        this.textSize = textSize;
        this.bidText = bidText;
        this.highlighted = highlighted;
        this.light = light;
        this.value = value;
        this.askView = askView;
        this.askWidth = askWidth;
        this.askText = askText;
    }

    @Override
    public final void run() {
        //region Update bid cell
        double v = value;
        app.format.TextStyle style = app.format.TextStyle.StyleBidAsk;
        boolean highlighted = this.highlighted;
        TextView bid = bidView;

        // Each cell is optional, and a null view is skipped. One highlighted flag and one value
        // drive both cells.
        if (bid != null) {

            // This cast assumes the cell sits in a RelativeLayout. With null params the width is
            // left unchanged.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bid.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.width = width;
                // The changed params are set again so the view lays itself out at the new width.
                bid.setLayoutParams(layoutParams);
            }

            bid.setGravity(Gravity.CENTER);
            // textSize is in raw pixels, so the user's font scale does not apply. The ask cell's
            // text size is never changed here.
            bid.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            bid.setText(bidText);

            // Both branches set a background, so a cell that was highlighted is reset once the
            // flag clears.
            if (highlighted) {
                bid.setBackgroundColor(app.format.UiUtils.getColor(app.listeners.ColorIds.BGCOLOR_BROKER_HL));
            }
            else {
                bid.setBackgroundResource(app.listeners.DrawableIds.transparent);
            }

            // The light flag affects only the bid style. The ask cell below always uses
            // StyleBidAsk.
            app.format.ColorHelper.applyColorToView(bid, light ? app.format.TextStyle.StyleBidAskLight : style, v, false);
        }
        //endregion

        //region Update ask cell
        TextView ask = askView;

        if (ask != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ask.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.width = askWidth;
                ask.setLayoutParams(layoutParams);
            }

            ask.setGravity(Gravity.CENTER | Gravity.LEFT);
            ask.setText(askText);

            if (highlighted) {
                ask.setBackgroundColor(app.format.UiUtils.getColor(app.listeners.ColorIds.BGCOLOR_BROKER_HL));
            }
            else {
                ask.setBackgroundResource(app.listeners.DrawableIds.transparent);
            }

            // Both cells take their colour from the same value, so bid and ask show the same
            // colour style.
            app.format.ColorHelper.applyColorToView(ask, style, v, false);
        }
        //endregion
    }
}
