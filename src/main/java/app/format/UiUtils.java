/*
 * Collects static helpers shared by every screen. Resource, theme and language helpers read the
 * application context from AppConfig.appContext; getColor, getString and isResourceName
 * dereference it without a null check, so it must be set before they run. Main-thread and
 * background work go through one lazily created Handler on the main looper and one cached daemon
 * thread pool, each built under a synchronized getter. Most symbol helpers route through unmarked,
 * suffixDot and marketOfSuffix, and formatSymbol is the normaliser that the comparison and
 * base-code helpers build on. Account and session checks read, and selectAccount writes, the
 * Account singleton held in sharedAccount.
 */
package app.format;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import java.io.File;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import app.config.AppConfig;
import app.labels.ButtonLabelData;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.session.Account;
import app.settings.DeviceSettings;
import app.types.AccountKind;
import app.types.ConnectionState;
import app.types.CurrencyKind;

/**
 * UI helpers of every screen: theme colours, drawables and strings, main-thread work, dp sizes,
 * symbol codes and order-type and account checks. A symbol code is a base with an optional market
 * suffix ("700.HK", "DIA.N"); '.' or '/' starts an index, '*' marks a code. Mode 2 gives the short
 * code ("700"), 3 the long code ("00700"), any other mode the full code ("700.HK").
 */
public final class UiUtils {
    /**
     * Captured once when the class loads; every account and session check below reads fields of
     * this one object.
     */
    public static final Account sharedAccount = Account.getInstance();
    public static final DeviceSettings deviceSettings = DeviceSettings.getInstance();

    /**
     * Bit of tradingFlags that isOrderTypeAllowed requires for order types "01" and "03".
     */
    private static final int FLAG_AUCTION = 1;

    /**
     * Both are null until first use and are then kept for the life of the process.
     */
    private static Handler mainHandler;
    private static ExecutorService background;

    private UiUtils() {
    }

    /**
     * May be null; changeTheme, setLanguage, metrics and createOverlay check for that, while the
     * other helpers do not.
     */
    private static Context context() {
        return AppConfig.appContext;
    }

    public static int getColor(int key) {
        return context().getColor(key);
    }

    /**
     * Returns the key unchanged.
     */
    public static int getDrawableId(int key) {
        return key;
    }

