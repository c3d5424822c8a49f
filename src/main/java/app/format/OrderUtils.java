package app.format;

import java.util.ArrayList;

import android.support.v4.media.e_2;

import app.requests.OrderKind;

/** Picks the quote request for a list of symbols; none when the list holds no symbol. */
public final class OrderUtils {
    private OrderUtils() {
    }

    public static OrderKind addRequestType(ArrayList items) {
        return hasSymbol(items) ? OrderKind.AddQuotes : null;
    }

    public static OrderKind removeRequestType(ArrayList items) {
        return hasSymbol(items) ? OrderKind.RemoveQuotes : null;
    }

    private static boolean hasSymbol(ArrayList items) {
        if (items == null) {
            return false;
        }
        for (Object item : items) {
            if (item != null && !e_2.n(String.valueOf(item))) {
                return true;
            }
        }
        return false;
    }
}
