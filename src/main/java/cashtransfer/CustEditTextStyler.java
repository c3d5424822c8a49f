/*
 * Applies a normal or error style to a CustEditText as a Runnable, so the change can be posted to
 * the UI thread.
 */
package cashtransfer;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.listeners.DrawableRes;

public final class CustEditTextStyler implements Runnable {
	public final CustEditText editText;
	public final boolean error;
	public final String placeHolder;
	public final int placeHolderColor;

    public CustEditTextStyler(CustEditText editText, boolean error, String placeHolder, int placeHolderColor) {
		this.editText = editText;
		this.error = error;
		this.placeHolder = placeHolder;
		this.placeHolderColor = placeHolderColor;
	}

	@Override
	public final void run() {
		// With a null edit text, run does nothing.
		if (this.editText != null) {
		    // set edit text style
            this.editText.setHighlight(false);
            // An error selects the red background resource; the highlight background and the
            // unhighlighted state are the same in both cases.
            this.editText.setBackgroundResource(!this.error ? DrawableRes.bg_edit_text_white_flatten : DrawableRes.bg_edit_text_white_flatten_red);
            this.editText.setBackgroundHighlightResource(DrawableRes.bg_edit_text_white_flatten_highlight);
            this.editText.setPlaceHolder(this.placeHolder);
            this.editText.setPlaceHolderColor(this.placeHolderColor);
		}
	}
}
