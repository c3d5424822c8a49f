package quote;

import q1.MelveTecRecord;

/** A grey-market quote row as the list screen builds it (see MelveTecRecord). */
public final class QuoteItem extends MelveTecRecord {
    public QuoteItem(int id) {
        super(id);
    }
}
