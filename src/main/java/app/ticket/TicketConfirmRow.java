/*
 * Drives one label/value row of an order-confirmation screen. The constructor inflates the row
 * layout and keeps its title and value TextViews. bind() stores the label, field and data object,
 * then fills the value text according to the data's class and the field's enum ordinal. Text and
 * style changes are wrapped in runnables and posted through UiUtils.post with the activity. Rows
 * bound with enabled false post nothing, but the order-type layout changes in updateOrderField
 * still touch the value view directly.
 */
package app.ticket;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.actionmode.ModeRefreshTask;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.position.ChargeLine;
import app.data.ContactInfo;
import app.runnables.ValueTextRunnable;
import app.session.Account;
import app.config.AppConfig;
import app.event.AccountBalance;
import app.order.OrderDetail;
import app.types.MarketType;
import app.model.OrderField;
import app.model.ThemeConfig;

public final class TicketConfirmRow {
   public final androidx.fragment.app.f_2 views = new androidx.fragment.app.f_2(this);
   public final AppConfig config = AppConfig.getInstance();
   public final Account session = Account.getInstance();
   public Activity activity = null;
   public boolean valueStyle = false;
   /**
    * A bind sets only the reference that matches the data's class. Binding a different class
    * leaves earlier references in place, so updateOrderTypeStyle can still see an orderItem from a
    * previous bind.
    */
   public OrderDetail orderItem = null;
   public AccountBalance accountItem = null;
   public ContactInfo positionItem = null;
   public ChargeLine chargeItem = null;
   public String label = "";
   public OrderField rowType;
   public boolean enabled;
   public ButtonLabelData currency;
   public ThemeConfig extraInfo;

   /**
    * The layout is inflated without attaching it to parent, which only supplies layout parameters,
    * so the caller must add the root view itself. The row object is stored as the root view's tag
    * so code holding the view can reach it.
    */
   public TicketConfirmRow(Activity activity, ViewGroup parent, boolean valueStyle) {
      this.rowType = OrderField.None;
      this.enabled = true;
      this.currency = null;
      this.extraInfo = null;
      this.activity = activity;
      this.valueStyle = valueStyle;
      ViewGroup rowView = (ViewGroup)activity.getLayoutInflater().inflate(LayoutIds.ticket_confirm_row_ctrl, parent, false);
      this.views.c = rowView;
      this.views.b = (TextView)rowView.findViewById(ViewIds.lbl_Title);
      this.views.d = (TextView)((ViewGroup)this.views.c).findViewById(ViewIds.lbl_Value);
      ((ViewGroup)this.views.c).setTag(this);
      // Language and theme are read from AppConfig once here, not on each bind.
      this.currency = this.config.language;
      this.extraInfo = this.config.theme;
   }

