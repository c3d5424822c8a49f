/*
 * Feeds a sectioned confirmation list for an order ticket: each ConfirmRow in sections becomes a
 * header, followed by one row per entry in its rowFields, or one row per charge line of the ticket
 * in the estimated-charges section. The counts and view types are all derived from sections and
 * ticket, so both must be set before the list asks for views. getSectionView and getRowView reuse
 * HeaderHolder and RowHolder through view tags and fill their labels from the shared ticket. When
 * isEditing or isPending is set, headers drop out and only the first section's rows are counted.
 */
package app.order.ticket;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;

import app.position.ChargeLine;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.model.OrderField;
import app.order.OrderDetail;
import tasks.BalanceRefreshTask;
import app.ui.fragment.TableBaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class TicketConfirmAdapter extends TableBaseAdapter {

    /**
     * ConfirmRow entries in display order; an index into this list is the section index used by
     * the view and count methods, and an index past its end is treated as having no row.
     */
    public final ArrayList sections;
    /**
     * Shared order data read by every header and row; when it is null, views are still recycled
     * and recoloured, but their text is left as it was.
     */
    public OrderDetail ticket;
    /**
     * Either flag turns the list into a flat list with no headers; the count methods read both
     * flags on each call, and each holder copies them once, when it is created.
     */
    public boolean isEditing;
    public boolean isPending;

    @Override
    public final View getSectionView(int sectionIndex, View view, ViewGroup vGroup) {
        // A recycled view carries its HeaderHolder in its tag; when there is no view or no tag, a
        // fresh header is inflated and its child views are looked up once.
        HeaderHolder headerHolder = null;
        if(view != null)
            headerHolder = (HeaderHolder)view.getTag();
        if(headerHolder == null) {
            headerHolder = new HeaderHolder(context, vGroup);
            view = (ViewGroup) headerHolder.context.getLayoutInflater()
                    .inflate(LayoutIds.ticket_equity_confirm_header_ctrl, headerHolder.parent, false);
            headerHolder.cellHolder.view = view;
            view.setTag(headerHolder);
            HeaderViews headerViews = headerHolder.views;
            headerViews.title = (TextView) view.findViewById(ViewIds.lbl_Title);
            headerViews.value = (TextView) view.findViewById(ViewIds.lbl_Value);
            headerViews.unit = (TextView) view.findViewById(ViewIds.lbl_Unit);
            headerViews.sepH1 = view.findViewById(ViewIds.viewSepH1);
            headerViews.sepH2 = view.findViewById(ViewIds.viewSepH2);
            headerViews.imgSep = (ImageView) view.findViewById(ViewIds.imgView_imgSep);
            // Hidden state is fixed when the holder is built, so a recycled header keeps the mode
            // that was active when it was inflated.
            headerHolder.hidden = isEditing || isPending;
            view = headerHolder.getCellView();
        }
        ConfirmRow confirmRow;
        // An out-of-range section index gives no row, which maps to OrderField.None and leaves the
        // labels untouched.
        if(sectionIndex < sections.size())
            confirmRow = (ConfirmRow)sections.get(sectionIndex);
        else
            confirmRow = null;
        OrderField orderField;
        if(confirmRow != null) {
            orderField = confirmRow.field;
        } else {
            orderField = OrderField.None;
        }
        headerHolder.lastIndex = sectionIndex;
        headerHolder.onBind(appConfig.theme);
        OrderDetail orderDetail = this.ticket;
        // Clearing first means a recycled holder never keeps an earlier ticket while the adapter
        // has none.
        if(headerHolder.ticket != null)
            headerHolder.ticket = null;
        // instanceof is false for null, so this branch runs only when a ticket is present.
        if((orderDetail instanceof OrderDetail) && orderDetail != null) {
            headerHolder.ticket = orderDetail;
            if(orderField != OrderField.None) {
                String s1 = orderDetail.currency;
                // When e_2.n is true for the currency, the unit label shows a dash instead.
                if(e_2.n(s1))
                    s1 = "-";
                String s = null;
                String s2 = null;
                // The field's ordinal picks the header text: one case shows the price with an
                // empty title, two others show the labelled estimated consideration or estimated
                // charges, and any other field leaves title and value null while the unit is still
                // set.
                switch(orderField.ordinal()) {
                    case 183:
                        s = "";
                        s2 = ValueFormatter.formatDefaultValue(FormatType.TicketCharges, Double.valueOf(orderDetail.price));
                        break;
                    case 817:
                        s = UiUtils.getString(StringRes.LBL_EST_CONSIDERATION);
                        s2 = ValueFormatter.formatDefaultValue(FormatType.TicketCharges, Double.valueOf(orderDetail.estConsideration));
                        break;
                    case 823:
                        s = UiUtils.getString(StringRes.LBL_EST_CHARGES);
                        s2 = ValueFormatter.formatDefaultValue(FormatType.TicketCharges, Double.valueOf(orderDetail.estCharges));
                        break;
                    default:
                        break;
                }
                headerHolder.setText(headerHolder.views.title, s);
                headerHolder.setText(headerHolder.views.value, s2);
                headerHolder.setText(headerHolder.views.unit, s1);
            }
        }
        // Hidden headers use GONE, so they collapse and take no space.
        int visibility = headerHolder.hidden ? View.GONE : View.VISIBLE;
        headerHolder.views.title.setVisibility(visibility);
        headerHolder.views.value.setVisibility(visibility);
        headerHolder.views.unit.setVisibility(visibility);
        headerHolder.views.sepH2.setVisibility(visibility);
        int lastIndex = headerHolder.lastIndex;
        // The top separators are toggled only for headers after the first; the first header keeps
        // whatever its layout sets.
        if(lastIndex != 0) {
            ((ImageView) headerHolder.views.imgSep).setVisibility(visibility);
            headerHolder.views.sepH1.setVisibility(visibility);
        }
        // A BalanceRefreshTask built with this holder is posted to the UI thread on every bind,
        // for new and recycled views alike.
        UiUtils.runOnUiThread(new BalanceRefreshTask(17, headerHolder));
        return view;
    }

    @Override
    public final View getRowView(ViewGroup vGroup, View view, int sectionIndex, int rowIndex) {
        // Reuse works as it does for headers: the row layout is inflated once per holder, and its
        // title and value labels are looked up at that point.
        RowHolder rowHolder = null;
        if(view != null)
            rowHolder = (RowHolder)view.getTag();
        if(rowHolder == null) {
            rowHolder = new RowHolder(context, vGroup);
            view = (ViewGroup) rowHolder.context.getLayoutInflater()
                    .inflate(LayoutIds.ticket_equity_confirm_row_ctrl, rowHolder.parentView, false);
            rowHolder.cellRef.view = view;
            view.setTag(rowHolder);
            rowHolder.labels.b = (TextView) view.findViewById(ViewIds.lbl_Title);
            rowHolder.labels.c = (TextView) view.findViewById(ViewIds.lbl_Value);
            // Contract mode is captured at creation, just like the header's hidden flag.
            rowHolder.isContractMode = isEditing || isPending;
            view = rowHolder.getCellView();
        }
        ConfirmRow confirmRow;
        if(sectionIndex < sections.size())
            confirmRow = (ConfirmRow)sections.get(sectionIndex);
        else
            confirmRow = null;
        OrderField orderField;
        // A row index beyond the section's rowFields, a missing list or a missing section yields
        // OrderField.None, so the field switch below is skipped.
        if(confirmRow != null && confirmRow.rowFields != null && rowIndex < confirmRow.rowFields.size()) {
            orderField = (OrderField)confirmRow.rowFields.get(rowIndex);
        } else {
            orderField = OrderField.None;
        }
        rowHolder.selectedIndex = sectionIndex;
        rowHolder.rowIndex = rowIndex;
        rowHolder.highlightRow(appConfig.theme);
        OrderDetail orderDetail = ticket;
        String s1 = "";
        String s2 = null;
        // Rows under the estimated-charges header read charge lines from the ticket rather than
        // field names from rowFields.
        boolean equals = confirmRow.field.equals(OrderField.EstCharges);
        if(rowHolder.ticket != null)
            rowHolder.ticket = null;
        if((orderDetail instanceof OrderDetail) && orderDetail != null) {
            rowHolder.ticket = orderDetail;
            if(equals) {
                ArrayList arrayList = orderDetail.charges;
                // When the row index is past the last charge line, this branch is skipped and the
                // row falls through to the field switch.
                if(arrayList != null && rowHolder.rowIndex < arrayList.size()) {
                    ChargeLine chargeLine = (ChargeLine) rowHolder.ticket.charges.get(rowHolder.rowIndex);
                    if(chargeLine != null) {
                        ButtonLabelData buttonLabelData = rowHolder.appConfig.language;
                        s2 = chargeLine.label.getText(buttonLabelData);
                    }
                    // The title prefers the charge label text in the configured language, and
                    // falls back to the string for labelKey when e_2.n is true for that text.
                    String title = e_2.n(s2) ? UiUtils.getString(chargeLine.labelKey) : s2;
                    String value;
                    if(chargeLine != null) {
                        value = ValueFormatter.formatDefaultValue(FormatType.TicketCharges, Double.valueOf(chargeLine.amount));
                    } else {
                        // A null charge line gets an empty value rather than a formatted amount.
                        value = s1;
                    }
                    rowHolder.setText((TextView)rowHolder.labels.b, title);
                    rowHolder.setText((TextView)rowHolder.labels.c, value);
                    // Charge rows return here, so the field switch never overwrites them.
                    return view;
                }
            }
            OrderDetail orderDetail2 = rowHolder.ticket;
            if(orderDetail2 != null && orderField != OrderField.None) {
                String s;
                // Each case sets s2 as the title and s as the value; an unmatched ordinal leaves
                // both null, which blanks the row.
                switch(orderField.ordinal()) {
                    case 183:
                        s2 = UiUtils.getString(StringRes.LBL_PRICE);
                        // Priced order types show the formatted ticket price; other types show the
                        // market-price label instead of a number.
                        if(UiUtils.isPricedOrderType(orderDetail2.orderType))
                            s = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, Double.valueOf(rowHolder.ticket.price));
                        else
                            s = UiUtils.getString(StringRes.LBL_MARKET_PRICE);
                        break;
                    case 494:
                    case 865:
                        s2 = UiUtils.getString(StringRes.LBL_VALIDITY);
                        // When f_2.K is true for the validity, the today label replaces the
                        // formatted date.
                        Object obj = f_2.K(orderDetail2.validity) ? UiUtils.getString(StringRes.LBL_TODAY) : ValueFormatter.formatDate(FormatType.Date, orderDetail2.validity);
                        // The suffix is joined with no separator, so a formatted date D becomes
                        // D(T+1); outside contract mode, or without nextDay, s1 stays empty and
                        // only D is shown.
                        if(rowHolder.isContractMode && orderDetail2.nextDay) {
                            s1 = "(T+1)";
                        }
                        s = String.format(Locale.US, "%s%s", new Object[] {
                                obj, s1
                        });
                        break;
                    case 517:
                        s2 = UiUtils.getString(StringRes.LBL_ORDER_TYPE);
                        String orderType = orderDetail2.orderType;
                        // In contract mode the label comes from ValueFormatter; otherwise the app
                        // settings supply it for the configured language, and when e_2.n is true
                        // for the result, the LBL_OT_LO string is used.
                        if(rowHolder.isContractMode) {
                            s1 = ValueFormatter.getOrderTypeLabel(orderType);
                        } else {
                            s1 = rowHolder.appSettings.getOrderTypeLabel(rowHolder.appConfig.language, orderType);
                        }
                        if(e_2.n(s1))
                            s = UiUtils.getString(StringRes.LBL_OT_LO);
                        else
                            s = s1;
                        break;
                    case 523:
                        // The same quantity value is labelled as a number of contracts in contract
                        // mode.
                        s2 = UiUtils.getString(rowHolder.isContractMode ? StringRes.LBL_NUM_OF_CONTRACT : StringRes.LBL_QTY);
                        s = ValueFormatter.formatDefaultValue(FormatType.FormatQty, orderDetail2.quantity);
                        break;
                    case 760:
                        s2 = UiUtils.getString(StringRes.LBL_AMOUNT);
                        s = ValueFormatter.formatDefaultValue(FormatType.TicketAmount, Double.valueOf(orderDetail2.amount));
                        break;
                    case 819:
                        s2 = UiUtils.getString(StringRes.LBL_INITIAL_LOWER_LIMIT);
                        s = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, Double.valueOf(orderDetail2.initialLowerLimit));
                        break;
                    case 818:
                        s2 = UiUtils.getString(StringRes.LBL_TRIGGER_PRICE);
                        s = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, Double.valueOf(orderDetail2.triggerPrice));
                        break;
                    case 822:
                        s2 = UiUtils.getString(StringRes.LBL_LOWER_LIMIT);
                        s = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, Double.valueOf(orderDetail2.lowerLimit));
                        break;
                    case 820:
                        s2 = UiUtils.getString(StringRes.LBL_STOP_GAIN);
                        s = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, Double.valueOf(orderDetail2.price));
                        break;
                    case 821:
                        s2 = UiUtils.getString(StringRes.LBL_STOP_LOSS);
                        s = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, Double.valueOf(orderDetail2.stopLoss));
                        break;
                    default:
                        s = null;
                        break;
                }
                rowHolder.setText((TextView)rowHolder.labels.b, s2);
                rowHolder.setText((TextView)rowHolder.labels.c, s);
            }
        }
        return view;
    }

    @Override
    public final int getItemViewType(int position) {
        int i = 0;
        int k = 0;
        // The loop walks flat positions: each section's header sits at k, and k then moves past
        // that header and its rows. With sections of 3 and 2 rows, the headers are at positions 0
        // and 4, so position 4 gives type 0 and position 5 gives type 1.
        for(Iterator iterator = sections.iterator(); iterator.hasNext();) {
            ConfirmRow confirmRow = (ConfirmRow)iterator.next();
            // For the estimated-charges section, the row count is the ticket's charge count, or 0
            // when there is no ticket or no charges; otherwise it is the size of rowFields,
            // matching getChildCount.
            int j = confirmRow.field.equals(OrderField.EstCharges)
                    ? (ticket != null && ticket.charges != null ? ticket.charges.size() : 0)
                    : confirmRow.rowFields.size();
            if(position == k)
                i = 1;
            else
                i = 0;
            if(i != 0)
                break;
            k += j + 1;
        }

        // Section headers are type 0 and rows type 1; editing and pending lists use type 0 only
        if(i != 0 || isEditing || isPending) {
            i = 0;
        } else {
            i = 1;
        }
        return i;
    }

    @Override
    public final int getViewTypeCount() {
        boolean flag;
        if(!isEditing && !isPending) {
            flag = false;
        } else
            flag = true;
        // One view type when headers are absent, two otherwise; this must agree with
        // getItemViewType, which returns only 0 in those modes.
        return flag ? 1 : 2;
    }

    @Override
    public final int getCount() {
        int i = getSectionCount();
        // Math.max makes the loop visit section 0 even when there are no sections, which adds
        // nothing because getChildCount returns 0 past the list end. For example, sections of 3
        // and 2 rows give 2 + 3 + 2 = 7 positions.
        int k = Math.max(1, i);
        for(int j = 0; j < k; j++) {
            i += getChildCount(j);
        }
        // In editing or pending mode, the total becomes the first section's row count alone,
        // consistent with getSectionCount returning 0.
        if(isEditing || isPending)
            i = getChildCount(0);
        return i;
    }

    @Override
    public final int getChildCount(int groupPosition) {
        int rowCount = 0;
        ConfirmRow confirmRow;
        // A position past the list end counts as zero rows.
        if(groupPosition < sections.size())
            confirmRow = (ConfirmRow)sections.get(groupPosition);
        else
            confirmRow = null;
        if(confirmRow != null) {
            // The estimated-charges section is sized by the ticket's charge lines, so its row
            // count changes with the ticket and not with rowFields.
            if(confirmRow.field.equals(OrderField.EstCharges)) {
                if(ticket != null && ticket.charges != null) {
                    rowCount = ticket.charges.size();
                }
            }
            else
                rowCount = confirmRow.rowFields.size();
        }
        return rowCount;
    }

    @Override
    public final int getSectionCount() {
        // No headers are reported in editing or pending mode, so getCount counts rows only.
        if (isEditing || isPending) {
            return 0;
        } else {
            return sections.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        // Items are not exposed; the views read sections and ticket directly.
        return null;
    }

    public TicketConfirmAdapter(Activity aCtx, TCCustListView listView) {
        super(aCtx, listView);
        // Starts with no sections, no ticket and both modes off, so getCount returns 0 until
        // sections are added.
        sections = new ArrayList();
        ticket = null;
        isEditing = false;
        isPending = false;
    }
}
