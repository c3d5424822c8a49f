/*
 * Immutable pairing of an exchange with a symbol, usable as a hash key because equal pairs build
 * the same hash text.
 */
package app.model.key;

import android.support.v4.media.e_2;

import java.util.Locale;

import app.types.Exchange;

/**
 * Class that abstracts an exchange and symbol pair.
 *
 */
public final class ExchangeSymbol implements Cloneable {
    public final Exchange exchange;
    public final String symbol;

    // Default constructor
    public ExchangeSymbol() {
        exchange = Exchange.None;
        symbol = "";
    }

    public ExchangeSymbol(Exchange exchange, String symbol) {
        this.exchange = exchange;
        this.symbol = (e_2.n(symbol)) ? "" : symbol;
    }

    @Override
    public final int hashCode() {
        // Hashes the exchange text and symbol joined by a caret; exchange must not be null, since
        // toString is called on it.
        return String.format(Locale.US, "%s^%s", exchange.toString(), symbol).hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;

        if (obj != null) {
            if (obj instanceof ExchangeSymbol) {
                ExchangeSymbol cTarget = (ExchangeSymbol) obj;
                // A target whose exchange is None never matches, so an instance built by the
                // default constructor is not equal even to itself.
                result = (cTarget.exchange != Exchange.None) && (cTarget.exchange == exchange)
                        && cTarget.symbol.equals(symbol);
            }
        }
        return result;
    }

    @Override
    public final Object clone() {
        Object ret = this;

        try {
            // Cloneable is implemented, so Object.clone returns a shallow copy; this is only the
            // fallback.
            ret = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return ret;
    }
}
