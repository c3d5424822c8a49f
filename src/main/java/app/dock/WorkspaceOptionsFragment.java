/*
 * Shows, as a dialog, a menu of content options for one cell of a workspace layout and applies the
 * picked option to that cell. rebuildOptions fills two columns from configUtils.getCellOptions for
 * cellType and selectedCategory, and two pop-up columns with Overlay options whose main type is
 * not already listed, recording the pop-up tags in shownTags. onClick parses a row's "main^sub"
 * tag and either opens a tab, for a pop-up tag, or swaps the content of the cell found by
 * layoutType and cellPos; onSymbolSubmitted applies a stock pad symbol to that cell in the same
 * way. h1 must run first, since it sets activity, config and appContext, which every view builder
 * reads; r1 and o1 add and remove the config listeners as a pair.
 */
package app.dock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.q_2;

import com.taltelin.mobilecore.uicomponent.StockPadView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import app.viewctrl.BaseCellFragment;
import app.viewctrl.CellLayoutType;
import app.viewctrl.CellView;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.ContextHolder;
import app.listeners.DimenIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.types.AccountKind;
import app.types.ClientTab;
import app.types.CurrencyKind;
import types.FragmentState;
import app.types.MarketType;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.model.WorkspaceCategory;
import model.LimitInfo;
import app.config.AppConfig;
import app.tasks.RefreshTask2;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import app.text.ParseUtils;
import app.widget.QuoteListener;

