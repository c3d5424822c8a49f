package app.listeners;

import com.taltelin.mobilecore.R;

/** Animation resource ids, as R gives them. */
public final class AnimIds {
	public static final int slide_in_right = R.anim.slide_in_right;
	public static final int slide_out_left = R.anim.slide_out_left;
}
