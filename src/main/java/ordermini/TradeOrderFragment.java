package ordermini;

import app.dock.BaseFragment;
import cells.CellSettings;

/**
 * Small trade order screen; its order table uses CELL_SETTINGS.
 */
public final class TradeOrderFragment extends BaseFragment {
    public static final CellSettings CELL_SETTINGS = new CellSettings();
}
