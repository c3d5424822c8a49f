/*
 * Shows an index's figures and the live list of its constituents, with a category picker, a pager
 * holding a statistics panel and a warrant-link grid, and a drawer in the compact layout.
 * loadCategory stores the formatted code in pendingCode and requests it; the reply in
 * onQuoteLoaded becomes ricQuote, whose RicList field updateField turns into the constituent
 * quotes held in quoteMap. That reply also triggers a second request, for ricQuote's code with
 * kind 6, whose reply becomes indexQuote and fills the statistics labels from fieldList.
 * Constituent changes flow through onDataChanged into updateCounts and sortQuotes, which rebuilds
 * sortedCodes, the row order that the click handlers index into. j1 must run before the label,
 * colour and drawer methods, because they read the views it binds.
 */
package app.velnotor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.customctrl.NotationView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBGColorAlter;
import com.taltelin.mobilecore.uicomponent.wsview.UCIndexPriceChgView;
import com.taltelin.mobilecore.uicomponent.wsview.UCWntLinkView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.actionmode.UiTask2;
import app.actions.ClickListener;
import app.actions.PanelClickListener;
import app.actions.RefreshTask;
import app.actions.RefreshTask2;
import app.category.IndexCategory;
import app.session.Account;
import app.dock.BaseFragment;
import app.types.AccountKind;
import app.types.ClientTab;
import app.types.CurrencyKind;
import app.model.OrderField;
import app.types.SortOrder;
import app.model.ThemeConfig;
import app.event.BaseEvent;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.infobar.ClickDispatcher;
import app.infobar.ColumnActionListener;
import app.infobar.ColumnLayoutTask;
import app.infobar.PriceChangeTask;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.listeners.VisibilityUpdateTask;
import app.labels.ButtonLabelData;
import app.navigation.ColumnEntry;
import model.LimitInfo;
import app.text.ParseUtils;
import app.orderbook.ColumnComparator;
import app.pager.PagerView;
import app.quote.Quote;
import app.table2.ColumnConfig;
import app.table2.ContentListener;
import app.table2.TableTouchListener;
import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.DataSource;
import app.ui.update.UiUpdateTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Receives table callbacks (item, cell, sort, retry, layout) as ColumnActionListener and
 * ContentListener, because j1 sets itself as the listener of the table view and the category
 * panel.
 */
