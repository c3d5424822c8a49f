/*
 * Renders one holdings row and keeps it live by listening to a Position and a Quote.
 * HoldingsAdapter.getRowView fills views, sets the mode flags, binds a Position with
 * positionFields and then calls bindQuote. Each bind rebuilds its field list for the current mode,
 * subscribes for those fields and renders them once. Later changes arrive in onDataChanged and go
 * to updatePositionField or updateQuoteField, which format one field into its label. The mode
 * flags decide which fields are listed and which source fills the name and nominal labels.
 */
package orderbook;

import android.app.Activity;
import android.support.v4.media.e_2;
import android.view.ViewGroup;
import android.widget.TextView;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.portfolio.Position;
import app.quote.Quote;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.fragment.TableRowController;
import app.ui.tasks.AvgPriceColorTask;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import app.ui.tasks.ViewUpdateTask;

import java.util.ArrayList;

/** Adapter view row for current stock positions; Binds to Position.*/
public final class RowHolder extends TableRowController implements DataListener {
    public static final int ZERO = 0;

    /**
     * HoldingsAdapter.getRowView finds these label TextViews and stores them here. highlightRow
     * skips any that were left null.
     */
    public final PositionViews views = new PositionViews(0);
    /**
     * Each field list is guarded by its own monitor. The init methods rebuild the lists and the
     * bind loops iterate them under the same lock, and the lists decide which fields the bound
     * Quote and Position report to onDataChanged.
     */
    public final ArrayList quoteFields = new ArrayList();
    public final ArrayList positionFields = new ArrayList();

    public Quote quote = null;
    public Position position = null;
    /**
     * The adapter sets these after construction. Until initQuoteFields and initPositionFields run
     * again during binding, the lists built in the constructor use the plain-mode field set.
     */
    public boolean isDerivatives = false;
    public boolean isCover = false;

    @Override
    public final void onLayout(ButtonLabelData labelData) {}

    public RowHolder(Activity context, ViewGroup parent) {
        super(context, parent);
        this.parent = parent;
        initQuoteFields();
        initPositionFields();
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Name, nominal and quantity use the main text colour. Symbol, available quantity and average
     * price use the sub colour.
     */
    @Override
    public final void highlightRow(ThemeConfig config) {
        super.highlightRow(config);

        final int foreColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);

        final TextView name = views.name;
        if (name != null) {
            name.setTextColor(foreColor);
        }
        final TextView nominal = views.nominal;
        if (nominal != null) {
            nominal.setTextColor(foreColor);
        }
        final TextView qty = views.qty;
        if (qty != null) {
            qty.setTextColor(foreColor);
        }

        final int subForeColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL_SUB);
        final TextView symbol = views.symbol;
        if (symbol != null) {
            symbol.setTextColor(subForeColor);
        }
        final TextView availQty = views.availQty;
        if (availQty != null) {
            availQty.setTextColor(subForeColor);
        }
        final TextView avgPrice = (TextView)views.price;
        if (avgPrice != null) {
            avgPrice.setTextColor(subForeColor);
        }

