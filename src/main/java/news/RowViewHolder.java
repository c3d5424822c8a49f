/*
 * Plain holder for the views that a row or table layout may bind: title bar buttons, header,
 * locked and scrolling column groups with their scroll view, separators and the order cells.
 * Nothing here sets a field, so every field stays null until the code that inflates the row fills
 * it, and readers must allow for null where a layout lacks a view.
 */
package news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

/**
 * The views of a news or order book row.
 */
public final class RowViewHolder {
    public CustImageButton backButton;
    public View bsView;
    public View compactTitleView;
    public LinearLayout dynamicColumns;
    public View exchgView;
    public View executedView;
    public CustImageButton expandButton;
    public View hLineSep;
    public View headerContainer;
    public View indicator;
    public LinearLayout lockedColumns;
    public View nameView;
    public View orderTypeView;
    public View parent;
    public View priceView;
    public View qtyView;
    public ViewGroup rowView;
    public CustHorizontalScrollView scrollView;
    public CustImageButton searchButton;
    public UCTextSelectView selectView;
    public TextView serviceLabel;
    public View symbolView;
    public TCTableBaseView tableView;
    public TextView titleLabel;
    public View titleView;
    public View vLineSep;
    public TextView statusView;
    public TextView emptyView;

    /**
     * None of the three constructors sets a field, and the owner and int arguments are not kept,
     * so each constructor yields the same empty holder.
     */
    public RowViewHolder() {
    }

    public RowViewHolder(Object owner) {
    }

    public RowViewHolder(int unused) {
    }
}
