package app.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.listeners.AppGlobals;
import app.session.Account;
import app.config.AppConfig;
import app.session.OrderManager;
import app.core.PrefHelper;
import app.model.OrderField;
import app.ui.tasks.ViewHolder;

/**
 * Abstract adapter base for a {@link ListView} with a sectioned data source.
 * <p>
 * Each section occupies one header position followed by its child rows; with no sections,
 * every position is a row of section 0.
 */
public abstract class TableBaseAdapter extends BaseAdapter {

    /** Owning table view. */
    public TCTableBaseView tableView;

    /**
     * Creates a new TableBaseAdapter for the given ListView.
     *
     * @param context the activity the adapter works in.
     * @param listView the list; it is made non-focusable.
     */
    public TableBaseAdapter(Activity context, ListView listView) {
        OrderField sort = OrderField.None;
        this.context = context;
        listView.setFocusable(false);
    }

    public final Activity context;

    public TableController headerController;

    public int totalRow;

    public final PrefHelper cacheManager = PrefHelper.getInstance();
    public final OrderManager displayManager = OrderManager.getInstance();
    public final AppConfig appConfig = AppConfig.getInstance();
    public final Account appSettings = Account.getInstance();

    public final AppCoreDelegate appDelegate = (AppCoreDelegate) AppGlobals.delegate;

    public int cachedSection = Integer.MIN_VALUE;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View out = null;

        getSectionCount();
        // With no sections, the position is passed straight to section 0 as a row index, with no
        // header offset.
        if (getSectionCount() == 0) {
            // No sections: the position is a row of section 0.
            out = getRowView(parent, convertView, 0, position);
        } else {
            // Each section takes one header position followed by its rows. With sections of 2 and
            // 3 rows, position 0 is header 0, positions 1–2 are rows 0–1 of section 0, position 3
            // is header 1, and positions 4–6 are rows 0–2 of section 1. A position past the last
            // row leaves out null.
            int toSkip = position;
            for (int i = 0; i < getSectionCount(); i++) {
                if (toSkip == 0) {
                    out = getSectionView(i, convertView, parent);
                    break;
                } else if (toSkip < getChildCount(i) + 1) {
                    out = getRowView(parent, convertView, i, toSkip - 1);
                    break;
                } else {
                    toSkip -= getChildCount(i) + 1;
                }
            }
        }

        // A recycled row view has its controller rebound to this adapter, so its sort and
        // selection reports reach this adapter's table view. Views tagged with a TableController
        // are left untouched.
        if (out != null) {
            Object tag = out.getTag();
            if (tag instanceof TableController) {
                // Table controllers keep no adapter reference.
            } else if (tag instanceof TableRowController) {
                // Bind the row controller to this adapter.
                ((TableRowController) tag).adapter = this;
            }
        }
        return out;
    }

    /** Returns the header view of the given section. */
    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    /**
     * @param position the position of the cell in the list.
     * @return the position itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Returns the view of row {@code index} in {@code section}. */
    public abstract View getRowView(ViewGroup parent, View convertView, int section, int index);

    /** Drops the table view's current cell and resets its controller's last index before notifying. */
    @Override
    public final void notifyDataSetChanged() {

        // Removes the current cell from its container and resets lastIndex to MIN_VALUE, the value
        // a new TableController starts with. Both happen before the list redraws.
        TCTableBaseView view = this.tableView;
        if (view != null) {
            ViewHolder cells = view.holder;
            if (null != cells.headerView) {
                ViewGroup container = (RelativeLayout) cells.headerLayout;
                if (null != container) {
                    container.removeAllViews();
                }
                cells.headerView = null;
            }

            TableController controller = view.tableController;
            if (controller != null) controller.lastIndex = Integer.MIN_VALUE;
        }

        // The framework notification comes last, so the redraw sees the cell already cleared.
        super.notifyDataSetChanged();
    }

    /** Returns the number of sections. */
    public abstract int getSectionCount();

    /** Returns the number of rows in the given section. */
    public abstract int getChildCount(int sectionIndex);

    /** Returns the section containing the given position, or -1 if the position lies past all sections. */
    public final int sectionForPosition(int position) {
        // This follows the same walk as getView, but a header and its rows map to the same
        // section. With sections of 2 and 3 rows, positions 0–2 give 0, positions 3–6 give 1, and
        // position 7 gives -1. With no sections, every position gives -1, unlike getView.
        int toSkip = position;
        for (int i = 0; i < getSectionCount(); i++) {
            if (toSkip < getChildCount(i) + 1) {
                return i;
            } else {
                toSkip -= getChildCount(i) + 1;
            }
        }
        return -1;
    }

}
