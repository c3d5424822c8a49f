package core;

import app.listeners.StringRes;

/** Label keys of the derivatives ticket. */
public final class LabelKey {
    public static final int LBL_OI = StringRes.LBL_OI;
    public static final int LBL_TOVER = StringRes.LBL_TOVER;
    public static final int LBL_NOT_ALLOW_AMEND = StringRes.LBL_NOT_ALLOW_AMEND;
}