   /**
    * The label, field and enabled flag are overwritten on every call. The label is stored, but
    * this method does not post it to the title view.
    */
   public final void bind(Object data, String label, OrderField field, boolean enabled) {
      this.label = label;
      this.rowType = field;
      this.enabled = enabled;
      // A ModeRefreshTask with index 27 is queued on every enabled bind, before any value is
      // computed.
      if (enabled) {
         UiUtils.post(new ModeRefreshTask(27, this), this.activity);
      }

      // Branches on the data's runtime class. Null or any other class matches no branch, so only
      // the header style is reapplied and the previous value text stays.
      if (data instanceof OrderDetail) {
         OrderDetail item = (OrderDetail)data;
         if (this.orderItem != null) {
            this.orderItem = null;
         }

         if (item != null) {
            this.orderItem = item;
         }

         this.updateOrderField(this.rowType, this.orderItem);
      } else if (data instanceof AccountBalance) {
         AccountBalance item = (AccountBalance)data;
         if (this.accountItem != null) {
            this.accountItem = null;
         }

         if (item != null) {
            this.accountItem = item;
         }

         String value = "";
         // Only three field ordinals produce account text; any other field, or OrderField.None,
         // posts an empty string, which clears the value. creditLimit and cashBalance are shown as
         // stored, while buyingPower goes through the FormatBuyPower formatter.
         if (this.rowType != OrderField.None && this.accountItem != null) {
            switch(this.rowType.ordinal()) {
               case 679:
                  value = this.accountItem.creditLimit;
                  break;
               case 715:
                  value = ValueFormatter.formatDefaultValue(FormatType.FormatBuyPower, this.accountItem.buyingPower);
                  break;
               case 734:
                  value = this.accountItem.cashBalance;
            }
         }

         this.setValueText(value);
      } else if (data instanceof ContactInfo) {
         ContactInfo item = (ContactInfo)data;
         if (this.positionItem != null) {
            this.positionItem = null;
         }

         if (item != null) {
            this.positionItem = item;
         }

         String value = "";
         // A position row shows text for a single field ordinal, formatted with the language data
         // captured in the constructor.
         if (this.rowType != OrderField.None && this.positionItem != null && this.rowType.ordinal() == 775) {
            value = this.positionItem.formatter.format(this.currency);
         }

         this.setValueText(value);
      } else if (data instanceof ChargeLine) {
         ChargeLine item = (ChargeLine)data;
         if (this.chargeItem != null) {
            this.chargeItem = null;
         }

         if (item != null) {
            this.chargeItem = item;
         }

         String value = "";
         // The charge amount is widened to double for the TicketCharges format; any other field
         // gives empty text.
         if (this.rowType != OrderField.None && this.chargeItem != null && this.rowType.ordinal() == 825) {
            value = ValueFormatter.formatDefaultValue(FormatType.TicketCharges, (double)this.chargeItem.amount);
         }

         this.setValueText(value);
      }

      // Called after the value text is queued, so the style runnable is posted behind the text
      // runnable.
      this.applyHeaderStyle(this.extraInfo);
   }

