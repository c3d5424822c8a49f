/*
 * Shows one order instruction as a row of text cells and keeps those cells in step with the
 * order's changes. The constructor fixes which fields the row shows, and createView captures a
 * TextView for each of them into labels. showField formats one field of an Order into those views.
 * bindInstr subscribes the panel to an Order for that field list, after which onDataChanged
 * redraws each field the order reports as changed. refresh rewrites every listed field at once.
 */
package app.orderdetails;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import java.util.ArrayList;

import app.model.OrderField;
import app.model.ThemeConfig;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.StringRes;
import app.labels.ButtonLabelData;
import app.table2.BaseRowHolder;
import app.table2.CellInfo;
import app.trade.Order;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

/**
 * Row holder that formats an order instruction's fields into captured cell views and listens to
 * the bound Order for changes.
 */
public final class OrderInstrPanel extends BaseRowHolder implements DataListener {
    /**
     * Cell views captured by createView; showField writes into whichever of them have been set.
     */
    public final ColumnEntry labels = new ColumnEntry();
    /**
     * Fields this row shows, in refresh order; bindInstr also passes this list to addListener when
     * subscribing.
     */
    public final ArrayList<OrderField> fields = new ArrayList<>();
    /**
     * Order currently subscribed to, or null; only bindInstr replaces it.
     */
    public Order instr = null;

    public OrderInstrPanel(Activity context, ViewGroup parent) {
        super(context, parent);
        // When config.layoutMode is 3, cellLayout becomes 55 and rowCount becomes 1 before the
        // field list is built.
        if (config.layoutMode == 3) {
            cellLayout = 55;
            rowCount = 1;
        }

        // Cleared first so the list holds exactly these eleven fields, with no duplicates.
        fields.clear();
        fields.add(OrderField.InstrType);
        fields.add(OrderField.Qty);
        fields.add(OrderField.Price);
        fields.add(OrderField.Origin);
        fields.add(OrderField.SubmitTime);
        fields.add(OrderField.RejectCode);
        fields.add(OrderField.Description);
        fields.add(OrderField.InputTime);
        fields.add(OrderField.RemainQty);
        fields.add(OrderField.ActionRemark);
        fields.add(OrderField.Handler);
    }

    public final void showField(OrderField changeID, Order instr) {
        // Nothing is written without an order or for OrderField.None, so the cells keep their
        // previous text.
        if (instr == null || changeID == OrderField.None) {
            return;
        }

        TextStyle style = TextStyle.StyleVal;
        String s;
        // Cases are OrderField ordinals.
        switch (changeID.ordinal()) {
            // Executed quantity is shown only when above zero; an execQty of 0 leaves the cell
            // blank. The price is then redrawn as well, because the price case also checks
            // execQty.
            case 523:
                s = instr.execQty > 0L ? ValueFormatter.formatDefaultValue(FormatType.ExecQty, Long.valueOf(instr.execQty)) : "";
                setCellText(labels.qtyView, s);
                // The Price call also rewrites the instruction type view.
                showField(OrderField.Price, instr);
                return;
            case 183:
            case 513:
                // Price is blank for instrType 4 or 1 and for a negative execQty. Otherwise
                // priceText is used when it is non-empty, formatted by formatPrice, and the
                // numeric price is used when it is empty.
                if (instr.instrType != 4 && instr.instrType != 1 && instr.execQty >= 0L) {
                    s = UiUtils.isEmpty(instr.priceText) ?
                            ValueFormatter.formatDefaultValue(FormatType.FormatTablePrice, Double.valueOf(instr.price)) :
                            ValueFormatter.formatPrice(instr.priceText, (short) 1);
                } else {
                    s = "";
                }
                setStyledText(labels.priceView, s, style);
                setStyledText(labels.instrTypeView, instrTypeLabel(instr.instrType), style);
                break;
            // The cases from here fall through, so a change to one cell also rewrites every cell
            // below it down to the action view. A case-519 change writes seven cells: origin,
            // submit time, status, description, input time, handler and action. A case-522 change
            // writes only handler and action.
            case 519:
                setCellText(labels.originView, ValueFormatter.formatValue(FormatType.Origin, instr.origin));
                // fall through
            case 525:
                setCellText(labels.submitTimeView, ValueFormatter.formatDate(FormatType.InstrTime, instr.submitTime));
                // fall through
            case 521:
                setCellText(labels.statusView, instr.statusText);
                // fall through
            case 506:
                // The description is always read with the English label set here, whatever the
                // current locale.
                setCellText(labels.descriptionView, instr.description.getText(ButtonLabelData.English));
                // fall through
            case 511:
                setCellText(labels.inputTimeView, ValueFormatter.formatDate(FormatType.InstrTime, instr.inputTime));
                // fall through
            case 522:
                setStyledText(labels.handlerView, instr.handler, style);
                // fall through
            case 502:
            case 514:
                // With a cancelQty above zero the action reads as a composite message. For
                // cancelQty 5 it is the delete-from-server label, then the partial-cancel label in
                // brackets, then "(5 fail-label)" with the quantity formatted. Otherwise it is the
                // label for actionType.
                setStyledText(labels.actionView, instr.cancelQty > 0L
                        ? UiUtils.getString(StringRes.LBL_INSTRTYPE_DEL_FROM_SVR) + " [" + UiUtils.getString(StringRes.LBL_INSTRTYPE_PARTIAL_CANCEL) + " (" + ValueFormatter.formatDefaultValue(FormatType.FormatQty, instr.cancelQty) + " " + UiUtils.getString(StringRes.LBL_INSTRTYPE_FAIL) + ")]"
                        : instrTypeLabel(instr.actionType), style);
                break;
            default:
                break;
        }
    }

