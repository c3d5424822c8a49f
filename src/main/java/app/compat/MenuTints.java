/*
 * Static wrappers that set uniform text auto-sizing on a TextView and the icon tint mode on a
 * MenuItem.
 */
package app.compat;

import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;

public final class MenuTints
{
	/**
	 * minSize, maxSize and step are read as pixels, not sp, because the unit passed is
	 * COMPLEX_UNIT_PX.
	 */
	public static void setTextAutoSizeUniform(final TextView view, final int minSize, final int maxSize, final int step)
	{
		view.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, step,
				TypedValue.COMPLEX_UNIT_PX);
	}

	public static void setMenuItemTintMode(final MenuItem item, final PorterDuff.Mode mode)
	{
		item.setIconTintMode(mode);
	}
}