    /**
     * silent assigns config.theme directly instead of calling setTheme; the resource configuration
     * is updated in both cases when a context exists.
     */
    public static void changeTheme(ThemeConfig theme, boolean silent) {
        AppConfig config = AppConfig.getInstance();
        if (context() != null) {
            // The Black theme takes the night colours (res/values-night) that the screens read.
            Resources res = context().getResources();
            // Works on a copy, so the live configuration changes only when updateConfiguration
            // applies the whole result.
            Configuration configuration = new Configuration(res.getConfiguration());
            int night = theme == ThemeConfig.Black ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
            // Clears only the night bits and ORs in the chosen value, so the other uiMode bits are
            // kept.
            configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        if (silent) {
            config.theme = theme;
        } else {
            config.setTheme(theme);
        }
    }

    /**
     * The locale is applied, and config.locale set, only for a language that localeOf maps and
     * only when a context exists; the language itself is stored either way.
     */
    public static void setLanguage(ButtonLabelData language, boolean silent) {
        AppConfig config = AppConfig.getInstance();
        Locale locale = localeOf(language);
        if (locale != null && context() != null) {
            Resources res = context().getResources();
            Configuration configuration = new Configuration(res.getConfiguration());
            configuration.setLocale(locale);
            res.updateConfiguration(configuration, res.getDisplayMetrics());
            config.locale = locale;
        }
        if (silent) {
            config.language = language;
        } else {
            config.setLanguage(language);
        }
    }

    /**
     * Languages without a case return null, which leaves the resource locale untouched.
     */
    private static Locale localeOf(ButtonLabelData language) {
        switch (language) {
            case English:
                return Locale.ENGLISH;
            case TraditionalChinese:
                return Locale.TRADITIONAL_CHINESE;
            case SimplifiedChinese:
                return Locale.SIMPLIFIED_CHINESE;
            case Thai:
                return new Locale("th");
            case Vietnamese:
                return new Locale("vi");
            case Bahasa:
                return new Locale("in");
            case Japanese:
                return Locale.JAPANESE;
            case Korean:
                return Locale.KOREAN;
            case French:
                return Locale.FRENCH;
            case Spanish:
                return new Locale("es");
            default:
                return null;
        }
    }

    public static String getString(int id) {
        return context().getString(id);
    }

    /**
     * getIdentifier returns 0 when no string resource has that name, so the result is true only
     * for an existing string name.
     */
    public static boolean isResourceName(String name) {
        return hasText(name)
                && context().getResources().getIdentifier(name, "string", context().getPackageName()) != 0;
    }

    /**
     * synchronized so that two threads calling at once cannot each create a handler.
     */
    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static synchronized ExecutorService background() {
        if (background == null) {
            // The cached pool starts threads as tasks arrive and reuses idle ones; daemon threads
            // do not keep the process alive on their own.
            background = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "UiUtils-background");
                thread.setDaemon(true);
                return thread;
            });
        }
        return background;
    }

    /**
     * On the main thread the task runs before this method returns; from any other thread it is
     * queued and runs later.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler().post(task);
        }
    }

    /**
     * A Handler host runs the task inline when the caller is on that handler's looper and posts it
     * otherwise; an Activity uses its own runOnUiThread; any other host, null included, falls back
     * to the main looper.
     */
    public static void runOnUiThread(Runnable task, Object host) {
        if (host instanceof Handler) {
            Handler handler = (Handler) host;
            if (handler.getLooper() == Looper.myLooper()) {
                task.run();
            } else {
                handler.post(task);
            }
        } else if (host instanceof Activity) {
            ((Activity) host).runOnUiThread(task);
        } else {
            runOnUiThread(task);
        }
    }

    /**
     * Always queues, even on the main thread, so the task runs after the current message finishes.
     */
    public static void post(Runnable task) {
        mainHandler().post(task);
    }

    /**
     * Only a Handler host is used; any other object, null included, posts to the main looper.
     */
    public static void post(Runnable task, Object host) {
        if (host instanceof Handler) {
            ((Handler) host).post(task);
        } else {
            post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler().postDelayed(task, delayMillis);
    }

    public static void runInBackground(Runnable task) {
        background().execute(task);
    }

    /**
     * Without an application context, the system metrics are used, which carry no app-specific
     * configuration.
     */
    private static DisplayMetrics metrics() {
        return context() != null ? context().getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel: 48 dp at density 2.0 gives 96.0, so 96 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    /**
     * Unlike dpToPx, the result also grows with the user's font scale.
     */
    public static int scaledSize(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    /**
     * The four listed kinds get a 48 dp bar; every other kind gets 0.
     */
    public static int getBottomBarHeight(AccountKind kind) {
        switch (kind) {
            case Full:
            case Half:
            case Quarter:
            case Phone:
                return dpToPx(48);
            default:
                return 0;
        }
    }

    /**
     * Prefers the current activity as the view's context. clickable is unboxed, so null throws a
     * NullPointerException.
     */
    public static FrameLayout createOverlay(Boolean clickable) {
        Context host = AppConfig.currentActivity != null ? AppConfig.currentActivity : context();
        FrameLayout overlay = new FrameLayout(host);
        overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setClickable(clickable.booleanValue());
        return overlay;
    }

    /**
     * A blank dir gives the files directory, an absolute path is used as is, and a relative one is
     * placed under the files directory; e.g. "acc1" gives the files path + "/acc1/". The result
     * always ends in a separator.
     */
    public static String getDataDir(String dir) {
        File folder;
        if (isBlank(dir)) {
            folder = context().getFilesDir();
        } else if (new File(dir).isAbsolute()) {
            folder = new File(dir);
        } else {
            folder = new File(context().getFilesDir(), dir);
        }
        return folder.getPath() + File.separator;
    }

    /**
     * A blank key gives "" rather than the files directory.
     */
    public static String getLayoutFolder(String accountKey) {
        return isBlank(accountKey) ? "" : getDataDir(accountKey);
    }

    /**
     * Whitespace counts as text here; isBlank trims before checking.
     */
    public static boolean hasText(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean isEmpty(String text) {
        return !hasText(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isSame(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * Rounds half up through ValueFormatter.formatDecimal, so 2.345 at two decimals is meant to
     * give "2.35".
     */
    public static String roundDecimal(double value, int decimals) {
        return ValueFormatter.formatDecimal(value, 0, decimals, false, false, RoundingMode.HALF_UP);
    }

    /** Rounds a number given as text; text that is no number gives null. */
    public static String roundDecimal(String value, int decimals) {
        if (value == null) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed before parsing, so " 1.5 " is accepted.
            return roundDecimal(Double.parseDouble(value.trim()), decimals);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A null or empty list gives null, not an empty list; otherwise the matching items are copied
     * into a new list in their original order.
     */
    public static ArrayList filter(List list, Predicate accept) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList result = new ArrayList();
        for (Object item : list) {
            if (accept.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Any kind without a case, None included, maps to "".
     */
    private static String suffixOf(CurrencyKind market) {
        switch (market) {
            case Local:
                return "HK";
            case SSE:
                return "SS";
            case SZSE:
                return "SZ";
            case Nasdaq:
                return "O";
            case NYSE:
                return "N";
            case AMEX:
                return "A";
            case FUTU:
                return "FUTU";
            case PM:
                return "PM";
            case PT:
                return "PT";
            case AFE:
                return "AFE";
            case OME:
                return "OME";
            default:
                return "";
        }
    }

    /**
     * Matching is exact and case-sensitive, so "hk" finds no market; toMarket uppercases first.
     */
    private static CurrencyKind marketOfSuffix(String suffix) {
        for (CurrencyKind market : CurrencyKind.values()) {
            if (market != CurrencyKind.None && suffixOf(market).equals(suffix)) {
                return market;
            }
        }
        return CurrencyKind.None;
    }

    /**
     * Trims, then drops a single leading '*'.
     */
    private static String unmarked(String code) {
        String text = code.trim();
        return text.startsWith("*") ? text.substring(1) : text;
    }

    /**
     * The empty string is not digits, so isDigits("") is false.
     */
    private static boolean isDigits(String text) {
        if (text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses only the last dot and only when the text after it is a known suffix; dot > 0 excludes a
     * leading dot, as in an index. For "DIA.N" the result is 3, and for "BRK.B" it is -1.
     */
    private static int suffixDot(String text) {
        int dot = text.lastIndexOf('.');
        return dot > 0 && marketOfSuffix(text.substring(dot + 1)) != CurrencyKind.None ? dot : -1;
    }

    /**
     * A known suffix decides the market; without one, all-digit text is taken as Local, so "*700"
     * gives Local and "AAPL" gives None.
     */
    public static CurrencyKind getMarket(String code) {
        if (!hasText(code)) {
            return CurrencyKind.None;
        }
        String text = unmarked(code);
        int dot = suffixDot(text);
        if (dot > 0) {
            return marketOfSuffix(text.substring(dot + 1));
        }
        return isDigits(text) ? CurrencyKind.Local : CurrencyKind.None;
    }

    public static CurrencyKind toMarket(String exchangeCode) {
        // Locale.US keeps uppercasing independent of the device locale.
        return hasText(exchangeCode) ? marketOfSuffix(exchangeCode.trim().toUpperCase(Locale.US)) : CurrencyKind.None;
    }

    /**
     * Example with "00700.HK": the base is "00700" and the kind is Local. Leading zeros are
     * stripped while keeping at least one digit, giving "700". Mode 2 returns "700", mode 3 pads
     * back to "00700", and other modes return "700.HK". The market argument counts only when the
     * code has no suffix, so "AAPL" with Nasdaq gives "AAPL.O".
     */
    public static String formatSymbol(String code, CurrencyKind market, int mode) {
        if (isBlank(code)) {
            return "";
        }
        String text = unmarked(code);
        if (text.startsWith(".") || text.startsWith("/")) {
            // Index codes skip all normalisation and only lose the '*' mark.
            return text;
        }
        String base = text;
        CurrencyKind kind = market != null ? market : CurrencyKind.None;
        int dot = suffixDot(text);
        if (dot > 0) {
            base = text.substring(0, dot);
            kind = marketOfSuffix(text.substring(dot + 1));
        }
        boolean hongKong = isDigits(base) && (kind == CurrencyKind.Local || kind == CurrencyKind.None);
        if (hongKong) {
            kind = CurrencyKind.Local;
            base = base.replaceFirst("^0+(?=.)", "");
        }
        if (mode == 2 && hongKong) {
            return base;
        }
        if (mode == 3 && hongKong) {
            // Pads with zeros to five digits; a base of five or more digits is returned as it
            // stands.
            return base.length() < 5 ? "00000".substring(base.length()) + base : base;
        }
        return kind == CurrencyKind.None ? base : base + "." + suffixOf(kind);
    }

    public static String formatSymbol(String code, int mode) {
        return formatSymbol(code, CurrencyKind.None, mode);
    }

    public static String formatCode(String code) {
        return formatSymbol(code, CurrencyKind.None, 2);
    }

    /**
     * Removes any remaining suffix after formatting, so "AAPL.O" gives "AAPL".
     */
    public static String getBaseCode(String code, int mode) {
        String text = formatSymbol(code, CurrencyKind.None, mode);
        int dot = suffixDot(text);
        return dot > 0 ? text.substring(0, dot) : text;
    }

    public static String toDisplayCode(String code) {
        // Only index codes are looked up as names; an empty result falls back to the short code.
        String name = isIndex(code) ? ValueFormatter.formatDisplayText(FormatType.FormatIndexRic, code) : "";
        return hasText(name) ? name : formatSymbol(code, CurrencyKind.None, 2);
    }

    /**
     * Compares full forms: "700" and "00700.HK" both become "700.HK", so they match. A blank code
     * gives "" and never matches.
     */
    public static boolean isSameCode(String a, String b) {
        String key = formatSymbol(a, CurrencyKind.None, 1);
        return key.length() > 0 && key.equals(formatSymbol(b, CurrencyKind.None, 1));
    }

    /**
     * Allows letters, digits and ".-/#&_", with '*' accepted only as the one leading mark; "**A"
     * fails on its second '*'.
     */
    public static boolean isValidSymbol(String code) {
        if (isBlank(code)) {
            return false;
        }
        String text = unmarked(code);
        if (text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isLetterOrDigit(c) && ".-/#&_".indexOf(c) < 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMarked(String code) {
        return code != null && code.trim().startsWith("*");
    }

    public static boolean isIndex(String code) {
        if (!isValidSymbol(code)) {
            return false;
        }
        String text = unmarked(code);
        return text.startsWith(".") || text.startsWith("/");
    }

    public static boolean isFutures(String code) {
        if (!isValidSymbol(code) || isIndex(code)) {
            return false;
        }
        String text = unmarked(code);
        // Needs no market suffix and a pattern of two or more capitals, an optional letter and one
        // or two digits: "HSIZ4" matches, while "HSI" does not.
        return suffixDot(text) < 0 && text.matches("[A-Z]{2,}[A-Za-z]?\\d{1,2}");
    }

    public static boolean isWarrantSymbol(String code) {
        if (getMarket(code) != CurrencyKind.Local) {
            return false;
        }
        String base = formatSymbol(code, CurrencyKind.Local, 2);
        // The nine-digit limit keeps parseInt below the int maximum.
        if (!isDigits(base) || base.length() > 9) {
            return false;
        }
        int number = Integer.parseInt(base);
        // Only short codes from 10000 to 29999 or from 50000 to 69999 count, so "12345.HK" is true
        // and "700" is false.
        return (number >= 10000 && number <= 29999) || (number >= 50000 && number <= 69999);
    }

    public static boolean isUsSymbol(String code) {
        CurrencyKind market = getMarket(code);
        return market == CurrencyKind.Nasdaq || market == CurrencyKind.NYSE || market == CurrencyKind.AMEX;
    }

    public static boolean isMelveTec(String code) {
        CurrencyKind market = getMarket(code);
        return market == CurrencyKind.FUTU || market == CurrencyKind.PM || market == CurrencyKind.PT
                || market == CurrencyKind.AFE || market == CurrencyKind.OME;
    }

    /**
     * Apart from validity, the code plays no part; both checks depend only on the account's
     * real-time flag.
     */
    public static boolean isDelayed(String code) {
        return isValidSymbol(code) && !sharedAccount.realTimeQuoteEnabled;
    }

    public static boolean isStreaming(String code) {
        return isValidSymbol(code) && sharedAccount.realTimeQuoteEnabled;
    }

    public static boolean isTradable(String code) {
        return isValidSymbol(code) && !isIndex(code);
    }

    public static boolean needsPermission(String code) {
        CurrencyKind market = getMarket(code);
        return market == CurrencyKind.SSE || market == CurrencyKind.SZSE || isUsSymbol(code);
    }

    public static boolean usesProductId(int marketCode) {
        return marketCode == 4;
    }

    public static boolean isPricedOrderType(String orderType) {
        // Only the six listed strings match exactly, so "2" or " 02" gives false.
        if (orderType == null) {
            return false;
        }
        switch (orderType) {
            case "02":
            case "03":
            case "04":
            case "05":
            case "07":
            case "012":
                return true;
            default:
                return false;
        }
    }

    public static boolean isOrderTypeAllowed(String orderType, int tradingFlags) {
        if (!hasText(orderType)) {
            return false;
        }
        // "01" and "03" need the auction bit, so with flags 2 they are refused; every other
        // non-empty type is allowed.
        if (orderType.equals("01") || orderType.equals("03")) {
            return (tradingFlags & FLAG_AUCTION) != 0;
        }
        return true;
    }

    public static boolean isFutureClientId(String clientId) {
        return hasText(clientId) && clientId.equals(sharedAccount.futuresClientId);
    }

    public static boolean isFuturesAccount(String accountId) {
        if (!hasText(accountId)) {
            return false;
        }
        // Locks the list itself, so contains does not run while code that also locks this list is
        // changing it.
        synchronized (sharedAccount.futuresAccounts) {
            return accountId.equals(sharedAccount.futuresAccountId) || sharedAccount.futuresAccounts.contains(accountId);
        }
    }

    public static boolean isFutureAccount(int accountType) {
        return accountType == 2;
    }

    /**
     * Any non-empty id except the futures client id counts as cash.
     */
    public static boolean isCash(String clientId) {
        return hasText(clientId) && !isFutureClientId(clientId);
    }

    public static boolean isInvalidClientId(String clientId) {
        return isBlank(clientId);
    }

    public static boolean isServiceUnavailable(String accountNo) {
        return isBlank(accountNo);
    }

    /**
     * Writes the same id into four fields before notifying, so listeners of CurrClientID see all
     * four already updated.
     */
    public static void selectAccount(String accountId) {
        sharedAccount.currentAccountId = accountId;
        sharedAccount.currClientId = accountId;
        sharedAccount.currentClientId = accountId;
        sharedAccount.clientId = accountId;
        sharedAccount.notifyChanged(OrderField.CurrClientID);
    }

    public static boolean useTradeToken() {
        return hasText(sharedAccount.stockToken);
    }

    public static boolean isTradeReady() {
        return sharedAccount.stockLoginState == ConnectionState.Connected;
    }

    public static boolean isOnline() {
        return sharedAccount.infoState == ConnectionState.Connected;
    }

    public static String formatLoginId(String loginId) {
        // null gives ""; Locale.US keeps uppercasing the same on every device locale.
        return loginId == null ? "" : loginId.trim().toUpperCase(Locale.US);
    }
}