    // Maps an instruction type code to its display label, or "" if it has none.
    private static String instrTypeLabel(int type) {
        int res;
        // Branches on the value c2_2.b returns for type. Some values share a label: 9 and 10, 12
        // and 23, and 30 and 34.
        switch (c2_2.b(type)) {
            case 1:
                res = StringRes.LBL_INSTRTYPE_NEW;
                break;
            case 2:
                res = StringRes.LBL_INSTRTYPE_NEW_SPECIAL;
                break;
            case 3:
                res = StringRes.LBL_INSTRTYPE_CANCEL;
                break;
            case 4:
                res = StringRes.LBL_INSTRTYPE_CHANGE;
                break;
            case 5:
                res = StringRes.LBL_INSTRTYPE_AMEND_PT;
                break;
            case 6:
                res = StringRes.LBL_INSTRTYPE_AMEND_ACCT;
                break;
            case 7:
                res = StringRes.LBL_INSTRTYPE_NEW_INACT;
                break;
            case 8:
                res = StringRes.LBL_INSTRTYPE_NEW_TIME_TRIGGER;
                break;
            case 9:
            case 10:
                res = StringRes.LBL_INSTRTYPE_NEW_STOP;
                break;
            case 11:
                res = StringRes.LBL_INSTRTYPE_ACTIVATE;
                break;
            case 12:
            case 23:
                res = StringRes.LBL_INSTRTYPE_IN_MKT;
                break;
            case 13:
                res = StringRes.LBL_INSTRTYPE_INACTIVATE;
                break;
            case 14:
                res = StringRes.LBL_INSTRTYPE_DELETE;
                break;
            case 15:
                res = StringRes.LBL_INSTRTYPE_TRANSFERED;
                break;
            case 16:
                res = StringRes.LBL_INSTRTYPE_AO_CANCEL;
                break;
            case 17:
                res = StringRes.LBL_INSTRTYPE_AO_TO_LIMIT;
                break;
            case 18:
                res = StringRes.LBL_INSTRTYPE_IGNORE_SUB;
                break;
            case 19:
                res = StringRes.LBL_INSTRTYPE_SYS_MODIFIED;
                break;
            case 20:
                res = StringRes.LBL_INSTRTYPE_SYS_DELETED;
                break;
            case 21:
                res = StringRes.LBL_INSTRTYPE_DEL_BY_RECOVER;
                break;
            case 22:
                res = StringRes.LBL_INSTRTYPE_TRADED;
                break;
            case 24:
                res = StringRes.LBL_INSTRTYPE_MODIFIED;
                break;
            case 25:
                res = StringRes.LBL_INSTRTYPE_DEL_FROM_MKT;
                break;
            case 26:
                res = StringRes.LBL_INSTRTYPE_DEL_FROM_SVR;
                break;
            case 27:
                res = StringRes.LBL_INSTRTYPE_MKT_DELETE;
                break;
            case 28:
                res = StringRes.LBL_INSTRTYPE_STOP_IN_MKT;
                break;
            case 29:
                res = StringRes.LBL_INSTRTYPE_STOP_IN_SVR;
                break;
            case 30:
            case 34:
                res = StringRes.LBL_INSTRTYPE_FAIL;
                break;
            case 31:
                res = StringRes.LBL_INSTRTYPE_FAIL_NEW;
                break;
            case 32:
                res = StringRes.LBL_INSTRTYPE_FAIL_MODIFY;
                break;
            case 33:
                res = StringRes.LBL_INSTRTYPE_FAIL_DELETE;
                break;
            default:
                // Integer.MIN_VALUE marks an unmatched value so that the return step can give an
                // empty string.
                res = Integer.MIN_VALUE;
                break;
        }
        return res != Integer.MIN_VALUE ? UiUtils.getString(res) : "";
    }

