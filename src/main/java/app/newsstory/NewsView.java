/*
 * Shows news stories for one category and an optional symbol, with a row of category buttons and,
 * in full state, a story panel beside the list. setCategory and setSymbol choose the NewsFeed this
 * view listens to, and that feed's updates arrive in onDataUpdate. updateStories then rebuilds the
 * shared stories list, newest first, and hands it to the table adapter on the UI thread.
 * setSelectedStory requests the full story and binds it to the story fragment. loadNews sends
 * paged list requests that continue from the oldest loaded story unless reloading, and most view
 * changes are posted to the UI thread through UiUtils.
 */
package app.newsstory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.c1_2;
import androidx.fragment.app.c2_2;
import androidx.fragment.app.r_2;
import androidx.fragment.app.z1_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustSwipeRefreshLayout;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;
import com.taltelin.mobilecore.uicomponent.StockPadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import app.actionmode.UiTask;
import tasks.BalanceRefreshTask;
import app.common.ClickListener;
import app.labels.ButtonLabelData;
import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.newsstory.RowViews;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.data.NewsFeed;
import app.news.NewsStory;
import app.ui.popover.Alignment;
import app.ui.popover.PopoverFragment;
import model.LimitInfo;
import app.requests.StoryRequest;
import app.requests.SymbolRequest;
import app.config.ConfigUtils;
import app.sorting.ItemComparator;
import app.stocksearch.PopupHost;
import app.stocksearch.StockSearchFragment;
import app.text.ParseUtils;
import app.types.ClientTab;
import app.types.ColumnKey;
import app.types.CurrencyKind;
import types.FragmentState;
import app.types.NewsCategory;
import app.types.PresentationMode;
import app.types.SortOrder;
import app.model.ThemeConfig;
import app.ui.ButtonStateTask;
import app.ui.tasks.BorderDrawable;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;
import app.ui.tasks.SelectRowTask;
import app.widget.QuoteListener;

/**
 * Acts as listener for its edit box, stock pad, search popup, table, adapter and news feed; each
 * of those registrations below stores this instance.
 */
