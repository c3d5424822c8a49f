/*
 * Feeds the holdings table one header section followed by one row per Holding in items.
 * getSectionView and getRowView reuse a recycled view when its tag carries a holder. Otherwise
 * they inflate a layout chosen by the derivatives/cover flags and tag the view with a new
 * HeaderHolder or RowHolder. Each row is then rebound: its Position comes from displayManager and
 * its Quote from cacheManager, the holder's listener moves to the new Position, and every field is
 * rendered at once. Position 0 is the header, so getCount and getItem shift by one.
 */
package orderbook;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import app.events.RowClickListener;
import app.format.UiUtils;
import app.listeners.LayoutIds;
import app.listeners.UiUpdateTask;
import app.listeners.ViewIds;
import app.model.Holding;
import app.portfolio.Position;
import app.quote.Quote;
import app.model.OrderField;
import app.ui.fragment.TableBaseAdapter;
import app.ui.tasks.DataSource;

import java.util.ArrayList;

/*
 * Adapter used to draw list of held stock positions held for a stock
 */
public final class HoldingsAdapter extends TableBaseAdapter {
    /**
     * Holds Holding objects in display order. getRowView reads it by row index, and getChildCount
     * and getCount follow its size.
     */
    public final ArrayList items = new ArrayList();
    /**
     * These flags are copied into a holder only when that holder is created. They also pick the
     * row layout and decide how the quote symbol is looked up.
     */
    public boolean showDerivativesHeader = false;
    public boolean showCoverHeader = false;

    public HoldingsAdapter(Activity context, TCCustListView listView) {
        super(context, listView);
    }

    @Override
    public final View getRowView(ViewGroup viewGroup, View view, int section, int row) {
        // A recycled view carries its RowHolder as its tag. A null view, or one without a holder,
        // leads to a fresh holder and layout below.
        RowHolder holder = ((view != null) ? ((RowHolder) view.getTag()) : null);
        if (holder == null) {
            // create a new holder
            holder = new RowHolder(context, viewGroup);
            // The flags must be set before initPositionFields and bindQuote rebuild the holder's
            // field lists. The RowHolder constructor built those lists while both flags were still
            // false.
            holder.isDerivatives = showDerivativesHeader;
            holder.isCover = showCoverHeader;

            // Derivatives and cover rows share position_derivatives_row; all other rows use
            // position_row.
            int layout = (showDerivativesHeader || showCoverHeader) ? LayoutIds.position_derivatives_row : LayoutIds.position_row;
            final LayoutInflater inflater = holder.context.getLayoutInflater();
            view = (ViewGroup) inflater.inflate(layout, holder.parent, false);
            holder.cellRef.view = view;
            // Storing the holder in the tag is what lets a later call with this recycled view skip
            // this block.
            view.setTag(holder);

            // get label views
            PositionViews labels = holder.views;
            labels.name = (TextView) view.findViewById(ViewIds.lbl_Name);
            labels.exchange = (TextView) view.findViewById(ViewIds.lbl_Exchg);
            labels.symbol = (TextView) view.findViewById(ViewIds.lbl_Symbol);
            labels.nominal = (TextView) view.findViewById(ViewIds.lbl_Nominal);
            labels.qty = (TextView) view.findViewById(ViewIds.lbl_Qty);
            labels.availQty = (TextView) view.findViewById(ViewIds.lbl_AvailQty);
            labels.coverQty = (TextView) view.findViewById(ViewIds.lbl_CoverQty);
            labels.price = (TextView) view.findViewById(ViewIds.lbl_Price);
            labels.marketValue = (TextView) view.findViewById(ViewIds.lbl_MktVal);
            labels.profit = (TextView) view.findViewById(ViewIds.lbl_Profit);

            // handle clicks on the row
            final RowHolder theHolder = holder;
            final RowClickListener listener = new RowClickListener(14, theHolder);
            ((ViewGroup) holder.cellRef.view).setOnClickListener(listener);
            view = holder.getCellView();
        }

        // A row index past the end of items yields a null Holding rather than an exception.
        Holding stock = (row < items.size()) ? ((Holding) items.get(row)) : null;
        Position position = displayManager.getPosition(stock, true);
        Quote quote = null;
        if (position != null) {
            // Derivatives and cover quotes are looked up under the raw position symbol. Plain
            // holdings use the symbol formatted with its market: a position with symbol S and
            // market M is looked up as UiUtils.formatSymbol(S, M, 2).
            String symbol = ((showDerivativesHeader || showCoverHeader) ?
                    position.symbol : UiUtils.formatSymbol(position.symbol, position.market, 2));
            quote = cacheManager.getQuote(symbol, true);
        }

        holder.selectedIndex = section;
        holder.rowIndex = row;
        holder.highlightRow(appConfig.theme);

        // rebind the row to the position
        final DataSource oldPosition = holder.position;
        // A recycled row may still be listening to the position it showed before. Detaching that
        // position first stops it from writing into a row that now shows another holding.
        if (oldPosition != null) {
            oldPosition.removeListener(holder);
            holder.position = null;
        }
        if (position != null) {
            holder.position = position;
            // positionFields is rebuilt before addListener, so the subscription covers exactly the
            // fields this row mode renders.
            holder.initPositionFields();
            holder.position.addListener(holder, holder.positionFields);
        }

        holder.animateEnabled = false;
        // With no bound position the loop still runs, fed a new Position(null, null), so every
        // listed field is written once.
        final Position thePosition = (holder.position != null) ? holder.position : (new Position(null, null));

        // The same monitor guards positionFields while initPositionFields rebuilds it.
        synchronized (holder.positionFields) {
            for (Object field : holder.positionFields) {
                holder.updatePositionField((OrderField) field, thePosition);
            }
        }

        UiUtils.runOnUiThread(new UiUpdateTask(7, holder));

        // The quote is bound last, so when a quote is present, its LongName text is what stays in
        // the name label.
        holder.bindQuote(quote);
        return view;
    }

