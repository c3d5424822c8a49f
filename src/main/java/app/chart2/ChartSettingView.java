/*
 * Drives a settings view for two chart indicators, an upper and a lower one, each with up to five
 * numeric parameters edited through a number pad. The constructor inflates the layout into this
 * view, collects widgets into views, wires click listeners, seeds parameter defaults and creates
 * the selection panel, the popup dialog that hosts it and the number pad. openUpperParamPad and
 * openLowerParamPad record which section and which button tag is being edited, then show the pad
 * with this view as its listener. onKeypadConfirm reads that shared state, merges the typed value
 * into the section's five values, and hands them to the fragment listener and to applyParams,
 * which stores them and refreshes the upper labels. setIndicators has to run before a confirm,
 * since both read the ordinals of upperType and lowerType.
 */
package app.chart2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.CancelClickListener;

import widgets.BaseKeypadView;
import keypad.KeypadListener;
import keypad.KeypadMode;

import java.util.ArrayList;
import java.util.Arrays;

import app.types.CurrencyKind;
import model.IndicatorType;

import app.text.ParseUtils;

import app.listeners.LayoutIds;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewIds;

import app.ui.update.UiUpdateTask;

import app.format.UiUtils;

public final class ChartSettingView extends BaseKeypadView implements KeypadListener {
    public ChartSettingsPanel panel;
    public AnchoredPopupDialog dialog;
    public ChartFragment listener;
    public TCUCNumPadView numPad;
    /**
     * Tag of the parameter button being edited, parsed by openUpperParamPad or openLowerParamPad;
     * onKeypadConfirm resets it to 0, which matches no case there, so a confirm without a fresh
     * open call changes no value.
     */
    public int paramIndex;
    public final HeaderViews views = new HeaderViews();
    public IndicatorType upperType, lowerType;
    /**
     * applyParams treats a type as upper only when this list contains it; a type in neither list
     * writes the lower fields.
     */
    public final ArrayList upperTypes = new ArrayList();
    public final ArrayList lowerTypes = new ArrayList();
    /**
     * NaN marks an unset value: applyParams writes NaN into slots past its count, and the label
     * code shows NaN as an empty string.
     */
    public double upperParam1 = Double.NaN, upperParam2 = Double.NaN, upperParam3 = Double.NaN, upperParam4 = Double.NaN, upperParam5 = Double.NaN;
    public double lowerParam1 = Double.NaN, lowerParam2 = Double.NaN, lowerParam3 = Double.NaN, lowerParam4 = Double.NaN, lowerParam5 = Double.NaN;
    /**
     * Section being edited: in onKeypadConfirm 1 selects the upper values and 2 the lower ones;
     * any other value leaves the target NONE with all values NaN.
     */
    public int inputSection;

    public ChartSettingView(Activity activity) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated layout becomes children of this view and the
        // returned root is this view, so every lookup below searches its own tree.
        View root = inflater.inflate(LayoutIds.tc_chart_setting_view, this, true);

        views.imgTitleTop = (ImageView) root.findViewById(ViewIds.imgTitleTop);
            views.btnBack = (CustImageButton) root.findViewById(ViewIds.btn_Back);
            views.lblTitle = (TextView) root.findViewById(ViewIds.lbl_Title);
        ImageView imgTitleSep = (ImageView) root.findViewById(ViewIds.imgSep);

        views.viewTitle = (RelativeLayout) root.findViewById(ViewIds.viewTitle);
        views.viewSepH1 = root.findViewById(ViewIds.viewSepH1);
        views.viewSepH2 = root.findViewById(ViewIds.viewSepH2);
        views.viewSepV1 = root.findViewById(ViewIds.viewSepV1);
        views.viewSepV2 = root.findViewById(ViewIds.viewSepV2);
        root.findViewById(ViewIds.viewDropDown);
        views.lblSelUpperTA = (TextView) root.findViewById(ViewIds.lbl_SelUpperTA);
        views.lblSelLowerTA = (TextView) root.findViewById(ViewIds.lbl_SelLowerTA);
        views.btnSelTA = (Button) root.findViewById(ViewIds.btn_SelTA);

        views.viewParamUpperTA = root.findViewById(ViewIds.view_ParamUpperTA);
        views.viewParamLowerTA = root.findViewById(ViewIds.view_ParamLowerTA);

