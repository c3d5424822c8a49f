/*
 * Draws one grey-market row from a MelveTecRecord. onLayout writes all three fields, and
 * onDataChanged later rewrites only the field that changed. highlightRow reapplies theme colours
 * to the row and its labels. Every label write checks for null views, so a layout that lacks a
 * label still works.
 */
package app.melvetec;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.types.CurrencyKind;
import app.ui.fragment.TableRowController;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import q1.MelveTecRecord;

/**
 * Row of the grey-market list: first trade date, name, market button and symbol of one record.
 * It listens to its record and rewrites the field that changed.
 */
public final class MelveTecRowHolder extends TableRowController implements DataListener {
    /**
     * The views holder is created with 0, and each of its labels may be null, so every use here
     * checks it first.
     */
    public final MelveTecRowViews views = new MelveTecRowViews(0);
    /**
     * columns is a raw list of OrderField values and is guarded by synchronizing on the list
     * itself.
     */
    public final ArrayList columns = new ArrayList();
    /**
     * The record this row shows; change notices are accepted only from this exact instance.
     */
    public MelveTecRecord order = null;
    public boolean animateChanges = true;

    public MelveTecRowHolder(Activity activity, ViewGroup parent) {
        super(activity, parent);
        // Columns are filled during construction, so they are set before any layout pass.
        fillColumns();
    }

    public final void fillColumns() {
        synchronized (this.columns) {
            // The list is cleared first, so a repeated call leaves three entries rather than six.
            this.columns.clear();
            this.columns.add(OrderField.Symbol);
            this.columns.add(OrderField.LongName);
            this.columns.add(OrderField.FirstTradeDate);
        }
    }

    @Override
    public final void onLayout(ButtonLabelData labels) {
        // With no record bound, a new MelveTecRecord built with Integer.MIN_VALUE is used, because
        // updateField ignores a null record and would otherwise leave the old text.
        MelveTecRecord record = order != null ? order : new MelveTecRecord(Integer.MIN_VALUE);
        updateField(OrderField.Symbol, record);
        updateField(OrderField.LongName, record);
        updateField(OrderField.FirstTradeDate, record);
    }

    @Override
    public final void highlightRow(ThemeConfig theme) {
        // The base highlight runs first, and the fixed colours set below then override it.
        super.highlightRow(theme);
        View row = this.cellRef.view;
        if (row != null) {
            row.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }
        if (views.nameLabel != null) {
            views.nameLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
        if (views.symbolLabel != null) {
            views.symbolLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL_SUB));
        }
        if (views.dateLabel != null) {
            views.dateLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
        if (views.separator != null) {
            views.separator.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
        }
    }

    public final void updateField(OrderField field, MelveTecRecord record) {
        // A None field or a null record leaves every view unchanged.
        if (field == OrderField.None || record == null) {
            return;
        }
        switch (field) {
            case Symbol:
                setText(views.symbolLabel, ValueFormatter.formatDisplayText(FormatType.FormatSymbol, record.symbol));
                // The Symbol case also sets the action button's text from the BTN_MKT_GM string,
                // so both are written together.
                setTextWithValue(views.actionButton, UiUtils.getString(StringRes.BTN_MKT_GM), TextStyle.Exchange, CurrencyKind.PM);
                break;
            case LongName:
                setText(views.nameLabel, record.localNames.getName(appConfig.language));
                break;
            case FirstTradeDate:
                setText(views.dateLabel, ValueFormatter.formatDate(FormatType.TradeDate, record.tradeDate));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        // The identity check means that after the row is rebound, changes from its previous record
        // no longer reach it. Fields other than the three listed fall through to the default case
        // and do nothing.
        if (source instanceof MelveTecRecord && source == order) {
            updateField(field, (MelveTecRecord) source);
        }
    }
}
