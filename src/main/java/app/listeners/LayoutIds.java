package app.listeners;

import com.taltelin.mobilecore.R;

/** Layout resource ids, as R gives them. */
public final class LayoutIds {
	public static final int splash_base_activity = R.layout.splash_base_activity;
}
