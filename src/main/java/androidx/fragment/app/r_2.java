/*
 * Runs one deferred UI update chosen by kind, casting owner and value to the types that case
 * reads. Kind 3 closes an activity's soft keyboard, 5 fills a chart's current bar from a quote and
 * adds it, 6, 7 and 9 put text or choices into a view, 8 refills an order-book adapter's ids from
 * a shared list, 12 selects a news story and 13 highlights an edit field. Any other kind throws,
 * and a wrong owner or value type fails at its cast.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import app.news.NewsStory;
import app.newsstory.NewsView;
import app.quote.Quote;
import app.symbolsearch.SymbolRow;
import app.ui.derivatives.TicketDerivativesFragment;
import model.PriceBar;
import orderbook.OrderBookAdapter;
import orderbook.PortfolioEquityFragment;

import java.util.ArrayList;
import java.util.List;

/** A UI-thread step on an owner with one value; kind picks the step. */
public final class r_2 implements Runnable {
    /**
     * What the step acts on; its type depends on kind, and kind 13 never reads it.
     */
    public final Object owner;
    /**
     * The step's argument; kind 3 ignores it, and every other case casts it to the type it reads.
     */
    public final Object value;
    public final int kind;

    public r_2(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // The panes are about to be rebuilt from the layout, so the keyboard is closed.
                Activity activity = (Activity) owner;
                // The decor view serves only for its window token, which hideSoftInputFromWindow
                // needs to find the window that owns the keyboard.
                View focus = activity.getWindow().getDecorView();
                InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, and then nothing is hidden.
                if (input != null) {
                    input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                break;
            }
            case 5: {
                // The new live bar takes the quote's values and joins the chart.
                UCChartMiniView chart = (UCChartMiniView) owner;
                Quote quote = (Quote) value;
                PriceBar bar = chart.currentBar;
                // Without a current bar the quote is dropped and the chart stays unchanged.
                if (bar != null) {
                    bar.open = quote.open;
                    bar.high = quote.high;
                    bar.low = quote.low;
                    bar.close = quote.nominal;
                    // A missing turnover or volume arrives as NaN and is stored as 0, so a quote
                    // with NaN volume adds a bar whose volume is 0.0.
                    bar.value = Double.isNaN(quote.turnover) ? 0.0d : quote.turnover;
                    bar.volume = Double.isNaN(quote.volume) ? 0.0d : quote.volume;
                    chart.addBar(bar);
                }
                break;
            }
            case 6: {
                SymbolRow row = (SymbolRow) owner;
                if (row.views.lblName != null) {
                    row.views.lblName.setText((SpannableString) value);
                }
                break;
            }
            case 7: {
                TicketDerivativesFragment fragment = (TicketDerivativesFragment) owner;
                TextView counter = (TextView) fragment.views.qtyValue;
                if (counter != null) {
                    counter.setText((String) value);
                }
                break;
            }
            case 8: {
                OrderBookAdapter adapter = (OrderBookAdapter) owner;
                List source = (List) value;
                // The copy is taken while holding the source list's lock, so writers that lock the
                // same list cannot change it mid-copy; the adapter's ids are refilled inside that
                // lock too.
                synchronized (source) {
                    ArrayList copy = new ArrayList(source);
                    adapter.orderIds.clear();
                    adapter.orderIds.addAll(copy);
                }
                // Runs after the ids are replaced and the lock is released, so the list redraws
                // from the new ids.
                adapter.notifyDataSetChanged();
                break;
            }
            case 9: {
                PortfolioEquityFragment fragment = (PortfolioEquityFragment) owner;
                UCTextSelectView select = fragment.views.currencySelect;
                if (select != null) {
                    select.setSelections((ArrayList) value);
                }
                break;
            }
            case 12:
                ((NewsView) owner).setSelectedStory((NewsStory) value);
                break;
            case 13:
                // The tapped field shows that it is being edited.
                ((CustEditText) value).setHighlight(true);
                break;
            default:
                throw new IllegalStateException("r_2 kind " + kind);
        }
    }
}
