package app.futures;

import java.util.Comparator;

import app.quote.Quote;

/**
 * Orders the futures contracts of a page by their code (so by contract month).
 */
public final class TransferFragment implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        String ca = a instanceof Quote ? ((Quote) a).code : null;
        String cb = b instanceof Quote ? ((Quote) b).code : null;
        if (ca == null) {
            return cb == null ? 0 : 1;
        }
        return cb == null ? -1 : ca.compareTo(cb);
    }
}
