package app.products;

import java.util.ArrayList;

import app.model.info.StkInfo;
import app.quote.Quote;

/**
 * A futures product of an exchange category, with the quotes of its contracts.
 */
public final class Product {
    public final ProductKey key;
    public final String symbol;
    public final short exchangeId;
    public short categoryId = Short.MIN_VALUE;
    public final StkInfo names = new StkInfo();
    public final ArrayList<Quote> quotes = new ArrayList<>();

    public Product(ProductKey key) {
        this.key = key;
        this.symbol = key.symbol;
        this.exchangeId = key.exchangeId;
    }
}
