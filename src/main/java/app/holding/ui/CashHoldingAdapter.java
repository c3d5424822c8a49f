/*
 * Binds one caption and value row of cash figures to one of three live sources: AccountData,
 * MarginData or a Portfolio summary. rebuildRow inflates a plain or panel row and records its
 * views in rowViews, and applyColors then tints them. Calling setAccount, setMargin or setSummary
 * moves this object's listener registration to the new source for the chosen OrderField. From then
 * on, onDataChanged routes each change by the source's runtime type to postCaption and the
 * matching bind method. Each bind method picks a field by OrderField ordinal, formats it and hands
 * the text to postText, which, like postCaption, posts through UiUtils.runOnUiThread.
 */
package app.holding.ui;

import android.app.Activity;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.c2_2;
import androidx.fragment.app.z1_2;

import java.util.Locale;

import app.config.AppConfig;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.types.MarketType;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.newsstory.NewsStoryViews;
import app.data.AccountData;
import app.data.MarginData;
import app.portfolio.Portfolio;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

/**
 * Implements DataListener so the sources given to the setters can call onDataChanged. One instance
 * serves one row and tags that row's root view with itself.
 */
public final class CashHoldingAdapter implements DataListener {
    /**
     * Supplies the layout inflater in rebuildRow, and is passed to UiUtils.runOnUiThread with
     * every caption and value update.
     */
    public Activity activity;
    /**
     * Holds the current row's views: scrollView is the row root, titleView the caption label and
     * dateTimeView the value label. The panel layout also fills workspace, categoryView and
     * contentView.
     */
    public final NewsStoryViews rowViews = new NewsStoryViews();
    /**
     * Read in postCaption to decide whether currency suffixes are added for the HK market.
     */
    public final AppConfig settings = AppConfig.getInstance();
    /**
     * These three fields are the sources this row is registered with, each null when there is
     * none. Only the matching setter changes a field, and it removes the old registration before
     * adding a new one.
     */
    public AccountData accountData;
    public MarginData marginData;
    public Portfolio summaryData;
    /**
     * The label last given to a setter. onDataChanged reuses it because change callbacks carry no
     * caption.
     */
    public String caption;
    // 1 = plain row, 2 = panel row
    public int rowType;
    /**
     * The field chosen by the last setter call and the key the listener is registered under.
     * onDataChanged uses the field reported by the source instead.
     */
    public OrderField dataType;
    /**
     * Parent used for layout params when inflating. The inflated row is not attached to it here.
     */
    public ViewGroup rowContainer;

    /**
     * Starts as a plain row (rowType 1) with no views and no sources. rebuildRow has to run before
     * applyColors, because applyColors reads titleView.
     */
    public CashHoldingAdapter(Activity activity, ViewGroup rowContainer) {
        this.rowType = 1;
        this.activity = null;
        this.accountData = null;
        this.marginData = null;
        this.summaryData = null;
        this.caption = null;
        this.dataType = null;
        this.rowContainer = null;
        this.activity = activity;
        this.rowContainer = rowContainer;
    }

    @Override
    public final void finalize() throws Throwable {
        // Detaches this row by calling setters with null data, OrderField.None and shouldUpdate
        // false, so no caption or value is posted. Which setters run depends on c2_2.b(rowType):
        // case 0 covers margin, and case 1 covers account and summary.
        switch (c2_2.b(this.rowType)) {
            case 0:
                setMargin(null, "", OrderField.None, false);
                break;
            case 1:
                setAccount(null, "", OrderField.None, false);
                setSummary(null, "", OrderField.None, false);
                break;
        }
        super.finalize();
    }