        views.viewUpperParam1 = root.findViewById(ViewIds.viewUpperParam1);
            Button btnUpperParamColor1 = (Button) root.findViewById(ViewIds.btn_UpperParamColor1);
            views.btnUpperParam1 = (Button) root.findViewById(ViewIds.btn_UpperParam1);
            views.lblUpperParam1 = (TextView) root.findViewById(ViewIds.lbl_UpperParam1);

        views.viewUpperParam2 = root.findViewById(ViewIds.viewUpperParam2);
            Button btnUpperParamColor2 = (Button) root.findViewById(ViewIds.btn_UpperParamColor2);
            views.btnUpperParam2 = (Button) root.findViewById(ViewIds.btn_UpperParam2);
            views.lblUpperParam2 = (TextView) root.findViewById(ViewIds.lbl_UpperParam2);

        views.viewUpperParam3 = root.findViewById(ViewIds.viewUpperParam3);
            Button btnUpperParamColor3 = (Button) root.findViewById(ViewIds.btn_UpperParamColor3);
            views.btnUpperParam3 = (Button) root.findViewById(ViewIds.btn_UpperParam3);
            views.lblUpperParam3 = (TextView) root.findViewById(ViewIds.lbl_UpperParam3);

        views.viewUpperParam4 = root.findViewById(ViewIds.viewUpperParam4);
            Button btnUpperParamColor4 = (Button) root.findViewById(ViewIds.btn_UpperParamColor4);
            views.btnUpperParam4 = (Button) root.findViewById(ViewIds.btn_UpperParam4);
            views.lblUpperParam4 = (TextView) root.findViewById(ViewIds.lbl_UpperParam4);

        views.viewUpperParam5 = root.findViewById(ViewIds.viewUpperParam5);
            Button btnUpperParamColor5 = (Button) root.findViewById(ViewIds.btn_UpperParamColor5);
            views.btnUpperParam5 = (Button) root.findViewById(ViewIds.btn_UpperParam5);
            views.lblUpperParam5 = (TextView) root.findViewById(ViewIds.lbl_UpperParam5);

        views.viewUpperParam6 = root.findViewById(ViewIds.viewUpperParam6);
            Button btnUpperParamColor6 = (Button) root.findViewById(ViewIds.btn_UpperParamColor6);
            views.btnUpperParam6 = (Button) root.findViewById(ViewIds.btn_UpperParam6);
            TextView lblUpperParam6 = (TextView) root.findViewById(ViewIds.lbl_UpperParam6);

        root.findViewById(ViewIds.viewLowerParam1);
            Button btnLowerParamColor1 = (Button) root.findViewById(ViewIds.btn_LowerParamColor1);
            views.btnLowerParam1 = (Button) root.findViewById(ViewIds.btn_LowerParam1);
            TextView lblLowerParam1 = (TextView) root.findViewById(ViewIds.lbl_LowerParam1);

        root.findViewById(ViewIds.viewLowerParam2);
            Button btnLowerParamColor2 = (Button) root.findViewById(ViewIds.btn_LowerParamColor2);
            views.btnLowerParam2 = (Button) root.findViewById(ViewIds.btn_LowerParam2);
            TextView lblLowerParam2 = (TextView) root.findViewById(ViewIds.lbl_LowerParam2);

        root.findViewById(ViewIds.viewLowerParam3);
            Button btnLowerParamColor3 = (Button) root.findViewById(ViewIds.btn_LowerParamColor3);
            views.btnLowerParam3 = (Button) root.findViewById(ViewIds.btn_LowerParam3);
            TextView lblLowerParam3 = (TextView) root.findViewById(ViewIds.lbl_LowerParam3);

        root.findViewById(ViewIds.viewLowerParam4);
            Button btnLowerParamColor4 = (Button) root.findViewById(ViewIds.btn_LowerParamColor4);
            views.btnLowerParam4 = (Button) root.findViewById(ViewIds.btn_LowerParam4);
            TextView lblLowerParam4 = (TextView) root.findViewById(ViewIds.lbl_LowerParam4);

        root.findViewById(ViewIds.viewLowerParam5);
            Button btnLowerParamColor5 = (Button) root.findViewById(ViewIds.btn_LowerParamColor5);
            views.btnLowerParam5 = (Button) root.findViewById(ViewIds.btn_LowerParam5);
            TextView lblLowerParam5 = (TextView) root.findViewById(ViewIds.lbl_LowerParam5);

