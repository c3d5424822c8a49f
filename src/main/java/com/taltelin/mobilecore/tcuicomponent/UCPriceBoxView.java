/*
 * Shows a quote's name, price, net change and percent change in views inflated from
 * uc_pricebox_view. setDataContext swaps the quote: it unregisters from the old one, rebuilds the
 * watched field list, registers with the new one for those fields, and refreshes. refresh writes
 * every listed field from the current quote, or from an empty Quote when none is set, and then
 * posts an IntViewTask through UiUtils.runOnUiThread. onDataChanged redraws one field at a time,
 * but only for the bound quote.
 */
package com.taltelin.mobilecore.tcuicomponent;

import app.format.UiUtils;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.ValueFormatter;

import android.content.Context;
import android.support.v4.media.e_2;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import widgets.BaseKeypadView;
import widgets.PriceBoxFields;

import java.util.ArrayList;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import runnables.IntViewTask;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.quote.Quote;

import app.model.OrderField;
import app.model.ThemeConfig;

/**
 *  Price Box View for displaying a quote's name, price and change
 */
public class UCPriceBoxView extends BaseKeypadView implements DataListener
{
    /**
     * Holds the name, price, net change and percent change views found in the constructor;
     * updateField writes into them.
     */
    public final PriceBoxFields fieldViews = new PriceBoxFields(0);
    /**
     * Fields that refresh redraws and that setDataContext passes to addListener.
     */
    public final ArrayList fields          = new ArrayList();

    /**
     * Null until setDataContext; refresh then draws from an empty Quote.
     */
    public Quote dataContext;

    public UCPriceBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View currentRoot = layoutInflater.inflate(LayoutIds.uc_pricebox_view, this, true);

        //Set relevant fields for update
        fieldViews.nameView = currentRoot.findViewById(ViewIds.lblVal_Name);
        fieldViews.priceView = currentRoot.findViewById(ViewIds.lblVal_Price);
        fieldViews.netChangeView = currentRoot.findViewById(ViewIds.lblVal_NChg);
        fieldViews.pctChangeView = currentRoot.findViewById(ViewIds.lblVal_PChg);

        // initFields runs before refresh so the first refresh has fields to draw.
        initFields();
        refresh();
    }

    @Override
    public final void refresh() {
        isDirty = false;
        Quote dataContext = this.dataContext;
        // The empty Quote keeps updateField from returning early on null, so the views still get
        // formatted values.
        Quote safeData = (dataContext != null ? dataContext : new Quote(""));
        for (Object o : this.fields) {
            updateField((OrderField) o, safeData);
        }
        UiUtils.runOnUiThread(new IntViewTask(7, this));
    }

    public final void initFields()
    {
        synchronized (fields) {
            // Cleared before adding, so repeated calls keep exactly these five fields with no
            // duplicates.
            fields.clear();
            fields.add(OrderField.Symbol);
            fields.add(OrderField.LongName);
            fields.add(OrderField.Nominal);
            fields.add(OrderField.NetChg);
            fields.add(OrderField.PctChg);
        }
    }

    public final void updateField(OrderField orderField, Quote quote)
    {

        // A null quote or the None field leaves every view unchanged.
        if (quote == null) {
            return;
        }
        if (orderField == OrderField.None) {
            return;
        }
        switch (orderField.ordinal()) {
            case 181:
                setFieldText(fieldViews.nameView, ValueFormatter.formatDisplayText(FormatType.FormatIndexRic, quote.code));
                return;
            case 185:
            {
                String name = quote.getName(settings.language);
                // If e_2.n holds for the quote's name in settings.language, the formatted code is
                // tried. If it still holds, the Symbol case runs instead, and that case does not
                // recurse.
                if (e_2.n(name))
                {
                    name = ValueFormatter.formatDisplayText(FormatType.FormatIndexRic, quote.code);
                }
                if (!e_2.n(name)) {
                    setFieldText(fieldViews.nameView, name);
                    return;
                } else {
                    updateField(OrderField.Symbol, quote);
                    return;
                }
            }
            case 220:
                setFieldText(fieldViews.priceView, ValueFormatter.formatDefaultValue(FormatType.FormatIndexNominal, quote.nominal));
                return;
            case 223:
                setUpDownText(fieldViews.netChangeView, ValueFormatter.formatDefaultValue(FormatType.FormatIndexNChg, quote.netChange), TextStyle.StyleUpDown, quote.netChange);
                // A net change also recolours the percent change and price views from the sign
                // style of netChange.
                applyUpDownColor(fieldViews.pctChangeView, TextStyle.StyleUpDown, quote.netChange, false);
                applyUpDownColor(fieldViews.priceView, TextStyle.PctChg, quote.netChange, false);
                return;
            case 224:
                setFieldText(fieldViews.pctChangeView, ValueFormatter.formatDefaultValue(FormatType.PctChg, quote.pctChange));
                return;
            default:
                return;
        }
    }


    public final void onNetChangeUpdated(ThemeConfig themeConfig)
    {
        OrderField orderField = OrderField.NetChg;
        // The name colour is reset before net change is redrawn; with no dataContext, updateField
        // returns and only the colour changes.
        fieldViews.nameView.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        updateField(orderField, dataContext);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH)
    {
        super.onSizeChanged(w, h, oldW, oldH);
    }

    //Data Listener ...
    @Override
    public final void onDataChanged(DataSource dataSource, OrderField field) {
        if (dataSource instanceof Quote) {
            Quote quote = (Quote)dataSource;
            // Changes from any quote other than the bound one are ignored.
            if (quote.equals(this.dataContext))
                updateField(field, quote);
        }
    }

    public void setDataContext(Quote quote) {
        DataSource oldDataSource = this.dataContext;
        // The old quote is unregistered first, so it stops calling onDataChanged on this view.
        if (oldDataSource != null) {
            oldDataSource.removeListener(this);
            this.dataContext = null;
        }

        if (quote != null) {
            this.dataContext = quote;
            // initFields runs before addListener because fields is the list passed in the
            // registration.
            initFields();
            this.dataContext.addListener(this, fields);
        }
        // Runs even when quote is null, so the views show an empty Quote's values rather than the
        // old quote's.
        refresh();
    }

}
