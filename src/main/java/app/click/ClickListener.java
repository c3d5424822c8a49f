package app.click;

import android.view.View;

import app.dock.ScreenEvent;
import app.dock.ScreenLifecycle;
import app.quote.Quote;
import app.settings.ui.ProfileRowHolder;
import app.settings.ui.ThemeFragment;
import app.ui.derivatives.TicketDerivativesFragment;
import ui.cells.LabelStyler;

/**
 * Click listener shared by several screens: kind picks the action and the class target is cast
 * to. Any kind above 14 is a clickable table cell styled by a LabelStyler.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 11: {
                ScreenLifecycle host = ((ThemeFragment) target).lifecycle;
                if (host != null) {
                    host.onScreenEvent(ScreenEvent.Back);
                }
                return;
            }
            case 12:
                ((ProfileRowHolder) target).refreshRow();
                return;
            case 14: {
                // Buys the shown number of contracts at the ask.
                TicketDerivativesFragment fragment = (TicketDerivativesFragment) target;
                Quote instrument = fragment.instrument;
                if (instrument != null) {
                    fragment.submitOrder(true, instrument.askPrice, fragment.tickCount, Short.MIN_VALUE);
                }
                return;
            }
            default: {
                LabelStyler styler = (LabelStyler) target;
                styler.m_owner.onFieldChanged(styler.m_item);
                return;
            }
        }
    }
}
