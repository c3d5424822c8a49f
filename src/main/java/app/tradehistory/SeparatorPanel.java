/*
 * Styles the caption row of the trade history table. On bind, it paints the optional separator
 * view with the default separator colour and gives the four caption labels the caption text
 * colour, while a language layout change does nothing.
 */
package app.tradehistory;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.format.UiUtils;

import app.labels.ButtonLabelData;

import app.listeners.ColorIds;

import app.settings.ui.EquityHeaderViews;

import app.model.ThemeConfig;

import app.ui.fragment.TableController;

public final class SeparatorPanel extends TableController {
    public final EquityHeaderViews separatorHolder = new EquityHeaderViews(1);

    @Override
    public final void onLayout(ButtonLabelData languageData) {
    }

    @Override
    public final void onBind(ThemeConfig cfg) {
        // The separator view may be absent and is null-checked, but the four caption labels are
        // not, so each of them must exist when onBind runs.
        if (this.separatorHolder.separator != null) {
            this.separatorHolder.separator.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
        }
        for (TextView label : new TextView[] { this.separatorHolder.name, this.separatorHolder.price, this.separatorHolder.time, this.separatorHolder.status }) {
            label.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    public SeparatorPanel(Activity activity, ViewGroup container) {
        super(activity, container);
    }
}
