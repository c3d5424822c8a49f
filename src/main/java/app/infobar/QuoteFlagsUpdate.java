/*
 * Sets the header and charge captions from label ids, then sets two visibilities that do not
 * depend on each other. chargeMode shows or hides the charge view. hasPaidQuota shows or hides the
 * four sub count views, even while the charge view is gone.
 */
package app.infobar;

import android.view.View;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

/**
 * Lays out the charged quote part of a quote meter: the charge row shows in charge mode, its
 * sub count only while paid quota is left.
 */
public final class QuoteFlagsUpdate implements Runnable {
    public final UCQuoteMeterView meter;
    public final boolean hasPaidQuota;
    public final int chargeLabel;
    public final boolean chargeMode;
    public final int headerLabel;

    public QuoteFlagsUpdate(UCQuoteMeterView meter, boolean hasPaidQuota, int chargeLabel, boolean chargeMode, int headerLabel) {
        this.meter = meter;
        this.hasPaidQuota = hasPaidQuota;
        this.chargeLabel = chargeLabel;
        this.chargeMode = chargeMode;
        this.headerLabel = headerLabel;
    }

    @Override
    public final void run() {
        QuoteMeterViews v = meter.views;
        UCQuoteMeterView.setTextOrEmpty(meter, v.headerCaption, headerLabel);
        UCQuoteMeterView.setTextOrEmpty(meter, v.chargeCaption, chargeLabel);
        if (v.chargeView != null) {
            v.chargeView.setVisibility(chargeMode ? View.VISIBLE : View.GONE);
        }
        // Example: with chargeMode true and hasPaidQuota false, the charge row shows but its
        // brackets, sub caption and sub value are gone.
        int sub = hasPaidQuota ? View.VISIBLE : View.GONE;
        // A missing view is skipped, so a meter layout without the sub count still works.
        for (View t : new View[] {v.chargeOpenBracket, v.chargeSubCaption, v.chargeSubValue, v.chargeCloseBracket}) {
            if (t != null) {
                t.setVisibility(sub);
            }
        }
    }
}
