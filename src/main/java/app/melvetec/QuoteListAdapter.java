/*
 * Turns a list of ids into a sectioned list with one header and two layouts chosen by mode. Mode 0
 * shows a MelveTecHeaderHolder header over MelveTecRowHolder rows whose MelveTecRecord is looked
 * up in rowStates. Every other mode shows a SeparatorPanel header over OrderSummaryPanel rows
 * whose OrderRecord comes from displayManager. Position 0 is always the header, and items supplies
 * the rows in order. When a view is recycled, its holder stops listening to its old record and
 * listens to the new one. reload passes a new id list to a task run on the UI thread.
 */
package app.melvetec;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.biometric.e0_2;
import androidx.fragment.app.z1_2;

import app.format.UiUtils;
import app.settings.ui.EquityHeaderViews;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import d2.ReloadTask;
import app.actionmode.ViewCache;
import app.pool.ViewPool;
import app.tradehistory.EquityRowViews;
import app.tradehistory.OrderSummaryPanel;
import app.tradehistory.SeparatorPanel;
import app.labels.ButtonLabelData;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.ui.fragment.TableBaseAdapter;
import q1.MelveTecRecord;
import app.equity2.RowClickListener;
import records.OrderRecord;
import app.model.OrderField;
import app.model.ThemeConfig;

import java.util.ArrayList;
import java.util.HashMap;

public final class QuoteListAdapter extends TableBaseAdapter {


    /**
     * Fixed at construction: 0 selects the header and row layouts backed by rowStates, and any
     * other value selects the order layouts.
     */
    public final int mode;
    /**
     * Maps record id to MelveTecRecord and is read only by the mode-0 row path. The constructor
     * creates it for every mode except 1, so in mode 1 it stays null.
     */
    public HashMap rowStates;
    /**
     * Row keys in display order: Integer record ids in mode 0 and String order ids otherwise, as
     * the casts in getRowView expect.
     */
    public final ArrayList items = new ArrayList();

    public QuoteListAdapter(Activity activity, TCCustListView listView, int mode)  {
        super(activity, listView);

        this.mode = mode;
        switch (this.mode) {
            case 1: {
                break;
            }
            default: {
                rowStates = new HashMap();
                break;
            }
        }
    }


    @Override public int getCount() {
        switch (this.mode) {
            case 0: {
                // one header row plus the items
                return items.size() + 1;
            }
            // Adds the child counts of at least one section to one for the header. Example: one
            // section with 3 items gives 1 + 3 = 4, the same as mode 0.
            default: {
                int secCount = Math.max(getSectionCount(), 1);
                int count = 1;
                for (int i=0; i < secCount; i++) {
                    int n = getChildCount(i);
                    count = count + n;
                }
                return count;
            }
        }
    }



    @Override public Object getItem(int position) {
        switch (mode) {
            // Position 0 is the header and returns null. Any other position p returns items[p -
            // 1], so position 1 is the first id.
            default: return position == 0 ? null : items.get(position - 1);
        }
    }



    @Override public int getItemViewType(int position) {
        switch (mode) {
            default: {
                // Header at position 0 is type 0 and every row is type 1, matching the two types
                // getViewTypeCount reports.
                if (position == 0) return 0;
                else return 1;
            }
        }
    }



    @Override public int getViewTypeCount() {
        return 2;
    }



    @Override public int getSectionCount() {
        switch (mode) {
            // Every mode has a single section, so all items are children of section 0.
            default: return 1;
        }
    }



    @Override public int getChildCount(int section) {
        switch (mode) {
            default: {
                // Ignores the section index and always returns the whole item count.
                return items.size();
            }
        }
    }



