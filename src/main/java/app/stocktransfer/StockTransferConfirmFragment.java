/*
 * Shows one stock transfer for confirmation and sends it. An OrderEvent that is a
 * StockTransferMessage, or a call to setData, stores the transfer, rebuilds the two label
 * sections, re-applies the key requirement and pushes the item into the table adapter; r1 does the
 * same with the stored item. Text typed into secKeyEdit is kept in secKey through the keyboard
 * callbacks, and finishing that edit runs submitTransfer. submitTransfer validates the item and
 * key, copies them onto transferController, builds a one-record StockTransfer ProtocolMessage and
 * sends it. t1 wires the adapter, edit listener and buttons onto the views j1 looked up, and skips
 * any that are still null.
 */
package app.stocktransfer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Date;

import android.support.v4.media.e_2;

import app.format.SessionState;
import app.format.UiUtils;

import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;

import app.login.ClickRouter;
import app.rightsub.ui.SubTicketAdapter;
import app.trade.ui.ClearListener;
import app.ui.tasks.KeyboardListener;
import app.runnables.UiRefreshTask;

import app.holders.TradeStreamHolder;

import app.session.Account;

import market.MarketInfo;

import app.labels.ButtonLabelData;

import app.event.BaseEvent;
import app.event.OrderEvent;
import app.messages.StockTransferMessage;

import app.dock.BaseFragment;

import app.request.RequestTag;

import app.portfolio.Position;
import app.portfolio.SettleLocation;

import app.protocol.FieldKey;
import app.protocol.FieldRecord;
import app.trade.message.MessageType;
import app.protocol.ProtocolMessage;
import app.protocol.RecordMode;
import app.protocol.RecordSet;

import app.types.MarketType;
import app.model.OrderField;
import app.model.ThemeConfig;

public class StockTransferConfirmFragment extends BaseFragment implements KeyboardListener
{
   public static final int DEFAULT_VALUE = 0;

   /**
    * Receives the transfer fields and sends the request; submitTransfer returns early while this
    * is null.
    */
   public QuoteScreen transferController = null;
   public final TradeStreamHolder views = new TradeStreamHolder(this);

   public TableBaseView tableView = null;
   public SubTicketAdapter tableAdapter = null;
   /**
    * Field groups built by buildSections and handed to the adapter; the list is cleared and
    * refilled under its own lock.
    */
   public final ArrayList sections = new ArrayList();

   /**
    * The transfer being confirmed; while it is null, submitTransfer returns at once.
    */
   public StockTransferMessage selectedItem = null;
   /**
    * Copied to the controller by setRequired; while true, an empty secKey blocks submission.
    */
   public boolean secKeyRequired = false;
   public String secKey = "";
   /**
    * The edit that has focus, set in onEditBegin and cleared in onEditEnd.
    */
   public CustEditText highlightedEdit = null;


   @Override
   public final void onEvent(BaseEvent event)
   {
      // Only an order event with message-type ordinal 20 that is itself a StockTransferMessage is
      // handled; every other event is ignored.
      if (event instanceof OrderEvent && ((OrderEvent) event).messageType.ordinal() == 20 && event instanceof StockTransferMessage)
      {
         this.selectedItem = (StockTransferMessage) event;
         this.buildSections();
         // Re-applies the current flag so the controller's copy stays in step; re-applying false
         // also wipes any typed key.
         this.setRequired(this.secKeyRequired);

         if (this.tableAdapter != null)
         {
            StockTransferMessage nextItem = this.selectedItem;
            SubTicketAdapter adapter = this.tableAdapter;
            // The adapter is refreshed only when the item reference changes, so sending the same
            // object again does not redraw it.
            if ((StockTransferMessage) adapter.item != nextItem)
            {
               adapter.item = nextItem;
               adapter.refresh();
            }
         }
      }
   }


   /**
    * Shows data as the transfer to confirm; null clears the shown item. Rebuilds as onMessage does.
    */
   public final void setData(StockTransferMessage data)
   {
      this.selectedItem = data;
      this.buildSections();
      this.setRequired(this.secKeyRequired);

      if (this.tableAdapter != null && (StockTransferMessage) this.tableAdapter.item != data)
      {
         this.tableAdapter.item = data;
         this.tableAdapter.refresh();
      }
   }


   @Override
   public final void onShow()
   {
      shown = true;
      this.updateRequiredHint(false);
   }


   @Override
   public final void onTextCleared(CustEditText edit)
   {
      // Only the security-key edit is tracked; clearing it empties secKey and reactivates the edit
      // so typing can go on.
      if (edit == (CustEditText) this.views.secKeyEdit)
      {
         this.secKey = "";
         edit.activate();
      }
   }


