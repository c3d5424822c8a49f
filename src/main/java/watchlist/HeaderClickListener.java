/*
 * Handles the two watchlist header buttons. Kind 0 opens the stock search popup; any other kind
 * reloads the column picker with a copy of the fragment's column types and the current type's
 * name, then shows its dialog. If either the dialog or the picker view is missing, nothing
 * happens.
 */
package watchlist;

import android.view.View;

import java.util.ArrayList;

import app.ui.tasks.AnchoredPopupDialog;

/** Watchlist header buttons: 0 opens the stock search, 1 the column type picker. */
public final class HeaderClickListener implements View.OnClickListener {
    public final WatchlistFragment fragment;
    public final int kind;

    public HeaderClickListener(WatchlistFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            fragment.showPopup();
            return;
        }
        AnchoredPopupDialog dialog = fragment.columnPickerDialog;
        ColumnPickerView picker = fragment.columnPickerView;
        if (dialog == null || picker == null) {
            return;
        }
        picker.setItems(new ArrayList(fragment.columnTypes));
        picker.setSelectedItem(fragment.priceColumnType != null ? fragment.priceColumnType.toString() : null);
        dialog.show();
    }
}
