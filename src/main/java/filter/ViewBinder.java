package filter;

import java.util.function.Predicate;

import app.stock.StockItem;
import app.symbolsearch.SymbolSearchFragment;
import app.text.ParseUtils;

/**
 * Filter of the symbol search results: an item passes when its code, without leading zeros,
 * starts with the keyword, or its name contains it. An empty keyword passes everything.
 */
public final class ViewBinder implements Predicate<Object> {
    public final SymbolSearchFragment fragment;
    public final String keyword;

    public ViewBinder(SymbolSearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public final boolean test(Object item) {
        if (keyword == null || keyword.length() == 0) {
            return true;
        }
        if (!(item instanceof StockItem)) {
            return false;
        }
        StockItem stock = (StockItem) item;
        String code = ParseUtils.stripLeading(stock.code, "0");
        if (code != null && code.toUpperCase().startsWith(keyword.toUpperCase())) {
            return true;
        }
        return stock.findMatch(fragment.appConfig.language, keyword).isFound();
    }
}
