package observer;

import app.ui.tasks.DataListener;
import q1.QuoteEvent;

/** A screen that observes a quote as its data context: it re-reads its settings, lets go of the quote when recycled, and acts on a clicked queue price. */
public interface ObserverDataContext extends DataListener {
    void refreshSettings();

    void cleanOnRecycle();

    void onPriceClicked(QuoteEvent event);
}
