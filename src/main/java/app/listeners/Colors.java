package app.listeners;

/** Colour resources the popovers use that the platform gives. */
public final class Colors {
	public static final int transparent = android.R.color.transparent;
}
