/*
 * One Runnable type carries two deferred UI jobs, chosen by the m_kind that each constructor
 * fixes. Kind 0 formats a table cell TextView and takes its text size from the owning
 * DataTableView. Kind 1 writes price and order-type text into an AmendOrderFragment2's views. The
 * shared fields hold different values for each kind, so run casts them back to match.
 */
package ui.cells;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.model.OrderField;
import app.trade.amend2.AmendOrderFragment2;
import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataListener;

public final class DeferredUiUpdate implements Runnable {

  /**
   * Kind 0 stores owner, TextView, OrderField, row count and clickable here; kind 1 stores
   * fragment, price, enquiry text, visibility and the clear-price flag.
   */
  public final DataListener m_listener;
  public final Object     m_cargo;
  public final Object     m_stuff;
  public final int          m_num;
  public final boolean m_flag;
  public final int m_kind;


  public DeferredUiUpdate(DataTableView owner, TextView v, OrderField item,
                          boolean clickable, int count) {
    this.m_kind = 0;
    this.m_listener = owner;
    this.m_cargo = v;
    this.m_stuff = item;
    this.m_flag = clickable;
    this.m_num = count;
  }


  public DeferredUiUpdate(AmendOrderFragment2 amdRef, boolean clearPrcEdt, String price,
                          String enquiry, int enqVisibility) {
    this.m_kind = 1;
    this.m_listener = amdRef;
    this.m_flag = clearPrcEdt;
    this.m_cargo = price;
    this.m_stuff = enquiry;
    this.m_num = enqVisibility;
  }


  @Override
  public final void run() {
    // Any kind other than 0 falls to the default branch, which casts m_listener to
    // AmendOrderFragment2.
    switch (this.m_kind) {
      case 0: {
        TextView v = (TextView) this.m_cargo;
        int bkgrd = 0;
        OrderField item = (OrderField) this.m_stuff;
        v.setTag(item);
        v.setLines(1);
        v.setSingleLine(true);
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                      ((DataTableView) this.m_listener).m_textSize);
        v.setGravity(Gravity.RIGHT  |  Gravity.CENTER_VERTICAL);
        v.setIncludeFontPadding(false);
        v.setEllipsize(TextUtils.TruncateAt.END);
        if (this.m_flag) {
          int pairIndex = this.m_num % 2;
          bkgrd = UiUtils.getDrawableId(ColorIds.DRAW_ROW_PAIRVIEW);
        }
        // bkgrd stays 0 for non-clickable cells, which removes the background resource.
        v.setBackgroundResource(bkgrd);
        v.setOnClickListener(
            this.m_flag ? new CancelClickListener(25, this)
                : null
        );
        v.setClickable(this.m_flag);
        break;
      }
      default: {
        CustEditText editPrice = ((AmendOrderFragment2) this.m_listener).views.txtPrice;
        // Each view is null-checked, so the update still runs when the fragment lacks a view.
        if (null != editPrice) {
          // When the price is being cleared the placeholder is empty; otherwise it shows the price
          // label string.
          editPrice.setPlaceHolder(this.m_flag
                                       ? ""
                                       : UiUtils.getString(StringRes.LBL_PRICE));
          editPrice.setText((String) this.m_cargo);
        }
        TextView v = ((AmendOrderFragment2) this.m_listener).views.editOrderType;
        if (null != v) {
          v.setText((String) this.m_stuff);
          // m_num goes straight to setVisibility, so it must be a View visibility constant.
          v.setVisibility(this.m_num);
        }
        break;
      }
    }
  }

}
