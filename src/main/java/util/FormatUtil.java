package util;

import java.util.Date;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.StringRes;
import types.SettingItem;

/** Texts of the profile screen: a settings row's label and formatted times. */
public final class FormatUtil {
    private FormatUtil() {
    }

    /** The label of a profile row; a row without a label gives an empty text. */
    public static String getItemText(SettingItem item) {
        switch (item) {
            case Theme:
                return UiUtils.getString(StringRes.LBL_THEME);
            case Language:
                return UiUtils.getString(StringRes.LBL_LANGUAGE);
            case QuoteMeter:
                return UiUtils.getString(StringRes.LBL_QUOTE_METER);
            case SystemInfo:
                return UiUtils.getString(StringRes.LBL_SYSTEM_INFO);
            case Disclaimer:
                return UiUtils.getString(StringRes.LBL_DISCLAIMER);
            case Biometric:
                return UiUtils.getString(StringRes.LBL_BIOMETRIC);
            default:
                return "";
        }
    }

    public static String format(FormatType type, Date value) {
        return ValueFormatter.formatDate(type, value);
    }
}
