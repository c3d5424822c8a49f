/*
 * Sets the header, free and note captions from label ids. It then gives the six free quote views
 * one shared visibility and decides separately whether the note shows. Null views are skipped
 * throughout.
 */
package app.infobar;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

/**
 * Lays out the free quote part of a quote meter: the free rows show only in free quote mode, the
 * note only when the next quote will be charged.
 */
public final class QuoteMeterUpdate implements Runnable {
    public final UCQuoteMeterView meter;
    public final boolean showNote;
    public final int freeLabel;
    public final boolean freeVisible;
    public final int headerLabel;
    public final int noteLabel;

    public QuoteMeterUpdate(UCQuoteMeterView meter, boolean showNote, int freeLabel, boolean freeVisible, int headerLabel, int noteLabel) {
        this.meter = meter;
        this.showNote = showNote;
        this.freeLabel = freeLabel;
        this.freeVisible = freeVisible;
        this.headerLabel = headerLabel;
        this.noteLabel = noteLabel;
    }

    @Override
    public final void run() {
        QuoteMeterViews v = meter.views;
        UCQuoteMeterView.setTextOrEmpty(meter, v.headerCaption, headerLabel);
        UCQuoteMeterView.setTextOrEmpty(meter, v.freeCaption, freeLabel);
        UCQuoteMeterView.setTextOrEmpty(meter, v.freeNote, noteLabel);
        // The caption, value, brackets and sub count all share one visibility, so the free rows
        // never show in part.
        int visibility = freeVisible ? View.VISIBLE : View.GONE;
        for (TextView t : new TextView[] {v.freeCaption, v.freeValue, v.freeOpenBracket, v.freeSubCaption,
                v.freeSubValue, v.freeCloseBracket}) {
            if (t != null) {
                t.setVisibility(visibility);
            }
        }
        // The note needs both flags. For example, freeVisible true with showNote false hides it,
        // and freeVisible false hides it whatever showNote is.
        if (v.freeNote != null) {
            v.freeNote.setVisibility(freeVisible && showNote ? View.VISIBLE : View.GONE);
        }
    }
}
