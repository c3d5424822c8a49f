package app.dialog;

import android.support.v4.media.e_2;

import app.config.AppConfig;
import app.labels.ButtonLabelData;
import app.session.Account;
import app.text.ParseUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * The server addresses the app builds its web, chart and tick-log links from, and the shared
 * configuration and account those links take their language and keys from.
 */
public final class UrlBuilder {
    public static final AppConfig config = AppConfig.getInstance();
    public static final Account account = Account.getInstance();

    public String serviceUrl;
    public String alternateServiceUrl;
    public String url;
    public String altUrl;
    public String dataHost;
    public String webChartHost;
    public String chartHost;
    public String tlogUrl;
    /** Confirmation texts shown before the futures and stock-options login pages open. */
    public String futuresText;
    public String stockOptsText;
    public final Page futuresPage = new Page();
    public final Page futuresAltPage = new Page();
    public final Page stockOptsPage = new Page();
    public final Page stockOptsAltPage = new Page();
    /** The pages of the login screen: registering a security token and resetting the password. */
    public String tokenUrl;
    public String resetPasswordUrl;

    public final String getTokenUrl() {
        return tokenUrl;
    }

    public final String getResetPasswordUrl() {
        return resetPasswordUrl;
    }

    /** The product id sent with web-service links: the app's code. */
    public static String getProductId() {
        return config.appCode;
    }

    /**
     * The address of a broker's banner: host path mode with the session value below it, over
     * https when secure. Null without a host path.
     */
    public static String build(String mode, String value, boolean secure) {
        if (e_2.n(mode)) {
            return null;
        }
        String scheme = secure ? "https" : "http";
        return e_2.n(value) ? String.format(Locale.US, "%s://%s", scheme, mode)
                : String.format(Locale.US, "%s://%s/%s", scheme, mode, value);
    }

    /** The daily price history of code over days days, as CSV rows; "" when the host, key or code is missing. */
    public final String getHistoryUrl(String code, int days) {
        String sessionKey = account.getSessionKey();
        if (e_2.n(chartHost) || e_2.n(sessionKey) || e_2.n(code) || days == Integer.MIN_VALUE) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        b.append(String.format(Locale.US, "%s://%s/%s?", "http", chartHost, "mobile/chart.aspx"));
        b.append(String.format(Locale.US, "seckey=%s", sessionKey));
        b.append(String.format(Locale.US, "&chartid=%s", "hchart"));
        b.append(String.format(Locale.US, "&format=%s", "0"));
        b.append(String.format(Locale.US, "&dayrange=%d", Integer.valueOf(days)));
        b.append(String.format(Locale.US, "&item=%s", ParseUtils.urlEncode(code)));
        return b.toString();
    }

    /**
     * A chart image of symbol with the given size, theme, chart type and day range. Each moving
     * average period is sent only when set (not Integer.MIN_VALUE). "" when the host, key or
     * symbol is missing.
     */
    public final String getChartImageUrl(String symbol, int width, int height, int theme, int chartType, int days,
                                         int period1, int period2, int period3, int period4) {
        String sessionKey = account.getSessionKey();
        if (e_2.n(chartHost) || e_2.n(sessionKey) || e_2.n(symbol)) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        b.append(String.format(Locale.US, "%s://%s/%s?", "http", chartHost, "mobile/chart.aspx"));
        b.append(String.format(Locale.US, "seckey=%s", sessionKey));
        b.append(String.format(Locale.US, "&chartid=%s", "ichart"));
        b.append(String.format(Locale.US, "&width=%d&height=%d", Integer.valueOf(width), Integer.valueOf(height)));
        b.append(String.format(Locale.US, "&theme=%d&type=%d", Integer.valueOf(theme), Integer.valueOf(chartType)));
        if (days != Integer.MIN_VALUE) {
            b.append(String.format(Locale.US, "&dayrange=%d", Integer.valueOf(days)));
        }
        int[] periods = {period1, period2, period3, period4};
        for (int i = 0; i < periods.length; i++) {
            if (periods[i] != Integer.MIN_VALUE) {
                b.append(String.format(Locale.US, "&ma%d=%d", Integer.valueOf(i + 1), Integer.valueOf(periods[i])));
            }
        }
        b.append(String.format(Locale.US, "&item=%s", ParseUtils.urlEncode(symbol)));
        return b.toString();
    }

    /** count tick-log entries of symbol starting at entry from; "" when a part is missing. */
    public final String buildTLogUrl(int from, int count, String symbol) {
        String secKey = account.getSecKey();
        if (e_2.n(tlogUrl) || e_2.n(secKey) || e_2.n(symbol)) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        b.append(String.format(Locale.US, "%s?", tlogUrl));
        b.append(String.format(Locale.US, "seckey=%s", secKey));
        b.append(String.format(Locale.US, "&item=%s", ParseUtils.urlEncode(symbol)));
        b.append(String.format(Locale.US, "&from=%d&count=%d", Integer.valueOf(from), Integer.valueOf(count)));
        return b.toString();
    }

    /** A web page with one address per display language and a default address. */
    public static final class Page {
        public String url;
        public final HashMap<ButtonLabelData, String> byLanguage = new HashMap<>();

        /** The address for the language, or the default address when it has none. */
        public final String resolve(ButtonLabelData language) {
            String localized = byLanguage.get(language);
            return e_2.n(localized) ? url : localized;
        }
    }
}
