/*
 * Holds one confirmation row's title and value labels, the ticket it shows and a contract-mode
 * flag that the adapter sets once, when it creates the holder. highlightRow runs the base
 * highlight and then gives both labels the value text colour.
 */
package app.order.ticket;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.d_2;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.order.OrderDetail;
import app.ui.fragment.TableRowController;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

public final class RowHolder extends TableRowController implements DataListener {

    public final d_2 labels;
    public OrderDetail ticket;
    /**
     * When true, the adapter labels the quantity as contracts, takes the order-type text from
     * ValueFormatter and may append the next-day suffix to validity.
     */
    public boolean isContractMode;

    @Override
    public final void highlightRow(ThemeConfig themeConfig) {
        super.highlightRow(themeConfig);
        int color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        // A label that was never assigned is skipped.
        if(labels.c != null)
            ((TextView) labels.c).setTextColor(color);
        if(labels.b != null)
            ((TextView) labels.b).setTextColor(color);
    }

    public RowHolder(Activity aCtx, ViewGroup parent) {
        super(aCtx, parent);
        labels = new d_2();
        ticket = null;
        isContractMode = false;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void onLayout(ButtonLabelData buttonLabelData) {

    }

    @Override
    public final void onDataChanged(DataSource source, OrderField key) {
    }
}
