/*
 * Wraps one inflated title/value row that shows a single field of a StockTransferMessage. The
 * constructor inflates the row, tags its root with this object, and takes language and theme from
 * the AppConfig instance. applyStyle picks text style, size and background from useStyleValue and
 * posts them to the UI thread. bindItem stores the item, field and visibility, picks the matching
 * value and posts it for display. Both methods change the views only through posted tasks and post
 * nothing while showing is false.
 */
package app.stocktransfer;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;

import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.GenericUiTask;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.tasks.StockGroup;

import app.labels.ButtonLabelData;

import app.config.AppConfig;

import app.messages.StockTransferMessage;

import app.model.OrderField;
import app.model.ThemeConfig;

public final class TicketConfirmRow
{
   public final TicketConfirmRowViews views;

   public final AppConfig settings;
   public Activity activity;
   public boolean useStyleValue;

   public StockTransferMessage item;
   public String text;
   public OrderField displayField;
   public boolean showing;
   public ButtonLabelData ticketInfo;
   public ThemeConfig dataSource;

   public TicketConfirmRow(Activity activity, ViewGroup parent, boolean useStyleValue)
   {
      this.views = new TicketConfirmRowViews();

      this.settings = AppConfig.getInstance();
      this.activity = null;
      // Defaults are set first and then overwritten by the constructor arguments below.
      this.useStyleValue = false;

      this.item = null;
      this.text = "";
      this.displayField = OrderField.None;
      this.showing = true;
      this.ticketInfo = null;
      this.dataSource = null;

      this.activity = activity;
      this.useStyleValue = useStyleValue;

      ViewGroup rootView = (ViewGroup) activity.getLayoutInflater().inflate(
            LayoutIds.ticket_confirm_row_ctrl, parent, false
      );

      this.views.rowView = rootView;
      this.views.titleView = (TextView) rootView.findViewById(ViewIds.lbl_Title);
      this.views.valueView = (TextView) this.views.rowView.findViewById(ViewIds.lbl_Value);

      // The tag lets code that holds only the view get back to this row object.
      rootView.setTag(this);

      this.ticketInfo = this.settings.language;
      this.dataSource = this.settings.theme;
   }

   public final void applyStyle(ThemeConfig theme)
   {
      if (!this.showing) return;
      // The theme is stored only when dataSource is already non-null; a null dataSource stays
      // null.
      if (this.dataSource != null) this.dataSource = theme;

      TextStyle textStyle = this.useStyleValue ? TextStyle.StyleVal : TextStyle.StyleDefCap;
      // Value rows use the x-large font dimension and caption rows the medium one; with no
      // activity the size falls back to 10.
      float textSize = this.useStyleValue ?
            (this.activity != null ? this.activity.getResources().getDimension(DimenIds.fontsize_x_large) : 10.0F) :
            (this.activity != null ? this.activity.getResources().getDimension(DimenIds.fontsize_medium) : 10.0F);
      // Caption rows pass 0, which is fully transparent in ARGB.
      int backgroundColor = this.useStyleValue ? UiUtils.getColor(ColorIds.BGCOLOR_HEADER_TOP) : 0;

      UiUtils.runOnUiThread(
            new BankOptionsView(this, textSize, textStyle, backgroundColor),
            this.activity
      );
   }

   public final void bindItem(StockTransferMessage item, String text, OrderField displayField, boolean showing)
   {
      this.text = text;
      this.displayField = displayField;
      this.showing = showing;

      Activity activity = this.activity;

      if (this.showing)
      {
         // The GenericUiTask is posted before the item and value are updated below.
         UiUtils.runOnUiThread(new GenericUiTask(15, this), activity);
      }

      // Together, these two steps leave this.item equal to the argument, so passing null clears
      // it.
      if (this.item != null)
      {
         this.item = null;
      }

      if (item != null)
      {
         this.item = item;
      }

      String renderedValue = "";

      // With OrderField.None or no item, no lookup is done and the row is given an empty string.
      if (this.displayField != OrderField.None && this.item != null)
      {
         // picks the item value by the ordinal of the displayed field
         switch (this.displayField.ordinal())
         {
            // Cases match the numeric ordinal, so reordering the OrderField constants would change
            // which value each field shows.
            case 181:
               renderedValue = this.item.symbol;
               break;
            case 485:
               renderedValue = this.item.clientId;
               break;
            case 523:
               // Quantity is the only value passed through ValueFormatter; the others are shown as
               // raw strings.
               renderedValue = ValueFormatter.formatDefaultValue(FormatType.FormatQty, this.item.quantity);
               break;
            case 772:
               renderedValue = this.item.payee;
               break;
            case 827:
               renderedValue = this.item.locationId;
               break;
            default:
               break;
         }
      }

      // A null field value, such as a missing payee, is not posted, so the row keeps its previous
      // text.
      if (this.showing && renderedValue != null)
      {
         UiUtils.runOnUiThread(
               new StockGroup(this, renderedValue, 12),
               activity
         );
      }
   }
}
