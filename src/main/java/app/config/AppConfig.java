package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

import com.taltelin.mobilecore.R;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.AppSettings;

import app.AppController;
import app.FragmentFactory;
import app.dialog.ConfigKeys;
import app.dialog.UrlBuilder;
import app.labels.ButtonLabelData;
import app.listeners.ContextHolder;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.session.Account;
import app.session.LoginManager;
import app.session.LoginService;
import app.types.MarketType;
import app.ui.tasks.DataSource;

/**
 * The app's configuration: screen, language, theme and market settings, with the app-wide
 * references (application context, delegate, current activity). Listeners registered for
 * CurrLang or CurrTheme hear when the language or the theme changes.
 */
public class AppConfig extends DataSource {
    public static Object instance;
    public static Object appDelegate;
    public static Context appContext;
    public static Activity currentActivity;
    public static ContextHolder mainActivity;
    public static int activePointerCount = 0;
    public static int touchCount = 0;
    public static int scrollState = 0;

    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /** The derivatives session's data, dropped when that session signs out. */
    public final store.DataStore dataStore = new store.DataStore();
    public Locale locale = Locale.getDefault();
    public ButtonLabelData language = ButtonLabelData.English;
    /** The language instrument names are shown in. */
    public ButtonLabelData displayType = ButtonLabelData.English;
    public ThemeConfig theme = ThemeConfig.White;
    public MarketType market = MarketType.HK;
    public final AppSettings appSettings = AppSettings.getInstance();
    public final ConfigUtils configUtils = ConfigUtils.getInstance();
    public final app.access.Permissions permissions = new app.access.Permissions();
    /** Whether the trade OTP was verified in this session. */
    public boolean otpVerified;

    public final void setOtpVerified(boolean verified) {
        this.otpVerified = verified;
    }
    /** The exchange's price steps. */
    public final SpreadTable spreadTable = new SpreadTable();
    public final NumPadFactory numPadFactory = new NumPadFactory();
    public final app.request.RequestBuilder queryBuilder = new app.request.RequestBuilder(null);
    public final Account session = Account.getInstance();
    /** The signed-in user, with its name in each language. */
    public final app.stock.StockItem user = new app.stock.StockItem("");
    /** The app controller and what it holds, set when the controller is made. */
    public AppController controller;
    public UrlBuilder urls;
    public FragmentFactory fragmentFactory;
    public final LoginManager loginManager = new LoginManager();
    public final LoginService loginHandler = LoginService.getInstance();
    /** The local symbol lists (watch lists of each product). */
    public final AppServices services = new AppServices();

    public int screenWidth;
    public int screenHeight;
    /** 3 on a phone-sized screen (smallest width under 600dp), 2 on a tablet. */
    public int deviceType = 3;
    public boolean isCompact = true;
    public int layoutMode = 1;
    public int layoutType = 1;
    public int layoutState = 0;
    public int priceStyle = 1;
    public int loginType = 1;
    public int platformType = 1;
    public int productLine = 1;
    public int chartOption = 0;
    public int connMode = 1;
    public int accessLevel = 0;
    public int appMode = 1;
    public int deviceLayout = 3;
    public int deviceMode = 3;
    public int displayMode = 1;
    public int dividerColor = 0;
    public int dividerStyle = 0;
    public int dividerWidth = 1;
    public int languageId = 0;
    public int locationType = 1;
    public int orientation = 1;
    public int screenLayout = 1;
    public int screenMode = 1;
    public int styleMode = 1;
    public int tradeMode = 1;
    public int tradingMode = 1;
    public int uiMode = 1;
    public int uiStyle = 1;

    public boolean useSymbolFormat = false;
    public boolean positiveUp = true;
    public boolean upGreen = true;
    public app.enums.ColorSettings colorSettings = app.enums.ColorSettings.UpGreen;
    public boolean shortCodeEnabled = true;
    public boolean stockPadEnabled = true;
    public boolean isShowKeyboard = true;
    public boolean keepScreenOn = false;
    /** Set when the home screen comes back, so the pages it hosts read their data again. */
    public boolean refreshNeeded = false;
    /** How the connection icon reads the links: 3 shows the info link's state only when every required link has it. */
    public int connectionMode;
    public boolean screenKeepOn = false;
    public boolean checkWarrantMarket = false;
    public boolean infoEnabled = true;
    public boolean secure = true;
    public boolean disabled = false;
    public boolean alternateLogin = false;
    public boolean biometricSupported = false;
    /** The app's file log, in its files folder (set at the app's start); the profile's report sends its files. */
    public app.log.FileLogger logger;
    public final helper.SupportConfig supportConfig = new helper.SupportConfig();
    public final Features features = new Features();
    public boolean demoMode = false;
    public boolean showDataUsage = false;
    public boolean quickAdd = false;
    public boolean useStockPad = true;

