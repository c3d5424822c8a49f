/*
 * Hosts a WebView that loads either a URL handed in through setData or a session URL built from
 * the app configuration and account, with its query encrypted. j1 fills the shared
 * TransferFragment holder. t1 then configures the WebView with a download listener, a chrome
 * client, a client that serves /assets/ and /res/ paths locally, and a "parent" message listener.
 * reload picks the URL, records it in url and posts the load and view-update tasks. k1 removes the
 * message listener and clears the WebView's history and cache.
 */
package app.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.d_2;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.fragment.app.t_2;
import androidx.fragment.app.u_2;
import androidx.fragment.app.v_2;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import updates.ViewUpdateTask;

import app.actionmode.ViewHolder;

import app.dock.BaseFragment;

import clicks.BackClickListener;

import app.format.UiUtils;
import app.util.StringBytes;
import app.listeners.ColorIds;
import app.listeners.Labels;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.text.ParseUtils;

import app.ui.tasks.DataSource;
import app.ui.tasks.LoadUrlTask;

import app.dialog.UrlBuilder;

import androidx.core.util.Pair;

import web.assets.AssetPathHandler;
import assetloader.PathEntry;
import web.assets.PathHandler;
import web.assets.ResourcePathHandler;

import app.session.Account;

import app.labels.ButtonLabelData;

import contracts.WebFileContract;

import model.LimitInfo;

