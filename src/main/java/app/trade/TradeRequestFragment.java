/*
 * Screen for a trade request test form. h1 stores the Account and OrderManager singletons, but
 * only when the context is an Activity. j1 inflates the form layout and registers this fragment as
 * the click listener of twenty buttons. It then binds eight text fields and fills them with preset
 * order values, taking the client id from the account. h1 must run before j1, because j1 reads
 * account.clientId.
 */
package app.trade;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.b0_2;

import app.config.AppConfig;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.session.Account;
import app.session.OrderManager;

public class TradeRequestFragment extends b0_2 implements View.OnClickListener {
	
	/**
	 * Stays null until h1 runs with an Activity context.
	 */
	public Account account;
	public OrderManager tradeSession;

	/* UI widgets */
	public TextView marketIdView;
	public TextView clientIdView;
	public TextView buySellView;
	public TextView orderTypeView;
	public TextView stockCodeView;
	public TextView priceView;
	public TextView qtyView;
	public TextView errorCodeView;
	
	public TradeRequestFragment() {

	}
	
	@Override
	public final void h1(Context context) {
		super.h1(context);
		// With any other context account and tradeSession stay null, and j1 later throws a
		// NullPointerException on account.clientId.
		if (context instanceof Activity) {
			account = Account.getInstance();
			tradeSession = OrderManager.getInstance();
			AppConfig config = (AppConfig) AppConfig.instance;
		}
	}

	@Override
	public final View j1(final LayoutInflater inflater, final ViewGroup container) {
		// attachToRoot is false, so the view is returned without being added to container.
		final View view = inflater.inflate(LayoutIds.test_trade_req, container, false);
		/*
		 * Register event listeners here
		 */
		final int[] buttonIds = {ViewIds.btn_new_order, 
								 ViewIds.btn_confirm_order, 
								 ViewIds.btn_amend_order, 
								 ViewIds.btn_cancel_order, 
								 ViewIds.btn_refresh_orders, 
								 ViewIds.btn_order_details,
								 ViewIds.btn_order_exdetails,
								 ViewIds.btn_submit_overriding, 
								 ViewIds.btn_client_basic_info, 
								 ViewIds.btn_spread_table, 
								 ViewIds.btn_order_instruction, 
								 ViewIds.btn_special_order, 
								 ViewIds.btn_logout, 
								 ViewIds.btn_change_password, 
								 ViewIds.btn_cash_holding, 
								 ViewIds.btn_all_stock_holding, 								 								 
								 ViewIds.btn_instrument_info, 
								 ViewIds.btn_error_msg, 
								 ViewIds.btn_stock_holding, 
								 ViewIds.btn_buying_power
								};
		// Each id must exist in this layout: findViewById returns null for an id it cannot find,
		// and the setOnClickListener call then throws a NullPointerException.
		for (int btnId : buttonIds) {
			view.findViewById(btnId).setOnClickListener(this);
		}
		/*
		 * Assign UI widgets
		 */
		marketIdView     = view.findViewById(ViewIds.txt_marketid);
		clientIdView     = view.findViewById(ViewIds.txt_clientid);
		buySellView      = view.findViewById(ViewIds.txt_buysell);
		orderTypeView    = view.findViewById(ViewIds.txt_ordertype);
		stockCodeView    = view.findViewById(ViewIds.txt_stockcode);
		priceView        = view.findViewById(ViewIds.txt_price);
		qtyView          = view.findViewById(ViewIds.txt_qty);
		errorCodeView    = view.findViewById(ViewIds.txt_errorcode);

		TextView sysOrderNumView = view.findViewById(ViewIds.txt_sys_order_num);

		/* Initial field values */
		marketIdView.setText("HK");
		marketIdView.setText("HK");
		// The only field whose value comes from the session instead of a fixed literal.
		clientIdView.setText(account.clientId);
		buySellView.setText("B");
		orderTypeView.setText("04");
		stockCodeView.setText("90003");
		priceView.setText("10");
		qtyView.setText("2000");
		errorCodeView.setText("SEE505");
		
		return view;
	}

	@Override
	public final void onClick(final View view) {
		view.getId();
	}

}
