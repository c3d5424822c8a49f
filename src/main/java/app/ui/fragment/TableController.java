package app.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.AppCoreDelegate;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.AppGlobals;
import app.listeners.LayoutIds;
import app.session.Account;
import app.config.AppConfig;
import app.model.ThemeConfig;
import app.pool.ViewPool;

/**
 * Controller for a {@link com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView} cell; owns the inflated
 * cell view and posts text updates to the UI thread.
 */

public class TableController {

    public AppConfig appConfig;
    public Account appSettings;

    /** Pool holding the inflated cell view. */
    public final ViewPool cellHolder = new ViewPool(7);

    public Activity context;
    public ViewGroup parent = null;
    /**
     * MIN_VALUE marks no index. TableBaseAdapter.notifyDataSetChanged resets the field to this
     * value before each redraw.
     */
    public int lastIndex = Integer.MIN_VALUE;

    public TableController(Activity context, ViewGroup parent) {
        AppCoreDelegate delegate = (AppCoreDelegate) AppGlobals.delegate;
        this.appConfig = AppConfig.getInstance();
        this.appSettings = Account.getInstance();

        this.context = context;
        this.parent = parent;
        // The cell is inflated once per controller without attaching it; parent only supplies the
        // layout parameters. getCellView returns this same view on every call.
        this.cellHolder.view = (ViewGroup) context.getLayoutInflater().inflate(LayoutIds.table_base_view_cell, parent, false);
    }

    /**
     * Returns the inflated cell view.
     */
    public final View getCellView() {
        return (ViewGroup) cellHolder.view;
    }

    /**
     * Posts a text update without animation.
     */
    public final void setText(TextView a, String label) {
        // Unlike TableRowController.setText, this posts through UiUtils.post without passing the
        // context activity.
        TableTextTask up = new TableTextTask(this, a, label, false);
        UiUtils.post(up);
    }

    /**
     * Called with the label data; does nothing by default.
     *
     * @param theme the label data
     */

    public void onLayout(ButtonLabelData theme) {
    }

    /**
     * Called with the theme; does nothing by default.
     */
    public void onBind(ThemeConfig theme) {
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }


}
