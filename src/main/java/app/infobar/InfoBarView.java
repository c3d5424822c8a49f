/*
 * A RelativeLayout that swaps its content among layouts chosen by a numeric display type and
 * caches the inflated child views in a shared InfoBarViews holder. setDisplayType has to run
 * before applyLabels or applyTextColors can do anything useful, because those two methods read the
 * cached views and skip any that are null, which happens when the current layout has no view with
 * that id. refreshEstimateLabel picks the value or turnover caption and its visibility from
 * valuePtMode, then posts the change to the UI thread through the activity.
 */
package app.infobar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;

public final class InfoBarView extends RelativeLayout
{
    /**
     * The same holder is reused across layout changes, and each setDisplayType call overwrites
     * every field it looks up.
     */
    public final InfoBarViews views = new InfoBarViews();
    public Activity activity = null;

    public boolean refreshing = false;
    /**
     * True selects the value (PT) caption and shows it; false selects the turnover caption and
     * hides it.
     */
    public boolean valuePtMode = true;
    /**
     * The sentinel lies outside the accepted range 0..12, so the first valid setDisplayType call
     * always inflates a layout.
     */
    public int     displayType = Integer.MIN_VALUE;

    public InfoBarView(Activity cActivity)
    {
        super(cActivity);
        // For a parameter typed Activity this test is false only for null, which leaves activity
        // null.
        if (cActivity instanceof Activity)
            activity = cActivity;
    }


    /**
     * Sets the caption texts for whichever captions exist in the current layout. The
     * value/turnover caption is handed to refreshEstimateLabel, so that one change is posted and
     * may take effect after this method returns.
     */
    public final void applyLabels()
    {
        // Common label: VOLUME
        if (views.lblCapVolume != null)
            views.lblCapVolume.setText(StringRes.LBL_VOLUME);

        // Common label: REM
        if (views.lblCapRemain != null)
            views.lblCapRemain.setText(StringRes.LBL_INFOBAR_REMAIN);

        // Volume (PT) caption
        if (views.lblCapVol != null)
            views.lblCapVol.setText(StringRes.LBL_VOLUME_PT);

        // Value (PT) / turnover caption
        refreshEstimateLabel();
    }

    /**
     * Reads the caption colour once and applies it to every caption and bracket label present,
     * including lblValName, then sets the estimate container's background drawable.
     */
    public final void applyTextColors()
    {
        int rgb = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);

        if (views.lblValName != null) views.lblValName.setTextColor(rgb);

        if (views.lblCapEst != null) views.lblCapEst.setTextColor(rgb);
        if (views.lblCapVal != null) views.lblCapVal.setTextColor(rgb);
        if (views.lblCapVol != null) views.lblCapVol.setTextColor(rgb);
        if (views.lblCapVolume != null) views.lblCapVolume.setTextColor(rgb);

        if (views.lblCapOpenBracket != null) views.lblCapOpenBracket.setTextColor(rgb);
        if (views.lblCapCloseBracket != null) views.lblCapCloseBracket.setTextColor(rgb);

        if (views.lblCapPtOpenBracket != null) views.lblCapPtOpenBracket.setTextColor(rgb);
        if (views.lblCapPtCloseBracket != null) views.lblCapPtCloseBracket.setTextColor(rgb);

        if (views.lblCapPdOpenBracket != null) views.lblCapPdOpenBracket.setTextColor(rgb);
        if (views.lblCapPdCloseBracket != null) views.lblCapPdCloseBracket.setTextColor(rgb);

        if (views.lblCapPctChgOpenBracket != null) views.lblCapPctChgOpenBracket.setTextColor(rgb);
        if (views.lblCapPctChgCloseBracket != null) views.lblCapPctChgCloseBracket.setTextColor(rgb);

        if (views.lblCapEstPctChgOpenBracket != null) views.lblCapEstPctChgOpenBracket.setTextColor(rgb);
        if (views.lblCapEstPctChgCloseBracket != null) views.lblCapEstPctChgCloseBracket.setTextColor(rgb);

        if (views.lblCapRemain != null) views.lblCapRemain.setTextColor(rgb);
        if (views.lblCapUsed != null) views.lblCapUsed.setTextColor(rgb);

