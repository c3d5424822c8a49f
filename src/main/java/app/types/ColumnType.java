package app.types;

import app.format.UiUtils;
import app.listeners.StringRes;

/** The column set of the watchlist price table: prices, or analytic figures. */
public enum ColumnType {
    Price(StringRes.LBL_COLTYPE_PRICE),
    Analytic(StringRes.LBL_COLTYPE_ANALYTIC);

    public final int labelId;

    ColumnType(int labelId) {
        this.labelId = labelId;
    }

    @Override
    public String toString() {
        return UiUtils.getString(labelId);
    }
}
