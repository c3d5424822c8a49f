package app.infobar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stock name view.
 */
public final class  StockNameView extends RelativeLayout {

    //region Views
    public final holders.StockNameViews nameViews = new holders.StockNameViews();
    //endregion

    //region Initialisation
    /**
     * Initialises a stock name view.
     * @param context to create the view in, should be the [Activity] that calls it.
     */
    public StockNameView(Activity context) {
        super(context);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so v.findViewById searches the
        // inflated children. These three labels are assigned only here.
        View v = layoutInflater.inflate(app.listeners.LayoutIds.uc_stock_name_view, this, true);
        nameViews.codeLabel = (TextView) v.findViewById(app.listeners.ViewIds.lblCap_Code);
        nameViews.nameLabel = (TextView) v.findViewById(app.listeners.ViewIds.lblVal_Name);
        nameViews.marketLabel = (TextView) v.findViewById(app.listeners.ViewIds.lblVal_Market);
    }
    //endregion
}
