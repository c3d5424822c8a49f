package app.ui.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import java.util.ArrayList;

import app.actionmode.ViewCache;
import app.dialog.DialogShowTask;
import app.format.TextStyle;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import lang.Language;
import app.listeners.AppGlobals;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.session.Account;
import app.config.AppConfig;
import app.model.OrderField;
import app.model.ThemeConfig;

/**
 * Row controller for a {@link TCTableBaseView} cell. Owns the inflated cell view, posts text updates
 * to the UI thread and forwards sort and selection events to the table view's listener.
 */

public class TableRowController implements View.OnClickListener {

    /** When true, {@link #highlightRow(ThemeConfig)} sets the highlight background on the cell. */
    public static Boolean highlightEnabled = Boolean.FALSE;

    /** Cache holding the inflated cell view. */
    public final ViewCache cellRef = new ViewCache(10, 0);

    public final Activity context;
    public ViewGroup parentView = null;
    public ViewGroup parent = null;
    public int selectedIndex = Integer.MIN_VALUE;
    /**
     * MIN_VALUE marks an index that has not been set. notifyRowChanged ignores rows that are still
     * unset.
     */
    public int rowIndex = Integer.MIN_VALUE;
    /** The section of the row; MIN_VALUE until set. */
    public int sectionIndex = Integer.MIN_VALUE;

    /** The adapter that last produced this controller's view. */
    public TableBaseAdapter adapter;
    public AppCoreDelegate appDelegate;
    public AppConfig appConfig;
    public Account appSettings;
    public Account brokerLookup;

    /** Whether posted text updates may be animated. */
    public boolean animateEnabled = true;

    /**
     * Each controller inflates its own cell into cellRef without attaching it. rowView only
     * supplies the layout parameters.
     */
    public TableRowController(Activity context, ViewGroup rowView) {
        UiUtils.dpToPx(2);
        new Handler(Looper.getMainLooper());
        new Handler(Looper.getMainLooper());
        this.appDelegate = (AppCoreDelegate) AppGlobals.delegate;
        this.appConfig = AppConfig.getInstance();
        this.appSettings = Account.getInstance();
        this.brokerLookup = this.appSettings;

        this.context = context;
        this.parentView = rowView;
        this.parent = rowView;
        cellRef.view = (ViewGroup) context.getLayoutInflater().inflate(LayoutIds.table_base_view_cell, rowView, false);
    }

    /** Reports a sort-key change for this row to the table view's listener. */
    public final void notifyRowChanged(View anchor, OrderField key) {
        // Nothing is reported for a row with no index yet, or for the None key, which nextValue
        // returns when there is no list.
        if (rowIndex == Integer.MIN_VALUE || key == OrderField.None) {
            return;
        }
        // adapter is set by TableBaseAdapter.getView. Until the row has been produced once,
        // changes are dropped.
        if (adapter != null) {
            TCTableBaseView view = adapter.tableView;
            if (view != null) {
                ContractSelectionListener listener = view.listener;
                if (listener != null) {
                    listener.onSortChanged(rowIndex, key);
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
    }

    /**
     * Called with the label data; does nothing by default.
     *
     * @param theme the label data
     */
    public void onLayout(ButtonLabelData theme) {
        refreshLanguage(theme);
    }

    public void refreshLanguage(ButtonLabelData languageData) {
        onLayout((Language) languageData);
    }

    public void onLayout(Language language) {
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /** Returns the inflated cell view. */
    public final View getCellView() {
        return (ViewGroup) this.cellRef.view;
    }

    /** Posts a text update without style or animation. */
    public final void setText(TextView a, String label) {
        this.setTextAnimated(a, label, TextStyle.None, false);
    }

    /**
     * Posts a text update to the UI thread of the context activity.
     *
     * @param a the target view.
     * @param label the text to set.
     * @param style the text style to apply, or TextStyle.None for no style change.
     * @param immediate requests animation; honoured only while animation is enabled.
     */
    public final void setTextAnimated(TextView a, String label, TextStyle style, boolean immediate) {
        // Animation needs both the caller's request and animateEnabled. Clearing the flag
        // suppresses animation for every later text post from this controller.
        Boolean animate = immediate && this.animateEnabled;
        UiUtils.post(new TextSetTask(this, a, label, style, animate), this.context);
    }

    /** Posts an update of the view with a style and a number. */
    public final void setTextWithNumber(TextView a, TextStyle style, Double weight) {

        // Unlike the other setters, this one posts through UiUtils.post without passing the
        // context activity.
        LoginViews updater = new LoginViews(this, a, style, weight, false);
        UiUtils.post(updater);
    }

    /** Posts a text update with a bound value and no animation. */
    public final void setTextWithValue(TextView textView, String text, TextStyle mColor, Object cls) {
        setTextWithValue(textView, text, mColor, cls, false);
    }

    /**
     * Posts a text update with a bound value to the UI thread of the context activity.
     *
     * @param textView the target view.
     * @param text the text to set.
     * @param mColor the text style to apply.
     * @param cls the bound value.
     * @param vocabularyUpdate requests animation; honoured only while animation is enabled.
     */
    public final void setTextWithValue(TextView textView, String text, TextStyle mColor, Object cls, boolean vocabularyUpdate) {

        // As in setTextAnimated, the caller's request only takes effect while animateEnabled is
        // true.
        Boolean animate = vocabularyUpdate && this.animateEnabled;

        DialogShowTask up = new DialogShowTask(this, textView, text, mColor, cls, animate);
        UiUtils.post(up, this.context);
    }


    /** Reports this row's selection to the table view's listener. */
    public final void refreshRow() {
        TCTableBaseView view;
        // Without an adapter there is no table view to report to, so the selection is dropped.
        if (null == this.adapter) {
            return;
        }

        getCellView();
        // Both indexes are passed on as they are, including MIN_VALUE when unset.
        int index = this.selectedIndex;
        int row = this.rowIndex;

        view = adapter.tableView;

        if (view != null) {
            ContractSelectionListener listener = view.listener;
            if (listener != null) {
                listener.onRowClick(view, index, row);
                return;
            }
        }
    }

    /** Sets the highlight background on the cell when highlighting is enabled. */
    public void highlightRow(ThemeConfig cfg) {
        // highlightEnabled is static and shared by all controllers. Unboxing it throws
        // NullPointerException if it is set to null.
        if (TableRowController.highlightEnabled) {
            View viewIdx = (ViewGroup) this.cellRef.view;
            if (null != viewIdx) {
                viewIdx.setBackgroundResource(UiUtils.getDrawableId(ColorIds.BGDRAW_ROW_HIGHLIGHT));
            }

        }
    }

    /**
     * Returns the entry after {@code column} in the list, wrapping to the first entry,
     * or {@code None} when there is no list.
     */
    public static OrderField nextValue(OrderField column, ArrayList dataMapper) {
        if (dataMapper == null) return OrderField.None;
        // For the list [A, B, C], A gives B and C wraps to A. A column not in the list gives
        // indexOf -1 and so returns the first entry. An empty list throws
        // IndexOutOfBoundsException when index 0 is read, and a non-OrderField entry throws
        // ClassCastException.
        int idx = dataMapper.indexOf(column) + 1;
        if (idx >= dataMapper.size()) {
            idx = 0;
        }
        OrderField result = (OrderField) dataMapper.get(idx);
        return result;
    }

}