public class NewsView extends BaseFragment
        implements QuoteListener, PopupHost, KeyboardListener {

    /**
     * Holds only non-null stories found in quoteStore, sorted newest first; updateStories and
     * loadNews lock on this list while reading or rebuilding it.
     */
    public final ArrayList stories = new ArrayList();
    /**
     * Parallel to separators, so index i in both lists belongs to the same category; both are
     * cleared and refilled together in rebuildButtons.
     */
    public final ArrayList buttons = new ArrayList();

    /**
     * With None, loadNews returns false without a request and setCategory attaches no feed
     * listener.
     */
    public NewsCategory category = NewsCategory.None;
    /**
     * The feed currently listened to for ColumnKey.Pnacs; setCategory removes this listener from
     * it before replacing it, so updates from a previous category stop arriving.
     */
    public NewsFeed source = null;
    public NewsStory selectedStory = null;

    /**
     * Only read in onResume, where it turns the loading indicator on.
     */
    public boolean needsReload = false;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Number of stories asked for in each list request built by loadNews.
     */
    public final int pageSize = 50;
    /**
     * Width in dp given to the story list in full state, converted with dpToPx in j1.
     */
    public final int panelWidth = 500;

    /**
     * Filled with the inflated child views in j1; the edit, theme and popup callbacks read them
     * from here.
     */
    public final RowViews viewHolder = new RowViews(null);

    public CustTableBaseView newsTable;
    public BankOptionsView tableAdapter;

    public StockPadView stockPad;
    public StockSearchFragment popupFragment;
    public NewsStoryFragment storyFragment;
    public final ArrayList separators = new ArrayList();
    private final Handler _mainLooper = new Handler(Looper.getMainLooper());

    public NewsView() {
        clientTab = ClientTab.News;
    }

    /**
     * Rebuilds stories from the feed's id list, dropping ids with no stored story, then drops a
     * selection that vanished and, in full state, picks the first story. A null feed or
     * ColumnKey.None returns with nothing changed.
     */
    public final void updateStories(ColumnKey ind, NewsFeed obj) {
        if (obj == null || ind == ColumnKey.None)
            return;
        // other keys leave the story list unchanged
        switch (ind.ordinal()) {
            case 138:
                synchronized (stories) {
                    stories.clear();
                    for (String k : (ArrayList<String>) obj.storyIds) {
                        NewsStory info = quoteStore.getStory(k, false);
                        if (info != null)
                            stories.add(info);
                    }
                    // Descending by NewsDate, so index 0 is the newest story and the last index
                    // the oldest, which loadNews uses as its paging anchor.
                    Collections.sort(stories, new ItemComparator(this, ColumnKey.NewsDate, SortOrder.Descending, 2));
                }
                final ArrayList list = stories;
                NewsStory story = selectedStory;
                // Example: story X is selected and the feed now lists only A and B, so the
                // selection is cleared and the story fragment is rebound with no headline.
                if (!(story == null || list.contains(story)))
                    setSelectedStory(null);
                // The story panel is only shown in full state, so there an empty selection is
                // filled with the newest story, looked up again in quoteStore by id.
                if ((fragmentState == FragmentState.Full)) {
                    if (stories.size() > 0 && selectedStory == null) {
                        NewsStory info = quoteStore.getStory(((NewsStory) stories.get(0)).id, false);
                        UiUtils.runOnUiThread(new r_2(this, info, 12), activity);
                    }
                }
                if ((tableAdapter != null)) {
                    UiUtils.runOnUiThread(new z1_2(this, list, 13), activity);
                }
                break;
        }

    }

    /**
     * Rebuilds one button and one separator per configured category that has an account feed;
     * categories without a feed are skipped. Each button's tag is its NewsFeed, which updateColors
     * and updateButtonStates read back. Clearing both lists first makes a repeat call replace the
     * buttons rather than append to them.
     */
    public final void rebuildButtons() {
        UiUtils.post(new b_2(18, this));

        buttons.clear();
        separators.clear();
        ArrayList arrayList = ConfigUtils.getNewsCategories();
        TextView btn = null;
        View sep = null;
        LinearLayout.LayoutParams params = null;
        for (int i = 0; i < arrayList.size(); i++) {
            Object item = arrayList.get(i);
            btn = null;
            sep = null;
            NewsFeed feed = account.getCategoryFeed((NewsCategory) item);
            if (feed == null)
                continue;
            if ((activity != null)) {
                // Width 92 dp and height -1, which is LayoutParams.MATCH_PARENT.
                params = new LinearLayout.LayoutParams(appConfig.dpToPx(92), -1);
                btn = new TextView(activity);
                // i counts every configured category, skipped ones included, so ids can have gaps;
                // for example i = 2 gives button id 2000 and separator id 4000.
                btn.setId((int) (1000 * i));
                btn.setLayoutParams(params);
                btn.setGravity(Gravity.CENTER);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(DimenIds.fontsize_small));
                btn.setLines(1);
                btn.setTag(feed);
                btn.setFocusable(false);
                btn.setClickable(true);
                btn.setOnClickListener(new CategoryClickListener(this, 0));
            }

            if ((activity != null)) {
                // A separator is 1 px wide and as tall as its parent.
                params = new LinearLayout.LayoutParams(1, -1);
                sep = new View(activity);
                sep.setId((int) (2000 * i));
                sep.setLayoutParams(params);
            }
            buttons.add(btn);
            separators.add(sep);
        }

        UiUtils.post(new BalanceRefreshTask(28, this));
        updateColors();
        updateButtonStates();
    }

    /**
     * Gives each button a state drawable bordered in its feed's colour, with 0xffcccccc passed as
     * the fallback to parseColor. Also sets the default separator colour on every separator. All
     * view changes are posted to the UI thread.
     */
    public final void updateColors() {
        int fontColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);
        int color = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        for (Object b : buttons) {
            TextView btn = (TextView) b;
            NewsFeed feed = (NewsFeed) btn.getTag();
            StateListDrawable state = null;
            if ((feed != null)) {
                StateListDrawable stateList = new StateListDrawable();
                int col = ParseUtils.parseColor(feed.color, 0xffcccccc);
                int backColor = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_D);
                // A StateListDrawable uses the first entry whose states match, and a negative
                // attribute means that state must be absent. This first entry matches only when
                // the button is neither pressed nor enabled.
                stateList.addState(new int[]{-android.R.attr.state_pressed, -android.R.attr.state_enabled},
                        new BorderDrawable(Color.TRANSPARENT, .75f, col));
                // A pressed, enabled button is filled with the default button background colour.
                stateList.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                        new BorderDrawable(backColor, .75f, col));
                // The empty state array matches every state, so this entry must stay last or it
                // would hide the two above.
                stateList.addState(new int[]{},
                        new BorderDrawable(Color.TRANSPARENT, .85f, col));
                state = stateList;
            }
            UiUtils.runOnUiThread(new ButtonStyleTask(this, btn, fontColor, state), activity);
        }

        for (Object b : separators) {
            View sep = (View) (b);
            UiUtils.runOnUiThread(new SeparatorColorTask(this, sep, color), activity);
        }
    }

    /**
     * Posts the formatted symbol and its market label to the title; call it after currentSymbol
     * changes.
     */
    public final void updateTitle() {
        String sym = ValueFormatter.getMarketButtonLabel(UiUtils.getMarket(currentSymbol), false);
        String title = UiUtils.formatSymbol(currentSymbol, 2);
        UiUtils.post(new UiTask(this, title, sym, 6));
    }

    /**
     * Posts one ButtonStateTask per button, passing the feed taken from the button's tag.
     */
    public final void updateButtonStates() {
        Iterator it = buttons.iterator();
        while (it.hasNext()) {
            TextView btn = (TextView) it.next();
            NewsFeed o = (NewsFeed) btn.getTag();
            UiUtils.runOnUiThread(new ButtonStateTask(this, btn, o, 7), activity);

        }
    }

    /**
     * Passing null clears the selection. For a story, a request of type 9 is built from its id and
     * date and sent only when the checks on id, date and request string pass. The fragment is then
     * moved off its previous headline before being added to the new one, so it never listens to
     * two stories. refreshData runs in both cases.
     */
    public final void setSelectedStory(NewsStory story) {
        if (selectedStory != null)
            selectedStory = null;
        if (story != null) {
            selectedStory = story;
            Date d = story.date;
            String k = story.id;
            if (!android.support.v4.media.e_2.n(k) && !android.support.v4.media.f_2.K(d)) {
                String req = requestBuilder.buildStoryRequest(k, d);
                if (!android.support.v4.media.e_2.n(req)) {
                    StoryRequest info = new StoryRequest();
                    info.requestType = 9;
                    sendRequest(req, info);
                }
            }
        }
        NewsStoryFragment fragment = storyFragment;
        if (fragment != null) {
            DataSource previous = fragment.headline;
            if (previous != null) {
                previous.removeListener(fragment);
                fragment.headline = null;
            }
            if (story != null) {
                fragment.headline = story;
                story.addListener(fragment, fragment.displayFields);
            }
            fragment.refreshData();
        }
    }

    /**
     * Buttons are rebuilt before the refresh so the refresh sees the current category list.
     */
    @Override
    public final void onStart() {
        super.onStart();
        rebuildButtons();

        UiUtils.runOnUiThread(new RefreshRunnable(this, 0), activity);

    }

    /**
     * Returns false when no category is set or the built request fails its check, and onLoadMore
     * uses that to hide the loading indicator. On a reload, or when no stories are loaded, the
     * date stays null. Otherwise, with 50 stories loaded, the date of the story at index 49 (the
     * oldest) is sent. The request carries type 8, the reload flag, the category and the symbol.
     */
    public final boolean loadNews(boolean reload) {
        if (category == NewsCategory.None) return false;
        String cs = "";
        Date d = null;
        // a reload starts over; otherwise page on from the oldest loaded story
        if (!reload) {
            synchronized (stories) {
                int count = stories.size();
                if (count > 0) {
                    NewsStory item = (NewsStory) stories.get(count - 1);
                    if (!(item == null)) {
                        d = item.date;
                    }
                }
            }
        }
        cs = requestBuilder.buildNewsListRequest(pageSize, category, d, currentSymbol);
        if (android.support.v4.media.e_2.n(cs)) return false;
        LimitInfo grd = new LimitInfo();
        grd.requestType = 8;
        grd.reload = reload;
        grd.category = category;
        grd.addSymbol(currentSymbol);
        sendRequest(cs, grd);
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * With the stock pad, the pad is created once, its code is reset to "", and it is shown as a
     * 320 by 300 popup anchored above the symbol edit. Otherwise the keyboard is hidden and the
     * symbol edit is marked as editing, and its text is cleared only when the edit that began is
     * the symbol edit.
     */
    @Override
    public final void onEditBegin(CustEditText edit) {
        if (appConfig.useStockPad) {
            if (stockPad == null) {
                stockPad = new StockPadView(activity, null);
                stockPad.listener = this;
            }
            stockPad.setStockCode("");
            showPopupView(320, 300, stockPad, ((CustEditText) viewHolder.symbolEdit), Alignment.Up);

        } else {
            hideKeyboard(edit);
            final CustEditText edit80 = ((CustEditText) viewHolder.symbolEdit);
            edit80.editing = true;
            if (edit == edit80) {
                if (!(edit80 == null))
                    edit80.setText("");
            }
        }
    }

    /**
     * The search fragment is created once and reused by later clicks. Otherwise the popup is 40%
     * of screen width and 70% of screen height and centred; for example, a 1000 by 800 screen
     * gives 400 by 560. In layout type 3 the height is screenHeight - 95 and the alignment is Any.
     */
    @Override
    public final void onSearchClicked() {
        // layout type 3 gets a full-width popup
        boolean hp = (appConfig.layoutType == 3);
        if (popupFragment == null) {
            popupFragment = new StockSearchFragment();
            popupFragment.host = this;
        }
        int pw = (hp) ?
                (int) (-1)
                : (int) (appConfig.screenWidth * .40d);
        int wa = (appConfig.screenHeight);
        int ph = (hp) ?
                (int) (wa - 95)
                : (int) (wa * .70d);
        Alignment align = (hp) ?
                (Alignment.Any)
                : (Alignment.Center);
        showPopupFragment(pw, ph, null, popupFragment, align);
    }

    /**
     * On becoming visible, the symbol is cleared and the category is set to None, which detaches
     * the feed and clears the selection. Whether shown or hidden, the loading indicator is then
     * hidden, a refresh is posted and any popup is closed.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            currentSymbol = null;
            updateTitle();
            setCategory(NewsCategory.None, currentSymbol);
            android.support.v4.media.f_2.c(updateTime);
        }
        showLoading(false);
        UiUtils.runOnUiThread(new RefreshRunnable(this, 1), activity);
        closePopup();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Pushes new labels into the table and refreshes the stock pad layout, the button states and
     * the title.
     */
    @Override
    public final void applyLabels(ButtonLabelData data) {
        updateTitle();
        if (!(stockPad == null))
            stockPad.refreshLayout();
        if (!(newsTable == null))
            newsTable.setLabels(data);
        updateButtonStates();
        updateTitle();
    }

    /**
     * The story fragment is created here, before j1 builds the view, so j1 can put it into the
     * story frame in full state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storyFragment = new NewsStoryFragment();
    }

    /**
     * Inflates the layout, fills viewHolder and wires the table to a new adapter. In full state
     * the list width is set to panelWidth dp, leaving the rest of the row to the story frame, and
     * storyFragment is handed with the frame id to tx. In other states the frame is hidden.
     */
    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(LayoutIds.news_view_ctrl, container, false);
        viewHolder.scrollView = (HorizontalScrollView) v.findViewById(ViewIds.scrollView_H);
        viewHolder.buttonBar = (ViewGroup) v.findViewById(ViewIds.viewButtons);
        viewHolder.cancelButton = (CustImageButton) v.findViewById(ViewIds.btn_Cancel);
        viewHolder.searchButton = (CustImageButton) v.findViewById(ViewIds.btn_StockSearch);
        viewHolder.storyFrame = (ViewGroup) v.findViewById(ViewIds.frame_NewsStory);
        viewHolder.symbolEdit = (CustEditText) v.findViewById(ViewIds.txt_Symbol);
        viewHolder.marketLabel = (TextView) v.findViewById(ViewIds.lblVal_Market);
        viewHolder.separator = v.findViewById(ViewIds.view_VLineSep);

        newsTable = (CustTableBaseView) v.findViewById(ViewIds.view_TableContent);
        if (!(newsTable == null)) {
            tableAdapter = new BankOptionsView(activity, ((CustListView) newsTable.views.listView));
            tableAdapter.listener = this;
            if ((fragmentState == FragmentState.Full)) {
                // the story panel sits beside the list
                int w = appConfig.dpToPx(panelWidth);
                ViewGroup.LayoutParams lp = newsTable.getLayoutParams();
                lp.width = w;
                newsTable.setLayoutParams(lp);
                c1_2 fm = U0();
                a_2 tx = new a_2(fm);
                tx.c();
                tx.k(ViewIds.frame_NewsStory, storyFragment);
                tx.e(false);
            } else {
                ((ViewGroup) viewHolder.storyFrame).setVisibility(View.GONE);
            }

            // A disabled load-more button is re-enabled and loadingMore is reset, so a freshly
            // built view can page again.
            if (true != ((Button) newsTable.views.loadMoreButton).isEnabled()) {
                newsTable.loadingMore = false;
                ((Button) newsTable.views.loadMoreButton).setEnabled(true);
            }

            if (!(newsTable.views.refreshLayout == null)) {
                ((CustSwipeRefreshLayout) newsTable.views.refreshLayout).setRefreshing(false);
                ((CustSwipeRefreshLayout) newsTable.views.refreshLayout).setEnabled(true);
            }
            // Sections are enabled and the header and footer attached before the listener and
            // adapter are set.
            newsTable.sectionsEnabled = true;
            newsTable.attachSection((ViewGroup) newsTable.views.header);
            newsTable.attachSection((ViewGroup) newsTable.views.footer);
            newsTable.listener = this;
            newsTable.setAdapter(tableAdapter);
        }


        return v;
    }

    /**
     * Registers for symbol-edit and cancel-button callbacks. The symbol edit, cancel button and
     * market label are shown only in the five presentation modes listed and set to GONE in any
     * other.
     */
    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        if (!((viewHolder.symbolEdit) == null))
            ((CustEditText) (viewHolder.symbolEdit)).listener = this;

        if (!((viewHolder.cancelButton) == null))
            ((CustImageButton) (viewHolder.cancelButton)).setOnClickListener(new ClickListener(26, this));

        int showViewAcclistViewNews = 0;

        if ((presentationMode == PresentationMode.Full
                || presentationMode == PresentationMode.Overlay
                || presentationMode == PresentationMode.Popover
                || presentationMode == PresentationMode.Drawer
                || presentationMode == PresentationMode.Table))
            showViewAcclistViewNews = View.VISIBLE;
        else
            showViewAcclistViewNews = View.GONE;
        ((CustEditText) viewHolder.symbolEdit).setVisibility(showViewAcclistViewNews);

        ((CustImageButton) viewHolder.cancelButton).setVisibility(showViewAcclistViewNews);

        ((TextView) viewHolder.marketLabel).setVisibility(showViewAcclistViewNews);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Activation runs after the base call, so onActivate sees its completed state.
     */
    @Override
    public final void r1() {
        super.r1();
        onActivate();
    }

    /**
     * force is not read here; every call posts the same refresh task.
     */
    @Override
    public final void reloadData(boolean force) {
        UiUtils.runOnUiThread(new RefreshRunnable(this, 0), activity);
    }

    /**
     * needsReload only turns the loading indicator on; it is not reset here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (needsReload)
            showLoading(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the current category while the config still lists it, otherwise takes the first one.
     * For example, with categories [A, B], B stays B, while C or None becomes A. An empty list
     * gives None, which detaches the feed. The button rebuild runs before setCategory, and the
     * reload runs last.
     */
    @Override
    public final void onActivate() {
        active = true;

        rebuildButtons();

        NewsCategory newCat = NewsCategory.None;
        ArrayList configs = ConfigUtils.getNewsCategories();
        if (configs.size() > 0) {
            // keep the current category while it is still offered
            if ((category != NewsCategory.None)
                    && (configs.contains(category)))
                newCat = category;
            else
                newCat = (NewsCategory) configs.get(0);
        }

        updateTitle();
        setCategory(newCat, currentSymbol);

        reloadData(true);
    }

    /**
     * Buttons are recoloured last, after the adapter and table have taken the new theme.
     */
    @Override
    public final void applyTheme(ThemeConfig theme) {
        super.applyTheme(theme);
        applyDrawable((CustImageButton) viewHolder.cancelButton, ColorIds.DRAW_BTN_CANCEL_TITLE);
        applyDrawable((CustImageButton) viewHolder.searchButton, ColorIds.DRAW_BTN_SEARCH_TITLE);
        int sepColor = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        applyBackgroundColor(viewHolder.separator, sepColor);

        if (!(tableAdapter == null))
            tableAdapter.applyColors();

        if (!(newsTable == null))
            newsTable.updateTheme();
        updateColors();
    }

    /**
     * The date argument is not read; null goes to the base call, and the list is then reloaded
     * without force.
     */
    @Override
    public final void onDateChanged(Date date) {
        super.onDateChanged(null);
        if (android.support.v4.media.f_2.K(null))
            updateTime.setTime(account.getServerTime().getTime());
        reloadData(false);
    }

    /**
     * Hides the keyboard; for the symbol edit, the title is redrawn when searchText passes the
     * check.
     */
    @Override
    public final void onEditEnd(CustEditText sender) {
        setKeyboardVisible(sender, false);
        if (sender == (CustEditText) viewHolder.symbolEdit) {
            if (android.support.v4.media.e_2.n(searchText))
                updateTitle();
        }

    }

    @Override
    public final void onTextCleared(CustEditText sender) {
    }

    @Override
    public final void onSelectionCleared(Boolean clearMarket) {
    }

    @Override
    public final void onTextChanged(CustEditText sender, String text) {
    }

    /**
     * Upper-casing with Locale.US keeps symbols free of locale-specific case rules, and
     * surrounding spaces are then trimmed; for example " abc " becomes "ABC". It is submitted with
     * CurrencyKind.None.
     */
    @Override
    public final void onEditDone(CustEditText edit) {
        if (edit == null)
            return;
        String symbol = edit.getText().toString();
        symbol = ParseUtils.trimChars(symbol.toUpperCase(Locale.US), " ");
        onSymbolSubmitted(symbol, CurrencyKind.None);
        setKeyboardVisible(edit, false);
    }

    @Override
    public final void onClear() {
    }

    /**
     * After the event code is mapped, case 7 is handled as a date change and hides loading, and
     * case 11 is forwarded to the search popup if one exists. Every event, handled or not, then
     * posts a ScrollRunnable.
     */
    @Override
    public final void onEvent(BaseEvent msg) {
        final int code = msg.kind;
        switch (c2_2.b(code)) {
            case 7:
                onDateChanged(null);
                showLoading(false);
                break;
            case 11:

                if (!(popupFragment == null)) {
                    popupFragment.onEvent(msg);
                }
                break;
        }
        UiUtils.runOnUiThread(new ScrollRunnable(this, 0), activity);
    }

    /**
     * Only NewsFeed updates reach updateStories; other sources are handled by the base class
     * alone.
     */
    @Override
    public final void onDataUpdate(DataSource object, ColumnKey ind) {
        super.onDataUpdate(object, ind);
        if (object instanceof NewsFeed)
            updateStories(ind, (NewsFeed) object);
    }


    /**
     * Loading is shown before the request, and hidden at once if loadNews sent nothing, so the
     * indicator is not left on.
     */
    @Override
    public final void onLoadMore() {
        showLoading(true);
        if (!loadNews(false))
            showLoading(false);
    }

    /**
     * In half state, the table's checked row is selected again on the host's UI thread after a
     * popover closes, and the symbol edit's state is then reset.
     */
    @Override
    public final void onPageClosed(PopoverFragment pf) {
        if ((fragmentState == FragmentState.Half)) {
            CustTableBaseView table = newsTable;
            int position = ((CustListView) table.views.listView).getCheckedItemPosition();
            Activity host = table.activity;
            if (host != null)
                host.runOnUiThread(new SelectRowTask(table, position, false, 0));
        }
        if (!((viewHolder.symbolEdit) == null))
            ((CustEditText) (viewHolder.symbolEdit)).resetState();
    }

    /**
     * Codes that fail the check are ignored and leave the popup open.
     */
    @Override
    public final void onSymbolChanged(String code) {
        if (android.support.v4.media.e_2.n(code))
            return;
        setSymbol(code);
        closePopup();
    }

    /**
     * Returns without a request when the symbol fails the check or ki is below 1. Otherwise it
     * sends a type 12 request carrying the symbol and ki as count.
     */
    @Override
    public final void requestHistory(String symbol, int ki) {
        if (android.support.v4.media.e_2.n(symbol) || ki == Integer.MIN_VALUE || ki < 1)
            return;
        String cs = requestBuilder.buildSymbolRequest(symbol, ki);
        if (android.support.v4.media.e_2.n(cs))
            return;
        SymbolRequest grd = new SymbolRequest();
        grd.requestType = 12;
        grd.symbol = symbol;
        grd.count = ki;
        ButtonLabelData labels = appConfig.language;
        sendRequest(cs, grd);
    }

    /**
     * With the stock pad, the symbol is formatted with ck in style 2 before setSymbol formats it
     * again with CurrencyKind.None in style 1.
     */
    @Override
    public final void onSymbolSubmitted(String symbol, CurrencyKind ck) {
        closePopup();
        setSymbol((appConfig.useStockPad) ?
                (UiUtils.formatSymbol(symbol, ck, 2)) : (symbol));
    }

    /**
     * Only a changed symbol updates the title and re-subscribes the feed for the current category,
     * but the forced reload runs either way. For example, submitting the same symbol twice skips
     * setCategory the second time but still refreshes.
     */
    public final void setSymbol(String symbol) {
        String newSymbol = UiUtils.formatSymbol(symbol, CurrencyKind.None, 1);
        if (!newSymbol.equals(currentSymbol)) {
            currentSymbol = newSymbol;
            updateTitle();
            setCategory(category, currentSymbol);
        }
        reloadData(true);
    }

    /**
     * The listener is removed from the old feed before the new one is fetched, and quoteStore may
     * return no feed. When there is none, a new NewsFeed built for None is passed, because
     * updateStories returns early on null. The selection is cleared before the list is rebuilt.
     */
    public final void setCategory(NewsCategory cat, String symbol) {
        if (!(source == null)) {
            source.removeListener(this);
            source = null;
        }

        if (cat != NewsCategory.None) {
            NewsFeed feed = quoteStore.getNewsFeed(cat, symbol);
            source = feed;
            if (!(source == null))
                source.addListener(this, ColumnKey.Pnacs);
        }

        category = cat;
        setSelectedStory(null);
        NewsFeed src = source;
        if ((source == null))
            src = new NewsFeed(NewsCategory.None);

        updateStories(ColumnKey.Pnacs, src);
        UiUtils.runOnUiThread(new RefreshRunnable(this, 0), activity);
    }

    /**
     * Refreshing here only closes any open popup.
     */
    @Override
    public final void refreshData() {
        closePopup();
    }

}
