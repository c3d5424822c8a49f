/*
 * A plain holder of the quote view's labels; its owner fills it, and every field stays null until
 * assigned.
 */
package widgets;

import android.widget.TextView;

/**
 * Value labels of the basic quote view (UCQuoteBasicView).
 */
public final class QuoteFields {
    public TextView priceView;
    public TextView netChangeView;
    public TextView pctChangeView;
    public TextView openView;
    public TextView prevCloseView;
    public TextView highView;
    public TextView lowView;
    public TextView volumeView;
    /**
     * Turnover has a caption label as well as a value label.
     */
    public TextView turnoverCaptionView;
    public TextView turnoverView;
}
