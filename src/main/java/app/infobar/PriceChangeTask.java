/*
 * One constructor takes its views from a quote price change view and the other from an index price
 * change view. run writes the three texts through setText, which colours each one, then sets the
 * arrow and the indicator from the sign of netChangeValue. The nominal price is coloured by the
 * net change, because a price has no direction of its own.
 */
package app.infobar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCIndexPriceChgView;
import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgView;

import app.format.ColorHelper;
import app.format.TextStyle;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.DrawableIds;
import app.listeners.DrawableRes;

/**
 * Writes a price, its change and its percentage change into a price change view, coloured by the
 * sign of the change, with an up or down arrow. With animate set the texts flash the update
 * colour first.
 */
public final class PriceChangeTask implements Runnable {
    /**
     * Any of these views may be null; setText and run skip a null view.
     */
    public final TextView nominalView;
    public final TextView netChgView;
    public final TextView pctChgView;
    public final ImageView arrowView;
    /**
     * Only the quote view has an indicator; the index constructor leaves it null.
     */
    public final View indicatorView;
    public final String nominal;
    public final String netChange;
    public final String pctChange;
    public final double netChangeValue;
    public final double pctChangeValue;
    public final boolean animate;

    /** Quote screen: the percentage text is coloured by its own value. */
    public PriceChangeTask(UCPriceChgView view, String nominal, String netChange, String pctChange, double netChangeValue, boolean animate, double pctChangeValue) {
        this.nominalView = view.holder.nominal;
        this.netChgView = view.holder.change;
        this.pctChgView = view.holder.changePct;
        this.arrowView = view.holder.image;
        this.indicatorView = view.holder.indicator;
        this.nominal = nominal;
        this.netChange = netChange;
        this.pctChange = pctChange;
        this.netChangeValue = netChangeValue;
        this.pctChangeValue = pctChangeValue;
        this.animate = animate;
    }

    /** Index screen: without a reference price there is nothing to rise or fall from, so no colour. */
    public PriceChangeTask(UCIndexPriceChgView view, String nominal, String netChange, String pctChange, double netChangeValue, double refPrice, boolean animate) {
        this.nominalView = view.holder.nominalView;
        this.netChgView = view.holder.netChgView;
        this.pctChgView = view.holder.pctChgView;
        this.arrowView = view.holder.arrowView;
        this.indicatorView = null;
        this.nominal = nominal;
        this.netChange = netChange;
        this.pctChange = pctChange;
        // NaN and zero both count as no reference. For example, with refPrice 0.0, hasReference is
        // false and netChangeValue becomes NaN.
        final boolean hasReference = !Double.isNaN(refPrice) && refPrice != 0.0;
        this.netChangeValue = hasReference ? netChangeValue : Double.NaN;
        // The percentage follows the net change value, so all three texts share one colour. With a
        // NaN net change all three are plain.
        this.pctChangeValue = this.netChangeValue;
        this.animate = animate;
    }

    @Override
    public final void run() {
        setText(nominalView, nominal, netChangeValue);
        setText(netChgView, netChange, netChangeValue);
        setText(pctChgView, pctChange, pctChangeValue);
        // The same sign picks both the arrow and the indicator colour. Any sign other than 1 or -1
        // gets the transparent image, which clears an arrow left over from an earlier update.
        final short sign = ColorHelper.signOf(Double.valueOf(netChangeValue));
        if (arrowView != null) {
            if (sign == 1) {
                arrowView.setImageResource(DrawableRes.ic_price_green_up);
            } else if (sign == -1) {
                arrowView.setImageResource(DrawableRes.ic_price_red_down);
            } else {
                arrowView.setImageResource(DrawableIds.transparent);
            }
        }
        if (indicatorView != null) {
            // The indicator background takes the colour for the same sign, using ColorHelper's
            // current vnMode.
            indicatorView.setBackgroundColor(ColorHelper.fgColorForSign(sign, false, ColorHelper.vnMode));
        }
    }

    public final void setText(TextView view, String text, double value) {
        if (view == null) {
            return;
        }
        // A null text is written as empty, so the previous value does not stay on screen.
        view.setText(text == null ? "" : text);
        // NaN means there is no direction to show. The text gets the plain value colour and
        // returns early, so it does not flash even when animate is set.
        if (Double.isNaN(value)) {
            view.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
            return;
        }
        // animate is passed on here, so the update flash happens inside applyColorToView.
        ColorHelper.applyColorToView(view, TextStyle.StyleUpDown, Double.valueOf(value), animate);
    }
}
