/*
 * Constants that copy dimension resource ids from the library's R.dimen under the same names,
 * mostly font sizes.
 */
package app.listeners;

import com.taltelin.mobilecore.R;

/** Dimension resource ids, as R gives them. */
public final class DimenIds {
	/**
	 * These are resource ids, not sizes; Resources must resolve them to get pixels.
	 */
	public static final int fontholder_medium = R.dimen.fontholder_medium;
	public static final int fontsize_medium = R.dimen.fontsize_medium;
	public static final int fontsize_small = R.dimen.fontsize_small;
	public static final int fontsize_x_large = R.dimen.fontsize_x_large;
	public static final int fontsize_xxx_large = R.dimen.fontsize_xxx_large;
	public static final int fontsize_xxxx_large = R.dimen.fontsize_xxxx_large;
	public static final int setting_content_list_fontsize = R.dimen.setting_content_list_fontsize;
}
