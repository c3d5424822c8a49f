package app.stock;

import app.broker.BrokerInfo;
import app.labels.ButtonLabelData;
import app.model.MatchRange;
import app.model.info.StkInfo;
import app.types.CurrencyKind;
import app.ui.tasks.DataSource;

/**
 * One entry of the instrument list used by the searches: code, names in each language, full
 * names, market and issuer. The match methods tell where a search text occurs, for highlighting.
 * Items with the same code are equal.
 */
public final class StockItem extends DataSource {
    public final String code;
    public final String symbol;
    public final StkInfo names = new StkInfo();
    public final StkInfo name = names;
    public final StkInfo nameInfo = names;
    public final StkInfo fullName = new StkInfo();
    public CurrencyKind market = CurrencyKind.None;
    public BrokerInfo brokerInfo;
    public int page;

    public StockItem(String code) {
        this.code = code;
        this.symbol = code;
    }

    public final MatchRange matchCode(String code, String text) {
        return MatchRange.find(code, text);
    }

    /** Match in the full name of the language. */
    public final MatchRange matchName(ButtonLabelData language, String text) {
        return MatchRange.find(fullName.get(language), text);
    }

    /** Match in the name of the language. */
    public final MatchRange findMatch(ButtonLabelData language, String text) {
        return MatchRange.find(names.get(language), text);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StockItem)) {
            return false;
        }
        String otherCode = ((StockItem) other).code;
        return code == null ? otherCode == null : code.equals(otherCode);
    }

    @Override
    public final int hashCode() {
        return code == null ? 0 : code.hashCode();
    }
}