   @Override
   public final void onTextChanged(CustEditText edit, String text)
   {
      if (edit == (CustEditText) this.views.secKeyEdit)
      {
         // secKey follows every change, so submitTransfer reads the latest text without querying
         // the view.
         this.secKey = text;
      }
   }


   @Override
   public final void onEditDone(CustEditText edit)
   {
      if (edit == null)
      {
         return;
      }

      // The hint is reset before submitTransfer runs, so the red required hint that submitTransfer
      // may set is not overwritten afterwards.
      this.setKeyboardVisible(edit, false);
      this.updateRequiredHint(false);

      if (edit == (CustEditText) this.views.secKeyEdit)
      {
         this.submitTransfer();
      }
   }


   @Override
   public final void h1(Context context)
   {
      super.h1(context);
   }


   @Override
   public final void i1(Bundle savedInstanceState)
   {
      super.i1(savedInstanceState);
   }


   @Override
   public final View j1(LayoutInflater inflater, ViewGroup container)
   {
      // attachToRoot is false, so the returned view is not yet added to container.
      View rootView = inflater.inflate(LayoutIds.stocktransfer_confirm_view_ctrl, container, false);

      ((TradeStreamHolder) this.views).confirmButton = (CustButton) rootView.findViewById(ViewIds.btn_Confirm);
      ((TradeStreamHolder) this.views).secKeyLabel = (TextView) rootView.findViewById(ViewIds.lblCap_SecKey);
      ((TradeStreamHolder) this.views).refreshButton = (CustButton) rootView.findViewById(ViewIds.btn_Refresh);
      ((TradeStreamHolder) this.views).secKeyEdit = (CustEditText) rootView.findViewById(ViewIds.edit_SecKey);
      ((TradeStreamHolder) this.views).separatorView = rootView.findViewById(ViewIds.view_sep6);

      this.tableView = (TableBaseView) rootView.findViewById(ViewIds.view_TableContent);
      return rootView;
   }


