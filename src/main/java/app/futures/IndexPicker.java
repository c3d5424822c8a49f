/*
 * Orders products by symbol in String order, with a null symbol treated as empty so that it sorts
 * before any other symbol.
 */
package app.futures;

import java.util.Comparator;

import app.products.Product;

/** Kind 0 orders the products of an exchange category by symbol. */
public final class IndexPicker implements Comparator<Product> {
    public final FuturesHkexFragment fragment;
    public final int kind;

    public IndexPicker(FuturesHkexFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public int compare(Product a, Product b) {
        String s1 = a.symbol == null ? "" : a.symbol;
        String s2 = b.symbol == null ? "" : b.symbol;
        return s1.compareTo(s2);
    }
}
