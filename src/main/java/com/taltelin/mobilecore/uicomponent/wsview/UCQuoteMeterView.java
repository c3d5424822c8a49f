/*
 * Shows a quote-usage meter made of a header count plus a free section and a charged section, each
 * with a value, a bracketed sub-value and a note label, all driven by a QuoteData source. Changes
 * arrive through onDataChanged, or refreshAll replays every key in meterKeys. applyUpdate routes
 * each OrderField by its ordinal either to one formatted label or to updateFree and updateCharge,
 * which recompute flags and label IDs from the stored quoteData field. Instance methods hand their
 * view changes to runOnMain, so updates may come from any thread, but the constructor must have
 * bound the views first.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.stocksearch.ColorRunnable;

import app.ui.TaskRunnable;

import app.infobar.QuoteFlagsUpdate;
import app.infobar.QuoteMeterUpdate;
import app.infobar.QuoteMeterViews;

import app.quote.QuoteData;

import app.model.OrderField;

import text.TextUpdate;

public class UCQuoteMeterView extends RelativeLayout implements DataListener {

    /**
     * Used by runOnMain to find the main looper; while it is null, every task passed to runOnMain
     * is dropped without running.
     */
    public Context context;
    /**
     * Filled by the constructor from the inflated layout; applyUpdate, updateFree and updateCharge
     * read their target labels from it.
     */
    public final QuoteMeterViews views = new QuoteMeterViews();
    /**
     * updateFree, updateCharge and the header-colour branch of applyUpdate read this field, not
     * the data argument, so those steps do nothing while it is null.
     */
    public QuoteData quoteData;
    /**
     * Order in which refreshAll replays updates, one applyUpdate call per key.
     */
    public final ArrayList<OrderField> meterKeys = new ArrayList<>();
    /**
     * Required for updateFree to raise its flag and choose the charge-next caption.
     */
    public boolean freeEnabled = true;
    /**
     * Picks between the dark and steel colour sets in setDarkMode and applyTextColor.
     */
    public boolean darkMode = false;

    public UCQuoteMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children become children of this view, which the
        // findViewById lookups below depend on.
        inflater.inflate(LayoutIds.uc_quote_meter_view, this, true);

        views.headerView = (RelativeLayout) findViewById(ViewIds.viewHeader);
        views.headerCaption = (TextView) findViewById(ViewIds.lblCap_Header);
        views.headerValue = (TextView) findViewById(ViewIds.lblVal_Header);

        RelativeLayout viewFree = (RelativeLayout) findViewById(ViewIds.viewFree);
        views.freeCaption = (TextView) findViewById(ViewIds.lblCap_Free);
        views.freeValue = (TextView) findViewById(ViewIds.lblVal_Free);
        views.freeOpenBracket = (TextView) findViewById(ViewIds.lblCap_FreeOpenBracket);
        views.freeSubCaption = (TextView) findViewById(ViewIds.lblCap_FreeSub);
        views.freeSubValue = (TextView) findViewById(ViewIds.lblVal_FreeSub);
        views.freeCloseBracket = (TextView) findViewById(ViewIds.lblCap_FreeCloseBracket);
        views.freeNote = (TextView) findViewById(ViewIds.lblCap_FreeNote);

        views.chargeView = (RelativeLayout) findViewById(ViewIds.viewCharge);
        views.chargeCaption = (TextView) findViewById(ViewIds.lblCap_Charge);
        views.chargeValue = (TextView) findViewById(ViewIds.lblVal_Charge);
        views.chargeOpenBracket = (TextView) findViewById(ViewIds.lblCap_ChargeOpenBracket);
        views.chargeSubCaption = (TextView) findViewById(ViewIds.lblCap_ChargeSub);
        views.chargeSubValue = (TextView) findViewById(ViewIds.lblVal_ChargeSub);
        views.chargeCloseBracket = (TextView) findViewById(ViewIds.lblCap_ChargeCloseBracket);
        TextView chargeNote = (TextView) findViewById(ViewIds.lblCap_ChargeNote);

        views.separator1 = findViewById(ViewIds.view_Sep1);
        views.separator2 = findViewById(ViewIds.view_Sep2);
        views.separator3 = findViewById(ViewIds.view_Sep3);

        // Cleared first so the list holds exactly these seven keys.
        meterKeys.clear();
        meterKeys.add(OrderField.FreeRemind1);
        meterKeys.add(OrderField.FreeRemind2);
        meterKeys.add(OrderField.Accumulate);
        meterKeys.add(OrderField.FreeTotal);
        meterKeys.add(OrderField.FreeLeft);
        meterKeys.add(OrderField.ChargeTotal);
        meterKeys.add(OrderField.ChargeUsed);
    }

    public final void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        
        // In dark mode captions and values get distinct colours; in light mode both use the steel
        // colour.
        final int captionColor = darkMode ? ColorIds.FGCOLOR_TEXT_CAP : ColorIds.FGCOLOR_TEXT_STEEL;
        final int valueColor = darkMode ? ColorIds.FGCOLOR_TEXT_VAL : ColorIds.FGCOLOR_TEXT_STEEL;
        // Only the separator colour is resolved to a colour value here; caption and value are
        // passed on as resource IDs.
        final int separatorColor = UiUtils.getColor(darkMode ? ColorIds.BDCOLOR_SETTING_SEPERATOR : ColorIds.FGCOLOR_TEXT_DEF_GRAY);
        
        runOnMain(new ColorRunnable(this, separatorColor, captionColor, valueColor, 1));
    }

    /**
     * activeFlag takes precedence over isSubText and darkMode: active text always gets the remind
     * colour, e.g. active=true, darkMode=true gives FGCOLOR_REMIND, while active=false,
     * isSubText=true, darkMode=true gives FGCOLOR_TEXT_CAP.
     */
    public final void applyTextColor(TextView targetView, boolean isSubText, boolean activeFlag) {
        int colorId = ColorIds.FGCOLOR_TEXT_STEEL;
        
        if (activeFlag) {
            colorId = ColorIds.FGCOLOR_REMIND;
        } else {
            if (isSubText) {
                colorId = darkMode ? ColorIds.FGCOLOR_TEXT_CAP : ColorIds.FGCOLOR_TEXT_STEEL;
            } else {
                colorId = darkMode ? ColorIds.FGCOLOR_TEXT_VAL : ColorIds.FGCOLOR_TEXT_STEEL;
            }
        }

        runOnMain(new androidx.activity.d_2(colorId, 3, this, targetView));
    }

    /**
     * A null view, or any colour ID below zero including the Integer.MIN_VALUE sentinel, leaves
     * the view's colour unchanged.
     */
    public static void setTextColorIfValid(UCQuoteMeterView meterView, TextView view, int colorId) {
        if (view != null) {
            if (colorId != Integer.MIN_VALUE) {
                if (colorId > -1) {
                    view.setTextColor(UiUtils.getColor(colorId));
                }
            }
        }
    }

    /**
     * Unlike setTextColorIfValid, a negative or Integer.MIN_VALUE resource ID still writes to the
     * view, clearing it to an empty string instead of keeping the old text.
     */
    public static void setTextOrEmpty(UCQuoteMeterView meterView, TextView view, int textResId) {
        String textToDisplay = "";

        if (textResId != Integer.MIN_VALUE && textResId >= 0) {
            textToDisplay = UiUtils.getString(textResId);
        }
        if (view != null) {
            view.setText(textToDisplay);
        }
    }

    @Override
    public final void onDataChanged(DataSource dataSource, OrderField updateType) {
        // Sources that are not QuoteData are ignored.
        if (dataSource instanceof QuoteData) {
            QuoteData data = (QuoteData) dataSource;
            applyUpdate(updateType, data);
        }
    }

    public final void refreshAll() {
        // A fresh QuoteData stands in when none is set, so the label branches still write
        // formatted default counts; the section recomputations still return early because they
        // read the null field.
        QuoteData data = this.quoteData;
        if (data == null) {
            data = new QuoteData();
        }

        for (OrderField key : this.meterKeys) {
            // Seven calls in meterKeys order; several keys lead to updateFree and updateCharge, so
            // those may run more than once per refresh.
            this.applyUpdate(key, data);
        }
    }

    /**
     * Branches on OrderField.ordinal(), so the case numbers depend on the enum's declaration
     * order; reordering OrderField changes which branch a field takes. None, a null views holder
     * or null data skip all work.
     */
    public final void applyUpdate(OrderField updateType, QuoteData data) {
        QuoteMeterViews ui = this.views;
        if (ui != null) {
            if (data != null) {
                if (updateType != OrderField.None) {
                    switch (updateType.ordinal()) {
                        case 452:
                            this.setTextOnMain(ui.headerValue, ValueFormatter.formatDefaultValue(FormatType.QuoteCount, data.headerCount));
                            return;
                        case 453:
                        // These two only refresh the free section.
                        case 454:
                            this.updateFree();
                            return;
                        case 458:
                            this.setTextOnMain(ui.freeSubValue, ValueFormatter.formatDefaultValue(FormatType.QuoteCount, data.freeSubCount));
                            return;
                        case 460:
                            // Free and charge flags both depend on freeCount, so both sections are
                            // recomputed after the label.
                            this.setTextOnMain(ui.freeValue, ValueFormatter.formatDefaultValue(FormatType.QuoteCount, data.freeCount));
                            this.updateFree();
                            this.updateCharge();
                            return;
                        case 461:
                            // chargeSubCount also feeds both sections' flags, so both are
                            // recomputed.
                            this.setTextOnMain(ui.chargeSubValue, ValueFormatter.formatDefaultValue(FormatType.QuoteCount, data.chargeSubCount));
                            this.updateFree();
                            this.updateCharge();
                            return;
                        case 462:
                            this.setTextOnMain(ui.chargeValue, ValueFormatter.formatDefaultValue(FormatType.QuoteCount, data.chargeCount));
                            QuoteData quoteData = this.quoteData;
                            if (quoteData != null) {
                                // Header value text turns to the active colour once at least one
                                // charged quote is used, e.g. chargeCount 1, while the header
                                // background follows isRemind.
                                boolean active = quoteData.chargeCount > 0;
                                int headerBgColor = quoteData.isRemind() ? ColorIds.BGCOLOR_VIEW_REMIND : ColorIds.BGCOLOR_CLEAR;
                                if (ui != null) {
                                    this.applyTextColor(ui.headerValue, false, active);
                                }

                                this.runOnMain(new TaskRunnable(this, 2, headerBgColor));
                            }

                            this.updateFree();
                            this.updateCharge();
                            return;
                        case 464:
                        // These two recompute both sections without changing any label.
                        case 465:
                            this.updateFree();
                            this.updateCharge();
                            return;
                        default:
                            return;
                    }
                }

            }
        }
    }

    /**
     * flag is true only when freeEnabled holds, there is a charge sub-count or charge mode, and
     * both charge and free counts are zero; e.g. chargeSubCount 3, chargeCount 0, freeCount 0
     * gives flag true and the MSG_CHARGE_NEXT_QUOTE caption, while freeCount 1 gives false and the
     * Integer.MIN_VALUE caption.
     */
    public final void updateFree() {
        QuoteData quoteData = this.quoteData;
        if (quoteData != null) {
            boolean flag = this.freeEnabled
                    && (quoteData.chargeSubCount > 0 || quoteData.chargeQuoteMode)
                    && quoteData.chargeCount == 0
                    && quoteData.freeCount == 0;
            boolean bodyViewVisible = quoteData.freeQuoteMode;
            boolean isUsing = quoteData.isRemind();
            int quoteRange = StringRes.LBL_FREE_LEFT;
            int bodyHeaderLabel = StringRes.LBL_MAX_QUOTE;
            int bodyCaptionLabel = flag ? StringRes.MSG_CHARGE_NEXT_QUOTE : Integer.MIN_VALUE;
            QuoteMeterViews ui = this.views;
            if (ui != null) {
                this.applyTextColor(ui.freeValue, false, isUsing);
                // The free note is always coloured as active.
                this.applyTextColor(ui.freeNote, true, true);
            }

            // Values are computed here and passed into the task, so the posted QuoteMeterUpdate
            // does not depend on quoteData changing before it runs.
            this.runOnMain(new QuoteMeterUpdate(this, flag, quoteRange, bodyViewVisible, bodyHeaderLabel, bodyCaptionLabel));
        }
    }

    public final void updateCharge() {
        QuoteData quoteData = this.quoteData;
        if (quoteData != null) {
            boolean hasPaidQuota;
            // In free mode hasPaidQuota is always true; otherwise it is true when updateFree's
            // count condition holds without the freeEnabled check, or when there is neither charge
            // mode nor a charge sub-count, e.g. chargeSubCount 0 and no charge mode give true,
            // chargeSubCount 2 with chargeCount 5 gives false.
            if (!quoteData.freeQuoteMode) {
                int chargeSub = quoteData.chargeSubCount;
                hasPaidQuota = ((chargeSub > 0 || quoteData.chargeQuoteMode) && quoteData.chargeCount == 0 && quoteData.freeCount == 0)
                        || (!quoteData.chargeQuoteMode && chargeSub == 0);
            } else {
                hasPaidQuota = true;
            }

            // quoteRange holds the boolean charge mode and quoteRange2 the label ID;
            // QuoteFlagsUpdate takes them in the order label ID then mode.
            final boolean quoteRange = quoteData.chargeQuoteMode;
            final boolean isUsing = quoteData.chargeCount > 0;
            final int quoteRange2 = StringRes.LBL_CHARGE_USAGE;
            final int bodyHeaderLabel = StringRes.LBL_MAX_QUOTE;

            QuoteMeterViews ui = this.views;
            if (ui != null) {
                this.applyTextColor(ui.chargeValue, false, isUsing);
            }

            this.runOnMain(new QuoteFlagsUpdate(this, hasPaidQuota, quoteRange2, quoteRange, bodyHeaderLabel));
        }
    }

    /**
     * On the main looper's thread the task runs at once, in call order; from other threads it is
     * posted to a new Handler on the main looper and runs later.
     */
    public final void runOnMain(Runnable function) {
        if (this.context != null) {
            if (Thread.currentThread() == this.context.getMainLooper().getThread()) {
                function.run();
            } else {
                (new Handler(this.context.getMainLooper())).post(function);
            }

        }
    }

    public final void setTextOnMain(TextView textView, String text) {
        // Text goes through the same main-thread dispatch as colour changes.
        this.runOnMain(new TextUpdate(this, textView, text, 2));
    }
}
