/*
 * Runs a rights-subscription entry screen. It shows entitlement details from a
 * RightSubscriptionData source and balances from account events, and it takes an exercise quantity
 * from a num pad or an edit field. Source changes arrive through onDataChanged and onEvent, which
 * route each field to updateField, updateSecurity or refreshBuyingPower. Quantity input passes
 * through onInputChanged or onInputDone into exerciseQty, and then updateExerciseAmount multiplies
 * it by the subscription price. onConfirmClick checks the quantity and the buying power, then
 * hands the values to the owning RightSubscriptionTicket. That ticket either dispatches directly
 * or also posts an OTP query. Most view work is posted through UiUtils.runOnUiThread with the
 * fragment's activity.
 */
package app.rightsub.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.fragment.app.z1_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.NumPadView;

import app.actionmode.ModeRefreshTask;
import app.actionmode.UiTask2;
import app.auth.DispatchRunnable;
import app.chart2.StateUpdater;
import app.config.ConfigUtils;
import app.data.ContactInfo;
import app.data.RightSubscriptionData;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.holding.ui.QtyRefreshTask;
import app.infobar.ClickDispatcher;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.event.AccountBalance;
import app.event.BaseEvent;
import app.event.OrderEvent;
import app.message.RequestMessage;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.newsstory.ClickListener;
import app.text.ParseUtils;
import app.request.RequestType;
import app.state.EnableStateTask;
import app.ticket.RequestPostTask;
import app.trade.ui.ClearListener;
import app.ui.tasks.DataSource;
import app.ui.tasks.NumPadListener;
import app.ui.tasks.KeyboardListener;
import app.widget.NumPadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Implements both listener interfaces, so the num pad and the quantity edit feed the same quantity
 * handlers; t1 registers this fragment on both.
 */
public class RightSubscriptionFragment extends BaseFragment implements NumPadListener, KeyboardListener {

    /**
     * The owning ticket. Confirm and loading clicks act on it only while this fragment is its
     * subscriptionFragment, and m1 sets it back to null.
     */
    public RightSubscriptionTicket ticket;

    public final RightSubscriptionViews views = new RightSubscriptionViews();
    /**
     * Detail fields subscribed on the subscription source. setSubscriptionInfo, applyTheme and
     * updateView redraw them in this order.
     */
    public final ArrayList fieldIds = new ArrayList();
    /**
     * Balance fields that refreshBuyingPower walks over; an id here with no matching case is
     * skipped.
     */
    public final ArrayList balanceIds = new ArrayList();

    /**
     * The NaN and Long.MIN_VALUE initial values are replaced by zeros when the constructor calls
     * reset. Long.MIN_VALUE is then set again only by onTextCleared, where it means no quantity,
     * and updateExerciseAmount treats it that way.
     */
    public double exerciseAmount = Double.NaN;
    public long exerciseQty = Long.MIN_VALUE;

    /**
     * Copied from the security record by updateSecurity; reset sets it back to false.
     */
    public boolean allowRightSub = false;

    public AccountBalance accountBalance = null;

    public RightSubscriptionData subscriptionInfo = null;
    public ContactInfo securityInfo = null;

    /**
     * onEditEnd hides the keyboard only when the edit being ended is this one.
     */
    public CustEditText focusedEdit = null;

    /**
     * reset runs first, while fieldIds is still empty, so the setSubscriptionInfo(null) inside it
     * redraws no detail fields; the lists are filled afterwards.
     */
    public RightSubscriptionFragment() {
        reset();
        fieldIds.clear();
        fieldIds.add(OrderField.EntID);
        fieldIds.add(OrderField.Rate);
        fieldIds.add(OrderField.Price);
        fieldIds.add(OrderField.ExercisableQty);
        balanceIds.clear();
        balanceIds.add(OrderField.BuyingPower);
        balanceIds.add(OrderField.AvailBalance);
        balanceIds.add(OrderField.MaxWithdrawBalance);
    }

