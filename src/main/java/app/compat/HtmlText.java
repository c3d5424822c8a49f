/*
 * Converts an HTML string to styled Spanned text using the legacy parsing mode.
 */
package app.compat;

import android.text.Html;
import android.text.Spanned;

public final class HtmlText
{
	public static Spanned toSpanned(final String source)
	{
		return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
	}
}
