/*
 * Colours the separators, caption texts and value texts of a UCQuoteMeterView from its views
 * holder when run. kind is stored but not read.
 */
package app.stocksearch;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

import app.infobar.QuoteMeterViews;

/** Colours a quote meter: its separators, its captions and its values. */
public final class ColorRunnable implements Runnable {
    public final UCQuoteMeterView meter;
    public final int separatorColor;
    public final int captionColorId;
    public final int valueColorId;
    public final int kind;

    public ColorRunnable(UCQuoteMeterView meter, int separatorColor, int captionColorId, int valueColorId, int kind) {
        this.meter = meter;
        this.separatorColor = separatorColor;
        this.captionColorId = captionColorId;
        this.valueColorId = valueColorId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        QuoteMeterViews v = meter.views;
        // separatorColor is set directly as the background colour, and any separator that is null
        // is skipped.
        for (View sep : new View[] {v.separator1, v.separator2, v.separator3}) {
            if (sep != null) {
                sep.setBackgroundColor(separatorColor);
            }
        }
        // The nine caption-side text views, including the bracket texts, all get captionColorId.
        // They are passed to setTextColorIfValid with the meter, without a null check here.
        for (TextView t : new TextView[] {v.headerCaption, v.freeCaption, v.freeOpenBracket, v.freeSubCaption,
                v.freeCloseBracket, v.chargeCaption, v.chargeOpenBracket, v.chargeSubCaption, v.chargeCloseBracket}) {
            UCQuoteMeterView.setTextColorIfValid(meter, t, captionColorId);
        }
        // Only these three value texts get valueColorId, through the same helper call as the
        // captions.
        for (TextView t : new TextView[] {v.headerValue, v.freeSubValue, v.chargeSubValue}) {
            UCQuoteMeterView.setTextColorIfValid(meter, t, valueColorId);
        }
    }
}
