/*
 * Resets one edit field's look after a validation result: it removes the highlight, picks a red or
 * normal background and sets the highlight background. It also shows either the required label in
 * red or the given placeholder in default gray. When the field is null, run does nothing.
 */
package app.auth;

import android.graphics.Color;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.StringRes;

public final class HighlightUpdater implements Runnable {

   /**
    * A string resource id, shown only when the field is not invalid.
    */
   public final int placeholder;
   public final CustEditText text;
   public final boolean invalid;

   public HighlightUpdater(CustEditText et, boolean invalid, int placeholder) {
      this.text = et;
      this.invalid = invalid;
      this.placeholder = placeholder;
   }

   @Override
   public final void run() {
      if (this.text == null) {
         return;
      }

      this.text.setHighlight(false);
      this.text.setBackgroundResource(this.invalid ?
          DrawableRes.bg_edit_text_white_flatten_red :
          DrawableRes.bg_edit_text_white_flatten
      );
      this.text.setBackgroundHighlightResource(DrawableRes.bg_edit_text_white_flatten_highlight);

      // An invalid field replaces its own placeholder with the required label.
      this.text.setPlaceHolder(this.invalid ? StringRes.LBL_REQUIRED : this.placeholder);
      this.text.setPlaceHolderColor(this.invalid ?
          Color.parseColor("#FFFF0000") :
          UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY)
      );

   }
}
