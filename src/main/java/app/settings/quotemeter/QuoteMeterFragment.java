/*
 * Shows quote usage as five formatted counts read from a QuoteData, along with a prompt that
 * weighs the remaining free and chargeable quotes against a request count from a LimitInfo handed
 * in through setData. j1 inflates the layout and fills the shared BankOptionsView holder, which
 * t1, applyLabels, applyTheme and the update methods read afterwards. p1 takes account.quoteData,
 * subscribes to it with the OrderField list kept in quoteTypes and redraws every value. After
 * that, onDataChanged redraws one label per change, and onPause unsubscribes. A lock on the
 * quoteTypes list orders its rebuilding in initQuoteTypes against its iteration in refreshQuotes.
 */
package app.settings.quotemeter;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.host.FragmentHost;

import java.util.ArrayList;

import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;

import app.ui.tasks.DataSource;

import app.quote.QuoteData;

import app.dock.BaseFragment;

import model.LimitInfo;

import app.types.ClientTab;
import types.FragmentState;
import app.model.OrderField;
import app.model.ThemeConfig;
import types.SettingItem;

import app.equity2.SyncClickListener;

import app.equity.hk.DiagnosticClickListener;

import app.task.DelayedTask;

import app.labels.ButtonLabelData;

public class QuoteMeterFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public FragmentHost host;
    public final BankOptionsView views = new BankOptionsView();
    /**
     * Fields passed to QuoteData.addListener on subscribe and walked by refreshQuotes; every
     * access shown here synchronizes on the list itself.
     */
    public final ArrayList quoteTypes = new ArrayList<>();
    /**
     * Current subscribed source, or null when there is none; while null, refreshQuotes and
     * updateMessage read a freshly built QuoteData instead.
     */
    public QuoteData quoteInfo = null;
    /**
     * Set only by setData; its requestCount drives updateMessage and counts as 0 while this is
     * null.
     */
    public LimitInfo limitInfo = null;

    /**
     * Filling quoteTypes here means refreshQuotes has a field list even before p1 ever subscribes.
     */
    public QuoteMeterFragment() {
        clientTab = ClientTab.QuoteMeter;
        initQuoteTypes();
    }

    @Override
    public final void reload() {
        refreshQuotes();
    }

    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        super.t1(view, savedInstanceState);

        // Each listener is attached only when findViews found that button; an id absent from the
        // layout leaves the field null and the button unwired.
        final View btnBack = views.backButton;
        if (btnBack != null)
            btnBack.setOnClickListener(new SyncClickListener(this, 4));
        final View btnConfirm = views.confirmButton;
        if (btnConfirm != null)
            btnConfirm.setOnClickListener(new DiagnosticClickListener(this, 3));
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(LayoutIds.tc_setting_quote_meter_view_ctrl, container, false);
        // Kept so applyTheme can later recolor the root background.
        rootHolder.rootView = (ViewGroup) view;

        findViews(view);

        return view;
    }

    /**
     * Stores each lookup in the views holder; an id with no matching view leaves a null field,
     * which the later null checks skip, while a view of another type would throw
     * ClassCastException at its cast.
     */
    private void findViews(View root) {
        views.titleView = (RelativeLayout) root.findViewById(ViewIds.viewTitle);

        RelativeLayout accumView = (RelativeLayout) root.findViewById(ViewIds.viewAccum);
        RelativeLayout freeView = (RelativeLayout) root.findViewById(ViewIds.viewFree);
        RelativeLayout chargeView = (RelativeLayout) root.findViewById(ViewIds.viewCharge);

        views.dialogView = (RelativeLayout) root.findViewById(ViewIds.viewDialog);
        views.remarkView = (RelativeLayout) root.findViewById(ViewIds.viewRemark);

        views.backButton = (CustImageButton) root.findViewById(ViewIds.btnBack);
        views.confirmButton = (Button) root.findViewById(ViewIds.btnConfirm);

        views.separator1 = root.findViewById(ViewIds.viewSepH1);
        views.separator2 = root.findViewById(ViewIds.viewSepH2);
        views.separator3 = root.findViewById(ViewIds.viewSepH3);
        views.separator4 = root.findViewById(ViewIds.viewSepH4);
        views.separator5 = root.findViewById(ViewIds.viewSepH5);

        views.titleLabel = (TextView) root.findViewById(ViewIds.lbl_Title);
        views.titleTopImage = (ImageView) root.findViewById(ViewIds.imgTitleTop);

        views.accumCaption = (TextView) root.findViewById(ViewIds.lblCap_Accum);
        views.accumValue = (TextView) root.findViewById(ViewIds.lblVal_Accum);

        views.freeLeftCaption = (TextView) root.findViewById(ViewIds.lblCap_FreeLeft);
        views.freeLeftValue = (TextView) root.findViewById(ViewIds.lblVal_FreeLeft);

        TextView lblCap_FreeOp = (TextView) root.findViewById(ViewIds.lblCap_FreeOp);
        TextView lblCap_FreeEd = (TextView) root.findViewById(ViewIds.lblCap_FreeEd);

        views.freeMaxCaption = (TextView) root.findViewById(ViewIds.lblCap_FreeMax);
        views.freeMaxValue = (TextView) root.findViewById(ViewIds.lblVal_FreeMax);

        views.chargeLeftCaption = (TextView) root.findViewById(ViewIds.lblCap_ChargeLeft);
        views.chargeLeftValue = (TextView) root.findViewById(ViewIds.lblVal_ChargeLeft);

        TextView lblCap_ChargeOp = (TextView) root.findViewById(ViewIds.lblCap_ChargeOp);
        TextView lblCap_ChargeEd = (TextView) root.findViewById(ViewIds.lblCap_ChargeEd);

        views.chargeMaxCaption = (TextView) root.findViewById(ViewIds.lblCap_ChargeMax);
        views.chargeMaxValue = (TextView) root.findViewById(ViewIds.lblVal_ChargeMax);

        views.questionLabel = (TextView) root.findViewById(ViewIds.lblQuestion);
        views.calcLabel = (TextView) root.findViewById(ViewIds.lblCalc);
        views.remarkText = (TextView) root.findViewById(ViewIds.txtRemark);
    }

    public final void updateQuoteValue(OrderField type, QuoteData quote) {
        // A null quote or the None field changes nothing, and so does any field whose ordinal
        // matches none of the cases below, since default returns.
        if (quote == null || type == OrderField.None) return;

        // cases are ordinals of OrderField
        switch (type.ordinal()) {
            case 452:
                // Every value label uses the same QuoteCount format, so all counts render alike.
                setLabelText(views.accumValue, ValueFormatter.formatDefaultValue(FormatType.QuoteCount, quote.accumulated));
                break;
            case 458:
                setLabelText(views.freeMaxValue, ValueFormatter.formatDefaultValue(FormatType.QuoteCount, quote.freeMax));
                break;
            case 460:
                setLabelText(views.freeLeftValue, ValueFormatter.formatDefaultValue(FormatType.QuoteCount, quote.freeLeft));
                break;
            case 461:
                setLabelText(views.chargeMaxValue, ValueFormatter.formatDefaultValue(FormatType.QuoteCount, quote.chargeMax));
                break;
            case 462:
                setLabelText(views.chargeLeftValue, ValueFormatter.formatDefaultValue(FormatType.QuoteCount, quote.chargeUsed));
                break;
            default:
                return;
        }
    }

    /**
     * Worked example: freeLeft 3 and chargeLeft 5 make totalLeft 8. A requestCount of 10 with
     * allowOverLimit false gives 10 > 8, so the delay message. A requestCount of 6 passes that
     * check, but 3 < 6 gives the chargeable message. A requestCount of 2 with limitExceeded false
     * and totalLeft 8 gives an empty message.
     */
    public final void updateMessage() {
        // Without a subscription, the checks below read the fields of a newly constructed
        // QuoteData.
        QuoteData quote = quoteInfo != null ? quoteInfo : new QuoteData();
        int requestCount = limitInfo != null ? limitInfo.requestCount : 0;
        int freeLeft = quote.freeLeft;
        int totalLeft = quote.chargeLeft + freeLeft;
        String message;

        // A disabled meter or a zero request count always clears the message.
        if (!quote.meterDisabled && requestCount != 0) {
            // Branch order sets priority: exceeding the total left comes first, then running short
            // of free quotes alone, then the exceeded flag or nothing left at all.
            if (!quote.allowOverLimit && requestCount > totalLeft)
                message = UiUtils.getString(StringRes.MSG_PROCEED_TO_DELAY);
            else if (freeLeft < requestCount)
                message = UiUtils.getString(StringRes.MSG_CHARGEABLE_QUOTE_TO_PROCEED);
            else if (!quote.limitExceeded && totalLeft != 0)
                message = "";
            else
                message = UiUtils.getString(StringRes.MSG_REALTIME_QUOTE_EXCEED_LIMIT);
        } else
            message = "";

        setLabelText(views.questionLabel, message);
    }

    public final void refreshQuotes() {
        // Cleared before redrawing, so a request raised during the redraw sets it again rather
        // than being lost.
        needsRefresh = false;
        QuoteData quote = quoteInfo != null ? quoteInfo : new QuoteData(0);
        // Holding the list's lock keeps initQuoteTypes from clearing or refilling it while the
        // loop runs; cnt is read once under the same lock.
        synchronized (quoteTypes) {
            int i = 0, cnt = quoteTypes.size();
            while (i < cnt) {
                updateQuoteValue(((OrderField)quoteTypes.get(i)), quote);
                i++;
            }
        }
        // Runs only after every listed field has been drawn, handing a DelayedTask built from this
        // fragment to UiUtils.post.
        UiUtils.post(new DelayedTask(9, this));
    }

    /**
     * The old listener is removed before the new one is added, so a fragment shown again is never
     * registered twice. When account.quoteData is null, quoteInfo stays null and the refresh
     * below draws from an empty QuoteData.
     */
    @Override
    public final void p1() {
        super.p1();
        QuoteData data = account.quoteData;
        if (quoteInfo != null) {
            quoteInfo.removeListener(this);
            quoteInfo = null;
        }
        if (data != null) {
            initQuoteTypes();
            quoteInfo = data;
            quoteInfo.addListener(this, quoteTypes);
        }
        refreshQuotes();
        updateMessage();
        // The Detail state shows the remark panel and hides the dialog panel; every other state
        // does the reverse.
        boolean isFromWatchList = (fragmentState == FragmentState.Detail);
        views.dialogView.setVisibility(isFromWatchList ? View.GONE : View.VISIBLE);
        views.remarkView.setVisibility(isFromWatchList ? View.VISIBLE : View.GONE);
        refreshQuotes();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // After unsubscribing, quoteInfo is null, so refreshes draw from an empty QuoteData until
        // p1 subscribes again.
        if (quoteInfo != null) {
            quoteInfo.removeListener(this);
            quoteInfo = null;
        }
    }

    @Override
    public final void i1(Bundle state) {
        super.i1(state);
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void onStop() {
        super.onStop();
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
    public final void applyLabels(ButtonLabelData label) {
        // Each caption is set only when its view was found in the layout; both max captions share
        // the LBL_MAX_QUOTE string.
        refreshLabels();

        if (views.titleLabel != null)
            views.titleLabel.setText(ValueFormatter.getSettingLabel(SettingItem.QuoteMeter));
        if (views.accumCaption != null)
            views.accumCaption.setText(UiUtils.getString(StringRes.LBL_ACCUMULATED_USAGE));
        if (views.freeLeftCaption != null)
            views.freeLeftCaption.setText(UiUtils.getString(StringRes.LBL_FREE_LEFT));
        if (views.freeMaxCaption != null)
            views.freeMaxCaption.setText(UiUtils.getString(StringRes.LBL_MAX_QUOTE));
        if (views.chargeLeftCaption != null)
            views.chargeLeftCaption.setText(UiUtils.getString(StringRes.LBL_CHARGE_USAGE));
        if (views.chargeMaxCaption != null)
            views.chargeMaxCaption.setText(UiUtils.getString(StringRes.LBL_MAX_QUOTE));
        if (views.calcLabel != null)
            views.calcLabel.setText(UiUtils.getString(StringRes.LBL_QUOTEMETER_DISCLAIMER));
        if (views.confirmButton != null)
            views.confirmButton.setText(UiUtils.getString(StringRes.BTN_CONFIRM));
        if (views.remarkText != null)
            views.remarkText.setText(account.remarks.getRemark(SearchScope.QuoteMeter));

        // The prompt text also comes from UiUtils.getString, so it is rebuilt along with the
        // captions.
        updateMessage();
    }

    @Override
    public final void setData(Object data) {
        // Forwards with visible false; that flag has no effect on what setData stores.
        setData(data, false);
    }

    @Override
    public final void setData(Object data, boolean visible) {
        // Any other data type is ignored and limitInfo keeps its old value. No redraw happens
        // here, so a new requestCount first shows on the next updateMessage call.
        if (data instanceof LimitInfo) {
            limitInfo = (LimitInfo) data;
        }
    }

    @Override
    public final void k1() {
        this.E = true;
    }

    @Override
    public final void m1() {
        this.E = true;
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField reasonId) {
        // Only the label for the changed field is redrawn, unlike refreshQuotes, which walks the
        // whole list.
        super.onDataChanged(source, reasonId);
        if (source instanceof QuoteData)
            updateQuoteValue(reasonId, (QuoteData) source);
    }

    /**
     * Clears and refills the list every time, so repeated calls from the constructor and p1 leave
     * exactly these eight fields without duplicates.
     */
    public final void initQuoteTypes() {
        synchronized (quoteTypes) {
            if (quoteTypes.size() > 0)
                quoteTypes.clear();
            quoteTypes.add(OrderField.MaxCount);
            quoteTypes.add(OrderField.Accumulate);
            quoteTypes.add(OrderField.FreeTotal);
            quoteTypes.add(OrderField.FreeRemind1);
            quoteTypes.add(OrderField.FreeRemind2);
            quoteTypes.add(OrderField.FreeLeft);
            quoteTypes.add(OrderField.ChargeTotal);
            quoteTypes.add(OrderField.ChargeUsed);
        }
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        super.applyTheme(theme);

        // rootView is set by j1; before j1 runs it is null and the background is skipped.
        ViewGroup root = (ViewGroup) rootHolder.rootView;
        if (root != null) {
            root.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }

        // Top Background
        if (views.titleTopImage != null) {
            views.titleTopImage.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        }
        // Title text and background
        if (views.titleLabel != null) {
            views.titleLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP));
        }
        if (views.titleView != null) {
            views.titleView.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        }

        // All five separators take one shared color, read once here.
        int dottedColor = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        if (views.separator1 != null) {
            views.separator1.setBackgroundColor(dottedColor);
        }
        if (views.separator2 != null)
            views.separator2.setBackgroundColor(dottedColor);
        if (views.separator3 != null)
            views.separator3.setBackgroundColor(dottedColor);
        if (views.separator4 != null)
            views.separator4.setBackgroundColor(dottedColor);

        if (views.separator5 != null) views.separator5.setBackgroundColor(dottedColor);

        // Value labels and the remark text share one color, while captions, the prompt and the
        // disclaimer use the sub color below.
        int valueColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        if (views.accumValue != null) views.accumValue.setTextColor(valueColor);
        if (views.freeLeftValue != null) views.freeLeftValue.setTextColor(valueColor);
        if (views.freeMaxValue != null) views.freeMaxValue.setTextColor(valueColor);
        if (views.chargeLeftValue != null) views.chargeLeftValue.setTextColor(valueColor);
        if (views.chargeMaxValue != null) views.chargeMaxValue.setTextColor(valueColor);

        if (views.remarkText != null) views.remarkText.setTextColor(valueColor);

        int labelColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL_SUB);
        if (views.accumCaption != null) views.accumCaption.setTextColor(labelColor);
        if (views.freeLeftCaption != null) views.freeLeftCaption.setTextColor(labelColor);
        if (views.freeMaxCaption != null) views.freeMaxCaption.setTextColor(labelColor);
        if (views.chargeLeftCaption != null) views.chargeLeftCaption.setTextColor(labelColor);
        if (views.chargeMaxCaption != null) views.chargeMaxCaption.setTextColor(labelColor);
        if (views.questionLabel != null) views.questionLabel.setTextColor(labelColor);
        if (views.calcLabel != null) views.calcLabel.setTextColor(labelColor);

        if (views.backButton != null) views.backButton.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));
        // The confirm button takes a fixed drawable resource, not one looked up through
        // UiUtils.getDrawableId like the other images.
        if (views.confirmButton != null) views.confirmButton.setBackgroundResource(DrawableRes.bg_btn_buy);
    }
}
