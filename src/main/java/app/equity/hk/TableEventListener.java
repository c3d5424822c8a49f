package app.equity.hk;

import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.model.OrderField;

/** Told what happens on the HK equity list table: a row tap, a sort change and a scroll. */
public interface TableEventListener {
    void onRowClick(TCTableBaseView sender, int columnId, int rowId);

    void onSortChanged(int contextId, OrderField column);

    void onScrolled(int firstVisibleItem, int visibleItemCount);
}
