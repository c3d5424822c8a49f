/*
 * Holds the views of the filter panel. Each of the four filters (buy or sell type, status, from
 * date and to date) has an options layout, a caption, a value text and a separator.
 */
package app.infobar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of the order history filter panel. */
public final class SelectViews {
    public View shadowView;
    public RelativeLayout backgroundView;
    public RelativeLayout bsTypeOptions;
    public TextView bsTypeCaption;
    public TextView bsTypeValue;
    public RelativeLayout statusOptions;
    public TextView statusCaption;
    public TextView statusValue;
    public RelativeLayout dateFromOptions;
    public TextView dateFromCaption;
    public TextView dateFromValue;
    public RelativeLayout dateToOptions;
    public TextView dateToCaption;
    public TextView dateToValue;
    /**
     * There is one separator for each filter row, in the same order as the rows.
     */
    public View sepBuySell;
    public View sepStatus;
    public View sepDateFrom;
    public View sepDateTo;
}