        root.findViewById(ViewIds.viewLowerParam6);
            Button btnLowerParamColor6 = (Button) root.findViewById(ViewIds.btn_LowerParamColor6);
            views.btnLowerParam6 = (Button) root.findViewById(ViewIds.btn_LowerParam6);
            TextView lblLowerParam6 = (TextView) root.findViewById(ViewIds.lbl_LowerParam6);

        // findViewById returns null for an id not present in the inflated layout, so each listener
        // is attached only when its button exists.
        if (views.btnBack != null) {
            views.btnBack.setOnClickListener(new ParamClickListener(this, 1));
        }

        if (views.btnSelTA != null) {
            views.btnSelTA.setOnClickListener(new TypeClickListener(this, 1));
        }

        if (views.btnUpperParam1 != null) {
            views.btnUpperParam1.setOnClickListener(new ParamColorListener(this, 1));
        }
        if (views.btnUpperParam2 != null) {
            views.btnUpperParam2.setOnClickListener(new ParamColorPicker(this, 1));
        }
        if (views.btnUpperParam3 != null) {
            views.btnUpperParam3.setOnClickListener(new ParamValueListener(this, 1));
        }

        if (views.btnUpperParam4 != null) {
            views.btnUpperParam4.setOnClickListener(new CancelClickListener(7, this));
        }
        if (views.btnUpperParam5 != null) {
            views.btnUpperParam5.setOnClickListener(new ViewClickDispatcher(6, this));
        }
        if (views.btnUpperParam6 != null) {
            views.btnUpperParam6.setOnClickListener(new ParamClickListener(this, 2));
        }

        if (views.btnLowerParam1 != null) {
            views.btnLowerParam1.setOnClickListener(new TypeClickListener(this, 2));
        }
        if (views.btnLowerParam2 != null) {
            views.btnLowerParam2.setOnClickListener(new ParamClickListener(this, 0));
        }
        if (views.btnLowerParam3 != null) {
            views.btnLowerParam3.setOnClickListener(new TypeClickListener(this, 0));
        }
        if (views.btnLowerParam4 != null) {
            views.btnLowerParam4.setOnClickListener(new ParamColorListener(this, 0));
        }
        if (views.btnLowerParam5 != null) {
            views.btnLowerParam5.setOnClickListener(new ParamColorPicker(this, 0));
        }
        if (views.btnLowerParam6 != null) {
            views.btnLowerParam6.setOnClickListener(new ParamValueListener(this, 0));
        }

        // Starting values, replacing the NaN initializers; onKeypadConfirm copies them for
        // untouched slots, so editing one upper slot sends 10, 20, 30, 40, 50 with only that slot
        // changed.
        upperParam1 = 10;
        upperParam2 = 20;
        upperParam3 = 30;
        upperParam4 = 40;
        upperParam5 = 50;

        lowerParam1 = 0;
        lowerParam2 = 0;
        lowerParam3 = 0;
        lowerParam4 = 0;
        lowerParam5 = 0;

        inputSection = 1;

