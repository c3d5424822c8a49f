package com.taltelin.mobilecore.tccustomctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

/**
 * List of a TCTableBaseView. While refreshEnabled is off the list reports that it can still
 * scroll up, so a pull at its top does not start the refresh of the layout around it.
 */
public class TCCustListView extends CustListView {

    public boolean refreshEnabled = true;
    public TCTableBaseView tableView;

    public TCCustListView(Context context) {
        super(context);
    }

    public TCCustListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the list to its table and sends the table's scroll callbacks to listener. */
    public void setScrollListener(TCTableBaseView table, AbsListView.OnScrollListener listener) {
        this.tableView = table;
        setOnScrollListener(listener);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0 && !refreshEnabled) {
            return true;
        }
        return super.canScrollVertically(direction);
    }
}