        if (views.containerEst != null)
            views.containerEst.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_BG_INFOBAR_AFEEST));
    }

    public void setDisplayType(int intType)
    {
        // A type outside 0..12 is ignored and the current layout and view references stay as they
        // are.
        if ((intType < 0) || (intType > 12)) return;
        // Asking for the current type again returns early, so the layout is not re-inflated and
        // the cached references stay valid.
        if (displayType == intType) return;

        displayType = intType;
        // Old children are removed first because inflate below adds the new layout to this view
        // instead of replacing it.
        this.removeAllViews();

        // This needs activity to be non-null.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int xmlLayoutId = LayoutIds.uc_index_price_chg_view;

        // Type 0 falls to the default, the same layout as the initial value. Types 6 and 12 both
        // map to uc_index_price_chg_pd_mini_view.
        switch (displayType)
        {
            case 1:  xmlLayoutId = LayoutIds.uc_index_price_chg_pd_view; break;
            case 2:  xmlLayoutId = LayoutIds.uc_index_turnover_view; break;
            case 3:  xmlLayoutId = LayoutIds.uc_infobar_share_a_view; break;

            case 4:  xmlLayoutId = LayoutIds.uc_ic_price_chg_view; break;
            case 6:  xmlLayoutId = LayoutIds.uc_index_price_chg_pd_mini_view; break;
            case 5:  xmlLayoutId = LayoutIds.uc_index_price_chg_mini_view; break;
            case 7:  xmlLayoutId = LayoutIds.uc_index_turnover_mini_view; break;
            case 8:  xmlLayoutId = LayoutIds.uc_infobar_share_a_mini_view; break;

            case 9:  xmlLayoutId = LayoutIds.uc_infobar_vn_view; break;
            case 10: xmlLayoutId = LayoutIds.uc_infobar_compact_vn_view; break;
            case 11: xmlLayoutId = LayoutIds.uc_infobar_pd_vn_view; break;

            case 12: xmlLayoutId = LayoutIds.uc_index_price_chg_pd_mini_view; break;

            default: xmlLayoutId = LayoutIds.uc_index_price_chg_view; break;
        }

        // With attachToRoot true the inflated views become children of this layout, so the
        // findViewById calls below search them.
        inflater.inflate(xmlLayoutId, this, true);

        // Each lookup returns null when the new layout lacks that id, and the null replaces any
        // earlier reference, so no view from the removed layout stays cached. A view of an
        // unexpected type would throw ClassCastException at the cast.
        views.containerPtValVol = (RelativeLayout) findViewById(ViewIds.container_PT_Val_Vol);
        views.containerEst = (RelativeLayout) findViewById(ViewIds.container_AFEEst);

        views.lblValName = (TextView) findViewById(ViewIds.lblVal_Name);
        views.lblCapVal = (TextView) findViewById(ViewIds.lblCap_Val);
        views.lblCapVol = (TextView) findViewById(ViewIds.lblCap_Vol);
        views.lblCapPtOpenBracket = (TextView) findViewById(ViewIds.lblCap_PT_OpenBracket);
        views.lblCapPtCloseBracket = (TextView) findViewById(ViewIds.lblCap_PT_CloseBracket);
        views.lblCapVolume = (TextView) findViewById(ViewIds.lblCap_Volume);

        views.lblCapEst = (TextView) findViewById(ViewIds.lblCap_AFEEst);
        views.lblValNominal = (TextView) findViewById(ViewIds.lblVal_Nominal);
        views.lblValNetChg = (TextView) findViewById(ViewIds.lblVal_NetChg);
        views.lblValPctChg = (TextView) findViewById(ViewIds.lblVal_PctChg);
        views.lblCapPctChgOpenBracket = (TextView) findViewById(ViewIds.lblCap_PctChg_OpenBracket);
        views.lblCapPctChgCloseBracket = (TextView) findViewById(ViewIds.lblCap_PctChg_CloseBracket);

        views.lblValTurnover = (TextView) findViewById(ViewIds.lblVal_Turnover);
        views.lblValWTover = (TextView) findViewById(ViewIds.lblVal_WTover);
        views.lblValVolume = (TextView) findViewById(ViewIds.lblVal_Volume);
        views.lblValFVolume = (TextView) findViewById(ViewIds.lblVal_FVolume);

        views.lblValPtValue = (TextView) findViewById(ViewIds.lblVal_PT_Value);
        views.lblValPtVolume = (TextView) findViewById(ViewIds.lblVal_PT_Volume);

        views.lblValEstNominal = (TextView) findViewById(ViewIds.lblVal_AFEEst_Nominal);
        views.lblValEstNetChg = (TextView) findViewById(ViewIds.lblVal_AFEEst_NetChg);
        views.lblValEstPctChg = (TextView) findViewById(ViewIds.lblVal_AFEEst_PctChg);
        views.lblCapEstPctChgOpenBracket = (TextView) findViewById(ViewIds.lblCap_AFEEst_PctChg_OpenBracket);
        views.lblCapEstPctChgCloseBracket = (TextView) findViewById(ViewIds.lblCap_AFEEst_PctChg_CloseBracket);

        views.lblCapPdOpenBracket = (TextView) findViewById(ViewIds.lblCap_PD_OpenBracket);
        views.lblCapPdCloseBracket = (TextView) findViewById(ViewIds.lblCap_PD_CloseBracket);

        views.imgArrow = (ImageView) findViewById(ViewIds.img_Arrow);
        views.imgEstArrow = (ImageView) findViewById(ViewIds.img_AFEEst_Arrow);

        views.lblValPd = (TextView) findViewById(ViewIds.lblVal_PD);

        views.lblCapRemain = (TextView) findViewById(ViewIds.lblCap_Remain);
        views.lblCapUsed = (TextView) findViewById(ViewIds.lblCap_Used);
        views.lblCapOpenBracket = (TextView) findViewById(ViewIds.lblCap_Open_Bracket);
        views.lblCapCloseBracket = (TextView) findViewById(ViewIds.lblCap_Close_Bracket);
        views.lblValRemain = (TextView) findViewById(ViewIds.lblVal_Remain);
        views.lblValUsed = (TextView) findViewById(ViewIds.lblVal_Used);
        views.lblValPctRemain = (TextView) findViewById(ViewIds.lblVal_PctRemain);
    }

    /**
     * Works out the visibility and caption text on the calling thread, then hands both to
     * ValueLabelUpdater, which runs through UiUtils.runOnUiThread with the activity.
     */
    public final void refreshEstimateLabel()
    {
        // INVISIBLE hides the caption but keeps its space in the layout, unlike GONE.
        final int visibility = valuePtMode ? VISIBLE : INVISIBLE;
        final String text = valuePtMode
                ? UiUtils.getString(StringRes.LBL_VALUE_PT)
                : UiUtils.getString(StringRes.LBL_TOVER);

        UiUtils.runOnUiThread(new ValueLabelUpdater(this, visibility, text), activity);
    }
}