    /**
     * Acts on a single field ordinal; any other field is ignored. For that field it stores the
     * security record, copies its allowRightSub flag, and posts an EnableStateTask. The task is
     * told whether the current subscription has a positive exercisableQty: qty 500 gives true,
     * while 0 or no subscription gives false.
     */
    public final void updateSecurity(OrderField orderField, ContactInfo contactInfo) {
        if (this.views == null) return;
        if (contactInfo == null || orderField == OrderField.None) return;

        if (orderField.ordinal() == 811) {
            this.securityInfo = contactInfo;

            this.allowRightSub = contactInfo.allowRightSub;

            boolean hasValidQty = false;
            if (this.subscriptionInfo != null) {
                hasValidQty = (this.subscriptionInfo.exercisableQty > 0L);
            }

            UiUtils.runOnUiThread(new EnableStateTask(this, hasValidQty, 4), this.activity);
        }
    }

    /**
     * Each handled ordinal formats one value into its label with StyleVal. Any other ordinal, or a
     * null source, changes nothing.
     */
    public final void updateField(OrderField field, RightSubscriptionData dataInfo) {
        if (this.views == null || dataInfo == null || field == OrderField.None) return;

        String formattedValue;
        TextStyle textStyle = TextStyle.StyleVal;

        switch (field.ordinal()) {
            case 753:
                formattedValue = dataInfo.entitlementId;
                setStyledText(this.views.lblValEntitlementId, formattedValue, textStyle);
                break;

            case 183:
                formattedValue = ValueFormatter.formatDefaultValue(FormatType.Nominal, dataInfo.subscriptionPrice);
                setStyledText(this.views.lblValSubPrice, formattedValue, textStyle);
                break;

            case 856:
                // Both ratio sides use the same format type and are joined as "from:to", so sides
                // formatted as 1 and 5 show "1:5". When hasRatio is false the label is set to an
                // empty string.
                FormatType type = FormatType.FormatSubRatio;
                String rateFrom = ValueFormatter.formatDefaultValue(type, dataInfo.rateFrom);
                String rateTo   = ValueFormatter.formatDefaultValue(type, dataInfo.rateTo);
                String rateStr  = String.format(Locale.US, "%s:%s", rateFrom, rateTo);

                TextView rateView = this.views.lblValSubsRate;
                if (dataInfo.hasRatio) {
                    setStyledText(rateView, rateStr, textStyle);
                } else {
                    setStyledText(rateView, "", textStyle);
                }
                break;

            // Besides drawing the quantity, this posts a StateUpdater with whether exercisableQty
            // is above zero; 0 gives false.
            case 857:
                setStyledText(this.views.lblValExercisable,
                           ValueFormatter.formatDefaultValue(FormatType.Nominal, dataInfo.exercisableQty),
                           textStyle);

                final RightSubscriptionFragment selfRef = this;
                final boolean showBtn = (dataInfo.exercisableQty > 0L);

                UiUtils.runOnUiThread(new StateUpdater(selfRef, showBtn, 4), selfRef.activity);
                break;

            default:
                break;
        }
    }

    /**
     * Detaches from the subscription source through setSubscriptionInfo(null) and zeroes the input
     * state. Because exerciseQty becomes 0 rather than Long.MIN_VALUE, a later
     * updateExerciseAmount yields 0.0 without taking the sentinel branch.
     */
    public final void reset() {
        setSubscriptionInfo(null);
        accountBalance = null;
        allowRightSub = false;
        exerciseQty = 0L;
        exerciseAmount = 0.0d;
        focusedEdit = null;
    }

    /**
     * Posts a b_2 task built from this fragment, then recomputes and posts the amount text.
     */
    public final void refreshLabels() {
        UiUtils.runOnUiThread(new b_2(23, this), this.activity);
        updateExerciseAmount();
    }

