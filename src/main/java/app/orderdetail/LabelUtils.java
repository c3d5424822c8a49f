package app.orderdetail;

import android.support.v4.media.e_2;

import app.format.FormatType;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.session.Account;

/** Texts of the order detail screen: the name of an order type, and a stock's name when it has none. */
public final class LabelUtils {
    private LabelUtils() {
    }

    /** The order type's name in language, from the start-up data (as the order confirmation shows it). */
    public static String formatOrderType(ButtonLabelData language, String orderType) {
        return Account.getInstance().getOrderTypeName(language, orderType);
    }

    /** The code as shown in place of a missing name. */
    public static String formatBrokerText(String code, ButtonLabelData language, boolean shortForm) {
        if (e_2.n(code)) {
            return "";
        }
        return ValueFormatter.formatDisplayText(FormatType.FormatSymbol, code);
    }
}
