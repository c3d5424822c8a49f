package app.table;

import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;

/**
 * Told when a table row is tapped and when its horizontal scroll ends.
 */
public interface RowListener {
    void onRowTapped(int rowIndex);

    void onScrollEnded(CustHorizontalScrollView scrollView);
}
