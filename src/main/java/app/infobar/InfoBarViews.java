/*
 * Holds direct references to the info bar's views, so code that writes values reaches them without
 * looking them up again. Any field may be null, so every writer checks first, as ValueLabelUpdater
 * does with lblCapVal before it sets text and visibility.
 */
package app.infobar;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of an info bar; a layout leaves the ids it lacks null. */
public final class InfoBarViews {
    /**
     * The two containers group the point, value and volume row and the estimate row, so each row
     * can be shown or hidden as a whole.
     */
    public RelativeLayout containerPtValVol;
    public RelativeLayout containerEst;
    public TextView lblValName;
    public TextView lblCapVal;
    public TextView lblCapVol;
    /**
     * Bracket captions come in open and close pairs, one pair for each bracketed group of values.
     */
    public TextView lblCapPtOpenBracket;
    public TextView lblCapPtCloseBracket;
    public TextView lblCapVolume;
    public TextView lblCapEst;
    public TextView lblValNominal;
    public TextView lblValNetChg;
    public TextView lblValPctChg;
    public TextView lblCapPctChgOpenBracket;
    public TextView lblCapPctChgCloseBracket;
    public TextView lblValTurnover;
    public TextView lblValWTover;
    public TextView lblValVolume;
    public TextView lblValFVolume;
    public TextView lblValPtValue;
    public TextView lblValPtVolume;
    public TextView lblValEstNominal;
    public TextView lblValEstNetChg;
    public TextView lblValEstPctChg;
    public TextView lblCapEstPctChgOpenBracket;
    public TextView lblCapEstPctChgCloseBracket;
    public TextView lblCapPdOpenBracket;
    public TextView lblCapPdCloseBracket;
    /**
     * The arrows sit next to the current change and the estimated change.
     */
    public ImageView imgArrow;
    public ImageView imgEstArrow;
    public TextView lblValPd;
    /**
     * The Remain and Used captions and values form their own group, with their own bracket pair.
     */
    public TextView lblCapRemain;
    public TextView lblCapUsed;
    public TextView lblCapOpenBracket;
    public TextView lblCapCloseBracket;
    public TextView lblValRemain;
    public TextView lblValUsed;
    public TextView lblValPctRemain;
}
