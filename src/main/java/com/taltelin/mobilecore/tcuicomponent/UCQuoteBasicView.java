/*
 * Shows a quote's last price, net and percent change, open, high, low, previous close, volume, and
 * either turnover or open interest, in views inflated from uc_quote_basic_view. setDataContext
 * moves the listener from the old quote to the new one with a freshly built field list and
 * refreshes; refresh redraws every listed field and then posts a RefreshTask2 through
 * UiUtils.runOnUiThread. onDataChanged redraws one field per change, and refresh also runs each
 * time the view is attached to a window. showOpenInterest decides whether turnover or open
 * interest goes into the shared turnover view.
 */
package com.taltelin.mobilecore.tcuicomponent;

import app.format.UiUtils;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.ValueFormatter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import widgets.BaseKeypadView;
import widgets.QuoteFields;

import java.util.ArrayList;

import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import runnables.RefreshTask2;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.quote.Quote;

import app.model.OrderField;

public class UCQuoteBasicView extends BaseKeypadView implements DataListener {
    //Field views
    public final QuoteFields fieldViews = new QuoteFields();

    //Field List
    public final ArrayList fields = new ArrayList();

    //Quote shown by this view
    public Quote dataContext = null;
    /**
     * Read only by initFields, which runs in the constructor while this is still false and again
     * in setDataContext. Set it before calling setDataContext, or the list keeps Value.
     */
    public boolean showOpenInterest = false;

    public UCQuoteBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //Inflate my content view
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View currentRoot = layoutInflater.inflate(LayoutIds.uc_quote_basic_view, this, true);

        fieldViews.priceView = currentRoot.findViewById(ViewIds.lblVal_Price);
        fieldViews.netChangeView = currentRoot.findViewById(ViewIds.lblVal_NChg);