    /**
     * Drops the current view references, inflates a fresh row and caches its views in rowViews.
     * rowType 1 gives a plain row and 2 a panel row; other values inflate nothing. The new root is
     * tagged with this adapter but not added to rowContainer, so the caller has to place it.
     */
    public final void rebuildRow(int rowType) {
        this.rowViews.scrollView = null;
        this.rowViews.categoryView = null;
        this.rowViews.titleView = null;
        this.rowViews.dateTimeView = null;
        this.rowType = rowType;
        LayoutInflater snsLayoutInflater = this.activity.getLayoutInflater();
        // rowType is 1-based, so 1 selects case 0 and 2 selects case 1.
        switch (rowType - 1) {
            case 0:
                ViewGroup viewGroup = (ViewGroup) snsLayoutInflater.inflate(LayoutIds.cashholding_row_ctrl, this.rowContainer, false);
                this.rowViews.scrollView = viewGroup;
                // Plain rows have no separator or indicator bar, so these stay null and the null
                // checks in applyColors skip them.
                this.rowViews.categoryView = null;
                this.rowViews.contentView = null;
                this.rowViews.titleView = (TextView) viewGroup.findViewById(ViewIds.lblCap_Key);
                this.rowViews.dateTimeView = (TextView) viewGroup.findViewById(ViewIds.lblVal_Val);
                break;
            case 1:
                ViewGroup viewGroup2 = (ViewGroup) snsLayoutInflater.inflate(LayoutIds.cashholding_panel_row_ctrl, this.rowContainer, false);
                this.rowViews.scrollView = viewGroup2;
                this.rowViews.workspace = viewGroup2.findViewById(ViewIds.view_background);
                this.rowViews.categoryView = viewGroup2.findViewById(ViewIds.view_Pair_sep);
                this.rowViews.contentView = viewGroup2.findViewById(ViewIds.view_indicator);
                this.rowViews.titleView = (TextView) viewGroup2.findViewById(ViewIds.lblCap_Key);
                this.rowViews.dateTimeView = (TextView) viewGroup2.findViewById(ViewIds.lblVal_Val);
                // Panel rows are fixed at 35 dp, converted to pixels by UiUtils.dpToPx. When the
                // root has no layout params, for example when rowContainer is null, the height
                // stays as inflated.
                ViewGroup.LayoutParams layoutParams = ((ViewGroup) this.rowViews.scrollView).getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = UiUtils.dpToPx(35);
                    break;
                }
                break;
        }
        ((ViewGroup) this.rowViews.scrollView).setTag(this);
    }

    /**
     * Applies UiUtils colors to the current row. One branch gives a transparent background; the
     * other sets the panel background, bar and separator colors, checking each panel part for
     * null. The caption text color is set in every case.
     */
    public final void applyColors(ThemeConfig appTheme) {
        switch (c2_2.b(this.rowType)) {
            case 0:
                ((ViewGroup) this.rowViews.scrollView).setBackgroundColor(UiUtils.getColor(ColorIds.TRANSPARANT));
                break;
            case 1:
                if (this.rowViews.workspace != null) {
                    this.rowViews.workspace.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
                }
                if (this.rowViews.contentView != null) {
                    ((View) this.rowViews.contentView).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL_BAR));
                }
                if (this.rowViews.categoryView != null) {
                    this.rowViews.categoryView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SEP));
                    break;
                }
                break;
        }
        this.rowViews.titleView.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
    }

    /**
     * Points this row at a portfolio summary. The old source is always unregistered first. A new
     * one is registered for dataType only when both the data and the type are given, so null data
     * or OrderField.None simply detaches the row. With shouldUpdate true, the caption and value
     * are pushed at once instead of waiting for the next change. If nothing is registered,
     * bindSummaryValue posts an empty value.
     */
    public final void setSummary(Portfolio data, String label, OrderField dataType, boolean shouldUpdate) {
        // dataType is stored before the None check, so the check and the registration both use the
        // new type.
        this.dataType = dataType;
        this.caption = label;
        if (this.summaryData != null) {
            this.summaryData.removeListener(this);
            this.summaryData = null;
        }
        if (data != null && this.dataType != OrderField.None) {
            this.summaryData = data;
            this.summaryData.addListener(this, this.dataType);
        }
        if (shouldUpdate) {
            postCaption(this.dataType, this.caption);
            bindSummaryValue(this.dataType, this.summaryData);
        }
    }

    /**
     * Account counterpart of setSummary, with the same unregister-then-register order and the same
     * detach rule for null data or OrderField.None.
     */
    public final void setAccount(AccountData data, String label, OrderField dataType, boolean shouldUpdate) {
        this.dataType = dataType;
        this.caption = label;
        if (this.accountData != null) {
            this.accountData.removeListener(this);
            this.accountData = null;
        }
        if (data != null && this.dataType != OrderField.None) {
            this.accountData = data;
            this.accountData.addListener(this, this.dataType);
        }
        if (shouldUpdate) {
            postCaption(this.dataType, this.caption);
            bindAccountValue(this.dataType, this.accountData);
        }
    }

    /**
     * Margin counterpart of setSummary. finalize calls it with null and OrderField.None so the
     * margin source drops this listener.
     */
    public final void setMargin(MarginData data, String label, OrderField dataType, boolean shouldUpdate) {
        this.dataType = dataType;
        this.caption = label;
        if (this.marginData != null) {
            this.marginData.removeListener(this);
            this.marginData = null;
        }
        if (data != null && this.dataType != OrderField.None) {
            this.marginData = data;
            this.marginData.addListener(this, this.dataType);
        }
        if (shouldUpdate) {
            postCaption(this.dataType, this.caption);
            bindMarginValue(this.dataType, this.marginData);
        }
    }

    /**
     * A caption for which e_2.n holds is replaced by an empty string. For the HK market only,
     * ordinal 715 gets an HKD suffix and 716 a CNY suffix. For example, the caption Buying Power
     * with ordinal 715 becomes Buying Power (HKD). Other markets and fields keep the caption
     * unchanged.
     */
    public final void postCaption(final OrderField propType, String caption) {
        if (e_2.n(caption)) {
            caption = "";
        }
        if (!e_2.n(caption) && this.settings.market == MarketType.HK) {
            // Buying power captions carry their currency
            switch (propType.ordinal()) {
                case 715:
                    caption = String.format(Locale.US, "%s (HKD)", caption);
                    break;
                case 716:
                    caption = String.format(Locale.US, "%s (CNY)", caption);
                    break;
            }
        }
        // The caption goes with the activity to UiUtils.runOnUiThread rather than being written to
        // a view in this method.
        UiUtils.runOnUiThread(new z1_2(this, caption, 15), this.activity);
    }

    /**
     * Posts the value text with its style and raw number by the same UiUtils.runOnUiThread route
     * as postCaption. The number is null for text rows and 0 for the margin status row.
     */
    public final void postText(String text, final TextStyle style, final Number value) {
        if (e_2.n(text)) {
            text = "";
        }
        UiUtils.runOnUiThread(new androidx.fragment.app.h_2(this, text, style, value, 1), this.activity);
    }

    /**
     * Shows one AccountData field picked by OrderField ordinal. A missing type or source clears
     * the value with StyleDef. Text fields are posted unchanged with StyleVal and no number.
     * Numeric fields go through ValueFormatter with StyleDownOnly, and the raw double is sent as
     * the value. An unlisted ordinal returns without posting, so the row keeps its previous text.
     */
    public final void bindAccountValue(final OrderField propType, AccountData data) {
        if (propType == OrderField.None || data == null) {
            postText("", TextStyle.StyleDef, null);
            return;
        }
        double doubleValue;
        TextStyle textStyle = TextStyle.StyleDownOnly;
        // Cases are OrderField ordinals
        switch (propType.ordinal()) {
            case 532:
                doubleValue = Double.valueOf(data.amount532);
                break;
            case 544:
                doubleValue = Double.valueOf(data.amount544);
                break;
            case 656:
                doubleValue = Double.valueOf(data.amount656);
                break;
            case 663:
                doubleValue = Double.valueOf(data.amount663);
                break;
            case 665:
                doubleValue = Double.valueOf(data.amount665);
                break;
            case 666:
                doubleValue = Double.valueOf(data.amount666);
                break;
            case 680:
                postText(data.text680, TextStyle.StyleVal, null);
                return;
            case 681:
                postText(data.text681, TextStyle.StyleVal, null);
                return;
            case 711:
                doubleValue = Double.valueOf(data.amount711);
                break;
            case 712:
                doubleValue = Double.valueOf(data.amount712);
                break;
            // The two buying-power fields use FormatBuyPower instead of FormatCashAmount and
            // return early. These are the ordinals postCaption gives currency suffixes in the HK
            // market.
            case 715:
                doubleValue = Double.valueOf(data.hkdBuyingPower);
                postText(ValueFormatter.formatDefaultValue(FormatType.FormatBuyPower, Double.valueOf(doubleValue)), textStyle, Double.valueOf(doubleValue));
                return;
            case 716:
                doubleValue = Double.valueOf(data.cnyBuyingPower);
                postText(ValueFormatter.formatDefaultValue(FormatType.FormatBuyPower, Double.valueOf(doubleValue)), textStyle, Double.valueOf(doubleValue));
                return;
            case 721:
                doubleValue = Double.valueOf(data.amount721);
                break;
            case 724:
                doubleValue = Double.valueOf(data.amount724);
                break;
            case 725:
                doubleValue = Double.valueOf(data.amount725);
                break;
            case 726:
                doubleValue = Double.valueOf(data.amount726);
                break;
            case 727:
                doubleValue = Double.valueOf(data.amount727);
                break;
            case 728:
                doubleValue = Double.valueOf(data.amount728);
                break;
            case 729:
                doubleValue = Double.valueOf(data.amount729);
                break;
            case 731:
                doubleValue = Double.valueOf(data.amount731);
                break;
            case 732:
                doubleValue = Double.valueOf(data.amount732);
                break;
            case 733:
                doubleValue = Double.valueOf(data.amount733);
                break;
            case 734:
                postText(data.text734, TextStyle.StyleVal, (Number) null);
                return;
            case 735:
                postText(data.text735, TextStyle.StyleVal, (Number) null);
                return;
            case 736:
                postText(data.text736, TextStyle.StyleVal, (Number) null);
                return;
            case 749:
                doubleValue = Double.valueOf(data.amount749);
                break;
            case 750:
                doubleValue = Double.valueOf(data.amount750);
                break;
            default:
                return;
        }
        // Shared exit for the plain amount cases. For example, amount532 read as a double is
        // formatted with FormatCashAmount and posted with that same double as its value.
        postText(ValueFormatter.formatDefaultValue(FormatType.FormatCashAmount, Double.valueOf(doubleValue)), textStyle, Double.valueOf(doubleValue));
    }

    /**
     * Margin counterpart of bindAccountValue, with the same handling of empty input and unlisted
     * ordinals. Most fields are cash amounts; the exchange rate, margin ratio and margin status
     * each get their own formatting.
     */
    public final void bindMarginValue(final OrderField propType, MarginData data) {
        if (propType == OrderField.None || data == null) {
            postText("", TextStyle.StyleDef, null);
            return;
        }
        Double doubleValue;
        TextStyle textStyle = TextStyle.StyleDownOnly;
        // Cases are OrderField ordinals
        switch (propType.ordinal()) {
            case 532:
                doubleValue = Double.valueOf(data.amount532);
                break;
            case 544:
                doubleValue = Double.valueOf(data.amount544);
                break;
            // The exchange rate uses FormatExchgRate and returns early instead of reaching the
            // cash-amount exit.
            case 638:
                doubleValue = data.exchangeRate;
                postText(ValueFormatter.formatDefaultValue(FormatType.FormatExchgRate, doubleValue), textStyle, doubleValue);
                return;
            case 639:
                doubleValue = Double.valueOf(data.amount639);
                break;
            case 640:
                doubleValue = Double.valueOf(data.amount640);
                break;
            case 641:
                doubleValue = Double.valueOf(data.amount641);
                break;
            case 642:
                doubleValue = Double.valueOf(data.amount642);
                break;
            case 644:
                doubleValue = Double.valueOf(data.amount644);
                break;
            case 645:
                doubleValue = Double.valueOf(data.amount645);
                break;
            case 646:
                doubleValue = Double.valueOf(data.amount646);
                break;
            case 647:
                doubleValue = Double.valueOf(data.amount647);
                break;
            case 648:
                doubleValue = Double.valueOf(data.amount648);
                break;
            case 649:
                doubleValue = Double.valueOf(data.amount649);
                break;
            case 651:
                doubleValue = Double.valueOf(data.amount651);
                break;
            case 652:
                doubleValue = Double.valueOf(data.amount652);
                break;
            case 653:
                doubleValue = Double.valueOf(data.amount653);
                break;
            case 654:
                doubleValue = Double.valueOf(data.amount654);
                break;
            case 655:
                doubleValue = Double.valueOf(data.amount655);
                break;
            case 659:
                doubleValue = Double.valueOf(data.amount659);
                break;
            case 660:
                doubleValue = Double.valueOf(data.amount660);
                break;
            case 661:
                doubleValue = Double.valueOf(data.amount661);
                break;
            case 662:
                doubleValue = Double.valueOf(data.amount662);
                break;
            case 666:
                doubleValue = Double.valueOf(data.amount666);
                break;
            case 667:
                doubleValue = Double.valueOf(data.amount667);
                break;
            case 668:
                doubleValue = Double.valueOf(data.amount668);
                break;
            case 669:
                doubleValue = Double.valueOf(data.amount669);
                break;
            case 671:
                doubleValue = Double.valueOf(data.amount671);
                break;
            case 672:
                doubleValue = Double.valueOf(data.amount672);
                break;
            case 673:
                doubleValue = Double.valueOf(data.amount673);
                break;
            case 676:
                doubleValue = Double.valueOf(data.amount676);
                break;
            case 677:
                doubleValue = Double.valueOf(data.amount677);
                break;
            case 678:
                doubleValue = Double.valueOf(data.amount678);
                break;
            // The margin ratio likewise uses its own MarginRatio format and returns early.
            case 679:
                doubleValue = data.marginRatio;
                postText(ValueFormatter.formatDefaultValue(FormatType.MarginRatio, doubleValue), textStyle, doubleValue);
                return;
            case 684:
                doubleValue = Double.valueOf(data.amount684);
                break;
            case 685:
                doubleValue = Double.valueOf(data.amount685);
                break;
            case 686:
                doubleValue = Double.valueOf(data.amount686);
                break;
            case 687:
                doubleValue = Double.valueOf(data.amount687);
                break;
            case 688:
                doubleValue = Double.valueOf(data.amount688);
                break;
            case 689:
                doubleValue = Double.valueOf(data.amount689);
                break;
            case 692:
                doubleValue = Double.valueOf(data.amount692);
                break;
            case 693:
                doubleValue = Double.valueOf(data.amount693);
                break;
            case 694:
                doubleValue = Double.valueOf(data.amount694);
                break;
            case 695:
                doubleValue = Double.valueOf(data.amount695);
                break;
            case 697:
                doubleValue = Double.valueOf(data.amount697);
                break;
            case 698:
                doubleValue = Double.valueOf(data.amount698);
                break;
            case 701:
                doubleValue = Double.valueOf(data.amount701);
                break;
            case 702:
                doubleValue = Double.valueOf(data.amount702);
                break;
            case 703:
                doubleValue = Double.valueOf(data.amount703);
                break;
            case 704:
                doubleValue = Double.valueOf(data.amount704);
                break;
            case 705:
                doubleValue = Double.valueOf(data.amount705);
                break;
            case 707:
                doubleValue = Double.valueOf(data.amount707);
                break;
            case 708:
                doubleValue = Double.valueOf(data.amount708);
                break;
            case 725:
                doubleValue = Double.valueOf(data.amount725);
                break;
            case 726:
                doubleValue = Double.valueOf(data.amount726);
                break;
            case 746:
                doubleValue = Double.valueOf(data.amount746);
                break;
            case 747:
                doubleValue = Double.valueOf(data.amount747);
                break;
            case 748:
                doubleValue = Double.valueOf(data.amount748);
                break;
            case 834:
                doubleValue = Double.valueOf(data.amount834);
                break;
            case 836:
                doubleValue = Double.valueOf(data.amount836);
                break;
            case 837:
                doubleValue = Double.valueOf(data.amount837);
                break;
            case 838:
                doubleValue = Double.valueOf(data.amount838);
                break;
            case 839:
                doubleValue = Double.valueOf(data.amount839);
                break;
            // The status label depends on c2_2.b(data.marginStatus): results 1, 2 and 3 post the
            // NORMAL, MARGINCALL and FSELL string resources, and any other result posts an empty
            // string. Each is posted with the number 0 and returns, so the cash-amount exit is
            // never reached.
            case 842:
                String str = "";
                switch (c2_2.b(data.marginStatus)) {
                    case 1:
                        postText(UiUtils.getString(StringRes.LBL_MARGIN_STATUS_NORMAL), textStyle, 0);
                        return;
                    case 2:
                        postText(UiUtils.getString(StringRes.LBL_MARGIN_STATUS_MARGINCALL), textStyle, 0);
                        return;
                    case 3:
                        postText(UiUtils.getString(StringRes.LBL_MARGIN_STATUS_FSELL), textStyle, 0);
                        return;
                    default:
                        postText(str, textStyle, 0);
                        return;
                }
            default:
                return;
        }
        // Reached only by the cash-amount cases, which all format with FormatCashAmount.
        postText(ValueFormatter.formatDefaultValue(FormatType.FormatCashAmount, doubleValue), textStyle, doubleValue);
    }

    /**
     * Portfolio counterpart of the other bind methods with the same empty and unlisted-ordinal
     * rules. Each total has its own FormatType, so every case sets both the number and its
     * formatted text before the single postText at the end. The starting date is the only
     * text-only row.
     */
    public final void bindSummaryValue(final OrderField propType, Portfolio data) {
        if (propType == OrderField.None || data == null) {
            postText("", TextStyle.StyleDef, null);
            return;
        }
        Double doubleValue;
        String formattedValue;
        TextStyle textStyle = TextStyle.StyleDownOnly;
        // Cases are OrderField ordinals
        switch (propType.ordinal()) {
            case 548:
                // Joins the localized label and the formatted date as label: date, using Locale.US
                // for the pattern, and posts it with no number.
                postText(String.format(Locale.US, "%s: %s", UiUtils.getString(StringRes.LBL_STARTING_DATE), ValueFormatter.formatDate(FormatType.Date, data.startingDate)), textStyle, null);
                return;
            case 549:
                doubleValue = data.totalUnrealizedPL;
                formattedValue = ValueFormatter.formatDefaultValue(FormatType.TotalUnrealizedPL, doubleValue);
                break;
            case 550:
                doubleValue = data.totalRealizedPL;
                formattedValue = ValueFormatter.formatDefaultValue(FormatType.TotalRealizedPL, doubleValue);
                break;
            case 551:
                doubleValue = data.totalPL;
                formattedValue = ValueFormatter.formatDefaultValue(FormatType.TotalPL, doubleValue);
                break;
            case 552:
                doubleValue = data.totalPLPct;
                formattedValue = ValueFormatter.formatDefaultValue(FormatType.TotalPLPct, doubleValue);
                break;
            case 553:
                doubleValue = data.totalFee;
                formattedValue = ValueFormatter.formatDefaultValue(FormatType.TotalFee, doubleValue);
                break;
            case 554:
                doubleValue = data.totalCost;
                formattedValue = ValueFormatter.formatDefaultValue(FormatType.TotalCost, doubleValue);
                break;
            case 555:
                doubleValue = data.totalAsset;
                formattedValue = ValueFormatter.formatDefaultValue(FormatType.TotalAsset, doubleValue);
                break;
            case 556:
                doubleValue = data.totalCashBalance;
                formattedValue = ValueFormatter.formatDefaultValue(FormatType.TotalCashBalance, doubleValue);
                break;
            case 557:
                doubleValue = data.totalMarketValue;
                formattedValue = ValueFormatter.formatDefaultValue(FormatType.TotalMarketValue, doubleValue);
                break;
            default:
                return;
        }
        postText(formattedValue, textStyle, doubleValue);
    }

    /**
     * Called by a registered source when a field changes. The source's runtime type selects the
     * bind method; sources of any other type are ignored. The reported propType, not the stored
     * dataType, decides both the caption suffix and the field shown, and the stored caption is
     * reused.
     */
    @Override
    public final void onDataChanged(DataSource data, final OrderField propType) {
        // MarginData is tested first and returns, so a source of that type never reaches the
        // AccountData or Portfolio checks.
        if (data instanceof MarginData) {
            final MarginData md = (MarginData) data;
            postCaption(propType, this.caption);
            bindMarginValue(propType, md);
            return;
        }
        if (data instanceof AccountData) {
            final AccountData ad = (AccountData) data;
            postCaption(propType, this.caption);
            bindAccountValue(propType, ad);
        } else if (data instanceof Portfolio) {
            final Portfolio dd = (Portfolio) data;
            postCaption(propType, this.caption);
            bindSummaryValue(propType, dd);
        }
    }
}
