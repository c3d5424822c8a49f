/*
 * A settings table row. bindViews inflates the row layout, stores the caption label, notation view
 * and separator in holder, and makes the whole row clickable. highlightRow then colors those
 * stored views from the theme.
 */
package app.settings.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.NotationView;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.ui.fragment.TableRowController;

import app.labels.ButtonLabelData;

import l.n2_2;

import app.model.ThemeConfig;

public final class SettingSelectRow extends TableRowController {
    /**
     * Field c receives the caption label, b the notation view and a the separator, all set in
     * bindViews.
     */
    public final w.b_2 holder = new w.b_2(1);

    public final void bindViews() {
        final View txnRow = (ViewGroup)context.getLayoutInflater().inflate(LayoutIds.tc_setting_select_row_ctrl,
                parentView, false);
        cellRef.view = txnRow;
        // Tagging the view with this controller lets code that holds only the view get back to the
        // row.
        txnRow.setTag(this);

        final TextView label = (TextView)txnRow.findViewById(ViewIds.lbl_Cap);
        holder.c = label;
        holder.b = (NotationView)txnRow.findViewById(ViewIds.viewNotation);
        holder.a = txnRow.findViewById(ViewIds.viewSep);

        ((ViewGroup)cellRef.view).setOnClickListener(new n2_2(0x0a, this));
    }

    public SettingSelectRow(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void highlightRow(ThemeConfig config) {
        // Base highlighting runs first. Then the caption, separator and notation get their theme
        // colors, and any view the layout did not contain is skipped.
        super.highlightRow(config);

        final TextView label = (TextView)holder.c;
        if (label != null)
            label.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));

        final View theSep = (View)holder.a;
        if (theSep != null)
            theSep.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));

        final NotationView theNotation = (NotationView)holder.b;
        if (theNotation != null)
            theNotation.setNotationColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL_H));
    }

    @Override
    public final void onLayout(ButtonLabelData settings) {
    }
}
