/*
 * Restyles a CustEditText to show whether its input is valid. All inputs are fixed in final fields
 * at construction and applied together when run() is called.
 */
package app.ticket;

import android.graphics.Color;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.StringRes;

import com.taltelin.mobilecore.customctrl.CustEditText;

public final class FieldStyleUpdater implements Runnable {
   public final CustEditText editText;
   public final boolean valid;
   public final int validBgRes;
   public final int invalidBgRes;
   public final int highlightRes;
   public final String validPlaceHolder;

   public FieldStyleUpdater(CustEditText editText, boolean valid, int validBgRes, int invalidBgRes, int highlightRes, String validPlaceHolder) {
      this.editText = editText;
      this.valid = valid;
      this.validBgRes = validBgRes;
      this.invalidBgRes = invalidBgRes;
      this.highlightRes = highlightRes;
      this.validPlaceHolder = validPlaceHolder;
   }

   @Override
   public final void run() {
      this.editText.setBackgroundResource(this.valid ? this.validBgRes : this.invalidBgRes);
      this.editText.setBackgroundHighlightResource(this.highlightRes);
      this.editText.setPlaceHolder(this.valid ? this.validPlaceHolder : UiUtils.getString(StringRes.LBL_REQUIRED));
      this.editText
         .setPlaceHolderColor(this.valid ? UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY) : Color.parseColor("#FFFF0000"));
   }
}