        fieldViews.pctChangeView = currentRoot.findViewById(ViewIds.lblVal_PChg);
        final TextView lblCap_Open = currentRoot.findViewById(ViewIds.lblCap_Open);
        fieldViews.openView = currentRoot.findViewById(ViewIds.lblVal_Open);
        final TextView lblCap_PrevClose = currentRoot.findViewById(ViewIds.lblCap_PrevClose);
        fieldViews.prevCloseView = currentRoot.findViewById(ViewIds.lblVal_PrevClose);
        final TextView lblCap_High = currentRoot.findViewById(ViewIds.lblCap_High);
        fieldViews.highView = currentRoot.findViewById(ViewIds.lblVal_High);
        final TextView lblCap_Low = currentRoot.findViewById(ViewIds.lblCap_Low);
        fieldViews.lowView = currentRoot.findViewById(ViewIds.lblVal_Low);
        final TextView lblCap_Volume = currentRoot.findViewById(ViewIds.lblCap_Volume);
        fieldViews.volumeView = currentRoot.findViewById(ViewIds.lblVal_Volume);
        fieldViews.turnoverCaptionView = currentRoot.findViewById(ViewIds.lblCap_Tover);
        fieldViews.turnoverView = currentRoot.findViewById(ViewIds.lblVal_Tover);
        // The field list is built here, but nothing is drawn until onAttachedToWindow calls
        // refresh.
        initFields();
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Redraws from the current dataContext each time the view is attached, so the values are
        // current when it is shown.
        refresh();
    }
    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH)
    {
        super.onSizeChanged(w, h, oldW, oldH);
    }


    @Override
    public final void refresh() {
        isDirty = false;
        Quote dataContext = this.dataContext;
        // A placeholder Quote keeps updateField from returning on null, so every listed view is
        // still written.
        if (dataContext == null)
            dataContext = new Quote(null);
        // Locks the same monitor as initFields, so the list is not iterated while it is being
        // rebuilt.
        synchronized (fields) {
            for (Object o : this.fields)
                updateField((OrderField) o, dataContext);
        }
        UiUtils.runOnUiThread(new RefreshTask2(7, this));
    }


    public final void initFields() {
        synchronized (fields) {
            if (fields.size() > 0)
                fields.clear();
            fields.add(OrderField.Nominal);//Last
            fields.add(OrderField.NetChg);//Change
            fields.add(OrderField.PctChg);//Pct.Chg

            fields.add(OrderField.Open);//Open
            fields.add(OrderField.High);//High
            fields.add(OrderField.Low);//Low
            fields.add(OrderField.PrevClose);//Prev.Close

            fields.add(OrderField.Volume);//Volume
            // The list holds nine fields: eight fixed ones plus either OpenInterest or Value.
            if (showOpenInterest) {
                fields.add(OrderField.OpenInterest);//O.I.
            } else {
                fields.add(OrderField.Value);//Tover
            }
        }
    }

    public final void updateField(OrderField orderField, Quote data) {
        if (data == null)
            return;
        // equals on an enum constant behaves like ==.
        if (orderField.equals(OrderField.None))
            return;
        switch (orderField.ordinal()) {
            case 220://Nominal
                setFieldText(fieldViews.priceView, ValueFormatter.formatDefaultValue(FormatType.Nominal, data.nominal));
                return;
            case 221://PrevClose
                setFieldText(fieldViews.prevCloseView, ValueFormatter.formatDefaultValue(FormatType.Nominal, data.prevClose));
                return;

            case 223://NetChg
                setUpDownText(fieldViews.netChangeView, ValueFormatter.formatDefaultValue(FormatType.NetChg, data.netChange), TextStyle.UpDownVal, data.netChange);
                // A net change also recolours the percent change and price views from the sign of
                // netChange.
                applyUpDownColor(fieldViews.pctChangeView, TextStyle.PctChg, data.netChange, false);
                applyUpDownColor(fieldViews.priceView, TextStyle.UpDownVal, data.netChange, true);
                return;
            case 224://pctchg
                setFieldText(fieldViews.pctChangeView, ValueFormatter.formatDefaultValue(FormatType.PctChg, data.pctChange));
                return;

            case 233://Open
                setFieldText(fieldViews.openView, ValueFormatter.formatDefaultValue(FormatType.Nominal, data.open));
                return;
            case 234://High
                setFieldText(fieldViews.highView, ValueFormatter.formatDefaultValue(FormatType.Nominal, data.high));
                return;
            case 238://Low
                setFieldText(fieldViews.lowView, ValueFormatter.formatDefaultValue(FormatType.Nominal, data.low));
                return;
            case 242://Volume
                // Volume and turnover go through setStyledText with StyleVal rather than plain
                // setFieldText.
                setStyledText(fieldViews.volumeView, ValueFormatter.formatDefaultValue(FormatType.Volume, data.volume), TextStyle.StyleVal, true);
                return;
            case 248://Turnover
                setStyledText(fieldViews.turnoverView, ValueFormatter.formatDefaultValue(FormatType.Turnover, data.turnover), TextStyle.StyleVal, true);
                return;
            case 263://OI/Contract
                // Open interest is written into the turnover view. initFields lists only one of
                // Value or OpenInterest, so with showOpenInterest set this view shows open
                // interest.
                setFieldText(fieldViews.turnoverView, ValueFormatter.formatDefaultValue(FormatType.FuturesQty, data.openInterest));
                return;
            default:
                return;
        }
    }

    //Data Listener ...
    @Override
    public final void onDataChanged(DataSource dataSource, OrderField field) {
        if (dataSource instanceof Quote) {
            Quote quote = (Quote)dataSource;
            // Any Quote source is drawn here, with no check against dataContext; sources that are
            // not Quotes are ignored.
            updateField(field, quote);
        }
    }

    //Quote Data Source ...
    public void setDataContext(Quote quote) {
        DataSource oldDataSource = this.dataContext;
        // The old quote is unregistered first, so it stops calling onDataChanged on this view.
        if (oldDataSource != null) {
            oldDataSource.removeListener(this);
            this.dataContext = null;
        }
        if (quote != null) {
            this.dataContext = quote;
            // initFields runs before addListener so the new quote is registered with a list that
            // reflects the current showOpenInterest.
            initFields();
            this.dataContext.addListener(this, fields);
        }
        // Runs even when quote is null, so the views are redrawn from a placeholder Quote instead
        // of keeping the old values.
        refresh();
    }

}
