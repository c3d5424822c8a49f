/*
 * Inflates its price-change layout into itself at construction and keeps direct references to the
 * indicator, nominal, change, percent-change and image child views in a PriceChgHolder, so callers
 * can fill them without repeated lookups.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.index.PriceChgHolder;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

public class UCPriceChgView extends RelativeLayout {
    public final PriceChgHolder holder = new PriceChgHolder(null);

    public Context context;

    public UCPriceChgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.uc_price_chg_view, this, true);
        
        // These lookups depend on the inflate call above having attached the layout with this view
        // as root; each reference is null if the layout lacks that id.
        this.holder.indicator = findViewById(ViewIds.view_Indicator);
        this.holder.nominal = (TextView) findViewById(ViewIds.lblVal_Nominal);
        this.holder.change = (TextView) findViewById(ViewIds.lblVal_Chg);
        this.holder.changePct = (TextView) findViewById(ViewIds.lblVal_ChgPct);
        this.holder.image = (ImageView) findViewById(ViewIds.imgVal);
    }
}