        // panel, dialog and numPad have no initializer, so each block runs here; the panel is made
        // first because the dialog takes it as content.
        if (panel == null) {
            panel = new ChartSettingsPanel(context);
            panel.owner = this;
        }
        if (dialog == null) {
            dialog = new AnchoredPopupDialog(context);
            dialog.setSize(0, 310);
            AnchoredPopupDialog dlg = dialog;
            // The popup is anchored to the type-selection button, which is null when the layout
            // lacks it.
            dlg.anchorView = views.btnSelTA;
            dlg.position = 2;
            dlg.setContentView(panel);
        }
        if (numPad == null) {
            // The pad comes from the host's factory, limited to the plain number mode, and stays
            // invisible until an open helper calls show().
            numPad = uiHost.numPadFactory.obtain();
            numPad.setAvailableModes(new ArrayList(Arrays.asList(KeypadMode.NumPad)));
            numPad.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks the upper section as being edited and stores the button's tag as paramIndex; the tag
     * must hold an integer string, since Integer.parseInt throws NumberFormatException otherwise.
     * The pad is cleared and given this view as listener before show(), so confirmed text reaches
     * onKeypadConfirm. Example: a button tagged "13" sets paramIndex 13, and a confirmed "25" then
     * replaces the third upper value.
     */
    public static void openUpperParamPad(ChartSettingView view, View el) {
        if (el != null || el instanceof Button) {
            Button btn = (Button) el;
            view.inputSection = 1;
            view.paramIndex = Integer.parseInt(btn.getTag().toString());
            if (view.numPad != null) {
                view.numPad.listener = view;
                view.numPad.setInputText("");
                view.numPad.show();
            }
        }
    }

    /**
     * Same steps as openUpperParamPad for the lower section, with inputSection 2; onKeypadConfirm
     * acts on tags 21 to 25 here.
     */
    public static void openLowerParamPad(ChartSettingView view, View el) {
        if (el != null || el instanceof Button) {
            Button btn = (Button) el;
            view.inputSection = 2;
            view.paramIndex = Integer.parseInt(btn.getTag().toString());
            if (view.numPad != null) {
                view.numPad.listener = view;
                view.numPad.setInputText("");
                view.numPad.show();
            }
        }
    }

    /**
     * Stores both types, posts their display names to the UI thread and toggles the parameter
     * areas. Both arguments must be non-null, as ordinal() is called on each. The upper area shows
     * only for ordinals 1 and 2, the lower only for 4 and 5; an upper ordinal 3 with a lower
     * ordinal 5 hides the upper area and shows the lower one.
     */
    public void setIndicators(IndicatorType u, IndicatorType l) {
        upperType = u;
        lowerType = l;
        String uName = indicatorName(u), lName = indicatorName(lowerType);
        UiUtils.post(new LabelUpdater(this, uName, lName, 0));
        boolean bu = false, bl = false;
        switch (upperType.ordinal()) {
            case 1: case 2:
                bu = true;
                break;
        }
        switch (lowerType.ordinal()) {
            case 4: case 5:
                bl = true;
                break;
        }
        HeaderViews hv = views;
        hv.viewParamUpperTA.setVisibility(bu ? View.VISIBLE : View.INVISIBLE);
        hv.viewParamLowerTA.setVisibility(bl ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Copies up to five values in order into the upper or lower fields, chosen by whether
     * upperTypes contains t. The first paramCnt values are kept and later ones become NaN;
     * positions past five are ignored, and fields beyond params.length keep their old values.
     * Example: paramCnt 3 with 14, 2, 9, 5, 7 stores 14, 2, 9, NaN, NaN. A count below 1 returns
     * before any field changes.
     */
    public void applyParams(IndicatorType t, int paramCnt, double... params) {
        if (paramCnt < 1) {
            return;
        }
        boolean upper = upperTypes.contains(t);
        // c counts up with i, naming the field slot for params[i] and deciding, against paramCnt,
        // between copy and NaN.
        for (int i = 0, c = 0; i < params.length; i++) {
            double value;
            if (c < paramCnt) {
                value = params[i];
            } else {
                value = Double.NaN;
            }
            switch (c++) {
                case 0:
                   if (upper) {
                        upperParam1 = value;
                   } else {
                       lowerParam1 = value;
                   }
                   break;
                case 1:
                    if (upper) {
                        upperParam2 = value;
                    } else {
                        lowerParam2 = value;
                    }
                    break;
             case 2:
                    if (upper) {
                        upperParam3 = value;
                    } else {
                        lowerParam3 = value;
                    }
                    break;
              case 3:
                    if (upper) {
                        upperParam4 = value;
                    } else {
                        lowerParam4 = value;
                    }
                    break;
              case 4:
                    if (upper) {
                        upperParam5 = value;
                    } else {
                        lowerParam5 = value;
                    }
                    break;
            }
        } if (upper) {
            switch (upperType.ordinal()) {
                case 1:
                    Object label1, label2, label3, label4, label5;
                    // NaN and values at or below zero show as empty; others are cast to int,
                    // truncating toward zero, so 12.7 shows as "12".
                    label1 = Double.isNaN(upperParam1) ? "" : upperParam1 > 0 ? String.format("%d", (int)upperParam1) : "";
                    label2 = Double.isNaN(upperParam2) ? "" : upperParam2 > 0 ? String.format("%d", (int)upperParam2) : "";
                    label3 = Double.isNaN(upperParam3) ? "" : upperParam3 > 0 ? String.format("%d", (int)upperParam3) : "";
                    label4 = Double.isNaN(upperParam4) ? "" : upperParam4 > 0 ? String.format("%d", (int)upperParam4) : "";
                    label5 = Double.isNaN(upperParam5) ? "" : upperParam5 > 0 ? String.format("%d", (int)upperParam5) : "";
                    setLabel((TextView) views.lblUpperParam1, (String) label1);
                    setLabel((TextView) views.lblUpperParam2, (String) label2);
                    setLabel((TextView) views.lblUpperParam3, (String) label3);
                    setLabel((TextView) views.lblUpperParam4, (String) label4);
                    setLabel((TextView) views.lblUpperParam5, (String) label5);
                    UiUtils.post(new UiUpdateTask(8, this));
                    break;
            }
        }
    }

    /**
     * Maps ordinals 0 to 5 to short names; any other ordinal keeps "--", and t must be non-null.
     * When the check on the last line holds for the text, an empty string is returned instead.
     */
    public static String indicatorName(IndicatorType t) {
        String text = "--";
        switch (t.ordinal()) {
            case 0:
                text = "None";
                break;
            case 1:
                text = "SMA";
                break;
            case 2:
                text = "BB";
                break;
            case 3:
                text = "Volume";
                break;
            case 4:
                text = "RSI";
                break;
            case 5:
                text = "MACD";
                break;
        }
        return android.support.v4.media.e_2.n(text) ? "" : text;
    }

    /**
     * Returns at once for text on which the first check holds, leaving the pad open. Otherwise it
     * dismisses the pad, parses the text and puts it into a copy of the section's five values at
     * the slot named by paramIndex. Example: section 1, tag 13, upper values 10 to 50 and text
     * "25" give 10, 20, 25, 40, 50; the listener saves them and, for upper ordinal 1, applyParams
     * stores and relabels them.
     */
    @Override
    public void onKeypadConfirm(View view, String text) {
        if (android.support.v4.media.e_2.n(text)) {
            return;
        }

        numPad.dismiss();

        double p1, p2, p3, p4, p5;
        p1 = p2 = p3 = p4 = p5 = Double.NaN;
        IndicatorType target;
        target = IndicatorType.NONE;
        double value = ParseUtils.parseValue(text);
        switch (inputSection) {
            case 1:
                target = upperType;
                p1 = upperParam1;
                p2 = upperParam2;
                p3 = upperParam3;
                p4 = upperParam4;
                p5 = upperParam5;
                // Upper parameter buttons are tagged 11 to 15
                switch (paramIndex) {
                    case 11:
                        p1  = value;
                        break;
                    case 12:
                        p2 = value;
                        break;
                    case 13:
                        p3 = value;
                        break;
                    case 14:
                        p4 = value;
                        break;
                    case 15:
                        p5 = value;
                        break;
                }
                break;
            case 2:
                target = lowerType;
                p1 = lowerParam1;
                p2 = lowerParam2;
                p3 = lowerParam3;
                p4 = lowerParam4;
                p5 = lowerParam5;
                // Lower parameter buttons are tagged 21 to 25
                switch (paramIndex) {
                    case 21:
                        p1 = value;
                        break;
                    case 22:
                        p2 = value;
                        break;
                    case 23:
                        p3 = value;
                        break;
                    case 24:
                        p4 = value;
                        break;
                    case 25:
                        p5 = value;
                        break;
                }
                break;
        }
        // Count for applyParams: 5 for ordinal 1, 3 for ordinal 2, otherwise 0, in which case
        // applyParams returns at once and the fields here stay as they were, though the listener
        // still receives the values.
        int paramCount = 0;
        switch (target.ordinal()) {
            case 1:
                paramCount = 5;
                break;
            case 2:
                paramCount = 3;
                break;
        }
        ChartFragment lstn = listener;
        if (lstn != null) {
            // The listener always gets all five values with a count of 5, whatever paramCount is.
            lstn.saveIndicatorSettings(target, 5, p1, p2, p3, p4, p5);
        }
        applyParams(target, paramCount, p1, p2, p3, p4, p5);
        // Cleared so a later confirm without a new open call edits no slot.
        paramIndex = 0;
    }

    /**
     * Intermediate typing is ignored; only onKeypadConfirm acts on pad input.
     */
    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onNumPadInput(TCUCNumPadView view, String text) {
    }

    @Override
    public void onKeyPressed(View view, String text) {
    }

    @Override
    public void onAttachedToWindow() {
          super.onAttachedToWindow();
    }

    /**
     * Dismisses the dialog and pad and hides this view; the constructor creates both objects, so
     * they are present here.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dialog.dismiss();
        numPad.dismiss();
        setVisibility(View.INVISIBLE);
    }

    /**
     * Currency changes have no effect on this view.
     */
    @Override
    public void onCurrencyChanged(String text, CurrencyKind currency) {
    }
}