    @Override
    public final View createView(int idx, CellInfo columnInfo) {
        // The base class builds the cell. The switch then keeps a typed reference to it, so that
        // showField can later write to the cell by field.
        View view = super.createView(idx, columnInfo);
        // Cases are OrderField ordinals.
        switch (columnInfo.field.ordinal()) {
            case 513:
                labels.instrTypeView = (TextView) view;
                break;
            case 523:
                labels.qtyView = (TextView) view;
                break;
            case 183:
                labels.priceView = (TextView) view;
                break;
            case 511:
                labels.inputTimeView = (TextView) view;
                // Input time, submit time, action and description cells may wrap to two lines and
                // are cut with an ellipsis at the end after that.
                labels.inputTimeView.setMaxLines(2);
                labels.inputTimeView.setSingleLine(false);
                labels.inputTimeView.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 519:
                labels.originView = (TextView) view;
                break;
            case 525:
                labels.submitTimeView = (TextView) view;
                labels.submitTimeView.setMaxLines(2);
                labels.submitTimeView.setSingleLine(false);
                labels.submitTimeView.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 521:
                labels.statusView = (TextView) view;
                break;
            case 522:
                labels.handlerView = (TextView) view;
                break;
            case 514:
                labels.actionView = (TextView) view;
                labels.actionView.setMaxLines(2);
                labels.actionView.setSingleLine(false);
                labels.actionView.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 506:
                labels.descriptionView = (TextView) view;
                labels.descriptionView.setMaxLines(2);
                labels.descriptionView.setSingleLine(false);
                labels.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    @SuppressWarnings("all")
    public final void finalize() throws Throwable {
        // Unbinds without a redraw so the order drops this listener when the panel is collected.
        bindInstr(null, false);
        super.finalize();
    }

    @Override
    public final void refresh() {
        // showField ignores a null order, so a new Order built from null stands in. That way every
        // cell is still written when nothing is bound.
        Order instr = this.instr != null ? this.instr : new Order(null);
        // redrawEnabled is held false across the loop over all fields and set back to true
        // afterwards.
        redrawEnabled = false;
        for (OrderField curField : fields) {
            showField(curField, instr);
        }
        redrawEnabled = true;
    }

    @Override
    public final void onLocaleChanged(ButtonLabelData newLabels) {
    }

    @Override
    public final void onDataChanged(DataSource who, OrderField changeID) {
        // Only Order sources are handled; change notices from any other DataSource are ignored.
        if (who instanceof Order) {
            showField(changeID, (Order) who);
        }
    }

    @Override
    public final void onData(ThemeConfig data) {
        super.onData(data);
    }

    public final void bindInstr(Order instr, boolean refresh) {
        // The old order is always detached first, even when the same order is passed again, so the
        // panel is never registered twice. Passing null therefore just unbinds.
        if (this.instr != null) {
            this.instr.removeListener(this);
            this.instr = null;
        }
        if (instr != null) {
            this.instr = instr;
            // Subscribes for this panel's field list; onDataChanged then receives this order's
            // changes.
            this.instr.addListener(this, fields);
        }

        // A redraw happens only on request; finalize passes false to avoid one.
        if (refresh) {
            redraw();
        }
    }
}