import types.ChartPage;
import app.model.OrderField;
import app.model.ThemeConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class BrowserFragment extends BaseFragment {

    public static final int NO_REQUEST_CODE = 0;

    /**
     * One view holder shared with DownloadHandler and InterceptingWebViewClient, which read its
     * progress bar; its fields stay null until j1 fills them, so t1, k1 and applyTheme check them
     * for null first.
     */
    public final TransferFragment views;

    /**
     * Last URL chosen by reload, recorded even when nothing is loaded; o1 resets it to null only
     * while started is false.
     */
    public String url;
    /**
     * Set through setData; whenever e_2.n returns false for it, reload loads it instead of
     * building the session URL.
     */
    public String pendingUrl;
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Stays null until i1 sets it, wrapping the same launch reference that the registration there
     * receives.
     */
    public v_2 launcher;

    public BrowserFragment() {
        views = new TransferFragment();

        url = null;
        pendingUrl = null;
        filePathCallback = null;
        launcher = null;
    }

    /**
     * Checked both when adding and when removing the "parent" listener, so the two calls stay
     * paired on devices that lack the feature.
     */
    public static Boolean isWebMessageListenerSupported() {
        return WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER);
    }

    @Override
    public final void t1(View rootView, Bundle savedInstanceState) {
        super.t1(rootView, savedInstanceState);

        /**
         * Back Button
         */
        if (views.backButton != null)
            views.backButton.setOnClickListener(new BackClickListener(5, this));
        // All WebView setup is skipped when the layout has no WebView.
        if (views.webView != null) {
            WebSettings webSettings = views.webView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            // Maps each URL path prefix to a local handler, "/assets/" before "/res/", which is
            // also the order InterceptingWebViewClient tries them in.
            final ArrayList<Pair<String, PathHandler>> pathPairs = new ArrayList<>();

            final PathHandler assetHandler = new AssetPathHandler(activity);
            pathPairs.add(new Pair<>("/assets/", assetHandler));

            final PathHandler resourceHandler = new ResourcePathHandler(activity);
            pathPairs.add(new Pair<>("/res/", resourceHandler));

            final ArrayList<PathEntry> handlers = new ArrayList<>();
            for (Pair<String, PathHandler> pair : pathPairs) {
                String prefix = (String) pair.first;
                PathHandler handler = (PathHandler) pair.second;

                handlers.add(new PathEntry(prefix, handler));
            }
            final ViewHolder resolver;
            // The PathEntry list goes into a ViewHolder handed to InterceptingWebViewClient, whose
            // shouldInterceptRequest iterates resolver.payload as PathEntry items.
            resolver = new ViewHolder(9, handlers);

            // The download, chrome and page clients each receive this fragment and reach the
            // shared views holder through it.
            views.webView.setDownloadListener(new DownloadHandler(this));
            views.webView.setWebChromeClient(new AppCoreHost(this));
            views.webView.setWebViewClient(new InterceptingWebViewClient(this, resolver));

            // The origin rule "*" lets pages from any origin post to the "parent" object, and
            // their messages reach IndexType created with this fragment.
            if (isWebMessageListenerSupported()) {
                Set<String> allowedOriginRules = Collections.singleton("*");
                IndexType listener = new IndexType(this);

                WebViewCompat.addWebMessageListener(views.webView, "parent", allowedOriginRules, listener);
            }
        }
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to container; the root is kept in rootHolder so applyTheme
        // can colour its background.
        View rootView = inflater.inflate(LayoutIds.browser_view_ctrl, container, false);
        TextView title = null;

        rootHolder.rootView = ((ViewGroup) rootView);
        title = rootView.findViewById(ViewIds.lbl_Title);
        TransferFragment browserViews = views;
        browserViews.titleLabel = title;

        browserViews.titleTopImage = rootView.findViewById(ViewIds.imgTitleTop);
        browserViews.titleView = rootView.findViewById(ViewIds.viewTitle);

        browserViews.backButton = rootView.findViewById(ViewIds.btn_Back);

        browserViews.webView = rootView.findViewById(ViewIds.webView);
        browserViews.progressBar = rootView.findViewById(ViewIds.progressBar);

        browserViews.serviceLabel = rootView.findViewById(ViewIds.lbl_Service);
        return (rootView);
    }

    @Override
    public final void applyLabels(ButtonLabelData data) {
        int resId;
        updateTitle();
        /**
         * Title
         */
        int ordinal = fragmentState.ordinal();
        // Title by state ordinal: 14 picks the EIPO label, 15 the open-account label, and any
        // other value the e-service label.
        if (ordinal != 14) {
            if (ordinal != 15)
                resId = Labels.TT_MENU_ESERVICE;
            else
                resId = Labels.TT_MENU_OPEN_ACCOUNT;
        } else {
            resId = Labels.TT_MENU_EIPO;
        }
        if (resId != 0)
            setLabelText(views.titleLabel, UiUtils.getString(resId));
        // Reloads immediately only while active, so the new labels and language take effect in the
        // loaded page.
        if (active)
            reload();
    }

    @Override
    public final void p1() {
        super.p1();

        // p1 reloads only while started is false, then sets it, so later calls return early.
        if (started)
            return;

        reload();

        started = true;
    }

    @Override
    public final void o1() {
        super.o1();

        if (started)
            return;

        // Cleared only before the fragment has started; once started, the last chosen URL is kept.
        url = null;
    }

    @Override
    public final void onDataChanged(DataSource task, OrderField field) {
        super.onDataChanged(task, field);
    }

    @Override
    public final void reload() {
        String baseUrl;

        // A pending URL wins over the session URL; otherwise the action comes from the state,
        // where ordinal 14 gives "eipo" and any other gives "dashboard".
        if (!e_2.n(pendingUrl)) {
            baseUrl = pendingUrl;
        } else {
            String action;
            /**
             * Action
             */
            if (fragmentState.ordinal() != 14)
                action = "dashboard";
            else
                action = "eipo";

            UrlBuilder urlBuilder = appConfig.urls;

            String serviceUrl;
            // The alternate service URL is used only when e_2.n returns true for serviceUrl and
            // the configuration's useAltUrl flag is set.
            if (e_2.n(urlBuilder.serviceUrl) && UrlBuilder.config.configUtils.useAltUrl)
                serviceUrl = urlBuilder.alternateServiceUrl;
            else
                serviceUrl = urlBuilder.serviceUrl;

            Account userAccount = UrlBuilder.account;
            String loginId = userAccount.loginId;
            String sessionKey = userAccount.sessionKey;

            if (e_2.n(action))
                action = "dashboard";
            baseUrl = "";
            // A query is built only when e_2.n returns false for all of serviceUrl, loginId and
            // sessionKey; otherwise baseUrl stays the empty string.
            if (!e_2.n(serviceUrl) && !e_2.n(loginId) && !e_2.n(sessionKey)) {
                String enUrl;

                baseUrl = String.format(Locale.US, "%s?", serviceUrl);
                /**
                 * Login Id
                 */
                enUrl = String.format(Locale.US, "loginID=%s", loginId);
                /**
                 * Session Key
                 */
                enUrl += String.format(Locale.US, "&sessionKey=%s", ParseUtils.urlEncode(sessionKey));
                /**
                 * Language
                 */
                int languageIndex = UrlBuilder.config.language.ordinal();
                // Language ordinal 1 gives "tc", 2 gives "sc", and any other value, including 0,
                // gives "en".
                String language = languageIndex != 1 ? languageIndex != 2 ? "en" : "sc" : "tc";
                enUrl += String.format(Locale.US, "&language=%s", language);
                /**
                 * Action
                 */
                enUrl += String.format(Locale.US, "&action=%s", action);
                /**
                 * Channel
                 */
                enUrl += String.format(Locale.US, "&channel=%s", userAccount.getChannel());
                /**
                 * Product Id
                 */
                enUrl += String.format(Locale.US, "&prodid=%s", UrlBuilder.getProductId());
                /**
                 * Encrypted Url
                 */
                String enUrl1 = null;

                // The whole parameter string is encrypted with AES in CBC mode with PKCS5 padding,
                // under a fixed key and a 16-byte IV. The result is encoded by StringBytes.encode
                // and then URL-encoded into ct.
                if (enUrl != null && enUrl.length() != 0) {
                    byte[] data = ParseUtils.toBytes(enUrl);
                    if (data != null && data.length > 0) {
                        byte[] ba;
                        /**
                         * Encrypt
                         */
                        try {
                            byte[] raw = ParseUtils.toBytes("REPLACE_WITH_32_BYTE_AES_KEY_000");
                            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                            cipher.init(Cipher.ENCRYPT_MODE, skeySpec,
                                    new IvParameterSpec(new byte[16]));
                            ba = cipher.doFinal(data);
                        } catch (Exception e) {
                            // On any encryption failure the trace is printed and ba is null, so
                            // enUrl1 stays null and is still passed to urlEncode below.
                            e.printStackTrace();
                            ba = null;
                        }
                        if (ba != null && ba.length > 0)
                            enUrl1 = StringBytes.encode(ba);
                    }
                }
                baseUrl += String.format(Locale.US, "ct=%s", ParseUtils.urlEncode(enUrl1));
            }
        }
        url = baseUrl;
        Boolean hasUrl = !e_2.n(baseUrl);
        // LoadUrlTask is posted only when hasUrl is true, while ViewUpdateTask is always posted
        // and carries the flag.
        if (hasUrl) {
            String loadTarget = url;
            if (!e_2.n(loadTarget))
                UiUtils.post(new LoadUrlTask(this, loadTarget, 7));
        }
        UiUtils.post(new ViewUpdateTask(this, hasUrl, 5));
    }

    @Override
    public final void r1() {
        super.r1();
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void m1() {
        // Only sets E; unlike the other overrides it does not call the superclass.
        E = true;
    }

    @Override
    public final void h1(Context context) {
        super.h1(context);
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
        WebFileContract contract = new WebFileContract();
        /**
         * Activity Result Callback
         */
        BankOptionsView resultCallback = new BankOptionsView(this);
        t_2 callback1 = new t_2(this);
        // A value of b above 1 throws; the message states that registration must happen before the
        // fragment is created.
        if (b > 1) {
            throw new IllegalStateException("Fragment " + this
                    + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        // launch starts empty and is shared by the registration and launcher; registration.a()
        // runs at once when b is 0 or more, and otherwise the registration waits in U.
        AtomicReference launch = new AtomicReference<>();
        u_2 registration = new u_2(this, callback1, launch, contract, resultCallback);
        // registers at once, or queues until the fragment attaches
        if (b >= 0)
            registration.a();
        else
            U.add(registration);
        launcher = new v_2(this, launch);
    }

    @Override
    public final void setUrl(Object result) {
        setData(result, false);
    }

    @Override
    public final void setData(Object result, boolean load) {
        // Only String results are used; other types leave pendingUrl unchanged. With load false,
        // as from setUrl, the URL waits for the next reload.
        if (result instanceof String) {
            pendingUrl = (String) result;
            if (load)
                reload();
        }
    }

    @Override
    public final void k1() {
        BrowserFragment browser = this;
        // E is set before the null check, so it is set even when there is no WebView to clean up.
        E = true;
        if (browser.views == null || browser.views.webView == null)
            return;
        if (isWebMessageListenerSupported()) {
            // Removed under the same name and feature check used when it was added in t1.
            WebViewCompat.removeWebMessageListener(views.webView, "parent");
        }
        views.webView.clearHistory();
        // Passing true also deletes the WebView's cached files on disk, not only the in-memory
        // cache.
        views.webView.clearCache(true);
    }

    public final void handleOpenUrlCommand(JSONObject jsonObj) {
        String cmd = d_2.u(jsonObj, "cmd");
        boolean externBrowser = d_2.j(jsonObj, "ext");
        String url = d_2.u(jsonObj, "url");

        // Acts only on cmd "OPENURL" with a url; it returns early when e_2.n returns true for cmd
        // or url, or cmd is anything else.
        if (e_2.n(cmd) || !cmd.equals("OPENURL") || e_2.n(url))
            return;
        ChartPage param = null;
        /**
         * Chart Page
         */
        param = externBrowser ? ChartPage.ExternURL : ChartPage.BrowserURL;
        // ext true opens ChartPage.ExternURL and false ChartPage.BrowserURL; the same url fills
        // both url and link of the LimitInfo passed to openPage.
        LimitInfo info = new LimitInfo();
        info.url = url;
        info.link = url;
        openPage(param, info);
    }

    @Override
    public final void applyTheme(ThemeConfig data) {
        super.applyTheme(data);

          /**
           * BGColor Application
           */
        ViewGroup view = rootHolder.rootView;

        // Each view is themed only when present, since findViewById may have returned null for it
        // in j1.
        if (view != null)
             view.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));

          /**
           * Title
           */
        TransferFragment web = views;

        if (web.titleView != null)
            web.titleView.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        if (web.titleTopImage != null)
            web.titleTopImage.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
          /**
           * Back Button
           */
         if (web.backButton != null)
             web.backButton.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));

          /**
           * Title
           */
         if (web.titleLabel != null)
             web.titleLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP));
    }
}