   @Override
   public final void applyTheme(ThemeConfig theme)
   {
      super.applyTheme(theme);

      int bgColor = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF);
      int bgHighlightColor = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_HIGHLIGHT);
      int bgDisableColor = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_DISABLE);
      int textWhiteColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);

      // Theming is skipped for any view that j1 did not find.
      if ((CustButton) this.views.confirmButton != null)
      {
         ((CustButton) this.views.confirmButton).setBackgroundColors(bgColor, bgHighlightColor);
         ((CustButton) this.views.confirmButton).setDisabledColors(bgDisableColor, textWhiteColor);
      }

      if (this.tableView != null)
      {
         this.tableView.applyTheme(theme);
      }
   }


   @Override
   public final void k1()
   {
      super.k1();
   }


   @Override
   public final void l1()
   {
      super.l1();
   }


   @Override
   public final void m1()
   {
      super.m1();
   }


   @Override
   public final void N1(boolean saveInstanceState)
   {
      super.N1(saveInstanceState);
   }


   @Override
   public final void o1()
   {
      super.o1();
   }


   @Override
   public final void p1()
   {
      super.p1();
      // Resets the required hint so a red marker from an earlier attempt does not stay after p1.
      this.updateRequiredHint(false);
   }


   @Override
   public final void r1()
   {
      super.r1();
      this.buildSections();
      this.setRequired(this.secKeyRequired);

      if (this.tableAdapter != null)
      {
         StockTransferMessage nextItem = this.selectedItem;
         SubTicketAdapter adapter = this.tableAdapter;
         if ((StockTransferMessage) adapter.item != nextItem)
         {
            adapter.item = nextItem;
            adapter.refresh();
         }
      }
   }


   @Override
   public final void s1()
   {
      super.s1();
   }


   @Override
   public final void t1(View arg1, Bundle arg2)
   {
      super.t1(arg1, arg2);

      if (this.tableView != null)
      {
         // The adapter is created once and reused; later calls only reattach it to the table.
         if (this.tableAdapter == null)
         {
            this.tableAdapter = new SubTicketAdapter(
                  activity, (CustListView) this.tableView.holder.listView, 1
            );
         }

         this.tableView.setAdapter(this.tableAdapter);
      }

      CustEditText secKeyEdit = (CustEditText) this.views.secKeyEdit;
      if (secKeyEdit != null)
      {
         secKeyEdit.listener = this;
      }

      CustButton refreshButton = (CustButton) this.views.refreshButton;
      if (refreshButton != null)
      {
         // The buttons get routers built with this fragment and codes 15 and 19; those classes
         // decide what each code does.
         refreshButton.setOnClickListener(new ClickRouter(this, 15));
      }

      CustButton confirmButton = (CustButton) this.views.confirmButton;
      if (confirmButton != null)
      {
         confirmButton.setOnClickListener(new ClearListener(this, 19));
      }
   }


   @Override
   public final void onEditBegin(CustEditText edit)
   {
      this.setKeyboardVisible(edit, true);
      this.updateRequiredHint(false);

      if (edit != null)
      {
         // The focused edit is remembered so that onEditEnd hides the keyboard only when
         // that same edit loses focus.
         this.highlightedEdit = edit;
         edit.setHighlight(true);
         this.highlightedEdit.activate();
      }
   }


   @Override
   public final void onEditEnd(CustEditText edit)
   {
      // Highlight and activation are removed from whichever edit ends, even one that was never
      // remembered.
      if (edit != null)
      {
         if (this.highlightedEdit == edit)
         {
            this.setKeyboardVisible(edit, false);
            this.highlightedEdit = null;
         }

         edit.setHighlight(false);
         edit.deactivate();
      }
   }


   @Override
   public final void applyLabels(ButtonLabelData labels)
   {
      this.refreshLabels();
      this.setLabel((CustButton) this.views.confirmButton, StringRes.BTN_TRANSFER);

      if (this.tableView != null)
      {
         this.tableView.applyLabels(labels);
      }
   }


   /**
    * With forceRequired false the hint text is empty and the color is the default gray; with true
    * the hint is the LBL_REQUIRED string in red. The edit, the three drawables, the hint and the
    * color go to an AppCoreHost posted on the UI thread.
    */
   public final void updateRequiredHint(boolean forceRequired)
   {
      CustEditText edit = (CustEditText) this.views.secKeyEdit;
      int normalDrawable = DrawableRes.bg_edit_text_white_flatten;
      int highlightDrawable = DrawableRes.bg_edit_text_white_flatten_highlight;
      int errorDrawable = DrawableRes.bg_edit_text_white_flatten_red;
      String emptyText = "";

      String hintText;
      if (!forceRequired)
      {
         hintText = emptyText;
      }
      else
      {
         hintText = UiUtils.getString(StringRes.LBL_REQUIRED);
      }

      int textColor;
      if (!forceRequired)
      {
         textColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY);
      }
      else
      {
         // #FFFF0000 is opaque red in ARGB notation.
         textColor = Color.parseColor("#FFFF0000");
      }

      UiUtils.runOnUiThread(
            new AppCoreHost(edit, forceRequired, normalDrawable, errorDrawable, highlightDrawable, hintText, textColor),
            this.activity
      );
   }


   /**
    * Each guard returns without any message. Only the missing-key case gives feedback, through the
    * red required hint.
    */
   public final void submitTransfer()
   {
      if (this.selectedItem == null)
      {
         return;
      }

      if (this.secKeyRequired && e_2.n(this.secKey))
      {
         this.updateRequiredHint(true);
         return;
      }

      if (this.transferController == null)
      {
         return;
      }

      StockTransferMessage transferItem = this.selectedItem;

      String broker = transferItem.payee;
      long qty = transferItem.quantity;
      String location = transferItem.locationId;
      String secKeyToSubmit = this.secKey;

      // A transfer needs a payee, a location and a positive quantity; for example, quantity 0
      // stops here before the controller is changed.
      if (e_2.n(broker) || e_2.n(location) || qty <= 0L)
      {
         return;
      }
      if (this.transferController.needsSecKey() && e_2.n(secKeyToSubmit))
      {
         return;
      }

      // The message's location id must resolve to a settle location the controller knows, or
      // nothing is sent.
      SettleLocation targetLocation = this.transferController.findSettleLocation(location);
      if (targetLocation == null)
      {
         return;
      }

      this.transferController.payee = broker;
      this.transferController.settleLocation = targetLocation;
      this.transferController.transferQty = qty;
      this.transferController.secKey = secKeyToSubmit;
      // Loading is switched on before the remaining checks, and each later exit that sends nothing
      // switches it off again.
      this.transferController.setLoading(true);

      if (e_2.n(this.transferController.clientId))
      {
         this.transferController.setLoading(false);
         return;
      }
      if (this.transferController.settleLocation == null)
      {
         this.transferController.setLoading(false);
         return;
      }
      if (this.transferController.needsSecKey() && e_2.n(this.transferController.secKey))
      {
         this.transferController.setLoading(false);
         return;
      }

      Account currentAccount = this.transferController.account;
      // The business date comes from the market info found under the key SI_G2Trade; if there is
      // none, it comes from f_2.d applied to the account's trade date.
      MarketInfo marketInfo = currentAccount.findMarketInfo("SI_G2Trade");
      Date tradingDate = marketInfo != null ? marketInfo.businessDate : android.support.v4.media.f_2.d(currentAccount.tradeDate);

      String clientId = this.transferController.clientId;
      MarketType marketType = this.transferController.appConfig.market;
      Position position = this.transferController.position;
      String stockCode = position.stockCode;
      String payee = this.transferController.payee;
      long transferQty = this.transferController.transferQty;
      String settleLocationId = this.transferController.settleLocation.locationId;
      String reason = null;
      int tradeDate = currentAccount.tradeDate;
      boolean forcedSettle = this.transferController.needsSecKey();
      if (forcedSettle)
      {
         reason = this.transferController.secKey;
      }

      MarketType marketTypeDescription = SessionState.currentMarket;

      ProtocolMessage order = null;
      if (!e_2.n(clientId)
            && !e_2.n(stockCode))
      {
         String marketId = position.marketId;
         if (!e_2.n(marketId)
               && !e_2.n(payee)
               && !e_2.n(settleLocationId))
         {
            // formatBusinessDate receives both the account's integer trade date and the date
            // chosen above.
            String businessDate = SessionState.formatBusinessDate(tradeDate, tradingDate, false);

            FieldRecord record = new FieldRecord();
            record.setString(FieldKey.COUNTRY, SessionState.countryCode(marketType));
            record.setString(FieldKey.CLIENT_ID, clientId);
            record.setString(FieldKey.STOCK_CODE, stockCode);
            record.setString(FieldKey.MARKET_ID, marketId);
            record.setString(FieldKey.SETTLE_LOCATION_ID, settleLocationId);
            // The same location id fills both SETTLE_LOCATION_ID and TRAN_TO_LOCATION_ID.
            record.setString(FieldKey.TRAN_TO_LOCATION_ID, settleLocationId);
            record.setLong(FieldKey.MV_TRANSFER_QTY, transferQty);
            record.setString(FieldKey.MV_PAYEE, payee);
            record.setString(FieldKey.BUSINESS_DATE, businessDate);

            if (reason != null)
            {
               record.setString(FieldKey.TODO_KEY, reason);
            }

            RecordSet request = new RecordSet(RecordMode.DEFAULT);
            // The request carries exactly one record in a DEFAULT-mode record set.
            request.addRecord(record, false);

            order = new ProtocolMessage(MessageType.StockTransfer);
            order.addRecordSet(request);
         }
      }

      if (order != null)
      {
         // The request is tagged with the controller's client id; loading stays on after sending.
         this.transferController.sendRequest(order, new RequestTag(this.transferController.clientId));
         return;
      }

      // Reached when a required protocol field failed its check, so loading is switched off
      // without sending.
      this.transferController.setLoading(false);
   }


   /**
    * Builds a From/To group for client id and payee and a Stock/Type/Qty group for symbol,
    * location and quantity. Both groups are filled just above, so sections always ends up with two
    * groups.
    */
   public final void buildSections()
   {
      ArrayList fromGroup = new ArrayList();
      ArrayList toGroup = new ArrayList();

      fromGroup.add(new IndexPicker(OrderField.ClientID, UiUtils.getString(StringRes.LBL_FROM)));
      fromGroup.add(new IndexPicker(OrderField.Payee, UiUtils.getString(StringRes.LBL_TO)));

      toGroup.add(new IndexPicker(OrderField.Symbol, UiUtils.getString(StringRes.LBL_STOCK)));
      toGroup.add(new IndexPicker(OrderField.LocationID, UiUtils.getString(StringRes.LBL_TYPE)));
      toGroup.add(new IndexPicker(OrderField.Qty, UiUtils.getString(StringRes.LBL_QTY)));

      synchronized (this.sections)
      {
         this.sections.clear();
         if (fromGroup.size() > 0)
         {
            this.sections.add(fromGroup);
         }
         if (toGroup.size() > 0)
         {
            this.sections.add(toGroup);
         }
      }

      // Before t1 creates the adapter, the sections are only stored here; the table receives them
      // on a later rebuild.
      if (this.tableAdapter != null)
      {
         this.tableAdapter.setSections(this.sections);
      }
   }

   /**
    * Turning the requirement off also wipes the stored key and the edit's text, so a key typed
    * earlier cannot be sent later. A UiRefreshTask with code 11 is posted on every call.
    */
   public final void setRequired(boolean required)
   {
      this.secKeyRequired = required;
      BaseFragment controller = this.transferController;
      if (controller != null)
      {
         controller.requiresSecKey = required;
      }
      if (!required)
      {
         this.secKey = "";
         this.setEditText((CustEditText) this.views.secKeyEdit, "");
      }
      UiUtils.runOnUiThread(new UiRefreshTask(11, this), this.activity);
   }
}
