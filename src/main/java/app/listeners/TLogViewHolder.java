/*
 * Holds the trade-log page's views in public fields. Only rootView is set by the constructor;
 * every other field starts null until the code that finds the views fills it in.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

/** The views of the trade-log page; any may be null when the layout lacks it. */
public final class TLogViewHolder {
    public View rootView;
    public View vwapLayout;
    public View footerLayout;
    public View chartView;
    public View orderQueueView;
    public View tLogTableView;
    public View tLogChartView;
    public TextView vwapCaption;
    public TextView totalCaption;
    public TextView vwapValue;
    public TextView totalValue;
    public TextView buyCaption;
    public TextView sellCaption;
    public View otherCaption;
    public View buyView;
    public View sellView;
    public View otherView;
    public View sepH1;
    public View sepH2;
    public View sepH3;
    public View sepV1;
    public View sepImage;
    public View sepImage2;

    /**
     * rootView is stored as given, and nothing here checks it for null.
     */
    public TLogViewHolder(View rootView) {
        this.rootView = rootView;
    }
}
