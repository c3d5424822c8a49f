/*
 * Backs a sectioned list of equities: one header section, then one row per code in keys.
 * getSectionView and getRowView reuse the holder kept in a recycled view's tag, or inflate a new
 * layout, then copy sortField into the holder before drawing, so a changed sortField shows only
 * when views are rebound. Each row holder listens to the cached Quote for its code and is detached
 * when its view is reused.
 */
package app.equity2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import app.actionmode.ViewCache;
import app.cells.HeaderCells;
import app.equity.hk.DiagnosticClickListener;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.quote.Quote;
import app.config.ConfigUtils;
import app.model.OrderField;
import app.ui.fragment.RowClickListener;
import app.ui.fragment.TableBaseAdapter;

import java.util.ArrayList;

/**
 * Adapter implementation for Equity list.
 */
public final class EquityListAdapter extends TableBaseAdapter {
    public final ArrayList<String> keys = new ArrayList<>();
    // Current sorting field
    public OrderField sortField;

    public EquityListAdapter(Activity context,
                             TCCustListView lstView) {
        super(context, lstView);
    }

    @Override
    public final int getCount() {
        // One extra slot holds the header: with three keys the count is four, position 0 is the
        // header and positions 1 to 3 map to keys 0 to 2.
        return keys.size() + 1;
    }

    @Override
    public final int getChildCount(int section) {
        return keys.size();
    }

    @Override
    public final Object getItem(int position) {
        if (position == 0) return null;
        return keys.get(position - 1);
    }

    @Override
    public final int getSectionCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the header and type 1 every row, matching the two types reported by
        // getViewTypeCount.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getSectionView(int sectionIndex, View cellView, ViewGroup parentView) {
        EquityHeaderHolder vh;

        if (cellView != null) {
            Object tag = cellView.getTag();
            // A non-null tag on a recycled header view must be an EquityHeaderHolder, otherwise
            // the cast throws ClassCastException.
            vh = (tag != null) ? (EquityHeaderHolder) tag : null;
        } else
            vh = null;

        if (vh == null) {
            vh = new EquityHeaderHolder(context, parentView);
            // Inflate the header layout and bind its cells
            ViewGroup view = (ViewGroup) vh.context.getLayoutInflater().inflate(LayoutIds.equity_us_header_ctrl, vh.parent, false);
            vh.cellHolder.view = view;
            view.setTag(vh);
            HeaderCells cells = vh.cells;
            cells.nameView = (TextView) view.findViewById(ViewIds.txt_Name);
            cells.priceView = (TextView) view.findViewById(ViewIds.txt_Price);
            cells.otherView = (TextView) view.findViewById(ViewIds.txt_Other);
            cells.separator = view.findViewById(ViewIds.viewSep);
            cellView = vh.getCellView();
        }

        // Sync sort column
        vh.sortColumn = sortField;
        vh.lastIndex = sectionIndex;
        // onLayout reads sortColumn for its third title, so it must run after the assignment
        // above.
        vh.onLayout(appConfig.language);
        vh.onBind(appConfig.theme);
        return cellView;
    }

    @Override
    public final View getRowView(ViewGroup container, View convertView,
                                 int selectedIndex, int row) {
        EquityRowHolder vh;

        if (convertView != null) {
            Object tag = convertView.getTag();
            vh = (tag != null) ? (EquityRowHolder) tag : null;
        } else
            vh = null;

        if (vh == null) {
            vh = new EquityRowHolder(context, container);
            // Inflate the row layout and bind its views
            ViewGroup view = (ViewGroup) vh.context.getLayoutInflater().inflate(LayoutIds.equity_us_row_ctrl, vh.container, false);
            ViewCache root = vh.cellRef;
            root.view = view;
            view.setTag(vh);
            RowViews views = vh.views;
            views.priceButton = (Button) view.findViewById(ViewIds.btn_Price);
            views.otherButton = (CustButton) view.findViewById(ViewIds.btn_Other);
            views.exchangeText = (TextView) view.findViewById(ViewIds.txt_Exchg);
            views.nameText = (TextView) view.findViewById(ViewIds.txt_Name);
            views.symbolText = (TextView) view.findViewById(ViewIds.txt_Symbol);
            views.otherText = (TextView) view.findViewById(ViewIds.txt_Other);
            views.priceText = (TextView) view.findViewById(ViewIds.txt_Price);
            views.separator = view.findViewById(ViewIds.viewSep);
            // The price button is only clickable when the setting allows it
            if (views.priceButton != null) {
                // When trading is enabled the price button gets a listener with index 0; otherwise
                // it is made non-clickable so taps do nothing.
                if (ConfigUtils.isTradingEnabled())
                    ((Button) views.priceButton).setOnClickListener(new PriceButtonClickListener(vh, 0));
                else
                    ((Button) views.priceButton).setClickable(false);
            }
            View otherButton = (CustButton) views.otherButton;
            if (otherButton != null)
                otherButton.setOnClickListener(new DiagnosticClickListener(vh, 1));
            ((ViewGroup) root.view).setOnClickListener(new RowClickListener(vh, 2));
            convertView = vh.getCellView();
        }
        // Sync sort column
        vh.sortColumn = sortField;
        vh.selectedIndex = selectedIndex;
        vh.rowIndex = row;
        // This refresh runs before the quote is swapped, so it draws from whatever quote the
        // holder still has, or an empty Quote if none.
        vh.refresh();
        vh.highlightRow(appConfig.theme);
        // row is used as a zero-based index into keys, unlike getItem, which subtracts one for the
        // header; with no keys the holder keeps its previous quote binding.
        if ((keys != null) && (keys.size() > 0)) {
            String code = keys.get(row);
            Quote quote = cacheManager.getQuote(code, true);

            // Detaching first stops a reused holder from receiving updates for the code it showed
            // before.
            if (vh.quote != null) {
                vh.quote.removeListener(vh);
                vh.quote = null;
            }

            if (quote != null) {
                vh.quote = quote;
                // Columns are reset to the six defaults before subscribing, so the listener is
                // registered with those fields.
                vh.initColumns();
                vh.quote.addListener(vh, vh.columns);
            }
            // The second refresh draws the new quote, or an empty Quote when getQuote returned
            // null, since vh.quote was cleared above.
            vh.refresh();
        }

        return convertView;
    }
}
