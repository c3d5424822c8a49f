/*
 * Adapter for a single-section index list. Position 0 is a header built by getSectionView, and
 * every later position is a symbol row built by getRowView, so getCount is the symbol count plus
 * one. items holds the symbols, while sortColumn and indexType are set from outside and read each
 * time a view is bound. UiUpdateTask kind 0 replaces items and calls notifyDataSetChanged. Each
 * view keeps its holder in its tag, and row holders subscribe to the cached Quote for their
 * symbol, dropping the old subscription when a recycled row is rebound.
 */
package app.index;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import app.config.AppConfig;
import app.derivatives.ActionClickListener;
import app.derivatives.RowClickListener;
import app.labels.ButtonLabelData;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.quote.Quote;
import app.ui.fragment.TableBaseAdapter;

import java.util.ArrayList;

public final class IndexListAdapter
        extends TableBaseAdapter
{
    public static final int DEFAULT_VALUE;
    /**
     * Symbols in display order. List position p maps to items index p - 1 because of the header.
     */
    public final ArrayList/*<String>*/ items;

    /**
     * OrderField.None here makes the header pick a default by index type. Rows receive the value
     * unchanged.
     */
    public OrderField sortColumn;
    public IndexPicker indexType;

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ROW = 1;

    static {
        DEFAULT_VALUE = 0;
    }

    public IndexListAdapter(final Activity context, final TCCustListView tcListView) {
        super(context, tcListView);

        new ArrayList<String>();
        this.items = new ArrayList/*<String>*/();

        this.sortColumn = OrderField.None;
        this.indexType = IndexPicker.None;
    }

    //return number of section
    @Override
    public final int getSectionCount() {
        return 1;
    }

    // return number of child of given section
    @Override
    public final int getChildCount(final int section) {
        return this.items.size();
    }

    // size of it + header;
    @Override
    public final int getCount() {
        return (this.items.size() + 1);
    }

    @Override
    public final Object getItem(final int position) {
        // The header has no item, so position 0 returns null. For example, position 3 returns
        // items.get(2).
        return position == 0 ? null : this.items.get(position - 1);
    }

    @Override
    public final int getItemViewType(final int position) {
        //header at first row
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ROW;
    }

    @Override
    public final int getViewTypeCount() {
        // This must match the two view types returned by getItemViewType, 0 and 1. The list view
        // recycles by type and expects each type to be below this count.
        return 2;
    }

    @Override
    public final View getRowView(final ViewGroup parent, final View convertView, int indexPath, int sectionIndex) {
        //as row
        IndexRowHolder holder;
        View view = convertView;
        // A recycled view carries its holder in its tag. Inflation happens only when there is no
        // view or no holder.
        if (view != null) {
            holder = (IndexRowHolder) view.getTag();
        } else {
            holder = null;
        }
        if (holder == null) {
            holder = new IndexRowHolder(this.context, parent);
            // The layout is inflated without attaching it to the parent, since the list view
            // attaches it. The holder is stored as the tag so later calls can reuse it.
            final ViewGroup layout = (ViewGroup) holder.context.getLayoutInflater().inflate(LayoutIds.tc_index_row_ctrl, holder.parentView, false);
            holder.cellRef.view = layout;
            layout.setTag(holder);

            final CustButton button = (CustButton) layout.findViewById(ViewIds.btn_Other);
            holder.rowViews.symbolLabel = (TextView) button;
            holder.rowViews.actionButton = (TextView) layout.findViewById(ViewIds.lbl_Name);
            holder.rowViews.nameLabel = (TextView) layout.findViewById(ViewIds.lbl_Other);
            holder.rowViews.dateLabel = (TextView) layout.findViewById(ViewIds.lbl_Price);
            holder.rowViews.separator = layout.findViewById(ViewIds.viewSep);
            // The click listener is attached only when the button exists in the layout.
            if (holder.rowViews.symbolLabel != null) {
                button.setOnClickListener(new ActionClickListener(1, holder));
            }
            ((ViewGroup) holder.cellRef.view).setOnClickListener(new RowClickListener(1, holder));
            // view is replaced only for a new holder. A recycled convertView is returned as it is.
            view = holder.getCellView();
        }

        // These fields are rewritten on every bind because a recycled holder still carries values
        // from the row it showed before.
        holder.sortColumn = this.sortColumn;
        holder.selectedIndex = indexPath;
        holder.rowIndex = sectionIndex;
        final AppConfig config = this.appConfig;
        final ButtonLabelData labels = config.language;
        holder.onLayout(labels);
        final ThemeConfig theme = config.theme;
        holder.highlightRow(theme);

        final ArrayList list =this.items;
        // With no symbols, only layout and theme are applied. sectionIndex indexes items directly
        // here, so it must be below items.size().
        if (list != null && list.size() > 0) {
            final String symbol = (String) list.get(sectionIndex);
            final Quote quote = this.cacheManager.getQuote(symbol, true);
            final IndexPicker indexType = this.indexType;
            // The old quote's listener is removed before switching. Without this, a recycled row
            // would keep receiving updates for its previous symbol.
            if (holder.quote != null) {
                holder.quote.removeListener(holder);
                holder.quote = null;
            }
            // indexType is set before updateSortColumns, which chooses the allowed sort columns
            // from it.
            holder.indexType = indexType;
            if (quote != null) {
                holder.quote = quote;
                // The columns are rebuilt before addListener, so the quote is registered with the
                // full column list.
                holder.initColumns();
                holder.updateSortColumns();
                final ArrayList/*<OrderField>*/ columns = holder.columns;
                holder.quote.addListener(holder, columns);
            }
            // This runs even when no quote was found. In that case holder.quote is null, so
            // refreshRows binds an empty Quote("").
            holder.refreshRows();
        }
        return view;
    }

    @Override
    public final View getSectionView(final int indexPath, final View convertView, final ViewGroup parent) {
        //as header
        HeaderRowHolder holder;
        View view = convertView;
        if (view != null) {
            holder = (HeaderRowHolder) view.getTag();
        } else {
            holder = null;
        }
        if (holder == null) {
            holder = new HeaderRowHolder(this.context, parent);
            final ViewGroup layout = (ViewGroup) holder.context.getLayoutInflater().inflate(LayoutIds.tc_index_header_ctrl, holder.parent, false);
            holder.cellHolder.view = layout;
            layout.setTag(holder);

            holder.headerViews.nameLabel = ((TextView) layout.findViewById(ViewIds.txt_Name));
            holder.headerViews.priceLabel = ((TextView) layout.findViewById(ViewIds.txt_Price));
            holder.headerViews.otherLabel = ((TextView) layout.findViewById(ViewIds.txt_Other));
            holder.headerViews.sepView = layout.findViewById(ViewIds.viewSep);
            holder.headerViews.sepImage = ((ImageView) layout.findViewById(ViewIds.imgView_imgSep));
            view = holder.getCellView();
        }
        // If no sort column is set, the header falls back by index type: LOCAL_INDEX gives
        // AFEFundFlow, HSI_Industry gives Value, and any other type gives NetChg. An explicit
        // sortColumn is used unchanged.
        OrderField column = this.sortColumn;
        if (column == OrderField.None) {
            if (this.indexType == IndexPicker.LOCAL_INDEX) {
                column = OrderField.AFEFundFlow;
            } else if (this.indexType == IndexPicker.HSI_Industry) {
                column = OrderField.Value;
            } else {
                column = OrderField.NetChg;
            }
        }
        holder.leftColumn = column;
        // HSI_Industry puts AFEFundFlow in the price caption slot. Every other type shows Price.
        holder.rightColumn = this.indexType == IndexPicker.HSI_Industry ?
                OrderField.AFEFundFlow : OrderField.Price;
        holder.lastIndex = indexPath;
        final AppConfig config = this.appConfig;
        final ButtonLabelData labels = config.language;
        holder.onLayout(labels);
        final ThemeConfig theme = config.theme;
        holder.onBind(theme);
        return view;
    }

}
