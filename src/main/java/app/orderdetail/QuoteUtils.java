package app.orderdetail;

import android.support.v4.media.e_2;

import app.core.PrefHelper;
import app.quote.Quote;

/** Looks quotes up in the app's quote store; none for an empty code. */
public final class QuoteUtils {
    private QuoteUtils() {
    }

    public static Quote findQuote(String code, boolean create) {
        if (e_2.n(code)) {
            return null;
        }
        return PrefHelper.getInstance().getQuote(code, create);
    }
}
