/*
 * Builds a vertical list: a title and a button for each UPPER type, then a title and a button for
 * each LOWER type, each button tagged with its IndicatorType. A click calls select, which keeps
 * the owner's indicator on the other side and applies the new pair to the owner ChartSettingView.
 * It also stores the pick in the owner's ChartFragment and applies it there, marks the buttons
 * again and dismisses the owner's dialog. The constructor does not set owner, so the refresh at
 * the end of construction marks no button, and select ignores clicks while owner is null.
 */
package app.chart2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.model.ThemeConfig;

import model.IndicatorType;

/**
 * Indicator picker shown in the chart settings popup: the upper indicators (None, SMA, BB) over
 * the lower ones (None, Volume, RSI, MACD). A pick is applied to the owner, its chart screen and
 * the chart.
 */
public final class ChartSettingsPanel extends LinearLayout {
    public static final IndicatorType[] UPPER = {IndicatorType.NONE, IndicatorType.SMA, IndicatorType.BB};
    public static final IndicatorType[] LOWER = {IndicatorType.NONE, IndicatorType.Volume, IndicatorType.RSI, IndicatorType.MACD};

    public ChartSettingView owner;
    public final TextView upperTitle;
    public final TextView lowerTitle;
    public final ArrayList<Button> upperButtons = new ArrayList<Button>();
    public final ArrayList<Button> lowerButtons = new ArrayList<Button>();

    public ChartSettingsPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        upperTitle = new TextView(context);
        addView(upperTitle);
        addButtons(context, UPPER, upperButtons, true);
        lowerTitle = new TextView(context);
        addView(lowerTitle);
        addButtons(context, LOWER, lowerButtons, false);
        refresh();
    }

    /**
     * type and upper are final so the click handler can capture them; refresh reads each button's
     * type back from its tag, so the tags must stay IndicatorType values.
     */
    private void addButtons(Context context, IndicatorType[] types, ArrayList<Button> buttons, final boolean upper) {
        for (final IndicatorType type : types) {
            Button button = new Button(context);
            button.setTag(type);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(type, upper);
                }
            });
            buttons.add(button);
            addView(button);
        }
    }

    /** Shows the texts of the titles and buttons again, marking the owner's current indicators. */
    public final void refresh() {
        upperTitle.setText("Upper");
        lowerTitle.setText("Lower");
        ChartSettingView view = owner;
        for (Button b : upperButtons) {
            IndicatorType type = (IndicatorType) b.getTag();
            b.setText(ChartSettingView.indicatorName(type));
            // A button is marked only when its tag is the same constant as the owner's current
            // type; with no owner, every button is unmarked.
            b.setSelected(view != null && view.upperType == type);
        }
        for (Button b : lowerButtons) {
            IndicatorType type = (IndicatorType) b.getTag();
            b.setText(ChartSettingView.indicatorName(type));
            b.setSelected(view != null && view.lowerType == type);
        }
    }

    public final void applyTheme(ThemeConfig conf) {
        int color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        upperTitle.setTextColor(color);
        lowerTitle.setTextColor(color);
        for (Button b : upperButtons) {
            b.setTextColor(color);
        }
        for (Button b : lowerButtons) {
            b.setTextColor(color);
        }
        setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
    }

    /** Makes type the upper or lower indicator of the owner and its chart, then closes the popup. */
    public final void select(IndicatorType type, boolean upper) {
        ChartSettingView view = owner;
        if (view == null) {
            return;
        }
        // Only the picked side changes, and a null current type on the other side becomes NONE.
        // Example: picking RSI from the lower row while upper is SMA gives setIndicators(SMA,
        // RSI); with upper null it gives setIndicators(NONE, RSI).
        IndicatorType u = upper ? type : (view.upperType != null ? view.upperType : IndicatorType.NONE);
        IndicatorType l = upper ? (view.lowerType != null ? view.lowerType : IndicatorType.NONE) : type;
        view.setIndicators(u, l);
        ChartFragment fragment = view.listener;
        if (fragment != null) {
            if (upper) {
                fragment.chartSettings.upperIndicator = type;
            } else {
                fragment.chartSettings.lowerIndicator = type;
            }
            // The pick is stored in its side's settings field before applyIndicator is called, and
            // applyIndicator gets the picked type alone, not the pair.
            fragment.applyIndicator(type);
        }
        refresh();
        if (view.dialog != null && view.dialog.isShowing()) {
            view.dialog.dismiss();
        }
    }
}