   /**
    * Writes the formatted value for one order field. A None field or a null order clears the
    * value. Most cases format one OrderDetail member; the price and order-type cases also change
    * the value view's layout.
    */
   public final void updateOrderField(OrderField type, OrderDetail item) {
      if (type != OrderField.None && item != null) {
         String value = "";
         boolean update = true;
         boolean isVnMarket = AppConfig.getInstance().market == MarketType.VN;
         switch(type.ordinal()) {
            case 183:
               // In the VN market, an unpriced order type re-enters with OrderField.OrderType and
               // skips its own write, while a priced one shows the formatted price. In other
               // markets, a priced type shows the price, code "01" shows the market-price label,
               // and any other unpriced code leaves the empty string, which clears the value.
               boolean isPriceType = UiUtils.isPricedOrderType(item.orderType);
               if (isVnMarket) {
                  if (!isPriceType) {
                     // the order type row shows the value instead
                     this.updateOrderField(OrderField.OrderType, item);
                     // Without this flag the outer call would post an empty string after the text
                     // posted by the nested call.
                     update = false;
                  } else {
                     value = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, item.price);
                     this.updateOrderTypeStyle();
                  }
               } else {
                  if (isPriceType) {
                     value = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, item.price);
                  } else if (item.orderType.equals("01")) {
                     value = UiUtils.getString(StringRes.LBL_MARKET_PRICE);
                  }

                  this.updateOrderTypeStyle();
               }
               break;
            case 485:
               value = item.symbolName;
               break;
            case 494:
               value = UiUtils.getString(StringRes.LBL_DISABLE);
               break;
            case 516:
               value = item.statusText;
               break;
            // VN builds a code from orderType and typeCode; other markets look up the name through
            // the session for the configured language.
            case 517:
               if (isVnMarket) {
                  value = ValueFormatter.toOrderTypeCode(item.orderType, item.typeCode);
               } else {
                  value = this.session.getOrderTypeName(this.config.language, item.orderType);
               }

               // The layout follows the stored orderItem, not the item argument. An unpriced VN
               // order gets a 65dp box centred with Gravity.CENTER (17), the order-type border
               // drawable and no padding. Otherwise the view is 170dp wide, vertically centred at
               // the left (19), with 2dp left padding and no background.
               if (this.orderItem != null) {
                  boolean lastMarketIsVN = AppConfig.getInstance().market == MarketType.VN;
                  boolean lastIsPricetypeVn = !UiUtils.isPricedOrderType(this.orderItem.orderType) && lastMarketIsVN;
                  if ((TextView)this.views.d != null) {
                     int margin = lastIsPricetypeVn ? 0 : UiUtils.dpToPx(2);
                     int gravityLast = lastIsPricetypeVn ? 17 : 19;
                     int resId = lastIsPricetypeVn ? UiUtils.getDrawableId(ColorIds.DRAW_BORDER_ORDERTYPE) : 0;
                     ((RelativeLayout.LayoutParams)((TextView)this.views.d).getLayoutParams()).width = UiUtils.dpToPx(lastIsPricetypeVn ? 65 : 170);
                     ((TextView)this.views.d).setGravity(gravityLast);
                     ((TextView)this.views.d).setPadding(margin, 0, 0, 0);
                     ((TextView)this.views.d).setBackgroundResource(resId);
                  }
               }
               break;
            case 523:
               value = ValueFormatter.formatDefaultValue(FormatType.FormatQty, item.quantity);
               break;
            case 760:
               value = ValueFormatter.formatDefaultValue(FormatType.TicketAmount, item.amount);
               break;
            case 817:
               value = ValueFormatter.formatDefaultValue(FormatType.TicketCharges, item.totalCharges);
               break;
            case 818:
               value = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, item.stopPrice);
               break;
            case 819:
               value = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, item.limitPrice);
               break;
            case 820:
               value = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, item.price);
               break;
            case 821:
               value = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, item.triggerPrice);
               break;
            case 822:
               value = ValueFormatter.formatDefaultValue(FormatType.FormatPrice, item.avgPrice);
               break;
            case 824:
               value = ValueFormatter.formatDefaultValue(FormatType.TicketCharges, item.fee);
               break;
            default:
               break;
         }

         if (update) {
            this.setValueText(value);
         }
      } else {
         this.setValueText("");
      }
   }

   /**
    * Uses the same layout switch as the order-type case, but keyed on the HK market and with a
    * 100dp box for an unpriced HK order. The VN price branch calls this only for priced orders and
    * the HK test is false there, so that path always gets the 170dp left-aligned layout.
    */
   public final void updateOrderTypeStyle() {
      if (this.orderItem != null) {
         boolean isHkMarket = AppConfig.getInstance().market == MarketType.HK;
         boolean lastIsPricetypeHk = !UiUtils.isPricedOrderType(this.orderItem.orderType) && isHkMarket;
         if ((TextView)this.views.d != null) {
            int margin = lastIsPricetypeHk ? 0 : UiUtils.dpToPx(2);
            int gravityLast = lastIsPricetypeHk ? 17 : 19;
            int resId = lastIsPricetypeHk ? UiUtils.getDrawableId(ColorIds.DRAW_BORDER_ORDERTYPE) : 0;
            ((RelativeLayout.LayoutParams)((TextView)this.views.d).getLayoutParams()).width = UiUtils.dpToPx(lastIsPricetypeHk ? 100 : 170);
            ((TextView)this.views.d).setGravity(gravityLast);
            ((TextView)this.views.d).setPadding(margin, 0, 0, 0);
            ((TextView)this.views.d).setBackgroundResource(resId);
         }
      }
   }

   /**
    * The style depends only on valueStyle. True gives StyleVal, the BGCOLOR_HEADER_TOP colour and
    * the x-large font; false gives StyleDefCap, background 0 and the medium font. The font size is
    * read in pixels and passed with the rest to a posted StyleRunnable. The config argument is
    * stored only when extraInfo is already non-null.
    */
   public final void applyHeaderStyle(ThemeConfig config) {
      if (this.enabled) {
         if (this.extraInfo != null) {
            this.extraInfo = config;
         }

         TextStyle style = this.valueStyle ? TextStyle.StyleVal : TextStyle.StyleDefCap;
         int bgColor = this.valueStyle ? UiUtils.getColor(ColorIds.BGCOLOR_HEADER_TOP) : 0;
         float fontSize = this.activity.getResources().getDimension(this.valueStyle ? DimenIds.fontsize_x_large : DimenIds.fontsize_medium);
         UiUtils.post(new StyleRunnable(this, fontSize, style, bgColor), this.activity);
      }
   }

   /**
    * Disabled rows and null text are dropped, so a null value leaves the previous text, while an
    * empty string is posted and clears it. ValueTextRunnable receives index 11.
    */
   public final void setValueText(String text) {
      if (this.enabled && text != null) {
         UiUtils.post(new ValueTextRunnable(this, text, 11), this.activity);
      }
   }
}
