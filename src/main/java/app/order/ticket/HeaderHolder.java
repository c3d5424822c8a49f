/*
 * Holds the views of one confirmation-list header, together with the ticket and hidden state that
 * the adapter assigns, and recolours the cell background and title from ColorIds each time the
 * adapter binds it.
 */
package app.order.ticket;

import android.app.Activity;
import android.view.ViewGroup;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.model.ThemeConfig;
import app.order.OrderDetail;
import app.ui.fragment.TableController;

public final class HeaderHolder extends TableController {

    public final HeaderViews views;
    public OrderDetail ticket;
    /**
     * The adapter sets this once, when it creates the holder; when it is true, the adapter
     * collapses the title, value, unit and separators.
     */
    public boolean hidden;

    @Override
    public final void onBind(ThemeConfig themeConfig) {
        // Each colour step is skipped when its view is null, so binding never fails on a partly
        // wired holder.
        ViewGroup cellView = (ViewGroup) cellHolder.view;
        if(cellView != null)
            cellView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        if(views.title != null)
            views.title.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
    }

    public HeaderHolder(Activity aCtx, ViewGroup parent) {
        super(aCtx, parent);
        views = new HeaderViews(0);
        ticket = null;
        hidden = false;
        context = aCtx;
        this.parent = parent;
    }

    @Override
    public final void onLayout(ButtonLabelData buttonLabelData) {

    }
}