public class WorkspaceOptionsFragment extends q_2
    implements DataListener, View.OnClickListener, QuoteListener {
    /**
     * Shows the layout picture that t1 picks from layoutType and cellPos; it is left unchanged
     * when no picture matches.
     */
    public ImageView targetCellImage;
    public TextView workspaceLabel;
    /**
     * Shown only when at least one pop-up option was added, and kept invisible in layout mode 3.
     */
    public TextView popUpLabel;
    /**
     * Rebuilt from scratch by rebuildOptions: main options alternate between leftOptions and
     * rightOptions, pop-up options between leftPopUp and rightPopUp, except in layout mode 3,
     * where every row goes to the left one.
     */
    public LinearLayout leftOptions;
    public LinearLayout rightOptions;
    public LinearLayout leftPopUp;
    public LinearLayout rightPopUp;
    /**
     * Shown only for the HK market with stockPadEnabled; its submissions reach onSymbolSubmitted.
     */
    public StockPadView stockPad;
    /**
     * Optional in the inflated layout; categoryMenu exists only when this container does, so both
     * are null-checked before use.
     */
    public ViewGroup segmentContainer;
    public CategoryMenu categoryMenu;

    /**
     * layoutType and cellPos name the target cell, looked up as
     * getCellFragment(layoutType).getCell(cellPos) in onClick and onSymbolSubmitted; both are
     * saved in q1 and read back in i1, and -1 matches no picture in t1.
     */
    public CellLayoutType layoutType = CellLayoutType.None;
    /**
     * Picks the main option list; Overlay, Full and Popover suppress the pop-up list, and Table
     * sends stock pad symbols to a new Quote tab.
     */
    public AccountKind cellType = AccountKind.None;
    /**
     * Content currently in the target cell: clicking the option with the same main and sub type
     * does nothing, and options with the same main type are drawn activated.
     */
    public ClientTab mainType = ClientTab.None;
    public FragmentState subType = FragmentState.None;
    public int cellPos = -1;
    /**
     * Used as the code for a pop-up tab when not empty; otherwise a market default is used.
     */
    public String fallbackLabel = "";
    /**
     * Filters both option lists and is the segment selected in p1.
     */
    public WorkspaceCategory selectedCategory;

    /**
     * Tags ("main^sub") of the pop-up rows drawn by the last rebuildOptions; onClick uses
     * membership to tell a pop-up row from a main one.
     */
    public final ArrayList shownTags = new ArrayList<>();
    /**
     * Drawn as segments in p1, where a category's list index becomes its button's id and tag.
     */
    public final ArrayList categories = new ArrayList<>();

    /**
     * Both are AppConfig: config, from getInstance, supplies layout mode, market, theme, screen
     * size and listeners, while appContext, from AppConfig.instance, supplies configUtils. Both
     * stay null until h1 receives an Activity.
     */
    public AppConfig config;
    public AppConfig appContext;
    public Activity activity;

    /**
     * Builds one option row; its tag carries the "main^sub" pair that onClick parses, its id is
     * the row's position, and its clicks come back to this fragment. Layout mode 3 gives a compact
     * row, 32dp high with 8dp left padding instead of 45dp and 20dp, always with 15dp side and 5dp
     * vertical margins.
     */
    public TextView createCellView(int id, String label, String tag) {
        final boolean minimalist = config.layoutMode == 3;
        final int height = config.dpToPx(minimalist ? 32 : 45);
        final int paddingH = config.dpToPx(15);
        final int paddingV = config.dpToPx(5);
        final int paddingLeft = config.dpToPx(minimalist ? 8 : 20);

        TextView cellView = new TextView(activity);
        SpannableString text = new SpannableString(label);
        cellView.setText(text);
        cellView.setTag(tag);
        cellView.setId(id);
        // The size is applied with COMPLEX_UNIT_PX, so the value read is used with no further
        // scaling.
        final float fontSize = Z0().getDimension(
            minimalist ? DimenIds.fontsize_x_large : DimenIds.fontsize_xxxx_large);
        cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        cellView.setBackgroundResource(DrawableRes.bg_wsmenu_cell);
        cellView.setTextColor(Color.parseColor("#FFA0A0A0"));
        cellView.setGravity(Gravity.CENTER_VERTICAL);
        cellView.setPadding(paddingLeft, 0, 0, 0);
        cellView.setIncludeFontPadding(false);
        cellView.setClickable(true);
        cellView.setOnClickListener(this);

        // LinearLayout.LayoutParams matches the LinearLayout columns these rows are added to.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(paddingH, paddingV, paddingH, paddingV);
        cellView.setLayoutParams(params);
        return cellView;
    }

    /**
     * Inflates the compact layout in mode 3 and the full one otherwise, and keeps the views that
     * rebuildOptions, t1 and p1 later fill; it reads config and activity, so h1 must have run.
     */
    @Override
    public View j1(LayoutInflater inflater, ViewGroup container) {
        int layoutId = config.layoutMode == 3 ?
                            LayoutIds.ws_options_mini_view_ctrl : LayoutIds.ws_options_view_ctrl;

        View rootView = inflater.inflate(layoutId, container, false);
        leftOptions = (LinearLayout) rootView.findViewById(ViewIds.view_WSOptionsLeft);
        rightOptions = (LinearLayout) rootView.findViewById(ViewIds.view_WSOptionsRight);
        leftPopUp = (LinearLayout) rootView.findViewById(ViewIds.view_WSOptionsLeftPopUp);

        rightPopUp = (LinearLayout) rootView.findViewById(ViewIds.view_WSOptionsRightPopUp);

        targetCellImage = (ImageView) rootView.findViewById(ViewIds.imgView_TargetCell);
        workspaceLabel = (TextView) rootView.findViewById(ViewIds.lblCap_Workspace);

        TextView switchToLabel = (TextView) rootView.findViewById(ViewIds.lblCap_SwitchTo);
        popUpLabel = (TextView) rootView.findViewById(ViewIds.lblCap_PopUp);
        stockPad = (StockPadView) rootView.findViewById(ViewIds.stockPad_Menu);
        TextView stockEdit = (TextView) rootView.findViewById(ViewIds.editTextStock);
        stockEdit.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_STOCK_INPUT));
        // Only the Black theme gets a gray background tint and hint colour on the stock input;
        // other themes keep the layout's own.
        if (config.theme == ThemeConfig.Black) {
            stockEdit.setBackgroundTintList(android.content.res.ColorStateList.valueOf(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY)));
            stockEdit.setHintTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY));
        }

        segmentContainer = (ViewGroup) rootView.findViewById(ViewIds.container_segmentedControl_WorkspaceCat);
        // The category row exists only in layouts holding this container; p1 and t1 check it
        // before use.
        if (segmentContainer != null) {
            categoryMenu = new CategoryMenu(this, this.activity);
            segmentContainer.addView(categoryMenu);
        }
        return rootView;
    }

    /**
     * Sizes the window to a share of the screen, then rebuilds the options and the category row.
     * Width is 85% in mode 3 and 75% otherwise, height 75%: on a 1080x1920 screen that gives
     * 918x1440 or 810x1440 pixels, truncated by the int cast.
     */
    @Override
    public void p1() {
        super.p1();

        double widthRatio = config.layoutMode == 3 ? 0.85 : 0.75;
        int width = (int)(config.screenWidth * widthRatio);
        int height = (int)(config.screenHeight * 0.75);

        h0.getWindow().setLayout(width, height);

        rebuildOptions();

        // Update categories
        if (categoryMenu != null) {
            // Views and the button list are both cleared, so buttons.items indexes stay equal to
            // category indexes across repeated calls.
            categoryMenu.removeAllViews();
            categoryMenu.buttons.items.clear();
            for (int i = 0, size = categories.size(); i < size; i++) {
                WorkspaceCategory cat = (WorkspaceCategory) categories.get(i);
                CategoryMenu menu = this.categoryMenu;
                WorkspaceOptionsFragment owner = menu.owner;
                String label;
                // Account gets its own label; any category other than the four named here gets an
                // empty label.
                if (cat == WorkspaceCategory.None) {
                    label = owner.c1(StringRes.LBL_WSCAT_ALL);
                } else if (cat == WorkspaceCategory.Info) {
                    label = owner.c1(StringRes.LBL_WSCAT_INFO);
                } else if (cat == WorkspaceCategory.Trade) {
                    label = owner.c1(StringRes.LBL_WSCAT_TRADE);
                } else if (cat != WorkspaceCategory.Account) {
                    label = "";
                } else {
                    label = owner.c1(StringRes.LBL_WSCAT_ACCOUNT);
                }
                int itemWidth = owner.config.dpToPx(110);
                int itemHeight = owner.config.dpToPx(35);
                TextView itemView = new TextView(owner.activity);
                itemView.setText(new SpannableString(label));
                // Id and tag are the category index; clicks go to the menu, not to the fragment.
                itemView.setTag(Integer.valueOf(i));
                itemView.setId(i);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                itemView.setTextColor(Color.parseColor("#FFAAAAAA"));
                itemView.setGravity(Gravity.CENTER);
                itemView.setPadding(0, 0, 0, 0);
                itemView.setClickable(true);
                itemView.setOnClickListener(menu);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                CategoryButtons buttons = menu.buttons;
                buttons.items.add(i, itemView);
                menu.addView(itemView);

                // Pick each segment's background by its position in the row
                for (int j = 0; j < buttons.items.size(); j++) {
                    TextView button = (TextView) buttons.items.get(j);
                    int background;
                    if (j == 0) {
                        background = DrawableRes.btn_wsmenu_cat_left;
                    } else if (j == buttons.items.size() - 1) {
                        background = DrawableRes.btn_wsmenu_cat_right;
                    } else {
                        background = DrawableRes.btn_wsmenu_cat_center;
                    }
                    button.setBackgroundResource(background);
                }
            }
            // indexOf gives -1 when selectedCategory is not in categories, and that -1 is passed
            // on unchanged.
            int categoryIndex = categories.indexOf(selectedCategory);
            categoryMenu.selectItem(categoryIndex);
        }
    }

    /**
     * Keeps the context only when it is an Activity, and returns early otherwise, leaving config
     * and appContext unset; all later view building reads these three fields.
     */
    @Override
    public void h1(Context activity) {
        super.h1(activity);

        if (activity instanceof Activity)
            this.activity = (Activity) activity;
        else
            return;

        this.config = AppConfig.getInstance();
        this.appContext = (AppConfig) AppConfig.instance;
    }

    @Override
    public void k1() {
        super.k1();
    }

    /**
     * When a saved state is given, reads back the enum names and cell position written by q1;
     * getInt returns 0 if the key is absent.
     */
    @Override
    public void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);

        if (savedInstanceState != null) {
            layoutType = (CellLayoutType) ParseUtils.parseEnum(CellLayoutType.class,
                                                          savedInstanceState.getString("layoutType"), null);
            cellType = (AccountKind) ParseUtils.parseEnum(AccountKind.class,
                                                                 savedInstanceState.getString("cellType"), null);
            mainType = (ClientTab) ParseUtils.parseEnum(ClientTab.class,
                                                                  savedInstanceState.getString("mainType"), null);
            subType = (FragmentState) ParseUtils.parseEnum(FragmentState.class,
                                                          savedInstanceState.getString("subType"), null);
            cellPos = savedInstanceState.getInt("cellPos");
        }
    }

    /**
     * Writes each enum by toString under the keys i1 reads, so the names must stay parseable by
     * ParseUtils.parseEnum for the round trip.
     */
    @Override
    public void q1(Bundle outState) {
        super.q1(outState);

        outState.putString("layoutType", layoutType.toString());
        outState.putString("cellType", cellType.toString());
        outState.putString("mainType", mainType.toString());
        outState.putString("subType", subType.toString());
        outState.putInt("cellPos", cellPos);
    }

    /**
     * Configures the stock pad, the category row and the target-cell picture, then rebuilds the
     * option columns.
     */
    @Override
    public void t1(View view, Bundle savedInstanceState) {
        if (stockPad != null) {
            // Makes this fragment receive onSymbolSubmitted from the stock pad.
            stockPad.listener = this;
            // The stock pad shows only for the HK market with stockPadEnabled.
            stockPad.setVisibility(config.market == MarketType.HK && config.stockPadEnabled ?
                                        View.VISIBLE : View.GONE);
            stockPad.updateLayout();
            stockPad.refreshLayout();
            stockPad.postRefresh();
        }

        // The category row appears only for the VN market in layout mode 2.
        if (segmentContainer != null)
            segmentContainer.setVisibility(
                config.market == MarketType.VN && config.layoutMode == 2 ?
                    View.VISIBLE : View.GONE);

        // The picture is chosen by layoutType's ordinal, so reordering CellLayoutType constants
        // changes it. Ordinals 1 and 2 use the full picture whatever cellPos is; 3 to 6 have one
        // picture per position, for example ordinal 5 with cellPos 1 gives
        // ic_layout_cell_and_table_02. Other ordinals or out-of-range positions leave -1.
        int imageId = -1;
        switch (layoutType.ordinal()) {
        case 1:
        case 2:
            imageId = DrawableRes.ic_layout_full_01;
            break;
        case 3:
            if (cellPos == 0) {
                imageId = DrawableRes.ic_layout_left_right_01;
            }
            if (cellPos == 1) {
                imageId = DrawableRes.ic_layout_left_right_02;
            }
            break;
        case 4:
            if (cellPos == 0) {
                imageId = DrawableRes.ic_layout_three_01;
            }
            if (cellPos == 1) {
                imageId = DrawableRes.ic_layout_three_02;
            }
            if (cellPos == 2) {
                imageId = DrawableRes.ic_layout_three_03;
            }
            break;
        case 5:
            if (cellPos == 0) {
                imageId = DrawableRes.ic_layout_cell_and_table_01;
            }
            if (cellPos == 1) {
                imageId = DrawableRes.ic_layout_cell_and_table_02;
            }
            if (cellPos == 2) {
                imageId = DrawableRes.ic_layout_cell_and_table_03;
            }
            break;
        case 6:
            if (cellPos == 0) {
                imageId = DrawableRes.ic_layout_four_01;
            }
            if (cellPos == 1) {
                imageId = DrawableRes.ic_layout_four_02;
            }
            if (cellPos == 2) {
                imageId = DrawableRes.ic_layout_four_03;
            }
            if (cellPos == 3) {
                imageId = DrawableRes.ic_layout_four_04;
            }
            break;
        default:
            break;
        }

        // -1 means no picture matched, and the image view keeps what it already shows.
        if (imageId > 0) {
            targetCellImage.setImageResource(imageId);
        }

        // Also called in p1; rebuildOptions clears the columns first, so repeating it does not
        // duplicate rows.
        rebuildOptions();
    }

    /**
     * Subscribes to CurrLang and CurrTheme changes, which arrive in onDataChanged; o1 removes the
     * same two, and the pair must stay matched.
     */
    @Override
    public void r1() {
        super.r1();

        this.config.addListener(this, OrderField.CurrLang);
        this.config.addListener(this, OrderField.CurrTheme);
    }

    /**
     * Removes exactly the two subscriptions added in r1.
     */
    @Override
    public void o1() {
        super.o1();
        this.config.removeListener(this, OrderField.CurrLang);
        this.config.removeListener(this, OrderField.CurrTheme);
    }

    @Override
    public void s1() {
        super.s1();
    }

    @Override
    public void l1() {
        super.l1();
    }

    @Override
    public void m1() {
        super.m1();
    }

    /**
     * Handles option rows only; a view without a String tag is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == null || !(view.getTag() instanceof String)) {
            return;
        }

        final String tag = (String) view.getTag();
        if (e_2.n(tag)) {
            return;
        }

        // Pattern.quote is needed because a bare "^" is a regex anchor and would not split the
        // tag; quoted, "Quote^Half" gives ["Quote", "Half"]. Any tag that does not give exactly
        // two fields is ignored.
        String[] fields = tag.split(Pattern.quote("^"));
        if (fields.length != 2) {
            return;
        }

        ClientTab fragmentType = (ClientTab) ParseUtils.parseEnum(ClientTab.class, fields[0],
                                                                           null);
        FragmentState fragmentButton = (FragmentState) ParseUtils.parseEnum(
            FragmentState.class, fields[1], null);

        // Picking the pair already shown in the cell does nothing.
        if (mainType != fragmentType || subType != fragmentButton) {
            String code = "";
            // Tags in shownTags are pop-up options and open a new tab; other tags replace the
            // target cell's content.
            if (shownTags.contains(tag)) {
                // The code stays empty unless configUtils supports the pair and limited mode is
                // off; then fallbackLabel is used if set, else "HCM" for VN and "1.HK" for any
                // other market.
                if (appContext.configUtils.isSupported(fragmentType, fragmentButton) && !appContext.configUtils.isLimitedMode()) {
                    code = !e_2.n(fallbackLabel) ? fallbackLabel :
                           config.market == MarketType.VN ? "HCM" : "1.HK";
                }
                // Make sure menu dialog is closed before open tab
                ContextHolder contextHolder = AppConfig.mainActivity;
                // The holder's reference is cleared after F1, so a later click does not reach the
                // same fragment again.
                q_2 f = contextHolder.fragment;
                if (f != null) {
                    f.F1(false, false);
                    contextHolder.fragment = null;
                }
                AppConfig.mainActivity.openTab(fragmentType, code);
            }
            else {
                ContextHolder contextHolder = AppConfig.mainActivity;
                // This local shadows the field with the same value; the cell at cellPos in that
                // layout gets the new main and sub type, and nothing changes if the layout
                // fragment or cell is not found.
                CellLayoutType layoutType = this.layoutType;
                int index = cellPos;

                BaseCellFragment basePageFragment = contextHolder.getCellFragment(layoutType);
                if (basePageFragment != null) {
                    CellView pageView = basePageFragment.getCell(index);
                    if (pageView != null) {
                        pageView.updateContent(fragmentType, fragmentButton, null, null, null, false);
                    }
                }

                // The overlay stays visible only when the target layout is Overlay.
                final boolean isOverlay = layoutType.equals(CellLayoutType.Overlay);

                contextHolder.setOverlayVisible(isOverlay, false);
            }
        }
    }

    /**
     * Rebuilds all four columns from configUtils on each call, for the current cellType and
     * selectedCategory; it needs appContext and config from h1.
     */
    public void rebuildOptions() {
        if (leftOptions != null) {
            leftOptions.removeAllViews();
        }
        if (rightOptions != null) {
            rightOptions.removeAllViews();
        }
        if (leftPopUp != null) {
            leftPopUp.removeAllViews();
        }
        if (rightPopUp != null) {
            rightPopUp.removeAllViews();
        }

        ArrayList options = appContext.configUtils.getCellOptions(cellType, selectedCategory);
        ArrayList popupOptions = appContext.configUtils.getCellOptions(AccountKind.Overlay, selectedCategory);

        for (int i = 0, size = options.size(); i < size; i++) {
            LimitInfo option = (LimitInfo) options.get(i);
            String label = ValueFormatter.getTooltipText(option.mainType, option.subType);
            final String tag = String.format(Locale.US, "%s^%s", option.mainType.toString(),
                                             option.subType.toString());
            TextView cellView = createCellView(i, label, tag);
            // Only the main type is compared, so every sub type of the current main type is drawn
            // activated.
            if (mainType.equals(option.mainType)) {
                cellView.setActivated(true);
            }
            // Mode 3 stacks every row on the left; otherwise even indexes go left and odd ones
            // right, so rows 0, 1, 2 land left, right, left.
            ViewGroup parentView = config.layoutMode == 3 || i % 2 == 0 ? leftOptions : rightOptions;
            if (parentView != null) {
                parentView.addView(cellView);
            }
        }

        // Cleared after the main rows, since only pop-up tags go in; it stays empty when the
        // pop-up section below is skipped.
        shownTags.clear();

        // Overlay, Full and Popover cells get no pop-up list.
        if (cellType != AccountKind.Overlay &&
            cellType != AccountKind.Full &&
            cellType != AccountKind.Popover) {
            int itemIndex = 0;
            // Fill popup options
            for (int j = 0; j < popupOptions.size(); j++) {
                LimitInfo popupOption = (LimitInfo) popupOptions.get(j);
                boolean shouldShow = true;
                // A pop-up option is dropped when any main option has the same main type, whatever
                // its sub type, so no pop-up tag can equal a main tag and the shownTags test in
                // onClick separates the two groups.
                for (Object option : options) {
                    if (((LimitInfo) option).mainType == popupOption.mainType) {
                        shouldShow = false;
                        break;
                    }
                }
                if (shouldShow) {
                    String label = ValueFormatter.getTooltipText(popupOption.mainType, popupOption.subType);
                    final String tag = String.format(Locale.US, "%s^%s", popupOption.mainType.toString(),
                                                     popupOption.subType.toString());
                    shownTags.add(tag);

                    // itemIndex counts only shown pop-ups, so rows alternate without gaps: with
                    // pop-ups A, B, C where B's main type is already listed, A goes left with id 0
                    // and C right with id 1.
                    final TextView cellView = createCellView(itemIndex, label, tag);
                    ViewGroup parentView = config.layoutMode == 3 || itemIndex % 2 == 0 ? leftPopUp : rightPopUp;
                    if (parentView != null) {
                        parentView.addView(cellView);
                    }
                    itemIndex++;
                }
            }
        }

        if (popUpLabel != null) {
            // INVISIBLE, not GONE, keeps the label's space in the layout.
            int popupVisibility = shownTags.size() > 0 ? View.VISIBLE : View.INVISIBLE;
            if (config.layoutMode == 3) {
                popupVisibility = View.INVISIBLE;
            }
            popUpLabel.setVisibility(popupVisibility);
        }
    }

    /**
     * Applies a code from the stock pad to the target cell; null or empty codes are ignored.
     */
    @Override
    public void onSymbolSubmitted(String code, CurrencyKind instrument) {
        if (code == null || code.length() <= 0) {
            return;
        }

        final String updateText = UiUtils.formatSymbol(code, instrument, 2);
        ClientTab clientTab = ClientTab.Quote;

        // A Table cell opens a Quote tab for the formatted symbol; other cells load it in place.
        if (cellType == AccountKind.Table) {
            AppConfig.mainActivity.setOverlayVisible(layoutType.equals(
                                                           CellLayoutType.Overlay), false);
            AppConfig.mainActivity.openTab(clientTab, updateText);
        }
        else {
            int layoutOrdinal = layoutType.ordinal();
            // layoutType ordinal 2 gives Full, ordinal 7 gives Phone, and any other gives Half;
            // like t1, this depends on the constants' order.
            FragmentState fragmentButton = layoutOrdinal != 2 ?
                (layoutOrdinal != 7 ? FragmentState.Half : FragmentState.Phone) : FragmentState.Full;

            ContextHolder contextHolder = AppConfig.mainActivity;
            CellLayoutType layoutType = this.layoutType;
            int index = cellPos;

            // As in onClick, a missing layout fragment or cell means no content change, but the
            // overlay visibility below is still set.
            BaseCellFragment basePageFragment = contextHolder.getCellFragment(layoutType);
            if (basePageFragment != null) {
                CellView pageView = basePageFragment.getCell(index);
                if (pageView != null) {
                    // a chart cell shows the code's chart; any other cell its quote
                    pageView.updateContent(pageView.tab == ClientTab.Chart ? ClientTab.Chart : clientTab, fragmentButton, null, null, updateText,  false);
                }
            }

            final boolean isOverlay = layoutType.equals(CellLayoutType.Overlay);

            contextHolder.setOverlayVisible(isOverlay, false);
        }
    }

    @Override
    public void onPadClosed() {}

    @Override
    public void onDataCleared() {}

    /**
     * Takes the dialog from the superclass, removes its title, makes its background transparent
     * and lets it fill the screen; p1 later narrows the window to a share of the screen.
     * requestWindowFeature has to come before any content is set on the dialog.
     */
    @Override
    public Dialog G1(Bundle savedInstanceState) {
        Dialog dialog = super.G1(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * Reacts only to AppConfig sources; for a field with ordinal 4 it posts RefreshTask2 on the UI
     * thread through the stored activity, then refreshes the stock pad layout.
     */
    @Override
    public void onDataChanged(DataSource source, OrderField field) {
        if (!(source instanceof AppConfig)) {
            return;
        }

        AppConfig config = (AppConfig) source;
        int ordinal = field.ordinal();
        if (ordinal == 4) {
            final ButtonLabelData labelData = config.language;
            Runnable task = new RefreshTask2(23, this);
            UiUtils.runOnUiThread(task, activity);

            if (stockPad != null)
            {
                stockPad.updateLayout();
                stockPad.refreshLayout();
                stockPad.postRefresh();
            }
        } else if (ordinal == 5) {
            final ThemeConfig colors = config.theme;
        }
    }
}
