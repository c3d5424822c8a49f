package app.functions;

import java.util.HashSet;
import java.util.function.Predicate;

import android.support.v4.media.e_2;

import app.futures.FuturesHkexFragment;
import app.quote.Quote;

/**
 * Filter of the futures contract list (kind 6): inactive quotes, quotes without a code and later
 * quotes of a code already listed are left out.
 */
public final class ItemFilter implements Predicate<Object> {
    public final int kind;
    public final FuturesHkexFragment fragment;
    private final HashSet<String> seen = new HashSet<>();

    public ItemFilter(int kind, FuturesHkexFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean test(Object item) {
        if (!(item instanceof Quote)) {
            return false;
        }
        Quote quote = (Quote) item;
        return !quote.inactive && !e_2.n(quote.code) && seen.add(quote.code);
    }
}
