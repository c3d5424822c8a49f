package watchlist;

import android.support.v4.media.e_2;

import java.util.Locale;

import app.config.AppConfig;
import app.dialog.UrlBuilder;
import app.session.Account;
import app.text.ParseUtils;

/** The address of a page of a stock's information on the data host; null without host or key. */
public final class PageLinks {
    public static String resolve(String code, int page) {
        UrlBuilder urls = AppConfig.getInstance().urls;
        String sessionKey = Account.getInstance().sessionKey;
        if (urls == null || e_2.n(urls.dataHost) || e_2.n(sessionKey) || e_2.n(code) || page < 1) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        b.append(String.format(Locale.US, "%s://%s/%s?", "http", urls.dataHost, "mobile/info.aspx"));
        b.append(String.format(Locale.US, "seckey=%s", sessionKey));
        b.append(String.format(Locale.US, "&item=%s", ParseUtils.urlEncode(code)));
        b.append(String.format(Locale.US, "&page=%d", Integer.valueOf(page)));
        return b.toString();
    }
}