        // The nominal label follows its source. Plain rows re-render nominal, market and market
        // value from the bound position, while derivatives and cover rows re-render nominal from
        // the quote, matching where the init methods list Nominal. A null position or quote makes
        // these calls return without change.
        if (!isDerivatives && !isCover) {
            updatePositionField(OrderField.Nominal, position);
            updatePositionField(OrderField.Market, position);
            updatePositionField(OrderField.StockMarketValue, position);
        }
        else {
            updateQuoteField(OrderField.Nominal, quote);
        }
    }

    /**
     * The previous quote is unsubscribed first, so a recycled row stops receiving its updates.
     * With no new quote, the render loop still runs, over a new Quote("").
     */
    public final void bindQuote(Quote item) {
        final DataSource oldQuote = quote;
        if (oldQuote != null) {
            oldQuote.removeListener(this);
            quote = null;
        }

        if (item != null) {
            quote = item;
            initQuoteFields();
            quote.addListener(this, quoteFields);
        }

        animateEnabled = false;
        final Quote theQuote = (quote != null) ? quote : (new Quote(""));

        synchronized (quoteFields) {
            for (Object field : quoteFields) {
                updateQuoteField((OrderField) field, theQuote);
            }
        }

        final Runnable updateTask = new ViewUpdateTask(6, this);
        UiUtils.runOnUiThread(updateTask);
    }

    /**
     * Symbol and LongName are always listed. Nominal is added only for derivatives and cover rows,
     * which take nominal from the quote rather than from the position.
     */
    public final void initQuoteFields() {
        synchronized (quoteFields) {
            quoteFields.clear();
            quoteFields.add(OrderField.Symbol);
            quoteFields.add(OrderField.LongName);

            if (isDerivatives || isCover) {
                quoteFields.add(OrderField.Nominal);
            }
        }
    }

    /**
     * Derivatives rows get 5 fields (StockCode, StockName, AvgPrice, NetQty, UnrealizedPL), cover
     * rows add CoverQty for 6, and plain rows get 10. In plain mode, AvailQty and SettledQty both
     * write the available-quantity label. SettledQty is listed later, so after a full render that
     * label shows the settled quantity.
     */
    public final void initPositionFields() {
        synchronized (positionFields) {
            positionFields.clear();
            positionFields.add(OrderField.StockCode);
            positionFields.add(OrderField.StockName);
            positionFields.add(OrderField.AvgPrice);
            if (isDerivatives || isCover) {
                positionFields.add(OrderField.NetQty);
                positionFields.add(OrderField.UnrealizedPL);
                if (isCover) {
                    positionFields.add(OrderField.CoverQty);
                }
            }
            else {
                positionFields.add(OrderField.Market);
                positionFields.add(OrderField.Nominal);
                positionFields.add(OrderField.StockMarketValue);
                positionFields.add(OrderField.NetQty);
                positionFields.add(OrderField.AvailQty);
                positionFields.add(OrderField.SettledQty);
                positionFields.add(OrderField.RealizedPL);
            }
        }
    }

    /**
     * Each callback carries one field, so only that field's label is rewritten. Sources of any
     * other type are ignored.
     */
    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        if (source instanceof Quote) {
            updateQuoteField(field, (Quote) source);
        }
        else if (source instanceof Position) {
            updatePositionField(field, (Position) source);
        }
    }

    public final void updateQuoteField(OrderField id, Quote item) {
        if (item == null || id == OrderField.None)
            return;

        switch (id) {
            case LongName:
                final String displayName;
                // The name falls back in order: the name for the current language, then one
                // formatted from defaultName, then defaultName itself. The formatter is
                // formatWithMarket for derivatives, formatWithExchange for cover and formatName
                // otherwise. Each step is taken when e_2.n holds for the previous result.
                final String defaultName = item.defaultName;
                String localName = item.names.getName(appConfig.language);
                if (e_2.n(localName)) {
                    if (isDerivatives)
                        localName = appSettings.formatWithMarket(appConfig.language, defaultName);
                    else if (isCover)
                        localName = appSettings.formatWithExchange(appConfig.language, defaultName);
                    else
                        localName = appSettings.formatName(defaultName, appConfig.language, false);
                }
                displayName = (!e_2.n(localName)) ? localName : defaultName;
                // An unloaded quote has no name yet: the position's name stays shown.
                setText(views.name, !e_2.n(displayName) || position == null ? displayName : position.names.getName(appConfig.language));
                break;

            case Nominal:
                // Derivatives and cover rows format the quote's nominal with FormatFuturesNominal;
                // other rows use Nominal.
                final String nominalText = ValueFormatter.formatDefaultValue(
                        (isDerivatives || isCover) ? FormatType.FormatFuturesNominal : FormatType.Nominal, item.nominal);
                setText(views.nominal, nominalText);
                break;

            default:
                break;
        }
    }

    public final void updatePositionField(OrderField id, Position item) {
        if (item == null || id == OrderField.None)
            return;

        switch (id) {
            case StockName:
                // the quote's name takes precedence when a quote is bound
                if (isDerivatives || isCover || quote != null)
                    break;
                // Only plain rows with no quote bound reach this point. Derivatives and cover rows
                // always leave the name label to the quote.
                final String localName = item.names.getName(appConfig.language);
                setText(views.name, localName);
                break;

            case NetQty:
                final String qtyText = ValueFormatter.formatDefaultValue(FormatType.FormatQty,item.qty);
                setText(views.qty, qtyText);
                break;

            case StockCode:
                final String symbolText = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, item.symbol);
                setText(views.symbol, symbolText);
                break;

            case Market:
                final String marketText = ValueFormatter.getMarketButtonLabel(item.market, false);
                // The exchange label gets the button label text, and setTextWithValue also
                // receives the raw market value along with the Exchange style.
                setTextWithValue(views.exchange, marketText, TextStyle.Exchange, item.market);
                break;

            case Nominal:
                FormatType nominalFormat = (isDerivatives || isCover) ? FormatType.FormatFuturesNominal : FormatType.Nominal;
                final String nominalText = ValueFormatter.formatDefaultValue(nominalFormat,item.nominalCost);
                setText(views.nominal, nominalText);
                break;

            case StockMarketValue:
                // Market value is shown in the cash-amount KMBT format and styled with
                // StyleDownOnly using the raw value.
                final String valueText = ValueFormatter.formatDefaultValue(FormatType.FormatCashAmtKMBT, item.marketValue);
                setTextWithValue((TextView) views.marketValue, valueText, TextStyle.StyleDownOnly, item.marketValue);
                break;

            case UnrealizedPL:
                // UnrealizedPL and RealizedPL share the profit label. UnrealizedPL is listed only
                // for derivatives and cover rows and RealizedPL only for plain rows, so each mode
                // writes one of them: UnrealizedPL with UpDownVal styling, RealizedPL with
                // UpDownValSub.
                final String unrealizedPLText = ValueFormatter.formatDefaultValue(FormatType.FormatProfitKMBT, item.unrealizedPL);
                setTextWithValue((TextView) views.profit, unrealizedPLText, TextStyle.UpDownVal, item.unrealizedPL);
                break;

            case RealizedPL:
                final String realizedPLText = ValueFormatter.formatDefaultValue(FormatType.FormatProfitKMBT, item.realizedPL);
                setTextWithValue((TextView) views.profit, realizedPLText, TextStyle.UpDownValSub, item.realizedPL);
                break;

            case AvailQty:
                final String availQtyText = ValueFormatter.formatDefaultValue(FormatType.FormatQty,item.availQty);
                setText(views.availQty, availQtyText);
                break;

            case SettledQty:
                final String settledQtyText = ValueFormatter.formatDefaultValue(FormatType.FormatQty,item.settledQty);
                setText(views.availQty, settledQtyText);
                break;

            case AvgPrice:
                final String avgPriceText = ValueFormatter.formatDefaultValue(FormatType.FormatAvgPrice, item.avgPrice);
                setText((TextView) views.price, avgPriceText);
                // An average price that is NaN or not above zero counts as empty: 0.0 or -1.5
                // gives true, and 12.5 gives false. The flag is passed to AvgPriceColorTask, which
                // runs on the UI thread.
                final boolean isEmpty = Double.isNaN(item.avgPrice.doubleValue()) || item.avgPrice.doubleValue() <= 0.0;
                final Runnable updateTask = new AvgPriceColorTask(this, isEmpty, 7);
                UiUtils.runOnUiThread(updateTask);
                break;

            case CoverQty:
                final String coverQtyText = ValueFormatter.formatDefaultValue(FormatType
                        .FormatQty,item.coverQty);
                // CoverQty is listed only for cover rows, so plain and derivatives rows never
                // write the cover-quantity label.
                setText((TextView) views.coverQty, coverQtyText);
                break;

            default:
                break;
        }
    }
}
