package app.torlazo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.OrderField;
import app.model.ThemeConfig;
import app.network.InfoStreamHandler;
import app.quote.Quote;
import app.session.Account;
import app.table2.ColumnConfig;
import app.table2.TableAdapter;
import app.table2.TableRowHolder;
import app.types.SortOrder;
import records.OrderRecord;

/**
 * The holder of one row of the order list: the row's cells are laid out by a table row, and the
 * holder binds an order (with its quote) to them and keeps the row's place, check state and
 * buttons.
 */
public final class BaseAdapterHolder implements app.ui.tasks.DataListener {
    public final Activity activity;
    public final TableRowHolder rowHolder;
    public final RowButtons checkViews = new RowButtons();
    public final RowButtons binding = checkViews;
    public final RowButtons footer = checkViews;
    public final Account session = Account.getInstance();
    public InfoStreamHandler infoHandler;
    public TableAdapter adapter;
    public TableAdapter tableAdapter;
    public OrderRecord record;
    public Quote quote;
    public Object item;
    public int row;
    public int column;
    public int col;
    public boolean selected;
    public boolean checked;

    public BaseAdapterHolder(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.rowHolder = new TableRowHolder(activity, parent);
        ViewGroup root = rowHolder.getRootView();
        root.setTag(this);
        View icon = root.findViewById(app.listeners.ViewIds.imgView_Icon);
        if (icon instanceof ImageView) {
            checkViews.checkIcon = (ImageView) icon;
        }
    }

    public void setSizeLimits(int maxWidth, int maxHeight) {
        rowHolder.setSizeLimits(maxWidth, maxHeight);
    }

    public View getRootView() {
        return rowHolder.getRootView();
    }

    public void setHidden(boolean hidden) {
        rowHolder.setHidden(hidden);
    }

    /** Places the row at group and child of the list and builds its cells for info. */
    public void bindRows(int group, int child, ColumnConfig info) {
        this.row = group;
        this.column = child;
        this.col = child;
        rowHolder.bindRows(rowHolder.lastScrollX, info);
    }

    public void bindRows(int group, ColumnConfig info) {
        bindRows(group, -1, info);
    }

    public void layoutColumns(int maxWidth, int maxHeight) {
        rowHolder.layoutColumns(maxWidth, maxHeight);
    }

    public void setScrollPosition(int pos) {
        rowHolder.setScrollPosition(pos);
    }

    public void refreshTexts() {
        rowHolder.refreshTexts();
    }

    public void applyTheme() {
        rowHolder.applyTheme();
    }

    public void applyTheme(ThemeConfig theme) {
        rowHolder.applyTheme();
    }

    public void updateSortIcons(OrderField field, SortOrder order) {
        rowHolder.updateSortIcons(field, order);
    }

    /**
     * Binds an order and its quote to the row (null unbinds); with bind the row also follows the
     * table's adapter for its cell clicks.
     */
    public void bindOrder(OrderRecord order, Quote quote, boolean bind) {
        this.record = order;
        this.item = order;
        this.quote = quote;
        TableAdapter a = bind ? rowHolder.adapter : null;
        this.adapter = a;
        this.tableAdapter = a;
        View action = binding.actionButton;
        if (action != null) {
            action.setEnabled(order != null && order.cancellable);
        }
    }
}
