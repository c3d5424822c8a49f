package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.dock.BaseFragment;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.task.UrlLoadTask;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.tasks.DataSource;

/**
 * Screen for the in-app browser. Owns the {@link WebView}, its chrome/client callbacks,
 * the top title bar and the back button.
 */
public class BrowserFragment extends BaseFragment {

    /** Constant read by {@link ClickDispatcher}. */
    public static final int DEFAULT_MODE = 0;

    /** URL to load; set through {@link #setUrl(Object)}. */
    public String url = null;

    /** Title override set via {@link #setTitle}; used when the screen type has no own title. */
    public String titleOverride = null;

    /** View references taken from the browser layout; shared across lifecycle hooks. */
    public final BrowserViews views = new BrowserViews(0);

    public BrowserFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {

        View layout = inflater.inflate(LayoutIds.browser_view_ctrl, container, false);
        // frame.rootView is read back in onApplyColors to set the background colour.
        rootHolder.rootView = (ViewGroup) layout;

        // An id missing from the layout leaves its field null. The later view uses in this class
        // check for that, except titleLabel, which updateTitle passes directly to setViewText.
        this.views.titleLabel = (TextView) layout.findViewById(ViewIds.lbl_Title);
        this.views.titleTop = (ImageView) layout.findViewById(ViewIds.imgTitleTop);
        this.views.titleBar = (RelativeLayout) layout.findViewById(ViewIds.viewTitle);
        this.views.backButton = (CustImageButton) layout.findViewById(ViewIds.btn_Back);
        this.views.webView = (WebView) layout.findViewById(ViewIds.webView);
        this.views.progressBar = (ProgressBar) layout.findViewById(ViewIds.progressBar);

        return layout;
    }

    /** Binds click listeners and configures the embedded {@link WebView}. */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Register back-button listener.
        if (this.views.backButton != null) {
            // Kind 0 makes the dispatcher call refresh on this fragment when back is tapped.
            ClickDispatcher dispatcher = new ClickDispatcher(this, 0);
            ((CustImageButton) this.views.backButton).setOnClickListener(dispatcher);
        }

        // Configure the in-app web view if present.
        WebView webView = (WebView) this.views.webView;
        if (webView != null) {

            // Enable zoom and JavaScript.
            WebSettings settings = webView.getSettings();
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setJavaScriptEnabled(true);

            // Wire in the chrome/client callbacks.
            ((WebView) this.views.webView).setWebChromeClient(new BrowserChromeClient(this));
            ((WebView) this.views.webView).setWebViewClient(new TransferFragment(this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Clears the web view's history and cache. */
    @Override
    public final void onStart() {
        super.onStart();

        // views is final and set at construction, so only the web view can be null here. Clearing
        // on every start means a returning screen keeps no page history, and clearCache(true) also
        // drops the disk-cached files.
        if (this.views != null && this.views.webView != null) {
            ((WebView) this.views.webView).clearHistory();
            ((WebView) this.views.webView).clearCache(true);
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData label) {
        // The URL is loaded and the title set only once label data arrives, not in onViewCreated.
        reload();
        updateTitle();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Sets the title label: the account-opening title for the screen type with ordinal 64,
     * otherwise the title override.
     */
    public final void updateTitle() {
        int textId;
        // Only the screen type with ordinal 64 has its own title string. Every other type shows
        // titleOverride, which stays null until setTitle is called.
        if (screenType == null || screenType.ordinal() != 64) {
            textId = 0;
        } else {
            textId = StringRes.TT_MENU_OPEN_ACCOUNT;
        }
        String title = textId != 0 ? UiUtils.getString(textId) : titleOverride;
        setLabelText(views.titleLabel, title);
    }

    /** Stores a title override and immediately refreshes the title label. */
    public final void setTitle(String title) {
        // The field is stored first because updateTitle reads it. Reversing the two lines would
        // show the previous title.
        this.titleOverride = title;
        updateTitle();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void reload() {
        super.reload();

        // Post a load task for the stored URL, if any.
        String url = this.url;
        // The URL is read into a local, so the posted task gets the value held at this moment. The
        // task is posted only when e_2.n returns false for it.
        if (!android.support.v4.media.e_2.n(url)) {
            UiUtils.post(new UrlLoadTask(this, url, 1));
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    /**
     * Stores the URL to load when the given object is a string.
     *
     * @param link the URL; ignored if it is not a String.
     */
    @Override
    public final void setUrl(Object link) {
        // instanceof is false for null, so a null or non-String argument leaves url unchanged.
        if (link instanceof String) {
            String s = (String) link;
            if (s == null) {
                s = "";
            }
            this.url = s;
        }
    }

    @Override
    public final void applyColors(ThemeConfig theme) {
        super.applyColors(theme);

        // Each view is checked before use, so theming applied before the layout exists skips the
        // missing views.
        ViewGroup layout = (ViewGroup) rootHolder.rootView;
        if (layout != null) {
            layout.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }

        if (this.views.titleBar != null) {
            this.views.titleBar.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        }
        if (this.views.titleTop != null) {
            ((ImageView) this.views.titleTop).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        }
        if (this.views.backButton != null) {
            ((CustImageButton) this.views.backButton).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));
        }
        if (this.views.titleLabel != null) {
            this.views.titleLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP));
        }
    }

    @Override
    public final void onDataChanged(DataSource data, OrderField scope) {
        super.onDataChanged(data, scope);
    }

}
