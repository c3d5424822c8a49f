/*
 * Sets up one warrant link button when run, with the text shown plain or underlined, an id derived
 * from the entry index, and an enabled state.
 */
package app.infobar;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.Button;

import com.taltelin.mobilecore.uicomponent.wsview.UCWntLinkView;

import model.WntEntry;

public final class WntLinkButtonUpdater implements java.lang.Runnable
{
	//*************************************************************************

	public final UCWntLinkView linkView;
	public final boolean underline;
	public final String text;
	public final Button button;
	public final WntEntry entry;
	public final String value;

	//*************************************************************************

	@Override
	public final void run()
	{
		if (underline)
		{
			SpannableString spanned = new SpannableString(text);
			// The span covers the whole text; SpannableString throws if text is null.
			spanned.setSpan(new UnderlineSpan(), 0, spanned.length(), 0);
			button.setText(spanned);
		}
		else
			button.setText(text);

		// Example: entry index 3 gives id 1003.
		button.setId(entry.index + 1000);
		// Enabled only while linkView is visible and n reports false for value.
		button.setEnabled(linkView.visible && !android.support.v4.media.e_2.n(value));
	}

	public WntLinkButtonUpdater(UCWntLinkView view, boolean underline, String text, Button button, WntEntry entry, String value)
	{
		this.linkView = view;
		this.underline = underline;
		this.text = text;
		this.button = button;
		this.entry = entry;
		this.value = value;
	}
}
