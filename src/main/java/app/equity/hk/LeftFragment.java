package app.equity.hk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.model.ThemeConfig;
import app.ui.fragment.ContractSelectionListener;

/**
 * The list of markets an equity screen picks from (shown in its popup): one row per market id, by
 * its market's name; a tap on a row tells selectionListener (or listener) the row picked.
 */
public final class LeftFragment extends LinearLayout {
    public ContractSelectionListener selectionListener;
    public ContractSelectionListener listener;
    public final ArrayList items = new ArrayList();

    public LeftFragment(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Shows the given markets, one row each. */
    public void setItems(ArrayList ids) {
        items.clear();
        if (ids != null) {
            items.addAll(ids);
        }
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(getContext());
            Object item = items.get(i);
            row.setText(item instanceof Short ? ValueFormatter.getTradeMarketName(null, (Short) item) : String.valueOf(item));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(Math.round(40 * getResources().getDisplayMetrics().density));
            row.setTag(i);
            row.setOnClickListener(this::onRowClick);
            addView(row);
        }
        applyTheme(null);
    }

    public void setMarketIds(ArrayList ids) {
        setItems(ids);
    }

    void onRowClick(View row) {
        ContractSelectionListener l = selectionListener != null ? selectionListener : listener;
        if (l != null) {
            l.onSelectionChanged(null, (Integer) row.getTag());
        }
    }

    /** Colours the rows for the theme in force. */
    public void applyTheme(ThemeConfig theme) {
        setBackgroundColor(getContext().getColor(ColorIds.BGCOLOR_APPLICATION));
        int text = getContext().getColor(ColorIds.FGCOLOR_TEXT_DEF);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(text);
        }
    }

    public void updateTheme(ThemeConfig theme) {
        applyTheme(theme);
    }
}
