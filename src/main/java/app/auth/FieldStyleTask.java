/*
 * Carries a field and three background resources into a Runnable, so that
 * ChangePasswordFragment.applyFieldStyle can restyle one edit field on the UI thread. run switches
 * on mode, but the two branches apply the same steps: drop the highlight, choose the background by
 * required, set the highlight background, and set the placeholder text and color.
 */
package app.auth;

import android.graphics.Color;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.stocktransfer.StockTransferFragment;

/**
 * Runnable that restyles one input field for either its resting state or its required state. The
 * fragment hands it to UiUtils.runOnUiThread together with its uiHandler.
 */
public final class FieldStyleTask implements Runnable {
    public final int mode;
    public final CustEditText field;
    /**
     * When true, the task uses requiredBackground, the LBL_REQUIRED placeholder and opaque red
     * placeholder text. Otherwise it uses normalBackground, placeHolderResId and the default gray.
     */
    public final boolean required;
    public final int normalBackground;
    public final int requiredBackground;
    public final int highlightBackground;
    public final int placeHolderResId;

    /**
     * A null field makes run do nothing, so callers may pass a widget that the layout lacked.
     */
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                int defaultMode = ChangePasswordFragment.DEFAULT_MODE;
                if (field != null) {
                    field.setHighlight(false);
                    field.setBackgroundResource(required ? requiredBackground : normalBackground);
                    field.setBackgroundHighlightResource(highlightBackground);
                    field.setPlaceHolder(UiUtils.getString(required ? StringRes.LBL_REQUIRED : placeHolderResId));
                    // Color.parseColor reads the string as ARGB, which gives fully opaque red.
                    field.setPlaceHolderColor(required ? (Color.parseColor("#FFFF0000")) : UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY));
                }
                return;
            }
            default: {
                int stockTransferMode = 0;
                if (field != null) {
                    field.setHighlight(false);
                    field.setBackgroundResource(required ? requiredBackground : normalBackground);
                    field.setBackgroundHighlightResource(highlightBackground);
                    field.setPlaceHolder(UiUtils.getString(required ? StringRes.LBL_REQUIRED : placeHolderResId));
                    field.setPlaceHolderColor(required ? (Color.parseColor("#FFFF0000")) : UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY));
                }
                return;
            }
        }
    }

    /**
     * Arguments run normal, required, highlight, matching the order in which applyFieldStyle
     * passes its normal, error and highlight resources.
     */
    public FieldStyleTask(CustEditText field, boolean required, int normalBackground, int requiredBackground, int highlightBackground, int placeHolderResId, int mode) {
        this.mode = mode;
        this.field = field;
        this.required = required;
        this.normalBackground = normalBackground;
        this.requiredBackground = requiredBackground;
        this.highlightBackground = highlightBackground;
        this.placeHolderResId = placeHolderResId;
    }
}