    /**
     * Reuses the holder stored as the recycled view's tag. Only when there is none is a layout
     * inflated, its subviews cached in the holder and the holder set as the new view's tag.
     */
    @Override public View getSectionView(int section, View reuseView, ViewGroup parent) {
        switch (mode) {
            case 0: {
                View wrapView = null;
                MelveTecHeaderHolder cell = null;
                View cellView = reuseView;
                if (reuseView != null) {
                    cell = (MelveTecHeaderHolder) reuseView.getTag();
                }
                if (cell == null) {
                    cell = new MelveTecHeaderHolder(this.context, parent);
                    wrapView = (ViewGroup)
                            cell.context.getLayoutInflater().inflate(
                                    LayoutIds.tc_greymkt_header_ctrl, cell.parent, false);

                    cell.cellHolder.view = wrapView;
                    wrapView.setTag(cell);
                    e0_2 holder = cell.headerViews;

                    View subView = wrapView.findViewById(ViewIds.lbl_FirstTradeDate);
                    holder.b = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Name);
                    holder.a = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.viewSep);
                    holder.c = subView;

                    // A new holder returns the view from getCellView, while a reused holder
                    // returns the recycled view itself.
                    cellView = cell.getCellView();
                }

                cell.lastIndex = section;

                // Labels and theme are applied on every call, so recycled and new headers both
                // follow the current language and colours.
                cell.onLayout(appConfig.language);
                cell.onBind(appConfig.theme);
                return cellView;
            }
            default: {
                View wrapView = null;
                SeparatorPanel cell = null;
                View cellView = reuseView;
                if (reuseView != null) {
                    cell = (SeparatorPanel) reuseView.getTag();
                }
                if (cell == null) {
                    cell = new SeparatorPanel(this.context, parent);
                    wrapView = (ViewGroup)
                            cell.context.getLayoutInflater().inflate(
                                    LayoutIds.equity_tradehistory_header_ctrl, cell.parent, false);

                    ViewPool controller =
                            cell.cellHolder;
                    controller.view = wrapView;
                    wrapView.setTag(cell);
                    EquityHeaderViews
                            holder =
                            cell.separatorHolder;

                    View subView = wrapView.findViewById(ViewIds.lbl_Name);
                    holder.name = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Price);
                    holder.price = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Time);
                    holder.time = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Status);
                    holder.status = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.viewSep);
                    holder.separator = subView;

                    cellView = cell.getCellView();
                }

                cell.lastIndex = section;

                ButtonLabelData labels = appConfig.language;
                ThemeConfig colors = appConfig.theme;
                // This header receives only the theme through onBind.
                cell.onBind(colors);
                return cellView;
            }
        }
    }



    /**
     * Mode 0 binds a MelveTecRecord looked up by id, and other modes bind an OrderRecord found
     * by order id. In both, a recycled holder detaches from its previous record before attaching
     * to the new one.
     */
    @Override public View getRowView(ViewGroup parent, View reuseView, int section, int row) {
        // Row setup mirrors the header: a holder comes from the recycled view's tag or is created,
        // with its views cached, and its root view gets a RowClickListener.
        switch (mode) {
            case 0: {
                MelveTecRowHolder cell = null;
                View cellView = reuseView;
                View wrapView = null;

                if (reuseView != null) cell = (MelveTecRowHolder) reuseView.getTag();

                if (cell == null) {
                    cell = new MelveTecRowHolder(this.context, parent);
                    wrapView = (ViewGroup)
                            cell.context.getLayoutInflater().inflate(
                                    LayoutIds.tc_greymkt_row_ctrl, cell.parentView, false);

                    ViewCache rowHolder = cell.cellRef;
                    rowHolder.view = wrapView;
                    wrapView.setTag(cell);

                    MelveTecRowViews holder = cell.views;
                    View subView = wrapView.findViewById(ViewIds.lbl_FirstTradeDate);
                    holder.dateLabel = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Name);
                    holder.nameLabel = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Exchg);
                    holder.actionButton = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Symbol);
                    holder.symbolLabel = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.viewSep);
                    holder.separator = subView;

                    ((ViewGroup) rowHolder.view).setOnClickListener(new RowClickListener(cell, 1));

                    cellView = cell.getCellView();
                }

                // A row past the end of items looks up the key Integer.MIN_VALUE instead of
                // reading beyond the list.
                Integer recordId = row < items.size() ? ((Integer) items.get(row)).intValue() : Integer.MIN_VALUE;
                MelveTecRecord record = (MelveTecRecord) this.rowStates.get(recordId);

                cell.sectionIndex = section;
                cell.rowIndex = row;

                cell.onLayout(appConfig.language);
                cell.highlightRow(appConfig.theme);

                // Detaching first keeps a recycled holder from receiving updates for a row it no
                // longer shows.
                if (cell.order != null) {
                    cell.order.removeListener(cell);
                    cell.order = null;
                }

                // fillColumns runs before addListener, so the new subscription receives the
                // holder's filled column list.
                if (record != null) {
                    cell.order = record;
                    cell.fillColumns();
                    cell.order.addListener(cell, cell.columns);
                }

                // The first fill is drawn without change animation. When no record was found, an
                // empty MelveTecRecord is used instead, so every column is still written for this
                // row.
                cell.animateChanges = false;
                MelveTecRecord current = (MelveTecRecord) cell.order;
                if (current == null) {
                    current = new MelveTecRecord(Integer.MIN_VALUE);
                }

                // Iterates the column list while holding its monitor, the same list that was just
                // passed to addListener.
                synchronized (cell.columns) {
                    for (OrderField field : (ArrayList<OrderField>) cell.columns) {
                        cell.updateField(field, current);
                    }
                }

                return cellView;
            }
            default: {
                OrderSummaryPanel cell = null;
                View cellView = reuseView;
                View wrapView = null;

                if (reuseView != null) cell = (OrderSummaryPanel) reuseView.getTag();

                if (cell == null) {
                    cell = new OrderSummaryPanel(this.context, parent);
                    wrapView = (ViewGroup)
                            cell.context.getLayoutInflater().inflate(
                                    LayoutIds.equity_tradehistory_row_ctrl, cell.parentView, false);

                    ViewCache rowHolder = cell.cellRef;
                    rowHolder.view = wrapView;
                    wrapView.setTag(cell);

                    EquityRowViews holder = cell.views;
                    View subView = wrapView.findViewById(ViewIds.lbl_Exchg);
                    holder.marketLabel = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Symbol);
                    holder.symbolLabel = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Name);
                    holder.nameLabel = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Price);
                    holder.priceLabel = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Status);
                    holder.statusLabel = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Qty);
                    holder.qtyLabel = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_BS);
                    holder.sideLabel = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.lbl_Time);
                    holder.timeLabel = (TextView) subView;

                    subView = wrapView.findViewById(ViewIds.viewSep);
                    holder.separator = subView;

                    cellView = cell.getCellView();
                }

                // With an empty items list no lookup is made and order stays null; a row past the
                // end passes a null id to findOrder.
                OrderRecord order = null;
                if (items != null && items.size() > 0) {
                    String orderId = null;
                    if (row < items.size()) orderId = (String) items.get(row);
                    order = this.displayManager.findOrder(orderId, true, false, false);

                }

                cell.sectionIndex = section;
                cell.rowIndex = row;

                ButtonLabelData labels = appConfig.language;
                ThemeConfig colors = appConfig.theme;
                cell.onLayout(labels);
                cell.highlightRow(colors);

                // Same detach-then-attach order as mode 0, so a recycled panel drops its previous
                // order's updates.
                if (cell.order != null) {
                    cell.order.removeListener(cell);
                    cell.order = null;
                }

                if (order != null) {
                    cell.order = order;
                    cell.fillColumns();
                    cell.order.addListener(cell, cell.columns);
                }

                // Called whether or not an order was found for this row.
                cell.refreshAllFields();

                return cellView;
            }
        }
    }



    /**
     * Does not change items itself; the list and the adapter go to a task run on the UI thread
     * with this.context, a ReloadTask in mode 0 and a z1_2 in other modes.
     */
    public void reload(ArrayList list) {
        switch (mode) {
            case 0: {
                UiUtils.runOnUiThread(new ReloadTask(this, list, 2), this.context);
                break;
            }
            default: {
                UiUtils.runOnUiThread(new z1_2(this, list, 8), this.context);
                break;
            }
        }
    }
}
