package app.listeners;

import com.taltelin.mobilecore.R;

/** Drawable resource ids, as R gives them. */
public final class DrawableIds {
	public static final int bg_popover_round_gray = R.drawable.bg_popover_round_gray;
	public static final int ic_dropdown_text = R.drawable.ic_dropdown_text;
	public static final int transparent = R.drawable.transparent;
}
