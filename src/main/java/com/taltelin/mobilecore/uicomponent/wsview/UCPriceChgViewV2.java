/*
 * Inflates its layout into itself and stores the indicator, last caption, nominal, change,
 * percent-change and arrow views in a HeaderViews for callers to update; the context is kept as
 * activity when it is one.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.order.ticket.HeaderViews;

public class UCPriceChgViewV2 extends RelativeLayout {
    public final HeaderViews views = new HeaderViews();
    public boolean isShowingChange = false;
    /**
     * Stays null when the view is created from a context that is not an Activity.
     */
    public Activity activity = null;

    public boolean showArrow = true;

    public short lastNominal = -32768;

    public UCPriceChgViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof Activity)
            this.activity = (Activity) context;

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.uc_price_chg_view_v2, this, true);

        // Each lookup relies on the inflate call above having attached the layout with this view
        // as its root; a missing id leaves that field null.
        this.views.indicator = findViewById(ViewIds.view_Indicator);
        this.views.last = (TextView) findViewById(ViewIds.lblCap_Last);
        this.views.nominal = (TextView) findViewById(ViewIds.lblVal_Nominal);
        this.views.change = (TextView) findViewById(ViewIds.lblVal_Chg);
        this.views.changePct = (TextView) findViewById(ViewIds.lblVal_ChgPct);
        this.views.arrow = (ImageView) findViewById(ViewIds.img_Arrow);
    }

}
