package app.listeners;

import com.taltelin.mobilecore.R;

/** Raw resource ids, as R gives them: the bundled workspace layouts. */
public final class RawResources {
	public static final int layout_b_def = R.raw.layout_b_def;
	public static final int layout_ip_def = R.raw.layout_ip_def;
	public static final int layout_t_def = R.raw.layout_t_def;
	public static final int layout_tp_def = R.raw.layout_tp_def;
}