    @Override
    public final View getSectionView(int section, View view, ViewGroup viewGroup) {
        // Header views are recycled the same way, with a HeaderHolder in the tag.
        HeaderHolder holder = ((view != null) ? ((HeaderHolder) view.getTag()) : null);
        if (holder == null) {
            // create a new holder
            holder = new HeaderHolder(context, viewGroup);
            holder.isDerivatives = showDerivativesHeader;
            holder.isCover = showCoverHeader;
            view = (ViewGroup) (holder.context.getLayoutInflater().inflate(LayoutIds.position_header, holder.parent, false));
            holder.cellHolder.view = view;
            view.setTag(holder);

            // get label views
            androidx.fragment.app.f_2 labels = holder.labels;
            labels.b = (TextView) view.findViewById(ViewIds.lbl_Name);
            labels.c = (TextView) view.findViewById(ViewIds.lbl_Price);
            labels.d = (TextView) view.findViewById(ViewIds.lbl_Qty);
            labels.e = (TextView) view.findViewById(ViewIds.lbl_Profit);
            view = holder.getCellView();
        }
        holder.lastIndex = section;
        // Captions are set before colours. Both run on every call, so a recycled header picks up
        // the current language and theme from appConfig.
        holder.onLayout(appConfig.language);
        holder.onBind(appConfig.theme);

        return view;
    }

    @Override
    public final int getSectionCount() {
        // There is one section, and every row sits under the single header.
        return 1;
    }

    @Override
    public final int getChildCount(int section) {
        return items.size();
    }

    @Override
    public final int getCount() {
        // One extra position is counted for the header. Three holdings give a count of 4: position
        // 0 is the header and positions 1 to 3 are the rows.
        return items.size() + 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the header and type 1 a holding row, matching the two view types declared
        // above.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public final Object getItem(int index) {
        // The header has no item, and other positions shift down by one, so index 2 returns
        // items.get(1).
        if (index == 0) return null;
        return items.get(index - 1);
    }
}