    public String appCode = "";
    public String clientName = "";
    public String clientId = "";
    public String bundleName = "";
    public String brokerCode = "";
    public String imageBaseUrl = "";
    public String customLayoutDir = "";
    public String localServiceType = "";
    public String currency = "HKD";
    public String userId = "";
    public String userName = "";
    public String sessionId = "";
    public String accountNo = "";
    public String headline = "";
    public String osVersion = Build.VERSION.RELEASE;
    public String versionName = "";
    /** The help page and the demo web address of the login screen's links. */
    public String helpUrl = "";
    public String mtWebUrl = "";

    /** The servers: the info (quote) server, the trade server and the derivatives one, all on serverPort. */
    public String serverAddress = "";
    public String tradeServerAddress = "";
    public String futuresServerAddress = "";
    public String stockOptsServerAddress = "";
    public final OverlayPanel overlay = new OverlayPanel();
    public int serverPort;
    public String accountCode = "";
    public int accountType = 0;
    public int loginMode = 1;
    public boolean hasNetwork = true;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return (AppConfig) instance;
    }

    /** Reads the screen size, density and locale of the given context. */
    public final void load(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.displayMetrics.setTo(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        Configuration configuration = context.getResources().getConfiguration();
        boolean phone = configuration.smallestScreenWidthDp < 600;
        this.deviceType = phone ? 3 : 2;
        this.isCompact = phone;
        this.locale = configuration.getLocales().get(0);
        this.clientName = context.getPackageName();
        this.versionName = this.appSettings.versionName;
        this.biometricSupported = this.appSettings.biometricSupported;
        this.appCode = context.getString(ConfigKeys.appId);
        this.brokerCode = context.getString(ConfigKeys.brokerId);
        this.serverAddress = context.getString(ConfigKeys.infoDomain);
        this.tradeServerAddress = context.getString(ConfigKeys.tradeDomain);
        this.futuresServerAddress = context.getString(ConfigKeys.futuresDomain);
        this.stockOptsServerAddress = context.getString(ConfigKeys.stockOptsDomain);
        this.serverPort = Integer.parseInt(context.getString(R.string.serverPort));
    }

    public final String getPrefix() {
        return this.appCode;
    }

    public final int dpToPx(int dp) {
        return Math.round(dp * this.displayMetrics.density);
    }

    public final void setLanguage(ButtonLabelData newLanguage) {
        if (newLanguage == null || newLanguage == this.language) {
            return;
        }
        this.language = newLanguage;
        this.displayType = newLanguage;
        news.DisplayLanguage.current = newLanguage;
        app.auth.SearchScope.current = newLanguage;
        futures.SearchScope.language = newLanguage;
        notifyChanged(OrderField.CurrLang);
        helper.PreferenceStore.save();
    }

    public final void setTheme(ThemeConfig newTheme) {
        if (newTheme == null || newTheme == this.theme) {
            return;
        }
        this.theme = newTheme;
        notifyChanged(OrderField.CurrTheme);
        helper.PreferenceStore.save();
    }

    /** The request for page page of the stock search for keyword; null without a keyword or page. */
    public final String buildUrl(String keyword, int page) {
        return app.session.Account.getInstance().newsRequests.buildSymbolRequest(keyword, page);
    }

    /**
     * Draws the view into a bitmap and saves it as snapshot.png in the app's cache folder, for
     * sharing; returns the file, or null without a laid-out view or when it cannot be written.
     */
    public final java.io.File snapshot(android.view.ViewGroup view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File(view.getContext().getCacheDir(), "snapshot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (java.io.IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /** The market's time zone in whole hours from GMT (its dates start at midnight there). */
    public int getCurrentTime() {
        return market == MarketType.VN || market == MarketType.VNNoChg ? 7 : 8;
    }
}