    /**
     * Before any balance event has arrived, a new AccountBalance(0) is used so the labels are
     * still drawn.
     */
    public final void refreshBuyingPower() {
        AccountBalance ab = (accountBalance != null) ? accountBalance : new AccountBalance(0);

        for (Object idObj : balanceIds) {
            OrderField field = (OrderField) idObj;
            if (this.views != null && field != OrderField.None) {
                String val;
                TextView txtView;
                TextStyle style;
                double valInfo;

                // Each case picks the formatted text, the target view, the style and the raw
                // number. setStyledValue receives both the text and the raw value; an unmatched
                // ordinal continues without drawing.
                switch (field.ordinal()) {
                    case 715:
                        val = ValueFormatter.formatDefaultValue(FormatType.FormatBuyPower, ab.buyingPower);
                        txtView = this.views.lblValBuyingPower;
                        style = TextStyle.StyleBuyPwr;
                        valInfo = ab.buyingPower;
                        break;
                    case 656:
                        val = ValueFormatter.formatDefaultValue(FormatType.FormatAvailCash, ab.availableCash);
                        txtView = this.views.lblValAvailBal;
                        style = TextStyle.StyleAvailCash;
                        valInfo = ab.availableCash;
                        break;
                    case 663:
                        val = ValueFormatter.formatDefaultValue(FormatType.FormatBuyPower, ab.maxWithdrawBalance);
                        txtView = this.views.lblValMaxWithdrawBal;
                        style = TextStyle.StyleTypeMaxWithdrawBal;
                        valInfo = ab.maxWithdrawBalance;
                        break;
                    default:
                        continue;
                }
                setStyledValue(txtView, val, style, valInfo);
            }
        }
    }

