package com.taltelin.mobilecore.workspace.core.table;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustSwipeRefreshLayout;

/**
 * The views of a TableBaseView: the column header, the header and footer sections, the list in
 * its pull-to-refresh layout, the overlay for the pinned group header and the empty layout.
 * listView is also held as a and list.
 */
public final class TableViews {
    public LinearLayout contentLayout;
    public RelativeLayout headerLayout;
    public RelativeLayout header;
    public RelativeLayout footer;
    public CustSwipeRefreshLayout refreshLayout;
    public CustListView listView;
    public CustListView list;
    public CustListView a;
    public RelativeLayout overlayLayout;
    public View overlayView;
    public RelativeLayout emptyLayout;
}