public class VelnoTorFragment extends BaseFragment
        implements ColumnActionListener, ContentListener {

    /**
     * Static, so every instance shares it: each constructor resets and refills it, and the last
     * instance built decides the style of its Nominal column.
     */
    public static final ColumnConfig configTable        = new ColumnConfig();
    /**
     * Same eight columns, widths, fields and titles as configTable, but visibleColumnCount is 5
     * instead of 8.
     */
    public static final ColumnConfig pairsConfigTable   = new ColumnConfig();
    /**
     * Seven columns with LongName dropped; the Symbol column is 145 wide and is the only column
     * flagged true.
     */
    public static final ColumnConfig compactConfigTable = new ColumnConfig();

    /**
     * Holds every view that j1 binds; stays empty until j1 runs, so the views inside it may be
     * null before then.
     */
    public final IndexViews views = new IndexViews();
    public IndexListAdapter tableAdapter;
    public TableBaseView tableView;

    /**
     * Index fields that setQuote(..., true) listens on and repaints through updateField;
     * updateField ignores any of them it has no case for.
     */
    public final ArrayList<OrderField> fieldList    = new ArrayList();
    /**
     * Filled in j1 and recoloured by applyColors with the caption colour; it also holds the three
     * date value labels, so dates are drawn in the caption colour rather than the value colour.
     */
    public final ArrayList<TextView> captionViews   = new ArrayList();
    /**
     * Filled in j1; applyColors gives every entry the value colour, including the three
     * up/down/no-change count labels.
     */
    public final ArrayList<TextView> valueViews     = new ArrayList();
    /**
     * Filled in j1; applyColors paints each entry with the default separator colour.
     */
    public final ArrayList<View> separatorViews     = new ArrayList();
    /**
     * Row order of the table: position r in onItemClick and position in onCellClick index into it,
     * so it must match what the adapter was given last in sortQuotes.
     */
    public final ArrayList<String> sortedCodes      = new ArrayList();
    /**
     * Constituent quotes keyed by the code they were added under in addQuotes; most readers lock
     * it, and lookups by code go through UiUtils.isSameCode rather than get.
     */
    public final HashMap<String, Quote> quoteMap    = new HashMap();
    /**
     * The quote loaded for pendingCode; its RicList field drives the constituent list, and it is
     * replaced only through setQuote(..., false).
     */
    public Quote ricQuote                           = null;
    /**
     * The quote requested with kind 6 for ricQuote's code; its fieldList fields fill the
     * statistics labels.
     */
    public Quote indexQuote                         = null;
    public IndexCategory selectedCategory           = null;
    /**
     * Last counts written to the labels; updateCounts compares fresh tallies with these so that
     * only changed counts are repainted.
     */
    public int numUp                                = 0;
    public int numDown                              = 0;
    public int numNoChange                          = 0;

    /**
     * Sets the tab type, fills fieldList, and resets and rebuilds the three shared column configs.
     * The constructor reads appConfig.styleMode, so the value the base class has at this point
     * decides the Nominal column style.
     */
    public VelnoTorFragment() {
        super();
        super.screenType = ClientTab.VelnoTor;
        // Cleared first so that the list always holds exactly these seventeen fields in this
        // order.
        this.fieldList.clear();
        this.fieldList.add(OrderField.Open);
        this.fieldList.add(OrderField.High);
        this.fieldList.add(OrderField.Low);
        this.fieldList.add(OrderField.PrevClose);
        this.fieldList.add(OrderField.PrevCloseDate);
        this.fieldList.add(OrderField.YearHigh);
        this.fieldList.add(OrderField.YearLow);
        this.fieldList.add(OrderField.LifeHigh);
        this.fieldList.add(OrderField.LifeHighDate);
        this.fieldList.add(OrderField.LifeLow);
        this.fieldList.add(OrderField.LifeLowDate);
        this.fieldList.add(OrderField.IndexNumUp);
        this.fieldList.add(OrderField.IndexNumDn);
        this.fieldList.add(OrderField.IndexNumNC);
        this.fieldList.add(OrderField.Nominal);
        this.fieldList.add(OrderField.NetChg);
        this.fieldList.add(OrderField.PctChg);
        // Eight columns with the first two fixed and all eight visible; the widths, flags, fields,
        // styles, titles and gravities are given in the same column order.
        VelnoTorFragment.configTable.reset();
        VelnoTorFragment.configTable.columnCount = 8;
        VelnoTorFragment.configTable.fixedColumnCount = 2;
        VelnoTorFragment.configTable.visibleColumnCount = 8;
        VelnoTorFragment.configTable.setWidths(60, 150, 120, 100, 100, 100, 100, 100);
        VelnoTorFragment.configTable.setFlags(false, true, false, false, false, false, false, false);
        VelnoTorFragment.configTable.setFields(OrderField.Symbol, OrderField.LongName, OrderField.AFEFundFlow, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.Volume, OrderField.Value);
        // Index 3 is the Nominal column, which gets style 7 when styleMode is 3 and 4 otherwise;
        // every other style value is fixed.
        final int[] styles = {2, 3, 4, this.appConfig.styleMode == 3 ? 7 : 4, 4, 4, 4, 4};
        VelnoTorFragment.configTable.setStyles(styles);
        // The first title is empty because the Symbol column shares its header space with the name
        // column that follows.
        VelnoTorFragment.configTable.setTitles("", StringRes.LBL_NAME, StringRes.LBL_AFE_FF, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_VOLUME, StringRes.LBL_TOVER);
        VelnoTorFragment.configTable.setGravities(3, 3, 5, 5, 5, 5, 5, 5);
        VelnoTorFragment.pairsConfigTable.reset();
        VelnoTorFragment.pairsConfigTable.columnCount = 8;
        VelnoTorFragment.pairsConfigTable.fixedColumnCount = 2;
        VelnoTorFragment.pairsConfigTable.visibleColumnCount = 5;
        VelnoTorFragment.pairsConfigTable.setWidths(60, 150, 120, 100, 100, 100, 100, 100);
        VelnoTorFragment.pairsConfigTable.setFlags(false, true, false, false, false, false, false, false);
        VelnoTorFragment.pairsConfigTable.setFields(OrderField.Symbol, OrderField.LongName, OrderField.AFEFundFlow, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.Volume, OrderField.Value);
        final int[] pair_styles = {2, 3, 4, this.appConfig.styleMode == 3 ? 7 : 4, 4, 4, 4, 4};
        VelnoTorFragment.pairsConfigTable.setStyles(pair_styles);
        VelnoTorFragment.pairsConfigTable.setTitles("", StringRes.LBL_NAME, StringRes.LBL_AFE_FF, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_VOLUME, StringRes.LBL_TOVER);
        VelnoTorFragment.pairsConfigTable.setGravities(3, 3, 5, 5, 5, 5, 5, 5);
        // Seven columns, two fixed, four visible; here Nominal sits at index 2, so the styleMode
        // switch in compact_styles is on the third entry.
        VelnoTorFragment.compactConfigTable.reset();
        VelnoTorFragment.compactConfigTable.columnCount = 7;
        VelnoTorFragment.compactConfigTable.fixedColumnCount = 2;
        VelnoTorFragment.compactConfigTable.visibleColumnCount = 4;
        VelnoTorFragment.compactConfigTable.setWidths(145, 80, 80, 80, 85, 80, 80);
        VelnoTorFragment.compactConfigTable.setFlags(true, false, false, false, false, false, false);
        VelnoTorFragment.compactConfigTable.setFields(OrderField.Symbol, OrderField.AFEFundFlow, OrderField.Nominal, OrderField.NetChg, OrderField.PctChg, OrderField.Volume, OrderField.Value);
        final int[] compact_styles = new int[]{8, 4, this.appConfig.styleMode == 3 ? 7 : 4, 4, 4, 4, 4};
        VelnoTorFragment.compactConfigTable.setStyles(compact_styles);
        VelnoTorFragment.compactConfigTable.setGravities(3, 5, 5, 5, 5, 5, 5);
        // No empty first title here: the Symbol column carries LBL_NAME, since LongName is not
        // among the fields.
        VelnoTorFragment.compactConfigTable.setTitles(StringRes.LBL_NAME, StringRes.LBL_FF, StringRes.LBL_LAST, StringRes.LBL_NETCHG, StringRes.LBL_PCTCHG, StringRes.LBL_VOLUME, StringRes.LBL_TOVER);
    }

    @Override
    public final void h1(final Context context) {
        super.h1(context);
    }

    @Override
    public final void i1(final Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }

    /**
     * Re-sets the title and the fixed captions, then lets the category panel and the table re-read
     * their labels, and finally rewrites the category and type labels from selectedCategory.
     */
    @Override
    public final void applyLabels(final ButtonLabelData config) {
        this.updateTitleText();
        this.setLabel(this.views.warrantTitle, StringRes.LBL_TITLE_WNTLINK);
        this.setLabel(this.views.openCaption, StringRes.LBL_OPEN);
        this.setLabel(this.views.highCaption, StringRes.LBL_HIGH);
        this.setLabel(this.views.lowCaption, StringRes.LBL_LOW);
        this.setLabel(this.views.prevCloseCaption, StringRes.LBL_PREV_CLOSE);
        this.setLabel(this.views.yearHighCaption, StringRes.LBL_YEAR_HIGH);
        this.setLabel(this.views.yearLowCaption, StringRes.LBL_YEAR_LOW);
        this.setLabel(this.views.lifeHighCaption, StringRes.LBL_LIFE_HIGH);
        this.setLabel(this.views.lifeLowCaption, StringRes.LBL_LIFE_LOW);
        if (this.views.categoryPanel != null) {
            this.views.categoryPanel.refresh();
        }
        if (this.tableView != null) {
            this.tableView.applyLabels(config);
        }
        this.updateCategoryLabel();
    }

    /**
     * Repaints every bound view from the theme and then repaints the price block and the drawer
     * data, so it needs j1 to have run; the loops do nothing while the view lists are empty.
     */
    @Override
    public final void applyColors(final ThemeConfig config_theme) {
        super.applyColors(config_theme);
        this.applyDrawable(this.views.categoryBox, ColorIds.DRAW_BTN_DEFAULT_BG);
        this.setTextColor(this.views.categoryLabel, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_WS_TITLE));
        this.setTextColor(this.views.typeLabel, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_WS_TITLE));
        this.applyBackgroundColor(this.views.priceChangeContainer, UiUtils.getColor(ColorIds.BGCOLOR_VIEW_WS_SOLID));
        this.applyBackgroundColor(this.views.floatPanel, UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SOLID));
        this.applyBackgroundColor(this.views.warrantTitle, UiUtils.getColor(ColorIds.BGCOLOR_QUOTE_STATUS));
        if (this.views.drawerButton != null) {
            // Reads the Boolean tag that j1 sets and toggleDrawer flips; TRUE picks the
            // expand-down icon, matching the icon toggleDrawer chooses when it opens the drawer.
            final boolean visible = (boolean)this.views.drawerButton.getTag();
            this.applyDrawable(this.views.drawerButton, visible ? ColorIds.DRAW_BTN_EXPAND_DOWN : ColorIds.DRAW_BTN_EXPAND_UP);
        }
        for (final View v : this.separatorViews) {
            this.setBackgroundColorValue(v, UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
        }
        for (final TextView v2 : this.captionViews) {
            this.setTextColor(v2, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        }
        for (final TextView v2 : this.valueViews) {
            this.setTextColor(v2, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
        if (this.views.upNotation != null) {
            this.views.upNotation.setNotationColor(UiUtils.getColor(ColorIds.BGCOLOR_TRIANGLE_UP));
        }
        if (this.views.downNotation != null) {
            this.views.downNotation.setNotationColor(UiUtils.getColor(ColorIds.BGCOLOR_TRIANGLE_DOWN));
        }
        if (this.views.leftNotation != null) {
            this.views.leftNotation.setNotationColor(UiUtils.getColor(ColorIds.BGCOLOR_TRIANGLE_LEFT_RIGHT));
        }
        if (this.views.rightNotation != null) {
            this.views.rightNotation.setNotationColor(UiUtils.getColor(ColorIds.BGCOLOR_TRIANGLE_LEFT_RIGHT));
        }
        if (this.views.pairsBackground != null) {
            this.views.pairsBackground.updateRowColors();
        }
        if (this.views.categoryPanel != null) {
            this.views.categoryPanel.applyColors(config_theme);
        }
        if (this.tableView != null) {
            this.tableView.applyTheme(config_theme);
        }
        // An empty Quote(null) stands in when indexQuote is absent, so updateIndexPrice always
        // receives a non-null quote.
        this.updateIndexPrice((this.indexQuote == null) ? new Quote(null) : this.indexQuote);
        this.updateDrawerData();
    }

    /**
     * Inflates one of two layouts, binds every view into views, wires the category popup, table,
     * pager, page indicator and drawer button, and fills the caption, value and separator lists
     * that applyColors walks.
     */
    @Override
    public final View j1(final LayoutInflater inflater, final ViewGroup parent) {
        // The compact layout is used when screenMode is 3 or the account is Half; the same test
        // picks the popup width, the footer spacer, the separate pairs page, the font size, the
        // link-view height and the grid shape below.
        final int layout_id = (this.appConfig.screenMode == 3 || this.accountKind == AccountKind.Half) ? LayoutIds.index_constituent_compact_view_ctrl : LayoutIds.index_constituent_view_ctrl;
        final View content = inflater.inflate(layout_id, parent, false);
        this.views.categoryBox = (RelativeLayout) content.findViewById(ViewIds.comboBox_CatTypeBoxContainer);
        this.views.categoryLabel = (TextView) content.findViewById(ViewIds.textView_RankCat);
        this.views.typeLabel = (TextView) content.findViewById(ViewIds.textView_RankType);
        this.views.containerSeparator = content.findViewById(ViewIds.view_Container_sep);
        // Width 500 in the compact case and 545 otherwise; the panel and the popup both get this
        // width with height 300.
        final int width_type = (this.appConfig.screenMode == 3 || this.accountKind == AccountKind.Half) ? 500 : 545;
        this.views.categoryPanel = new CategoryPanel(this.activity);
        this.views.categoryPanel.setPanelSize(width_type, 300);
        this.views.categoryPanel.listener = this;
        // The popup is created only once and survives later j1 calls, while its anchor, position
        // and content are rebound each time to the newly inflated views.
        if (this.views.categoryDialog == null) {
            this.views.categoryDialog = new AnchoredPopupDialog(this.activity);
            this.views.categoryDialog.setSize(width_type, 300);
        }
        this.views.categoryDialog.anchorView = this.views.categoryBox;
        this.views.categoryDialog.position = 2;
        this.views.categoryDialog.setContentView(this.views.categoryPanel);
        this.views.categoryBox.setOnClickListener(new ClickListener(25, this));
        this.tableView = (TableBaseView) content.findViewById(ViewIds.view_TableContent);
        if (this.tableView != null) {
            this.tableView.listener = this;
            this.tableAdapter = new IndexListAdapter(this.activity, (CustListView) this.tableView.listHolder.listView);
            // Ordinals 1 to 4 and 7 pick configTable, 8 picks compactConfigTable, and any other
            // value (0, 5, 6 and so on) picks pairsConfigTable.
            final int mode = this.accountKind.ordinal();
            final ColumnConfig config = (mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 7) ? configTable : ((mode == 8) ? compactConfigTable : pairsConfigTable);
            this.tableAdapter.setColumnConfig(config);
            this.tableView.setAdapter(this.tableAdapter);
            // Compact table mode is on when either screenMode or styleMode is 3.
            this.tableView.setCompactMode(this.appConfig.screenMode == 3 || this.appConfig.styleMode == 3);
            this.views.snapFooter = inflater.inflate(LayoutIds.ws_snap_footer, (CustListView) this.tableView.listHolder.listView, false);
            // The snap footer is added only when the list view has no footers yet, so a list that
            // already carries one does not get a second.
            if (this.views.snapFooter != null && ((CustListView) this.tableView.listHolder.listView).getFooterViewsCount() == 0) {
                this.tableView.addFooter(this.views.snapFooter);
            }
            if (this.appConfig.screenMode == 3 || this.accountKind == AccountKind.Half) {
                this.views.footerSpacer = new RelativeLayout(this.activity);
                // The spacer is MATCH_PARENT (-1) wide and 235dp tall, the same 235dp that
                // toggleDrawer uses as the open margin, so the last rows can scroll clear of the
                // drawer.
                this.views.footerSpacer.setLayoutParams(new AbsListView.LayoutParams(-1, UiUtils.dpToPx(235)));
                this.tableView.addFooter(this.views.footerSpacer);
            }
        }
        this.views.panel = content.findViewById(ViewIds.view_Panel);
        this.views.panelSeparator = content.findViewById(ViewIds.view_Panel_sep);
        this.views.pairsContainer = (RelativeLayout) ((this.appConfig.screenMode == 3 || this.accountKind == AccountKind.Half) ? this.activity.getLayoutInflater().inflate(LayoutIds.index_constituent_pairs_view, this.views.pager, false) : content.findViewById(ViewIds.view_PairsContainer));
        this.views.pairsBackground = (UCBGColorAlter) this.views.pairsContainer.findViewById(ViewIds.view_Pairs_bg);
        this.views.pairsSeparator = this.views.pairsContainer.findViewById(ViewIds.view_sep);
        this.views.openCaption = (TextView) this.views.pairsContainer.findViewById(ViewIds.lblCap_Open);
        this.views.openValue = (TextView) this.views.pairsContainer.findViewById(ViewIds.lblVal_Open);
        this.views.highCaption = (TextView) this.views.pairsContainer.findViewById(ViewIds.lblCap_High);
        this.views.highValue = (TextView) this.views.pairsContainer.findViewById(ViewIds.lblVal_High);
        this.views.lowCaption = (TextView) this.views.pairsContainer.findViewById(ViewIds.lblCap_Low);
        this.views.lowValue = (TextView) this.views.pairsContainer.findViewById(ViewIds.lblVal_Low);
        this.views.prevCloseCaption = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblCap_PrvClose);
        this.views.prevCloseValue = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblVal_PrvClose);
        this.views.prevCloseDateValue = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblVal_PrvCloseDate);
        this.views.yearHighCaption = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblCap_52High);
        this.views.yearHighValue = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblVal_52High);
        this.views.yearLowCaption = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblCap_52Low);
        this.views.yearLowValue = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblVal_52Low);
        this.views.lifeHighCaption = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblCap_LifeHigh);
        this.views.lifeHighValue = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblVal_LifeHigh);
        this.views.lifeHighDateValue = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblVal_LifeHighDate);
        this.views.lifeLowCaption = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblCap_LifeLow);
        this.views.lifeLowValue = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblVal_LifeLow);
        this.views.lifeLowDateValue = (TextView)this.views.pairsContainer.findViewById(ViewIds.lblVal_LifeLowDate);
        this.views.priceChangeContainer = (RelativeLayout) content.findViewById(ViewIds.view_UCPriceChgContainer);
        this.views.priceChangeContainer.setOnClickListener(new PanelClickListener(24, this));
        this.views.priceChangeContainer.setTag(Boolean.TRUE);
        this.views.priceChangeView = (UCIndexPriceChgView) content.findViewById(ViewIds.view_UCPriceChg);
        this.views.priceChangeSeparator = content.findViewById(ViewIds.view_UCPriceChg_sep);
        this.views.countSeparator = content.findViewById(ViewIds.view_Count_sep);
        this.views.upNotation = (NotationView) content.findViewById(ViewIds.notation_Up);
        this.views.downNotation = (NotationView) content.findViewById(ViewIds.notation_Down);
        this.views.leftNotation = (NotationView) content.findViewById(ViewIds.notation_Left);
        this.views.rightNotation = (NotationView) content.findViewById(ViewIds.notation_Right);
        this.views.upCount = (TextView) content.findViewById(ViewIds.lblVal_Up);
        this.views.downCount = (TextView) content.findViewById(ViewIds.lblVal_Down);
        this.views.noChangeCount = (TextView) content.findViewById(ViewIds.lblVal_NoChg);
        // Text size is given in dp (unit 1) and is 16 in the compact case and 17 otherwise; the
        // title height is 30dp or 38dp under the same test.
        final int font_size_px_link = (this.appConfig.screenMode == 3 || this.accountKind == AccountKind.Half) ? 16 : 17;
        final int wnt_height = (this.appConfig.screenMode == 3 || this.accountKind == AccountKind.Half) ? 30 : 38;
        this.views.warrantTitle = new TextView(this.activity);
        this.views.warrantTitle.setLayoutParams(new ViewGroup.LayoutParams(-1, UiUtils.dpToPx(wnt_height)));
        this.views.warrantTitle.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_QUOTE_STATUS));
        // Gravity 17 centres the title text both horizontally and vertically.
        this.views.warrantTitle.setGravity(17);
        this.views.warrantTitle.setText(StringRes.LBL_TITLE_WNTLINK);
        this.views.warrantTitle.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE));
        this.views.warrantTitle.setTextSize(1, font_size_px_link);

        this.views.warrantSeparator = new View(this.activity);
        this.views.warrantSeparator.setLayoutParams(new ViewGroup.LayoutParams(-1, UiUtils.dpToPx(1)));
        this.views.warrantSeparator.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));

        // The grid is 5 columns by 4 rows by default and 4 by 5 in the compact case, so it holds
        // 20 buttons either way.
        int wnt_col_count = 5;
        int wnt_row_count = 4;
        if (this.appConfig.screenMode == 3 || this.accountKind == AccountKind.Half) {
            wnt_col_count = 4;
            wnt_row_count = 5;
        }

        this.views.warrantLinkView = new UCWntLinkView(this.activity);
        this.views.warrantLinkView.linkAdapter = this;
        final boolean compact_link = (this.appConfig.screenMode == 3);
        // Relayout is requested only when the compact flag actually changes, and buildButtons runs
        // only when a grid dimension changes, so an unchanged grid keeps its buttons.
        if (compact_link != this.views.warrantLinkView.compactMode) {
            this.views.warrantLinkView.compactMode = compact_link;
            this.views.warrantLinkView.requestLayout();
        }
        boolean grid_changed = false;
        if (wnt_col_count != this.views.warrantLinkView.columnCount) {
            this.views.warrantLinkView.columnCount = wnt_col_count;
            grid_changed = true;
        }
        if (wnt_row_count != this.views.warrantLinkView.rowCount) {
            this.views.warrantLinkView.rowCount = wnt_row_count;
            grid_changed = true;
        }
        if (grid_changed) {
            this.views.warrantLinkView.buildButtons();
            this.views.warrantLinkView.requestLayout();
        }
        this.views.warrantLinkView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        // A vertical (orientation 1) MATCH_PARENT column that stacks the title, a 1dp separator
        // and the link grid to form the second pager page.
        this.views.warrantPage = new LinearLayout(this.activity);
        this.views.warrantPage.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((LinearLayout)this.views.warrantPage).setOrientation(1);
        ((LinearLayout)this.views.warrantPage).addView(this.views.warrantTitle);
        ((LinearLayout)this.views.warrantPage).addView(this.views.warrantSeparator);
        ((LinearLayout)this.views.warrantPage).addView(this.views.warrantLinkView);
        this.views.floatPanel = (RelativeLayout) content.findViewById(ViewIds.view_Float);
        this.views.floatSeparator = content.findViewById(ViewIds.view_Float_sep);
        final IndexPagerAdapter adapter = new IndexPagerAdapter(this);
        // Only views without a parent become pages. Example: outside the compact case
        // pairsContainer was found inside content and already has a parent, so the pager gets one
        // page; in the compact case it was inflated detached, so the pager gets two.
        if (this.views.pairsContainer.getParent() == null) {
            adapter.pages.add(this.views.pairsContainer);
        }
        if (this.views.warrantPage.getParent() == null) {
            adapter.pages.add(this.views.warrantPage);
        }
        this.views.pager = (PagerView) content.findViewById(ViewIds.pager);
        if (this.views.pager != null) {
            this.views.pager.setAdapter(adapter);
            // With a limit of page count minus one, every page stays alive off screen: one page
            // gives 0, two pages give 1.
            this.views.pager.setOffscreenPageLimit(adapter.getPageCount() - 1);
            this.views.pager.addPageListener(new PagerPageListener(this));
            this.views.pager.setOnTouchListener(new TableTouchListener(1, this));
        }
        this.views.pageIndicator = (CustPageIndicator) content.findViewById(ViewIds.indicator_floatPage);
        if (this.views.pageIndicator != null) {
            // The indicator shows one item per page and is never auto-hidden, so even a single
            // page shows a dot.
            this.views.pageIndicator.setItemCount(adapter.getPageCount());
            this.views.pageIndicator.setAutoHide(false);
            this.views.pageIndicator.setItemDrawable(UiUtils.getDrawableId(ColorIds.DRAW_INDICATOR_LAYOUT_OVERLAY));
        }
        this.views.drawerButton = (CustImageButton) content.findViewById(ViewIds.btn_IC_Drawer);
        if (this.views.drawerButton != null) {
            this.views.drawerButton.setOnClickListener(new ClickDispatcher(5, this));
            this.views.drawerButton.setTag(Boolean.TRUE);
        }
        // Order matters only for grouping: these three lists are all applyColors reads to colour
        // the panel text and separators.
        this.captionViews.add(this.views.openCaption);
        this.captionViews.add(this.views.highCaption);
        this.captionViews.add(this.views.lowCaption);
        this.captionViews.add(this.views.prevCloseCaption);
        this.captionViews.add(this.views.yearHighCaption);
        this.captionViews.add(this.views.yearLowCaption);
        this.captionViews.add(this.views.lifeHighCaption);
        this.captionViews.add(this.views.lifeLowCaption);
        this.captionViews.add(this.views.prevCloseDateValue);
        this.captionViews.add(this.views.lifeHighDateValue);
        this.captionViews.add(this.views.lifeLowDateValue);
        this.valueViews.add(this.views.openValue);
        this.valueViews.add(this.views.highValue);
        this.valueViews.add(this.views.lowValue);
        this.valueViews.add(this.views.prevCloseValue);
        this.valueViews.add(this.views.yearHighValue);
        this.valueViews.add(this.views.yearLowValue);
        this.valueViews.add(this.views.lifeHighValue);
        this.valueViews.add(this.views.lifeLowValue);
        this.valueViews.add(this.views.upCount);
        this.valueViews.add(this.views.downCount);
        this.valueViews.add(this.views.noChangeCount);
        this.separatorViews.add(this.views.containerSeparator);
        this.separatorViews.add(this.views.priceChangeSeparator);
        this.separatorViews.add(this.views.floatSeparator);
        this.separatorViews.add(this.views.panelSeparator);
        this.separatorViews.add(this.views.countSeparator);
        this.separatorViews.add(this.views.pairsSeparator);

        return content;
    }

    /**
     * Clears the table's adapter before setting E; k1 sets E without touching the table.
     */
    @Override
    public final void m1() {
        if (this.tableView != null) {
            this.tableView.setAdapter(null);
        }
        this.E = true;
    }

    @Override
    public final void k1() {
        this.E = true;
    }

    /**
     * Dismisses only a showing popup, so calling it while the popup is closed or not yet created
     * does nothing.
     */
    public final void closePopup() {
        if (this.views.categoryDialog != null && this.views.categoryDialog.isShowing()) {
            this.views.categoryDialog.dismiss();
        }
    }

    /**
     * Refreshes the category panel lists before posting UiTask2(18) to the UI thread, so the
     * posted task sees current categories.
     */
    @Override
    public final void p1() {
        super.p1();
        this.refreshCategories();
        if (this.activity != null) {
            this.activity.runOnUiThread(new UiTask2(18, this));
        }
    }

    @Override
    public final void l1() {
        super.l1();
    }

    /**
     * Marks the fragment active, refreshes the table and then resolves which index to load from
     * pendingCode, indexCode and the account default.
     */
    @Override
    public final void requestQuotes() {
        this.active = true;
        if (this.activity != null) {
            this.activity.runOnUiThread(new UiTask2(18, this));
        }
        if (this.tableView != null) {
            this.tableView.refresh(true);
        }
        // When e_2.n holds for indexCode it takes pendingCode; otherwise, when e_2.n holds for
        // pendingCode, the local code_list falls back to indexCode, so a pending request wins over
        // the current index.
        String code_list = this.pendingCode;
        if (android.support.v4.media.e_2.n(this.indexCode)) {
            this.indexCode = code_list;
        } else if (android.support.v4.media.e_2.n(code_list)) {
            code_list = this.indexCode;
        }
        // Passing true means a code that matches no category still yields the first category of
        // group 1, so selectedCategory is null only when that group is absent or empty.
        this.selectedCategory = this.findCategory(android.support.v4.media.e_2.n(code_list) ? this.account.defaultIndexCode : code_list, true);
        this.refreshCategories();
        this.updateCategoryLabel();
        final String cat_code = (this.selectedCategory != null) ? this.selectedCategory.code : "";
        // In snapshot mode the data is reloaded before the category load requests its quote.
        if (this.isSnapshotMode()) {
            this.reloadData(false);
        }
        this.loadCategory(cat_code);
    }

    @Override
    public final void onDataReady() {
    }

    @Override
    public final void s1() {
        super.s1();
    }

    /**
     * Ignores its argument and passes null to the base method; the trade date is copied into
     * quoteDate only when f_2.K(null) holds, and the title is then rebuilt from indexCode.
     */
    @Override
    public final void onDateChanged(final Date d) {
        super.onDateChanged(null);
        if (android.support.v4.media.f_2.K(null)) {
            this.quoteDate.setTime(this.account.getTradeDate().getTime());
        }
        this.updateTitle(UiUtils.toDisplayCode(this.indexCode));
    }

    /**
     * Closes the popup, resets the table, and drops both quotes unless the fragment is in snapshot
     * mode and being hidden. In that one case the loaded data is kept; on becoming visible,
     * indexCode is also cleared and f_2.c is applied to quoteDate, so the next load starts fresh.
     */
    @Override
    public final void onVisibilityChanged(final boolean visible) {
        super.onVisibilityChanged(visible);
        this.closePopup();
        if (!this.isSnapshotMode() || visible) {
            this.setQuote(null, false);
            if (visible) {
                this.indexCode = null;
                android.support.v4.media.f_2.c(this.quoteDate);
            }
        }
        if (this.tableView != null) {
            this.tableView.reset();
        }
    }

    @Override
    public final void r1() {
        super.r1();
        this.updateCategoryLabel();
    }

    @Override
    public final void onDataChanged(final DataSource ds, final OrderField field) {
        super.onDataChanged(ds, field);
        if (ds instanceof Quote) {
            final Quote q = (Quote) ds;
            // Only updates on the index's own quote go to updateField. A constituent's update
            // changes the counts and redraws the rows.
            if (q.equals(this.ricQuote)) {
                this.updateField(field, q, true);
            }
            else if (this.containsCode(q.code, false)) {
                this.updateCounts();
                this.sortQuotes();
            }
        }
    }

    /**
     * Dispatches on c2_2.b of the event status: case 1 handles the reply to loadCategory's kind-2
     * request, and case 5 the reply to the kind-6 request made here.
     */
    @Override
    public final void onQuoteLoaded(final BaseEvent event, final Quote q) {
        switch (c2_2.b(event.status)) {
            case 1: {
                // Replies whose code differs from pendingCode are ignored; clearing pendingCode at
                // the end also makes a second reply for the same code fall through.
                if (UiUtils.isSameCode(this.pendingCode, event.code)) {
                    // The list is rebuilt only when a different index arrives or the event is
                    // forced; a repeat of the current index keeps the existing quotes and
                    // subscriptions.
                    if (!UiUtils.isSameCode(this.indexCode, this.pendingCode) || event.forced) {
                        this.setQuote(q, false);
                        this.onDateChanged(null);
                    }
                    // indexCode is taken from the quote now held, so when setQuote was skipped it
                    // still follows the previous ricQuote; if no code remains, the list is
                    // refreshed instead of requesting the statistics quote.
                    this.indexCode = ((this.ricQuote != null) ? this.ricQuote.code : null);
                    if (!android.support.v4.media.e_2.n(this.indexCode)) {
                        this.requestQuote(this.indexCode, 6);
                    } else {
                        this.refreshList(false);
                    }
                    this.pendingCode = null;
                }
                break;
            }
            case 5: {
                // Accepted only for the code requested above; setQuote with true swaps indexQuote
                // alone and leaves ricQuote and the constituent map as they are.
                if (UiUtils.isSameCode(this.indexCode, event.code)) {
                    this.setQuote(q, true);
                    this.refreshList(false);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void o1() {
        super.o1();
    }

    /**
     * Hands the table's measured width and height to the adapter for column sizing before
     * relayout; before the first measure pass both sizes are 0.
     */
    @Override
    public final void onLayoutChanged() {
        if (this.tableView != null && this.tableAdapter != null) {
            final int w_size = this.tableView.getMeasuredWidth();
            final int h_size = this.tableView.getMeasuredHeight();
            this.tableAdapter.setColumnSize(w_size, h_size);
            this.tableView.relayout();
        }
    }

    /**
     * r indexes sortedCodes; a row outside it gives null, and the method returns when e_2.n holds
     * for the code. With screenMode 3 the row opens the quote page (QuoteIndex for index codes);
     * otherwise only tradable codes open a ticket.
     */
    @Override
    public final void onItemClick(final View v, final int c, final int r) {
        final ArrayList codes = this.sortedCodes;
        final String code = (r > -1 && r < codes.size()) ? (String) codes.get(r) : null;
        if (android.support.v4.media.e_2.n(code)) {
            return;
        }
        final boolean isIndex = UiUtils.isIndex(code);
        if (this.appConfig.screenMode == 3) {
            final ClientTab tab = isIndex ? ClientTab.QuoteIndex : ClientTab.Quote;
            this.navigate(new LimitInfo(tab, code));
        }
        else if (UiUtils.isTradable(code)) {
            final ColumnEntry item = new ColumnEntry(this.account.tradeAccount);
            item.symbol = UiUtils.formatSymbol(code, 2);
            item.market = UiUtils.getMarket(code);
            item.fromList = true;
            this.showTicket(v, ClientTab.Ticket, code, item);
        }
    }

    /**
     * A cell in the field whose ordinal is 220 opens a ticket for a tradable row, with the price
     * filled in from the row's quote when one is found.
     */
    @Override
    public final void onCellClick(final View v, final int position, final OrderField field) {
        // Cases are field ordinals.
        switch (field.ordinal()) {
            case 220: {
                final ArrayList codes = this.sortedCodes;
                final String code = (position > -1 && position < codes.size()) ? (String) codes.get(position) : null;
                if (!UiUtils.isTradable(code)) {
                    break;
                }
                final ColumnEntry item = new ColumnEntry(this.account.tradeAccount);
                item.symbol = UiUtils.formatSymbol(code, 2);
                item.market = UiUtils.getMarket(code);
                item.fromList = true;
                Quote q = null;
                if (!android.support.v4.media.e_2.n(code)) {
                    // Scans quoteMap values with isSameCode rather than calling get, so a quote
                    // stored under a key that differs from code but matches under isSameCode is
                    // still found.
                    synchronized (this.quoteMap) {
                        for (final Quote aux : this.quoteMap.values()) {
                            if (UiUtils.isSameCode(code, aux.code)) {
                                q = aux;
                                break;
                            }
                        }
                    }
                }
                if (q != null) {
                    item.price = q.nominal;
                }
                this.showTicket(v, ClientTab.Ticket, code, item);
                break;
            }
        }
    }

    @Override
    public final void onRetry() {
        this.reloadData(true);
    }

    /**
     * A SortOrder of None also clears the sort field, so the table shows no sort column and
     * sortQuotes keeps the request order.
     */
    @Override
    public final void onSortChanged(final OrderField field, final SortOrder type) {
        if (this.tableView == null) {
            return;
        }
        this.tableView.sortField = ((type == SortOrder.None) ? OrderField.None : field);
        this.tableView.sortOrder = type;
        this.sortQuotes();
    }

    /**
     * Re-runs loadCategory with the current index code, which refreshes the list and requests the
     * quote again.
     */
    @Override
    public final void reloadCategory() {
        this.loadCategory(this.indexCode);
    }

    /**
     * The clear flag takes effect only in snapshot mode: run is true only when both hold. The
     * VisibilityUpdateTask is posted to the UI thread only when the table and activity exist.
     */
    public final void refreshList(final boolean clear_items) {
        final boolean run = this.isSnapshotMode() && clear_items;
        if (this.views != null && this.tableView != null && this.activity != null) {
            this.activity.runOnUiThread(new VisibilityUpdateTask(this, run, 5));
        }
    }

    /**
     * Looks a category up by the code formatted with formatSymbol(..., None, 2), searching each
     * group list through indexOf, which matches by IndexCategory.equals. The first group that
     * holds it wins. Example: when no group holds the code and the flag is true, with group 1
     * holding [A, B], the result is A.
     */
    public final IndexCategory findCategory(final String category_code, final boolean if_null_return_primary_category) {
        final String rid = UiUtils.formatSymbol(category_code, CurrencyKind.None, 2);
        final Account account = this.account;
        IndexCategory category = null;
        if (!android.support.v4.media.e_2.n(rid)) {
            final IndexCategory key = new IndexCategory(rid);
            synchronized (account.categoryGroups) {
                for (final Object group : account.categoryGroups.values()) {
                    final ArrayList list = (ArrayList) group;
                    synchronized (list) {
                        final int index = list.indexOf(key);
                        // Reached when indexOf finds nothing (-1): continue moves on to the next
                        // group, so the break below runs only after a match.
                        if (index <= -1 || index >= list.size()) {
                            continue;
                        }
                        category = (IndexCategory) list.get(index);
                    }
                    break;
                }
            }
        }
        // The key is boxed as a Short so that containsKey and get match a map keyed by Short; an
        // Integer 1 would never be equal to it.
        final Short primary_group = (short) 1;
        if (category == null && if_null_return_primary_category) {
            synchronized (account.categoryGroups) {
                if (account.categoryGroups.containsKey(primary_group)) {
                    final ArrayList list = (ArrayList) account.categoryGroups.get(primary_group);
                    synchronized (list) {
                        if (list.size() > 0) {
                            category = (IndexCategory) list.get(0);
                        }
                    }
                }
            }
        }
        return category;
    }

    /**
     * Returns early when e_2.n holds for either the raw or the formatted code. The code is
     * formatted with 5 in snapshot mode and 2 otherwise, and pendingCode must be set before the
     * request so that onQuoteLoaded accepts the reply.
     */
    public final void loadCategory(final String indexCode) {
        if (android.support.v4.media.e_2.n(indexCode)) {
            return;
        }
        final String index_code = UiUtils.formatSymbol(indexCode, CurrencyKind.None, this.isSnapshotMode() ? 5 : 2);
        if (android.support.v4.media.e_2.n(index_code)) {
            return;
        }
        this.refreshList(true);
        this.pendingCode = index_code;
        this.requestQuote(index_code, 2);
    }

    /**
     * Writes one field of q into its label. The count cases read the counters rather than q,
     * though q must still be non-null; the three price cases hand off to updateIndexPrice, and the
     * RicList case rebuilds the constituent set instead of setting a label. Unhandled fields
     * return, so a null label never reaches setLabelText.
     */
    public final void updateField(final OrderField field, final Quote q, final boolean cleanList) {
        if (this.views == null || q == null || field == OrderField.None) {
            return;
        }
        String text = "";
        TextView label = null;
        // Cases are field ordinals.
        switch (field.ordinal()) {
            case 363: {
                label = this.views.upCount;
                final FormatType formatType = FormatType.NumUp;
                final int n = this.numUp;
                text = ValueFormatter.formatDefaultValue(formatType, n);
                break;
            }
            case 364: {
                label = this.views.downCount;
                final FormatType formatType2 = FormatType.NumDown;
                final int n2 = this.numDown;
                text = ValueFormatter.formatDefaultValue(formatType2, n2);
                break;
            }
            case 365: {
                label = this.views.noChangeCount;
                final FormatType formatType3 = FormatType.NumNoChg;
                final int n3 = this.numNoChange;
                text = ValueFormatter.formatDefaultValue(formatType3, n3);
                break;
            }
            case 233: {
                label = this.views.openValue;
                text = ValueFormatter.formatDefaultValue(FormatType.FormatIndexOpen, q.open);
                break;
            }
            case 234: {
                label = this.views.highValue;
                text = ValueFormatter.formatDefaultValue(FormatType.FormatIndexHigh, q.high);
                break;
            }
            case 238: {
                label = this.views.lowValue;
                text = ValueFormatter.formatDefaultValue(FormatType.FormatIndexLow, q.low);
                break;
            }
            case 221: {
                label = this.views.prevCloseValue;
                text = ValueFormatter.formatDefaultValue(FormatType.FormatIndexPrvClose, q.prevClose);
                break;
            }
            // The three date cases go through formatDate rather than formatDefaultValue.
            case 196: {
                label = this.views.prevCloseDateValue;
                text = ValueFormatter.formatDate(FormatType.IndexPrvCloseDate, q.prevCloseDate);
                break;
            }
            case 286: {
                label = this.views.yearHighValue;
                text = ValueFormatter.formatDefaultValue(FormatType.FormatIndexYearHigh, q.yearHigh);
                break;
            }
            case 287: {
                label = this.views.yearLowValue;
                text = ValueFormatter.formatDefaultValue(FormatType.FormatIndexYearLow, q.yearLow);
                break;
            }
            case 288: {
                label = this.views.lifeHighValue;
                text = ValueFormatter.formatDefaultValue(FormatType.FormatIndexLifeHigh, q.lifeHigh);
                break;
            }
            case 197: {
                label = this.views.lifeHighDateValue;
                text = ValueFormatter.formatDate(FormatType.IndexLifeHighDate, q.lifeHighDate);
                break;
            }
            case 289: {
                label = this.views.lifeLowValue;
                text = ValueFormatter.formatDefaultValue(FormatType.FormatIndexLifeLow, q.lifeLow);
                break;
            }
            case 198: {
                label = this.views.lifeLowDateValue;
                text = ValueFormatter.formatDate(FormatType.IndexLifeLowDate, q.lifeLowDate);
                break;
            }
            case 224:
            case 220:
            case 223: {
                this.updateIndexPrice(q);
                return;
            }
            case 119: {
                // ricList is copied before being compared with the current requests, so later
                // changes to the quote's list do not affect this pass.
                final ArrayList codes = new ArrayList(q.ricList);
                final ArrayList add_list = this.getAddedCodes(codes);
                final ArrayList remove_list = this.getRemovedCodes(codes);
                // For each removed code, the listener added in addQuotes is taken off and the
                // entry is removed under the quote's own code, after it is found with isSameCode.
                if (remove_list.size() != 0) {
                    this.unsubscribeCodes(remove_list);
                    synchronized (this.quoteMap) {
                        for (final String code : (ArrayList<String>) remove_list) {
                            Quote purge_quote = null;
                            for (final Quote aux : this.quoteMap.values()) {
                                if (UiUtils.isSameCode(aux.code, code)) {
                                    purge_quote = aux;
                                    break;
                                }
                            }
                            if (purge_quote != null) {
                                purge_quote.removeListener(this, OrderField.NetChg);
                                this.quoteMap.remove(purge_quote.code);
                            }
                        }
                    }
                }
                this.addQuotes(add_list);
                // Only callers passing true (onDataChanged through the index quote) subscribe or
                // unsubscribe the changed codes with kind 5 here; setQuote passes false, so the
                // first build of a list subscribes nothing at this step.
                if (cleanList) {
                    this.unsubscribeCodes(remove_list, 5);
                    this.subscribeCodes(add_list, 5);
                }
                // Sorting before counting means the rows are posted to the adapter first and the
                // count labels repainted afterwards.
                this.sortQuotes();
                this.updateCounts();
                return;
            }
            default:
                return;
        }
        this.setLabelText(label, text);
    }

    /**
     * Rebuilds the panel's two lists from the account: all categories, plus the subcategories of
     * the selected group, or of group 1 when nothing is selected. Null lists count as empty, and
     * both lists are cleared first so that no stale entries survive.
     */
    public final void refreshCategories() {
        if (this.views == null || this.views.categoryPanel == null || this.account == null) {
            return;
        }
        final ArrayList allCat = this.account.categories;
        final short parentId = (this.selectedCategory != null) ? this.selectedCategory.groupId : 1;
        final ArrayList subCat = this.account.getSubCategories(parentId);
        final CategoryPanel panel = this.views.categoryPanel;
        panel.categories.clear();
        panel.subCategories.clear();
        panel.categories.addAll((allCat == null) ? new ArrayList() : allCat);
        panel.subCategories.addAll((subCat == null) ? new ArrayList() : subCat);
        panel.refresh();
    }

    /**
     * With addSubIndex true only indexQuote is swapped: the old one loses its fieldList listeners
     * and kind-6 subscription. With false, ricQuote and every constituent are torn down and
     * indexQuote is dropped as well, so replacing the list quote always empties the statistics
     * until onQuoteLoaded's kind-6 reply arrives.
     */
    public final void setQuote(final Quote dataSource, final boolean addSubIndex) {
        if (addSubIndex) {
            if (this.indexQuote != null) {
                this.indexQuote.removeListener(this, this.fieldList);
                this.unsubscribeSymbol(this.indexQuote.code, 6);
                this.indexQuote = null;
            }
            if (dataSource != null) {
                // In snapshot mode the stored quote is the result of clone rather than the passed
                // object itself.
                this.indexQuote = (this.isSnapshotMode() ? ((Quote)dataSource.clone()) : dataSource);
                this.indexQuote.addListener(this, this.fieldList);
            }
            // Each fieldList field is repainted even when no quote is held, using an empty
            // Quote(""), so the labels show that quote's values instead of stale ones.
            final Quote ds = (this.indexQuote == null) ? new Quote("") : this.indexQuote;
            for (final OrderField field : this.fieldList) {
                this.updateField(field, ds, false);
            }
            this.updateDrawerData();
        }
        else {
            if (this.ricQuote != null) {
                this.ricQuote.removeListener(this, OrderField.RicList);
                // Requested codes are unsubscribed with kind 5 before clearRequests runs, because
                // getRequestedCodes is what supplies the list.
                this.unsubscribeCodes(this.getRequestedCodes(), 5);
                this.unsubscribeSymbol(this.ricQuote.code, 2);
                this.ricQuote = null;
                this.clearRequests();
                synchronized (this.quoteMap) {
                    this.quoteMap.clear();
                }
            }
            this.setQuote(null, true);
            if (dataSource != null) {
                this.ricQuote = (this.isSnapshotMode() ? ((Quote)dataSource.clone()) : dataSource);
                this.ricQuote.addListener(this, OrderField.RicList);
            }
            final Quote ds2 = (this.ricQuote == null) ? new Quote("") : this.ricQuote;
            // Passing false builds the constituent map from the new quote's list without
            // subscribing kind 5 at this point.
            this.updateField(OrderField.RicList, ds2, false);
        }
    }

    /**
     * The category label shows the title of the first entry in account.categories with the same
     * groupId as the selection, or nothing when none matches; the type label shows the selection's
     * own display name for the current language and mode.
     */
    public final void updateCategoryLabel() {
        if (this.views == null || this.selectedCategory == null) {
            return;
        }
        final IndexCategory selected = this.selectedCategory;
        final short groupId = selected.groupId;
        IndexCategory group = null;
        synchronized (this.account.categories) {
            for (final Object item : this.account.categories) {
                if (((IndexCategory) item).groupId == groupId) {
                    group = (IndexCategory) item;
                    break;
                }
            }
        }
        this.setLabelText(this.views.categoryLabel, (group != null) ? group.title.getText(this.appConfig.language) : "");
        this.setLabelText(this.views.typeLabel, selected.getDisplayName(this.appConfig.language, this.isSnapshotMode()));
    }

    /**
     * Resolves a quote for each requested code, sorts them with ColumnComparator only when an
     * order is set (otherwise request order stays), rebuilds sortedCodes from the result, and
     * posts the resolved rows to the adapter on the UI thread. Without a table view no sort is
     * applied.
     */
    public final void sortQuotes() {
        final OrderField field = (this.tableView != null) ? this.tableView.sortField : OrderField.None;
        final SortOrder order = (this.tableView != null) ? this.tableView.sortOrder : SortOrder.None;
        final ArrayList dataSource = new ArrayList(this.resolveQuotes(this.getRequestedCodes()));
        if (order != SortOrder.None) {
            Collections.sort(dataSource, new ColumnComparator(this, field, order, 1));
        }
        this.sortedCodes.clear();
        for (final Quote q : (ArrayList<Quote>) dataSource) {
            this.sortedCodes.add(q.code);
        }
        if (this.tableAdapter != null) {
            this.tableAdapter.sortOrder = order;
            this.tableAdapter.sortField = field;
            // Quotes are resolved again from sortedCodes, so the adapter's rows line up with the
            // same indexes the click handlers use.
            final ArrayList quotes = this.resolveQuotes(this.sortedCodes);
            UiUtils.runOnUiThread(new RefreshTask(this.tableAdapter, quotes, 13), this.tableAdapter.activity);
        }
    }

    /**
     * Without the price view this does nothing. With ricQuote set it posts RefreshTask2(25) and
     * formats nominal, net change and percent change of q for the price view, passing the raw
     * netChange and refPrice along with priceColorFlag. Without ricQuote it posts UiUpdateTask(26)
     * instead.
     */
    public final void updateIndexPrice(final Quote q) {
        if (this.views == null || this.views.priceChangeView == null) {
            return;
        }
        if (this.ricQuote != null) {
            this.activity.runOnUiThread(new RefreshTask2(25, this));
            final UCIndexPriceChgView view = this.views.priceChangeView;
            final String nominal = ValueFormatter.formatDefaultValue(FormatType.FormatIndexNominal, q.nominal);
            final String net_change = ValueFormatter.formatDefaultValue(FormatType.FormatIndexNChg, q.netChange);
            final String pct_change = ValueFormatter.formatDefaultValue(FormatType.PctChg, q.pctChange);
            view.runOnUiThread(new PriceChangeTask(view, nominal, net_change, pct_change, q.netChange, q.refPrice, this.priceColorFlag));
        }
        else {
            this.activity.runOnUiThread(new UiUpdateTask(26, this));
        }
    }

    /**
     * findCategory is called without the primary fallback, so an indexCode that matches no
     * category binds no quote to the warrant grid. Only a category with hasWarrants gets
     * indexQuote, and it sends visibility 2 rather than 1 to ColumnLayoutTask.
     */
    public final void updateDrawerData() {
        final IndexCategory currCat = this.findCategory(this.indexCode, false);
        final Quote idxQ = (currCat != null && currCat.hasWarrants) ? this.indexQuote : null;
        if (this.views.warrantLinkView != null) {
            this.views.warrantLinkView.setDataContext(idxQ);
        }
        final int visibility = (currCat != null && currCat.hasWarrants) ? 2 : 1;
        UiUtils.runOnUiThread(new ColumnLayoutTask(this, visibility, 1), this.activity);
    }

    // Only the compact layout slides the panel as a drawer.
    public static void toggleDrawer(final VelnoTorFragment obj, final View v) {
        if (obj.appConfig.screenMode != 3 && obj.accountKind != AccountKind.Half) {
            return;
        }
        // The tag holds the current state, so its negation is the target. Example: from j1's TRUE
        // the target is closed, which moves the panel and button down by 175dp and animates the
        // margin from 235dp to 60dp; opening moves them back to 0 and the margin from 60dp to
        // 235dp, and 235 − 60 = 175.
        final boolean state_open = !(Boolean) v.getTag();
        int translation = UiUtils.dpToPx(175);
        int start_margin;
        int end_margin;
        int end_icon;
        if (state_open) {
            end_icon = ColorIds.DRAW_BTN_EXPAND_DOWN;
            start_margin = UiUtils.dpToPx(60);
            end_margin = UiUtils.dpToPx(235);
            translation = 0;
        }
        else {
            end_icon = ColorIds.DRAW_BTN_EXPAND_UP;
            start_margin = UiUtils.dpToPx(235);
            end_margin = UiUtils.dpToPx(60);
        }
        // Panel and button move together by the same offset over 100 ms, the same duration as the
        // margin animation.
        obj.views.panel.animate().setDuration(100L).translationY((float) translation);
        obj.views.drawerButton.animate().setDuration(100L).translationY((float) translation);
        // DrawerUpdateListener receives every animated margin value, and DrawerAnimatorListener is
        // given end_icon for the button.
        final ValueAnimator margin_animator = ValueAnimator.ofInt(start_margin, end_margin);
        margin_animator.addUpdateListener(new DrawerUpdateListener(obj));
        margin_animator.addListener(new DrawerAnimatorListener(obj, end_icon));
        margin_animator.setDuration(100L);
        margin_animator.start();
        // Both tags are updated at once, before the 100 ms animation ends, so a second tap or
        // applyColors during the animation already sees the new state.
        obj.views.priceChangeContainer.setTag(Boolean.valueOf(state_open));
        obj.views.drawerButton.setTag(Boolean.valueOf(state_open));
    }

    /**
     * An empty list returns before updateQuoteItems. Each code gets its store quote, cloned in
     * snapshot mode, with a NetChg listener so that onDataChanged can recount and resort; it is
     * stored under the code from the list and replaces any entry with that key.
     */
    public final void addQuotes(final ArrayList code_list) {
        if (code_list.size() == 0) {
            return;
        }
        this.updateQuoteItems(code_list, false);
        synchronized (this.quoteMap) {
            for (final String code : (ArrayList<String>) code_list) {
                Quote new_q = this.quoteStore.getQuote(code, true);
                if (this.isSnapshotMode()) {
                    new_q = (Quote)new_q.clone();
                }
                new_q.addListener(this, OrderField.NetChg);
                this.quoteMap.put(code, new_q);
            }
        }
    }

    /**
     * Tallies requested constituents by net change: above zero counts as up, below zero as down,
     * and exactly zero as no change only when both nominal and prevClose are present. Codes absent
     * from quoteMap are skipped. Example: net changes 0.5, -1.2, 0 (both prices set) and 0
     * (nominal missing) give 1, 1 and 1.
     */
    public final void updateCounts() {
        int num_up = 0;
        int num_dn = 0;
        int num_nc = 0;
        // Copies the requested codes so the loop does not iterate the live request list.
        final ArrayList<String> codes = new ArrayList(this.getRequestedCodes());
        for (final String code : codes) {
            final Quote q = this.quoteMap.get(code);
            if (q == null) {
                continue;
            }
            if (q.netChange > 0.0) {
                ++num_up;
            }
            else if (q.netChange < 0.0) {
                ++num_dn;
            }
            else {
                if (ParseUtils.isMissing(q.nominal) || ParseUtils.isMissing(q.prevClose)) {
                    continue;
                }
                ++num_nc;
            }
        }
        // updateField rejects a null quote, so an empty Quote("") stands in when no list quote is
        // held; the count cases do not read its values.
        Quote updOn = this.ricQuote;
        if (updOn == null) {
            updOn = new Quote("");
        }
        if (num_up != this.numUp) {
            this.numUp = num_up;
            this.updateField(OrderField.IndexNumUp, updOn, false);
        }
        if (num_dn != this.numDown) {
            this.numDown = num_dn;
            this.updateField(OrderField.IndexNumDn, updOn, false);
        }
        if (num_nc != this.numNoChange) {
            this.numNoChange = num_nc;
            this.updateField(OrderField.IndexNumNC, updOn, false);
        }
    }

    /**
     * Returns one quote per input code, in input order: the quoteMap entry matched by isSameCode
     * if there is one, else a new empty Quote in snapshot mode or the store's quote otherwise. A
     * null input gives an empty list.
     */
    public final ArrayList resolveQuotes(final ArrayList indexed_consti_ric_list) {
        final ArrayList list = new ArrayList();
        if (indexed_consti_ric_list == null) {
            return list;
        }
        // The input list is locked for the whole pass and quoteMap once per code, so sortedCodes
        // passed in from sortQuotes cannot change while it is read.
        synchronized (indexed_consti_ric_list) {
            if (indexed_consti_ric_list.size() > 0) {
                for (final String consti_ric : (ArrayList<String>) indexed_consti_ric_list) {
                    Quote consti_quote = null;
                    synchronized (this.quoteMap) {
                        for (final Quote aux : this.quoteMap.values()) {
                            if (UiUtils.isSameCode(aux.code, consti_ric)) {
                                consti_quote = aux;
                                break;
                            }
                        }
                    }
                    if (consti_quote == null) {
                        consti_quote = (this.isSnapshotMode() ? new Quote(consti_ric) : this.quoteStore.getQuote(consti_ric, true));
                    }
                    list.add(consti_quote);
                }
            }
            return list;
        }
    }

    /**
     * Opens the quote page for the selected code only when screenMode is 3; any other mode ignores
     * the selection.
     */
    @Override
    public final void onQuoteSelected(final String quote_code) {
        if (this.appConfig.screenMode == 3) {
            this.navigate(new LimitInfo(ClientTab.Quote, quote_code));
        }
    }
}