    /**
     * Order matters here. The old source is detached before the new one is attached with fieldIds,
     * and each field is then drawn at once so the labels show the new data without waiting for a
     * change callback.
     */
    public final void setSubscriptionInfo(RightSubscriptionData data) {
        DataSource oldData = this.subscriptionInfo;
        if (oldData != null) {
            oldData.removeListener(this);
            this.subscriptionInfo = null;
        }
        if (data != null) {
            this.subscriptionInfo = data;
            ArrayList list = fieldIds;
            data.addListener(this, list);
            for (OrderField field : (ArrayList<OrderField>) list) {
                updateField(field, this.subscriptionInfo);
            }
        }
        // stockCode becomes an empty string when there is no subscription. The security record is
        // then looked up again for that code, and its listener moves from the old record to the
        // new one.
        RightSubscriptionData current = this.subscriptionInfo;
        this.stockCode = current != null ? current.stockCode : "";
        DataSource oldSecurity = this.securityInfo;
        if (oldSecurity != null) {
            oldSecurity.removeListener(this);
        }
        ContactInfo security = quoteStore.getInfo(this.stockCode, true);
        this.securityInfo = security;
        if (security != null) {
            security.addListener(this, OrderField.IsAllowRightSub);
        }
        // Brings allowRightSub and the enable-state task in line with the record just fetched.
        updateSecurity(OrderField.IsAllowRightSub, this.securityInfo);
        ContactInfo info = this.securityInfo;
        // The not-allowed message appears only when a security record was found and it disallows
        // subscription; a null record shows nothing.
        if (info != null && !info.allowRightSub) {
            DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_RIGHT_SUBSCRIPTION), null,
                    UiUtils.getString(StringRes.MSG_NOT_ALLOW_RIGHT_SUB), true);
        }
    }

    /**
     * The amount is cleared first, so a NaN price, no subscription, or a Long.MIN_VALUE quantity
     * leaves it at 0.0. For example, price 2.5 and qty 400 give 1000.0, which is then formatted.
     * An amount of zero or below shows the literal "0".
     */
    public final void updateExerciseAmount() {
        exerciseAmount = 0.0;
        RightSubscriptionData data = this.subscriptionInfo;
        if (data != null && !Double.isNaN(data.subscriptionPrice)) {
            long qty = exerciseQty;
            if (qty != Long.MIN_VALUE) {
                exerciseAmount = this.subscriptionInfo.subscriptionPrice * qty;
            }
        }
        double amount = exerciseAmount;
        String amountText = amount > 0.0
                ? ValueFormatter.formatDefaultValue(FormatType.FormatExerciseAmount, Double.valueOf(amount))
                : "0";
        // Posts a z1_2 task carrying the amount text.
        UiUtils.runOnUiThread(new z1_2(this, amountText, 18), this.activity);
    }

    /**
     * Passes the valid flag, the normal, red and highlight backgrounds, and the placeholder text
     * to EditHighlightTask. The post is skipped when the quantity edit is absent or when e_2.n
     * returns true for the placeholder.
     */
    public final void setEditHighlight(boolean valid) {
        String placeHolder = UiUtils.getString(StringRes.LBL_EXERCISE_QTY);
        int bgNormal = DrawableRes.bg_edit_text_white_round;
        int bgHighlight = DrawableRes.bg_edit_text_white_round_highlight;
        int bgRed = DrawableRes.bg_edit_text_white_round_red;
        CustEditText edit = views.qtyEdit;
        if (edit != null && !android.support.v4.media.e_2.n(placeHolder)) {
            UiUtils.runOnUiThread(new EditHighlightTask(edit, valid, bgNormal, bgRed, bgHighlight, placeHolder),
                    this.activity);
        }
    }

    @Override
    public final void onEvent(BaseEvent ev) {
        AccountBalance newBal;
        // Only OrderEvent instances with one event-type ordinal are handled. Such an event is cast
        // directly to AccountBalance, so an event of that type must be an AccountBalance.
        if (!(ev instanceof OrderEvent)) return;
        if (((OrderEvent) ev).eventType.ordinal() == 38) {
            newBal = (AccountBalance) ev;
            accountBalance = newBal;
            refreshBuyingPower();
            // After the balance labels are redrawn, a RefreshUiTask is posted.
            UiUtils.runOnUiThread(new RefreshUiTask(1, this), this.activity);
        }
    }

    @Override
    public final void onInputDone(String value) {
        // When e_2.n(value) is true the quantity stays 0. Otherwise ParseUtils.parseLong is called
        // with 0 as its first argument.
        long parsedVal = 0L;
        boolean validInput = !android.support.v4.media.e_2.n(value);

        if (validInput) {
            parsedVal = ParseUtils.parseLong(0L, value, true);
        }

        // The labels and amount are redrawn only when the parsed quantity differs. Entering "400"
        // twice redraws once.
        if (this.exerciseQty != parsedVal) {
            this.exerciseQty = parsedVal;
            refreshLabels();
            updateExerciseAmount();
        }

        // Unlike onInputChanged, finishing input always clears the edit highlight and posts a
        // QtyRefreshTask, even when the quantity did not change.
        if (this.views != null && this.views.qtyEdit != null) {
            this.views.qtyEdit.setHighlight(false);
            this.views.qtyEdit.refreshStyle();
        }

        UiUtils.runOnUiThread(new QtyRefreshTask(1, this), this.activity);
    }

    /**
     * Finishing on the num pad takes the same path as finishing in the keyboard field.
     */
    @Override
    public final void onNumPadDone(NumPadView np, String value) {
        onInputDone(value);
    }

    /**
     * Same parsing and change check as onInputDone, but it leaves the edit's highlight and style
     * as they are and posts no refresh task.
     */
    @Override
    public final void onInputChanged(String value) {
        long parsedVal = 0L;
        boolean validInput = !android.support.v4.media.e_2.n(value);

        if (validInput) {
            parsedVal = ParseUtils.parseLong(0L, value, true);
        }

        if (this.exerciseQty != parsedVal) {
            this.exerciseQty = parsedVal;
            refreshLabels();
            updateExerciseAmount();
        }
    }

    @Override
    public final void onTextCleared(CustEditText edit) {
        CustEditText targetEdit;
        if (edit == null) return;
        // setEditHighlight(true) runs for any non-null cleared edit. The quantity reset below
        // happens only for the quantity edit.
        setEditHighlight(true);

        targetEdit = (this.views == null) ? null : this.views.qtyEdit;

        if (edit == targetEdit) {
            // Clearing the quantity field discards the previous quantity. Until new input arrives,
            // the amount shows "0" and confirm is refused.
            this.exerciseQty = Long.MIN_VALUE;
            edit.clearText();
            refreshLabels();
            updateExerciseAmount();
        }

        // The num pad's buffers are restored to empty strings on every non-null clear.
        if (this.views != null && this.views.numPad != null) {
            this.views.numPad.restoreBuffers("", "");
        }
    }

    @Override
    public final void onEditBegin(CustEditText edit) {
        if (edit == null) return;

        // The keyboard is hidden for the edit being started and the highlight is reset, before a
        // z1_2 task is posted with the edit.
        this.setKeyboardVisible(edit, false);
        setEditHighlight(true);

        final CustEditText finalEdit = edit;
        final RightSubscriptionFragment selfRef = this;

        UiUtils.runOnUiThread(new z1_2(selfRef, finalEdit, 19), selfRef.activity);

        // Only the quantity edit gets the additional UiTask2 post.
        if (finalEdit == selfRef.views.qtyEdit) {
            UiUtils.runOnUiThread(new UiTask2(25, selfRef), selfRef.activity);
        }
    }

    /**
     * Quantity text is handled by onInputChanged and onInputDone, so these two callbacks do
     * nothing.
     */
    @Override
    public final void onTextChanged(CustEditText edit, String val) { }

    @Override
    public final void onEditDone(CustEditText edit) { }

    @Override
    public final void onEditEnd(com.taltelin.mobilecore.customctrl.CustEditText edit) {
        final com.taltelin.mobilecore.customctrl.CustEditText localEdit = edit;

        if (localEdit != null) {
            CustEditText currentFocus = this.focusedEdit;
            // The keyboard is hidden and focusedEdit cleared only when the edit being ended is the
            // tracked one. Any non-null edit has its highlight cleared and its style refreshed.
            if (currentFocus == localEdit) {
                setKeyboardVisible(localEdit, false);
                this.focusedEdit = null;
            }
            localEdit.setHighlight(false);
            localEdit.refreshStyle();
        }

        // A QtyRefreshTask is posted when the ended edit is the quantity edit.
        if (localEdit == this.views.qtyEdit) {
            UiUtils.runOnUiThread(new QtyRefreshTask(1, this), this.activity);
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData labelCfg) {
        // refreshLabels runs first, so the amount text is recomputed before the captions are set.
        this.refreshLabels();
        setLabel(this.views.lblCapEntitlementId, StringRes.LBL_ENTITLEMENT_ID);
        setLabel(this.views.lblCapSubsRate, StringRes.LBL_SUB_RATE);
        setLabel(this.views.lblCapSubPrice, StringRes.LBL_SUB_PRICE);
        setLabel(this.views.lblCapExercisable, StringRes.LBL_EXERCISABLE_QTY);
        setLabel(this.views.lblCapOrderAmount, StringRes.LBL_AMOUNT);

        // The quantity edit gets both a cap text and a placeholder read from LBL_EXERCISE_QTY, the
        // same string setEditHighlight passes on.
        if (this.views.qtyEdit != null) {
            this.views.qtyEdit.setCapText(StringRes.LBL_SHARE);
            String placeHolder = UiUtils.getString(StringRes.LBL_EXERCISE_QTY);
            this.views.qtyEdit.setPlaceHolder(placeHolder);
        }

        setLabel(this.views.lblCapBuyingPower, StringRes.LBL_BUYING_POWER);
        setLabel(this.views.lblCapAvailBal, StringRes.LBL_AVAIL_BALANCE);
        setLabel(this.views.lblCapMaxWithdrawBal, StringRes.LBL_MAX_WITHDRAWABLE_BAL);
        setLabel(this.views.confirmButton, StringRes.BTN_CONFIRM);
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        super.applyTheme(theme);

        // Caption labels and value labels get separate colours. The balance rows instead get a
        // boxed background on the value and black caption text.
        int captionColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        setTextColor(this.views.lblCapEntitlementId, captionColor);
        setTextColor(this.views.lblCapSubsRate, captionColor);
        setTextColor(this.views.lblCapSubPrice, captionColor);
        setTextColor(this.views.lblCapExercisable, captionColor);
        setTextColor(this.views.lblCapOrderAmount, captionColor);

        int valColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        setTextColor(this.views.lblValEntitlementId, valColor);
        setTextColor(this.views.lblValSubsRate, valColor);
        setTextColor(this.views.lblValSubPrice, valColor);
        setTextColor(this.views.lblValExercisable, valColor);
        setTextColor(this.views.lblValOrderAmount, valColor);

        int bgTicket = ColorIds.DRAW_BG_VIEW_TP;
        int boxRes = ColorIds.DRAW_TICKET_VIEW_BOX_White;
        int textBlack = ColorIds.FGCOLOR_TEXT_BLACK;

        if (this.views.confirmView != null) this.views.confirmView.setBackgroundResource(UiUtils.getDrawableId(bgTicket));

        if (this.views.lblValBuyingPower != null) this.views.lblValBuyingPower.setBackgroundResource(UiUtils.getDrawableId(boxRes));
        if (this.views.lblCapBuyingPower != null) this.views.lblCapBuyingPower.setTextColor(UiUtils.getColor(textBlack));

        if (this.views.lblValAvailBal != null) this.views.lblValAvailBal.setBackgroundResource(UiUtils.getDrawableId(boxRes));
        if (this.views.lblCapAvailBal != null) this.views.lblCapAvailBal.setTextColor(UiUtils.getColor(textBlack));

        if (this.views.lblValMaxWithdrawBal != null) this.views.lblValMaxWithdrawBal.setBackgroundResource(UiUtils.getDrawableId(boxRes));
        if (this.views.lblCapMaxWithdrawBal != null) this.views.lblCapMaxWithdrawBal.setTextColor(UiUtils.getColor(textBlack));

        // Balances and detail fields are redrawn with the current data after the colours are set.
        this.refreshBuyingPower();

        // updateField returns early on a null source, so before a subscription is set this loop
        // changes nothing.
        Iterator fItr = this.fieldIds.iterator();
        while (fItr.hasNext()) {
            OrderField f = (OrderField) fItr.next();
            this.updateField(f, this.subscriptionInfo);
        }

        applyBackgroundColor(this.views.separator, UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));

        applyDrawable(this.views.numPad, ColorIds.DRAW_BG_TICKET_QTYPAD);
        if (this.views.numPad != null) this.views.numPad.refresh();
    }

    /**
     * Redraws the subscription detail fields and the exercise amount, and shows the detail view
     * while there is a subscription.
     */
    public static void updateView(RightSubscriptionFragment fragment, View view) {
        if (view == null) return;
        RightSubscriptionData data = fragment.subscriptionInfo;
        if (data != null) {
            for (OrderField field : (ArrayList<OrderField>) fragment.fieldIds) {
                fragment.updateField(field, data);
            }
        }
        fragment.updateExerciseAmount();
        view.setVisibility(data != null ? View.VISIBLE : View.GONE);
    }

    /**
     * A click is ignored while the loading bar is visible, so a click during loading starts
     * nothing further.
     */
    public static void onLoadingClick(RightSubscriptionFragment fragment, View v) {
        if (v == null) return;
        if (fragment.views.loadingBar.getVisibility() == View.VISIBLE) return;

        UiUtils.runOnUiThread(new ModeRefreshTask(26, fragment), fragment.activity);

        // With a ticket, buying power is requested only if this fragment is the ticket's current
        // subscriptionFragment, and the method returns either way. Only when there is no ticket is
        // a RefreshUiTask posted.
        if (fragment.ticket != null) {
            final RightSubscriptionFragment self = fragment;
            if (self == self.ticket.subscriptionFragment) {
                self.ticket.requestBuyingPower();
            }
            return;
        }
        UiUtils.runOnUiThread(new RefreshUiTask(1, fragment), fragment.activity);
    }

    public static void onConfirmClick(RightSubscriptionFragment fragment, View v) {
        if (v == null) return;

        // Only a positive quantity passes. Both 0 and the Long.MIN_VALUE left by clearing fail,
        // and setEditHighlight then gets false.
        boolean validQty = false;
        if (fragment.exerciseQty > 0L) {
            validQty = true;
        }
        fragment.setEditHighlight(validQty);

        if (!validQty) return;
        if (fragment.ticket == null) return;

        RightSubscriptionTicket rsTicket = fragment.ticket;
        String stockCode = fragment.stockCode;
        long qty = fragment.exerciseQty;
        double amount = fragment.exerciseAmount;

        // The ticket must still own this fragment, must hold subscription data, and stockCode must
        // pass the e_2.n check. Otherwise nothing is copied or submitted.
        if (fragment != rsTicket.subscriptionFragment || rsTicket.subscriptionData == null
                || android.support.v4.media.e_2.n(stockCode)) return;

        // Quantity and amount are copied into the ticket before the buying-power check, so they
        // are stored even when that check fails.
        rsTicket.exerciseQty = qty;
        rsTicket.exerciseAmount = amount;

        AccountBalance acc;
        boolean withinBuyingPower;
        String errMsg;

        // The comparison needs a positive amount, an account balance and a known buying power. If
        // any is missing, the check passes. Example: amount 1000 with buying power 800 shows the
        // message and stops, while a NaN buying power lets 1000 through.
        if (!Double.isNaN(amount) && amount > 0.0 && (acc = rsTicket.accountBalance) != null
                && !Double.isNaN(acc.buyingPower)) {
            // The exercise amount must not exceed the buying power
            withinBuyingPower = (amount <= rsTicket.accountBalance.buyingPower);
            if (!withinBuyingPower) {
                errMsg = UiUtils.getString(StringRes.MSG_AMOUNT_EXCEED_TRADING_POWER);
            } else {
                errMsg = null;
            }
        } else {
            withinBuyingPower = true;
            errMsg = null;
        }

        if (!withinBuyingPower && errMsg != null) {
             DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_RIGHT_SUBSCRIPTION), null, errMsg, true);
        }

        if (withinBuyingPower) {
            ConfigUtils cu = ConfigUtils.getInstance();
            // noOtp is a Boolean unboxed in the conditions below.
            Boolean noOtp = cu.isOtpExempt(rsTicket.clientTab, rsTicket.tradeConfig);

            rsTicket.setLoading(true);

            // validateRequest runs only when OTP is exempt, because of the short-circuit. An
            // exempt request that fails validation just clears loading. A non-exempt request skips
            // validation and goes on to submit.
            if (noOtp && !rsTicket.validateRequest()) {
                rsTicket.setLoading(false);
            } else {
                // The ticket is marked submitting, its buttons are refreshed, and a
                // DispatchRunnable is posted, whether or not OTP is needed.
                rsTicket.isSubmitting = true;
                rsTicket.refreshButtons();

                UiUtils.runOnUiThread(new DispatchRunnable(3, rsTicket), rsTicket.activity);

                if (!noOtp) {
                    // The OTP query copies the subscription details plus the quantity and amount
                    // just stored. It is posted as a RequestPostTask on the main looper 300 ms
                    // later.
                    RequestMessage otpEv = new RequestMessage(rsTicket.connection, RequestType.QueryOTP, true);
                    otpEv.stockCode = rsTicket.subscriptionData.stockCode;
                    otpEv.entitlementId = rsTicket.subscriptionData.entitlementId;
                    otpEv.referenceNo = rsTicket.subscriptionData.referenceNo;
                    otpEv.rateFrom = rsTicket.subscriptionData.rateFrom;
                    otpEv.rateTo = rsTicket.subscriptionData.rateTo;
                    otpEv.subscriptionPrice = rsTicket.subscriptionData.subscriptionPrice;
                    otpEv.exercisableQty = rsTicket.subscriptionData.exercisableQty;

                    otpEv.exerciseQty = rsTicket.exerciseQty;
                    otpEv.exerciseAmount = rsTicket.exerciseAmount;

                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new RequestPostTask(rsTicket, otpEv, 7), 300L);
                }
            }
        }
    }

    /**
     * Inflates the ticket layout and caches each view in views. The confirm area, the loading area
     * and the confirm button each get a click listener when found; a missing view simply gets no
     * listener.
     */
    @Override public final View j1(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(LayoutIds.rightsubticket_view_ctrl, container, false);
        NumPadView np = v.findViewById(ViewIds.ucview_NumPad);
        this.views.numPad = np;
        views.numPadContainer = v.findViewById(ViewIds.view_NumPad);

        ViewGroup cfm = v.findViewById(ViewIds.view_Confirm);
        views.confirmView = cfm;
        if (cfm != null) cfm.setOnClickListener(new ClearListener(this, 17));

        View load = v.findViewById(ViewIds.view_LoadingBP);
        views.loadingView = load;
        if (load != null) load.setOnClickListener(new ClickListener(this, 21));

        views.loadingBar = v.findViewById(ViewIds.pBar_LoadingBP);
        views.qtyEdit = v.findViewById(ViewIds.EditQty);

        Button btn = v.findViewById(ViewIds.btn_Confirm);
        views.confirmButton = btn;
        if (btn != null) btn.setOnClickListener(new ClickDispatcher(27, this));

        // Los Labels
        views.lblCapEntitlementId = v.findViewById(ViewIds.lblCap_EntitlementID);
        views.lblValEntitlementId = v.findViewById(ViewIds.lblVal_EntitlementID);
        views.lblCapSubsRate = v.findViewById(ViewIds.lblCap_SubsRate);
        views.lblValSubsRate = v.findViewById(ViewIds.lblVal_SubsRate);
        views.lblCapSubPrice = v.findViewById(ViewIds.lblCap_SubPrice);
        views.lblValSubPrice = v.findViewById(ViewIds.lblVal_SubPrice);
        views.lblCapExercisable = v.findViewById(ViewIds.lblCap_Exercisable);
        views.lblValExercisable = v.findViewById(ViewIds.lblVal_Exercisable);
        views.lblCapOrderAmount = v.findViewById(ViewIds.lblCap_OrderAmount);
        views.lblValOrderAmount = v.findViewById(ViewIds.lblVal_OrderAmount);
        views.lblCapBuyingPower = v.findViewById(ViewIds.lblCap_BP);
        views.lblValBuyingPower = v.findViewById(ViewIds.lblVal_BP);
        views.lblCapAvailBal = v.findViewById(ViewIds.lblCap_AvailBal);
        views.lblValAvailBal = v.findViewById(ViewIds.lblVal_AvailBal);
        views.lblCapMaxWithdrawBal = v.findViewById(ViewIds.lblCap_MaxWithDrawBal);
        views.lblValMaxWithdrawBal = v.findViewById(ViewIds.lblVal_MaxWithDrawBal);
        views.separator = v.findViewById(ViewIds.view_sep1);

        return v;
    }

    @Override public final void h1(Context ctx) { super.h1(ctx); }
    @Override public final void i1(Bundle savedInstanceState) { super.i1(savedInstanceState); }
    /**
     * Sets E directly without calling super; m1 below also drops the ticket reference.
     */
    @Override public final void k1() { this.E = true; }
    @Override public final void l1() { super.l1(); }
    @Override public final void m1() { this.ticket = null; this.E = true; }
    @Override public final void o1() { super.o1(); }
    /**
     * The labels and amount are recomputed whenever this callback runs.
     */
    @Override public final void p1() { super.p1(); refreshLabels(); updateExerciseAmount(); }
    /**
     * The config listener for IsNeedOTP added here is removed again in s1, so the two must stay
     * paired.
     */
    @Override public final void r1() { super.r1(); appConfig.configUtils.addListener(this, OrderField.IsNeedOTP); }
    @Override public final void s1() { super.s1(); appConfig.configUtils.removeListener(this, OrderField.IsNeedOTP); }

    /**
     * Once the view exists, the num pad and quantity edit report to this fragment. The pad runs in
     * Qty mode and is capped at 12 characters, so the largest typed value, 999,999,999,999, fits
     * in a long.
     */
    @Override public final void t1(View view, Bundle bundle) {
        super.t1(view, bundle);
        NumPadView np = this.views.numPad;
        if (np != null) {
            np.listener = this;
            np.setMode(NumPadMode.Qty);
            this.views.numPad.setMaxChar(12);
        }
        CustEditText edit = this.views.qtyEdit;
        if (edit != null) {
            edit.listener = this;
        }
    }

    /**
     * Routes changes by source type. Subscription data goes to updateField, security records to
     * updateSecurity, and any other source only reaches super.
     */
    @Override public final void onDataChanged(DataSource source, OrderField field) {
        super.onDataChanged(source, field);
        if (source instanceof RightSubscriptionData) {
            updateField(field, (RightSubscriptionData) source);
        } else if (source instanceof ContactInfo) {
            updateSecurity(field, (ContactInfo) source);
        }
    }

    @Override
    public final void applySettings() { }
}
