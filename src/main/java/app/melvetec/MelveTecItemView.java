/*
 * A table row bound to one QuoteItem. bindField writes the symbol, name or date label according to
 * the changed field, and onDataChanged rebinds only when the changed source equals currentItem.
 * highlightRow repaints the row's background and text colors from the theme's color ids.
 */
package app.melvetec;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.listeners.ColorIds;
import app.listeners.StringRes;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;

import java.util.ArrayList;

import app.labels.ButtonLabelData;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import quote.QuoteItem;

import app.ui.fragment.TableRowController;

import app.types.CurrencyKind;
import app.model.OrderField;
import app.model.ThemeConfig;

public final class MelveTecItemView extends TableRowController implements DataListener {

    public static final int NO_VALUE = 0;

    public final MelveTecRowViews holder = new MelveTecRowViews(0);

    /**
     * Fields this row covers: Symbol, LongName, PageNo and FirstTradeDate.
     */
    public final ArrayList fields = new ArrayList<>();

    /**
     * The item compared against in onDataChanged. While it is null, onLayout binds a new
     * QuoteItem(Integer.MIN_VALUE) instead.
     */
    public QuoteItem currentItem = null;

    public MelveTecItemView(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        initFields();
    }

    @Override
    public final void highlightRow(ThemeConfig themeConfig) {
        super.highlightRow(themeConfig);
        ViewGroup viewGroup = (ViewGroup) this.cellRef.view;
        if (viewGroup != null) {
            // Each view is recolored only when it exists, so a row whose views were not found is
            // left as is.
            viewGroup.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }
        MelveTecRowViews rowViews = this.holder;
        TextView textView = rowViews.nameLabel;
        if (textView != null) {
            textView.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
        TextView textView2 = rowViews.symbolLabel;
        if (textView2 != null) {
            textView2.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL_SUB));
        }
        View view = rowViews.separator;
        if (view != null) {
            view.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
        }
        TextView textView3 = rowViews.dateLabel;
        if (textView3 != null) {
            textView3.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
    }

    /**
     * Only Symbol and LongName are rebound, so the date label keeps its text when the labels
     * change.
     */
    @Override
    public final void onLayout(ButtonLabelData buttonLabelData) {
        QuoteItem quoteItem = this.currentItem;
        if (quoteItem == null) {
            quoteItem = new QuoteItem(Integer.MIN_VALUE);
        }
        bindField(OrderField.Symbol, quoteItem);
        bindField(OrderField.LongName, quoteItem);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    public final void initFields() {
        synchronized (this.fields) {
            if (this.fields.size() > 0) {
                this.fields.clear();
            }
            this.fields.add(OrderField.Symbol);
            this.fields.add(OrderField.LongName);
            this.fields.add(OrderField.PageNo);
            this.fields.add(OrderField.FirstTradeDate);
        }
    }

    /**
     * Ordinal 181 writes the symbol label and gives the action button the BTN_MKT_GM string in the
     * PM exchange style. Ordinal 185 writes the name in the configured language, and 320 writes
     * the formatted trade date. A null item, OrderField.None or any other field changes nothing.
     */
    public final void bindField(OrderField orderField, QuoteItem quoteItem) {
        if (!(orderField == OrderField.None || quoteItem == null)) {
            int ordinal = orderField.ordinal();
            MelveTecRowViews rowViews = this.holder;
            if (ordinal != 181) {
                if (ordinal == 185) {
                    setText(rowViews.nameLabel, quoteItem.localNames.getName(appConfig.language));
                } else if (ordinal == 320) {
                    setText(rowViews.dateLabel, ValueFormatter.formatDate(FormatType.TradeDate, quoteItem.tradeDate));
                }
            } else {
                setText(rowViews.symbolLabel, ValueFormatter.formatDisplayText(FormatType.FormatSymbol, quoteItem.symbol));
                setTextWithValue(rowViews.actionButton, UiUtils.getString(StringRes.BTN_MKT_GM), TextStyle.Exchange, CurrencyKind.PM);
            }
        }
    }

    @Override
    public final void onDataChanged(DataSource dataSource, OrderField orderField) {
        if (dataSource instanceof QuoteItem) {
            QuoteItem quoteItem = (QuoteItem) dataSource;
            // Updates from any item other than currentItem are ignored, so another item's data
            // never lands in this row.
            if (quoteItem.equals(this.currentItem)) {
                bindField(orderField, quoteItem);
            }
        }
    }
}
