/*
 * Drives an order-entry ticket: it keeps up to three prices, a quantity, an order type and an
 * expiry date for one quote, and builds an OrderRequest from them. Keypad input runs through the
 * inputMode state, where 0 to 2 are the price fields, 3 is quantity and 4 is none. Typed text is
 * committed into numeric fields, rounded on the spread table in contract units (price times the
 * product multiplier), and then redrawn. Widget updates are posted through UiUtils.runOnUiThread.
 * appContext must be set in onAttach before onViewCreated, or before any rounding, because both
 * dereference it.
 */
package app.order.ticket;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.event.AccountBalance;
import app.session.Account;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.AppSettings;
import app.delay.DelayedTask;
import app.expiry.ExpiryDisplayTask;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.keypad.CurrencyListener;
import app.keypad.InputType;
import keypad.KeypadListener;
import keypad.KeypadMode;
import app.label.PriceLabelTask;
import app.config.AppConfig;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.UiUpdateTask;
import app.listeners.ViewIds;
import market.MarketInfo;
import app.menu.OrderTypeLabelsTask;
import app.types.CurrencyKind;
import app.model.OrderField;
import app.request.OrderRequest;
import app.panel.SelectionPanel;
import app.text.ParseUtils;
import app.pricing.PriceInfo;
import app.quote.Quote;
import app.screen.Screen;
import app.ui.tasks.AnchoredPopupDialog;
import app.dock.BaseFragment;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import app.ui.tasks.ImageUpdateTask;
import app.ui.tasks.TextUpdateTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Registers itself as the listener on the current quote, the number pad, the order-type selector
 * and the selection panel, so all input and data callbacks come back into the methods below.
 */
public class EquityTicketFragment extends BaseFragment implements DataListener, CurrencyListener, KeypadListener {

	/**
	 * The constructor's resetInputs sets inputMode to 4 straight away, so this value is never the
	 * starting mode.
	 */
	public static final int DEFAULT_MODE = 0;

	/**
	 * placeOrder casts this to OrderSubmitListener. When it is null, a valid order is built and
	 * then dropped.
	 */
	public Screen listener = null;

	/**
	 * Holds the widget references filled in onCreateView. Each update method posts text to these
	 * fields, so they stay null until the view is inflated.
	 */
	public final ChangePasswordDialog views = new ChangePasswordDialog();

	public Activity activity = null;
	/**
	 * Set only in onAttach. parsePrice with rounding, roundPrice, applyPrice and the currency
	 * field handler all read its spreadTable.
	 */
	public AppConfig appContext = null;

	/**
	 * Built hidden in onViewCreated from appContext.numPadFactory. onDestroyView detaches its
	 * listener and drops it.
	 */
	public TCUCNumPadView numPad;

	public final AppSettings settings = AppSettings.getInstance();
	public final Account dataStore = Account.getInstance();

	/**
	 * Fields subscribed on the product in setProduct. refreshFields replays them through
	 * onFieldChanged. Access is guarded by locking on the list itself.
	 */
	public final ArrayList<OrderField> watchedFields = new ArrayList<>();
	/**
	 * The constructor fills this with the single MaxQty field.
	 */
	public final ArrayList<OrderField> maxQtyFields = new ArrayList<>();
	/**
	 * Order-type codes in selector order. A selector index is mapped back to a code through this
	 * list, so labels and codes must be added in the same order.
	 */
	public final ArrayList<String> priceTypes = new ArrayList<>();
	/**
	 * Expiry choices for the current order type. An empty list drives the GTT flag in
	 * updateSubmitState, GTC mode in updateExpiryDisplay and the disabled tick image.
	 */
	public final ArrayList<Date> expiryDates = new ArrayList<>();

	public Quote product = null;
	public AccountBalance currentOrder = null;
	public String orderRef = null;

	/**
	 * Prices are kept in display units, divided by the multiplier. They are multiplied back before
	 * rounding and before sending. resetInputs sets them to 0 in the constructor.
	 */
	public double price1 = Double.NaN;
	public double price2 = Double.NaN;
	public double price3 = Double.NaN;
	/**
	 * On step clicks and commits at or above one step, the quantity is snapped to a multiple of
	 * qtyStep.
	 */
	public long quantity = 0;
	/**
	 * Lot size from the quote's lot-size field, forced to at least 1 so the divisions by it cannot
	 * hit zero.
	 */
	public long qtyStep = 1L;

	/**
	 * Gates the three price step handlers. setOrderType enables it only when a product and an
	 * order type with text are present.
	 */
	public boolean inputEnabled = true;

	/**
	 * Gates onQtyButtonClick only. resetInputs clears it, and setOrderType and setProduct set it
	 * again.
	 */
	public boolean qtyEnabled = true;
	/**
	 * The active keypad target: 0, 1 and 2 are the price fields, 3 is quantity, and 4 means no
	 * field. Every switch treats 4 as the default case.
	 */
	public int inputMode = DEFAULT_MODE;

	/**
	 * Spread-table key for rounding. resetInputs clears it, and onFieldChanged restores it from
	 * the quote's currency code or id.
	 */
	public String currency = null;
	public String orderType = null;
	public Date expiryDate = android.support.v4.media.f_2.a();

	/**
	 * When false, refreshExpiryDates offers one date instead of the market's full list. It also
	 * picks the tick or plain image in updateTickImage.
	 */
	public boolean useTicks = false;
	/**
	 * Raw text of each field while it is edited. commitCurrentInput turns it into the numeric
	 * value and rewrites it as formatted text.
	 */
	public String priceText1 = null;
	public String priceText2 = null;
	public String priceText3 = null;
	public String qtyText = null;
	/**
	 * Copy of orderType taken when mode 0 begins. While inputMode is 0, the market-price checks
	 * read this copy instead of orderType.
	 */
	public String savedOrderType = null;
	/**
	 * These two flags choose the contract-count label, a default quantity of 1, the market code in
	 * refreshPriceTypes and the quote map read for field ordinal 181.
	 */
	public boolean isFuturesMode = false;
	public boolean isOptionMode = false;
	/**
	 * Set in onFieldChanged when the futures or option quote map has a positive price for the
	 * product.
	 */
	public boolean hasPriceAlert = false;

	/**
	 * Resets the inputs before any view exists, so the prices start at 0 and inputMode at 4. The
	 * watched list is filled first so that the first setProduct subscribes with all of it.
	 */
	public EquityTicketFragment () {
		resetInputs();
		resetWatchedFields();

		// Locks on the list like every other access to it. Clearing before adding keeps MaxQty as
		// the only entry.
		synchronized (maxQtyFields) {
			if (maxQtyFields.size() > 0)
				maxQtyFields.clear();
			maxQtyFields.add(OrderField.MaxQty);
		}
	}

	/**
	 * True only when the current order type is exactly "211". isFuturesOrder works the same way
	 * with "212". Label, validation and request choices all branch on these two checks.
	 */
	public final boolean isOptionOrder () {
		if (!android.support.v4.media.e_2.n(orderType))
			return orderType.equals("211");
		return false;
	}

	public final boolean isFuturesOrder () {
		if (!android.support.v4.media.e_2.n(orderType))
			return orderType.equals("212");
		return false;
	}

	/**
	 * Closes the anchored GTD popup that holds the selection panel, only when it exists and is
	 * currently showing.
	 */
	public final void dismissNumPadDialog () {
		if (views.popupDialog != null) {
			if (views.popupDialog.isShowing()) {
				views.popupDialog.dismiss();
			}
		}
	}

	/**
	 * Parses the text with 0.0 as the default. When roundValue is set, the value is scaled into
	 * contract units, rounded on the spread table for the current currency and scaled back. For
	 * example, with a multiplier of 10, "2.5" is rounded as 25.0 and then divided by 10.
	 */
	public final double parsePrice (String priceString, boolean roundValue) {
		double price = 0.0;
		double multiplier = 1.0;

		if (product != null) {
			multiplier = product.multiplier;
		}

		price = ParseUtils.parseDouble(0.0, priceString, true);

		if (roundValue) {
			price = appContext.spreadTable.roundPrice(currency, price * multiplier) / multiplier;
		}

		return price;
	}

	/**
	 * Returns an empty string for NaN, zero or negative prices, so an unset price shows a blank
	 * field instead of 0.
	 */
	public final String formatPrice (double price) {
		String value = "";

		if (!Double.isNaN(price) && price > 0.0) {
			value = ValueFormatter.formatDefaultValue(FormatType.TicketPrice, Double.valueOf(price));
		}

		return value;
	}

	/**
	 * The caller passes a price already multiplied into contract units. A zero price is seeded
	 * from the bid, or from the ask if the bid is missing. A positive seed is returned as is, so
	 * the first click jumps to the market price. For example, bid 12.5 with multiplier 1 returns
	 * 12.5. Otherwise the price moves one spread step up or down. Without a product it returns
	 * NaN.
	 */
	public final double roundPrice (double price, boolean roundUp) {
		if (product == null) {
			return Double.NaN;
		}

		boolean useDefault = false;
		double multiplier = 1.0;

		if (price == 0.0) {
			if (product != null) {
				multiplier = product.multiplier;
				price = 0.0;

				if (!Double.isNaN(product.bidPrice) && product.bidPrice > 0.0) {
					price = product.bidPrice;
				}
				else if (!Double.isNaN(product.askPrice) && product.askPrice > 0.0) {
					price = product.askPrice;
				}

				price = price * multiplier;
			}

			useDefault = price > 0.0;
		}

		if (!useDefault) {
			if (roundUp) {
				price = appContext.spreadTable.nextPrice(currency, price);
			}
			else {
				price = appContext.spreadTable.previousPrice(currency, price);
			}
		}

		return price;
	}

	/**
	 * Groups only the integer part and keeps the typed fraction digits as they are. For example,
	 * "12345.6" formats "12345" with AmountRAW and then appends ".6". For "12.", split returns
	 * only "12", so s stays "12.". Its endsWith check keeps the text unchanged, and the trailing
	 * dot the user just typed survives. A null input returns "".
	 */
	public final String formatPriceText (String priceText) {
		double price;
		boolean useDefault;
		String s = null;
		String[] tokens;
		String value = priceText;

		if (value != null) {
			tokens = value.split("\\.");

			if (tokens != null) {
				if (tokens.length > 1) {
					s = String.format(Locale.US, "%s", tokens[0]);
				}
				else {
					s = value;
				}

				price = parsePrice(s, false);
				useDefault = false;

				if (!Double.isNaN(price) && price > 0.0 && !s.endsWith(".")) {
					useDefault = true;
				}

				if (useDefault) {
					if (tokens.length > 1) {
						value = String.format(Locale.US, "%s.%s", ValueFormatter.formatDefaultValue(FormatType.AmountRAW, Double.valueOf(price)), tokens[1]);
					}
					else {
						value = ValueFormatter.formatDefaultValue(FormatType.AmountRAW, price);
					}
				}
			}
			else {
				value = null;
			}
		}

		if (value == null) {
			value = "";
		}

		return value;
	}

	/**
	 * Returns blank for zero or negative values, matching formatPrice, so a cleared quantity shows
	 * nothing.
	 */
	public final String formatQty (long quantity) {
		String value = "";

		if (quantity > 0) {
			value = String.format(Locale.US, "%d", Long.valueOf(quantity));
		}

		return value;
	}

	/**
	 * A button tagged "1" steps up, and any other tag steps down. The pending keypad text is
	 * committed first, so the step applies to the committed quantity, and then input mode is left.
	 * For example, with step 100 and quantity 250, up gives 350, which is snapped to 300. Down
	 * from 50 gives -50, which is clamped to 0.
	 */
	public final void onQtyButtonClick (View view) {
		long step = 1L;
		long qty = 0;
		boolean isUp = false;
		Button btn;
		Object btnTag;

		if (qtyEnabled) {
			if (view instanceof Button) {
				btn = (Button)view;
				btnTag = btn.getTag();

				if (btnTag != null && btnTag.equals("1")) {
					isUp = true;
				}

				commitCurrentInput();
				inputMode = 4;
				resetInputMode();
				step = qtyStep;
				qty = quantity;

				if (isUp) {
					qty += step;
				}
				else {
					qty -= step;
				}

				if (qty < 0) {
					qty = 0L;
				}
				else {
					qty = (qty / step) * step;
				}

				quantity = qty;
				updateQtyDisplay(true);
				updateQtyLabel(true);
			}
		}
	}

	/**
	 * The price is multiplied into contract units for roundPrice and divided back, so the spread
	 * steps apply to the contract price. From 0, the first click takes the bid or ask.
	 */
	public final void onPrice1ButtonClick (View view) {
		double multiplier = 1.0;
		boolean isUp = false;
		Button btn;
		Object btnTag;

		if (inputEnabled) {
			if (view instanceof Button) {
				btn = (Button)view;
				btnTag = btn.getTag();

				if (btnTag != null && btnTag.equals("1")) {
					isUp = true;
				}

				commitCurrentInput();
				inputMode = 4;
				resetInputMode();

				if (product != null) {
					multiplier = product.multiplier;
				}

				price1 = roundPrice(price1 * multiplier, isUp) / multiplier;
				updatePrice1Display(true);
				updatePrice1Label(true);
			}
		}
	}

	/**
	 * For a futures order with an empty second price, the first click copies price1 instead of
	 * stepping from zero.
	 */
	public final void onPrice2ButtonClick (View view) {
		double multiplier = 1.0;
		boolean isUp = false;
		Button btn;
		Object btnTag;

		if (inputEnabled) {
			if (view instanceof Button) {
				btn = (Button)view;
				btnTag = btn.getTag();

				if (btnTag != null && btnTag.equals("1")) {
					isUp = true;
				}

				commitCurrentInput();
				inputMode = 4;
				resetInputMode();

				if (product != null) {
					multiplier = product.multiplier;
				}

				if (isFuturesOrder() && price2 <= 0.0) {
					price2 = price1;
				}
				else {
					price2 = roundPrice(price2 * multiplier, isUp) / multiplier;
				}

				updatePrice2Display(true);
				updatePrice2Label(true);
			}
		}
	}

	/**
	 * The same copy rule applies to price3 under a futures order. Otherwise the price steps in
	 * contract units like price1.
	 */
	public final void onPrice3ButtonClick (View view) {
		double multiplier = 1.0;
		boolean isUp = false;
		Button btn;
		Object btnTag;

		if (inputEnabled) {
			if (view instanceof Button) {
				btn = (Button)view;
				btnTag = btn.getTag();

				if (btnTag != null && btnTag.equals("1")) {
					isUp = true;
				}

				commitCurrentInput();
				inputMode = 4;
				resetInputMode();

				if (product != null) {
					multiplier = product.multiplier;
				}

				if (isFuturesOrder() && price3 <= 0.0) {
					price3 = price1;
				}
				else {
					price3 = roundPrice(price3 * multiplier, isUp) / multiplier;
				}

				updatePrice3Display(true);
				updatePrice3Label(true);
			}
		}
	}

	/**
	 * Turns the text of the active field into its numeric value and rewrites the text in formatted
	 * form. It does not change inputMode; callers set the new mode afterwards.
	 */
	public final void commitCurrentInput () {
		long qty;

		switch (inputMode) {
			case 0:
				// Restores the order type saved when price input began.
				orderType = savedOrderType;
				price1 = (!UiUtils.hasText(orderType) ? 0.0 : parsePrice(priceText1, true));
				priceText1 = (!UiUtils.hasText((inputMode == 0 ? savedOrderType : orderType)) ? "" : formatPrice(price1));
				updatePrice1Display(false);
				break;
			case 1:
				price2 = parsePrice(priceText2, true);
				priceText2 = formatPrice(price2);
				updatePrice2Display(false);
				break;
			case 2:
				price3 = parsePrice(priceText3, true);
				priceText3 = formatPrice(price3);
				updatePrice3Display(false);
				break;
			case 3:
				// A quantity below one step is kept as typed, and one at or above a step is
				// snapped down. With step 100, "250" becomes 200, but "50" stays 50.
				qty = ParseUtils.parseLong(0L, qtyText, false);

				if (qty >= qtyStep) {
					qty = (qty / qtyStep) * qtyStep;
				}

				quantity = qty;
				qtyText = formatQty(qty);
				updateQtyDisplay(false);
				break;
			default:
				break;
		}
	}

	/**
	 * On activation it attaches itself as the listener and limits the pad to the NumPad mode. On
	 * deactivation it dismisses the pad before detaching, so no input arrives without a listener.
	 */
	public final void setNumPadActive (boolean active) {
		if (numPad != null) {
			if (active) {
				numPad.listener = this;
				numPad.setAvailableModes(new ArrayList<>(Arrays.asList(new KeypadMode[] { KeypadMode.NumPad })));
				numPad.show();
			}
			else {
				numPad.dismiss();
				numPad.listener = null;
			}
		}
	}

	/**
	 * Chooses the price or quantity keypad and seeds it with the field's current text, capped at
	 * 12 characters. In mode 4 the PIN type and empty text are left unchanged.
	 */
	public final void showNumPadMode () {
		InputType numPadMode = InputType.PIN;
		String text = "";

		switch (inputMode) {
			case 0:
				numPadMode = InputType.Price;
				text = priceText1;
				updatePrice1Display(true);
				break;
			case 1:
				numPadMode = InputType.Price;
				text = priceText2;
				updatePrice2Display(true);
				break;
			case 2:
				numPadMode = InputType.Price;
				text = priceText3;
				updatePrice3Display(true);
				break;
			case 3:
				numPadMode = InputType.Qty;
				text = qtyText;
				updateQtyDisplay(true);
				break;
			default:
				break;
		}

		if (numPad != null) {
			numPad.setMode(numPadMode);
			numPad.setMaxChar(12);
			numPad.setInputText(text);
		}
	}

	/**
	 * Unless forceUpdate is set, re-selecting the current code does nothing. Order matters here.
	 * resetInputs clears the prices and disables input. refreshFields replays the quote fields so
	 * currency and lot size return. The expiry list is rebuilt before its display, the tick image
	 * and the submit state. Input is enabled again only with a product and an order type that has
	 * text.
	 */
	public final void setOrderType (String orderType, boolean forceUpdate) {
		if (android.support.v4.media.e_2.n(orderType)) {
			return;
		}

		if (!forceUpdate) {
			if (this.orderType != null && orderType.equals(this.orderType)) {
				return;
			}
		}

		this.orderType = orderType;
		if (views.selectView != null) {
			// indexOf returns -1 when the code is not in priceTypes. That index is passed to the
			// selector unchanged.
			UiUtils.runOnUiThread(() -> views.selectView.setSelected(priceTypes.indexOf(orderType)));
		}
		resetInputs();
		refreshFields();
		resetInputMode();
		refreshExpiryDates();
		updateExpiryDisplay();
		updateTickImage();
		updateSubmitState();
		setInputEnabled((product != null && UiUtils.hasText(this.orderType)));

		qtyEnabled = true;
		UiUtils.runOnUiThread(new androidx.emoji2.text.u_2(9, this));
		updatePrice1Display(false);
		updatePrice2Display(false);
		updatePrice3Display(false);
		updateQtyDisplay(false);
		updateQtyLabel(true);
		updatePrice1Label(true);
		updatePrice2Label(true);
		updatePrice3Label(true);
		UiUtils.runOnUiThread(new DelayedTask(12, this));
	}

	/**
	 * Prices go to 0, not NaN, so the NaN checks later only see NaN from other sources. Futures
	 * and option modes start with 1 contract. Both input flags end up false, and callers re-enable
	 * them.
	 */
	public final void resetInputs () {
		price1 = 0.0;
		price2 = 0.0;
		price3 = 0.0;

		inputMode = 4;
		quantity = 0;

		if (isFuturesMode || isOptionMode) {
			quantity = 1L;
		}

		currency = null;
		qtyStep = 1L;

		priceText1 = "";
		priceText2 = "";
		priceText3 = "";
		qtyText = "";

		expiryDate = android.support.v4.media.f_2.a();
		useTicks = false;

		qtyEnabled = false;
		UiUtils.runOnUiThread(new androidx.emoji2.text.u_2(9, this));
		setInputEnabled(false);
	}

	/**
	 * The expiry control is active only for futures or option order types while input is enabled.
	 * Only option orders turn on the extra price-edit flag.
	 */
	public final void setInputEnabled (boolean enabled) {
		boolean expiryFlag = false;
		boolean priceEditFlag = false;

		inputEnabled = enabled;
		expiryFlag = (enabled && (isFuturesOrder() || isOptionOrder()));
		priceEditFlag = (inputEnabled && isOptionOrder());
		UiUtils.runOnUiThread(new InputStateRunnable(this, enabled, expiryFlag, priceEditFlag));
	}

	public final void setTextAsync (TextView textView, String text) {
		UiUtils.runOnUiThread(new TextUpdateTask(textView, text, 6));
	}

	/**
	 * false marks the field as required, with the red border, red text and the required label.
	 * true restores the gray border, colour 0 and an empty label.
	 */
	public final void setButtonState (Button button, boolean enabled) {
		String labelText = "";
		int textColor = 0;
		int drawableId = DrawableRes.btn_gray_highlight;

		if (!enabled) {
			labelText = UiUtils.getString(StringRes.LBL_REQUIRED);
			drawableId = DrawableRes.bd_red_highlight;
			textColor = Color.RED;
		}

		UiUtils.runOnUiThread(new ButtonStyleRunnable(button, drawableId, textColor, labelText));
	}

	/**
	 * Only the label text depends on the order type. The button state comes from the caller, and
	 * resetInputMode and placeOrder pass their validity through it.
	 */
	public final void updatePrice1Label (boolean normal) {
		String labelText = UiUtils.getString(StringRes.LBL_PRICE);

		if (isFuturesOrder()) {
			labelText = UiUtils.getString(StringRes.LBL_TRIGGER_PRICE);
		}
		else if (isOptionOrder()) {
			labelText = UiUtils.getString(StringRes.LBL_STOP_GAIN);
		}

		setTextAsync(views.price1Label, labelText);
		setButtonState(views.price1Button, normal);
	}

	public final void updatePrice2Label (boolean normal) {
		String labelText = "";

		if (isFuturesOrder()) {
			labelText = UiUtils.getString(StringRes.LBL_INITIAL_LOWER_LIMIT);
		}
		else if (isOptionOrder()) {
			labelText = UiUtils.getString(StringRes.LBL_STOP_LOSS);
		}

		setTextAsync(views.price2Label, labelText);
		setButtonState(views.price2Button, normal);
	}

	public final void updatePrice3Label (boolean normal) {
		String labelText = "";

		if (isOptionOrder()) {
			labelText = UiUtils.getString(StringRes.LBL_LOWER_LIMIT);
		}

		setTextAsync(views.price3Label, labelText);
		setButtonState(views.price3Button, normal);
	}

	/**
	 * The label follows the futures and option mode flags, not the order type, so it matches the
	 * quantity default set in resetInputs.
	 */
	public final void updateQtyLabel (boolean normal) {
		String labelText = UiUtils.getString((!isFuturesMode && !isOptionMode) ? StringRes.LBL_QTY : StringRes.LBL_NUM_OF_CONTRACT);

		setTextAsync(views.qtyLabel, labelText);
		setButtonState(views.qtyButton, normal);
	}

	/**
	 * Both price-dependent flags are read from the order type. The GTT flag is true whenever no
	 * expiry dates are offered.
	 */
	public final void updateSubmitState () {
		boolean showNormal = (isFuturesOrder() || isOptionOrder());
		boolean showTicket = isOptionOrder();
		boolean isGTT = (expiryDates.size() == 0);
		UiUtils.runOnUiThread(new SubmitStateRunnable(this, isGTT, showNormal, showTicket, this));
	}

	/**
	 * Inputs are reset before the product is swapped. The old quote's listener is removed first,
	 * so its callbacks stop reaching this ticket. The watched list is rebuilt before addListener.
	 * refreshPriceTypes ends in a forced setOrderType, which replays the fields a second time
	 * after the explicit refreshFields.
	 */
	public final void setProduct (Quote product, String orderRef) {
		this.orderRef = orderRef;

		resetInputs();

		if (this.product != null) {
			this.product.removeListener(this);
			this.product = null;
		}

		if (product != null) {
			this.product = product;

			resetWatchedFields();
			qtyEnabled = true;
			UiUtils.runOnUiThread(new androidx.emoji2.text.u_2(9, this));
			setInputEnabled(true);

			this.product.addListener(this, watchedFields);
		}

		refreshPriceTypes();
		refreshExpiryDates();
		updateExpiryDisplay();
		refreshFields();
	}

	/**
	 * Each price and the quantity are checked, and each result drives its own red required state.
	 * A request is built only when all four pass. price1 is required only when the order type has
	 * text. price2 is required for futures or option orders, and price3 only for option orders.
	 */
	public final void placeOrder (boolean isBuy) {
		if (this.product == null) {
			return;
		}

		boolean hasSecondPrice = (isFuturesOrder() || isOptionOrder());
		boolean hasThirdPrice = isOptionOrder();
		boolean price1Valid = true;
		boolean price2Valid = true;
		boolean price3Valid = true;
		boolean qtyValid = (quantity > 0L);

		if (UiUtils.hasText((inputMode == 0 ? savedOrderType : orderType)) && (Double.isNaN(price1) || !(price1 > 0.0))) {
			price1Valid = false;
		}

		if (hasSecondPrice && (Double.isNaN(price2) || !(price2 > 0.0))) {
			price2Valid = false;
		}

		if (hasThirdPrice && (Double.isNaN(price3) || !(price3 > 0.0))) {
			price3Valid = false;
		}

		updatePrice1Label(price1Valid);
		updatePrice2Label(price2Valid);
		updatePrice3Label(price3Valid);
		updateQtyLabel(qtyValid);

		if (price1Valid && price2Valid && price3Valid && qtyValid) {
			Date expiry = null;
			double multiplier = 1.0;
			String priceParams = "";

			if (!android.support.v4.media.f_2.K(expiryDate)) {
				expiry = expiryDate;
			}

			// The order channel comes from the market entry with this fixed code. If the entry is
			// missing, the request keeps its own channel.
			MarketInfo tradeInfo = dataStore.getMarketInfoByCode("SI_G2Trade");

			if (product != null) {
				multiplier = product.multiplier;
			}

			// Request prices are in contract units. For example, with multiplier 10, price1 2.5 is
			// sent as 25.0.
			double orderPrice1 = price1 * multiplier;
			double orderPrice2 = price2 * multiplier;
			double orderPrice3 = price3 * multiplier;

			OrderRequest request = new OrderRequest(orderRef);
			request.clientId = settings.clientId;
			request.market = (product != null ? product.marketType : CurrencyKind.None);
			request.stockCode = (product != null ? product.stockCode : "");
			request.marketId = (product != null ? product.marketId : (short)0);
			request.orderType = orderType;
			request.currency = (product != null ? product.currencyName : "");
			request.isBuy = isBuy;
			request.expiryDate = expiry;
			request.hasExpiry = !android.support.v4.media.f_2.K(expiry);

			if (tradeInfo != null) {
				request.orderChannel = tradeInfo.orderChannel;
			}

			// Plain and futures orders carry price1 as the price, and option orders leave it NaN.
			// The trigger, stop and limit fields are filled only for their own order type.
			request.price = (isFuturesOrder() || !isOptionOrder() ? orderPrice1 : Double.NaN);
			request.triggerPrice = (isFuturesOrder() ? orderPrice1 : Double.NaN);
			request.initialLowerLimit = (isFuturesOrder() ? orderPrice2 : Double.NaN);
			request.stopGain = (isOptionOrder() ? orderPrice1 : Double.NaN);
			request.stopLoss = (isOptionOrder() ? orderPrice2 : Double.NaN);
			request.lowerLimit = (isOptionOrder() ? orderPrice3 : Double.NaN);

			if (isFuturesOrder()) {
				// %f with Locale.US keeps '.' as the separator and gives six decimal places,
				// so 12.5 is sent as "12.500000". For futures the first two values are equal, since
				// price is orderPrice1.
				priceParams = String.format(Locale.US, "%f^%f^%f", Double.valueOf(request.price), Double.valueOf(orderPrice1), Double.valueOf(orderPrice2));
			}
			else if (isOptionOrder()) {
				// For option orders, the three contract-unit prices are joined with "^" in the
				// same six-decimal form. Plain orders leave priceParams empty.
				priceParams = String.format(Locale.US, "%f^%f^%f", Double.valueOf(orderPrice1), Double.valueOf(orderPrice2), Double.valueOf(orderPrice3));
			}

			request.priceParams = priceParams;
			request.quantity = quantity;

			if (listener != null) {
				((OrderSubmitListener)listener).submitOrder(request);
			}
		}
	}

	/**
	 * Rebuilds the fixed set of seven quote fields. Currency, lot size and the currency name
	 * handlers in onFieldChanged depend on these arriving.
	 */
	public final void resetWatchedFields () {
		synchronized (watchedFields) {
			if (watchedFields.size() > 0)
				watchedFields.clear();

			watchedFields.add(OrderField.Exchange);
			watchedFields.add(OrderField.TradeExchange);
			watchedFields.add(OrderField.SpreadCode);
			watchedFields.add(OrderField.TradeLotSize);
			watchedFields.add(OrderField.TradeSpreadCode);
			watchedFields.add(OrderField.TradeCurrency);
			watchedFields.add(OrderField.Symbol);
		}
	}

	/**
	 * Without a product, a Quote built from null is passed, so each watched handler still runs.
	 * The lock is held while the handlers execute.
	 */
	public final void refreshFields () {
		Quote product = null;

		if (this.product != null)
			product = this.product;
		else
			product = new Quote(null);

		synchronized (watchedFields) {
			for (OrderField key : watchedFields) {
				onFieldChanged(key, product);
			}
		}
	}

	/**
	 * Order-type codes come from the local market list for local stocks, from the futures or
	 * options market entry in those modes, or otherwise from one fixed code chosen by isMelveTec.
	 * The default order type from dataStore wins over the current one. A code that is not in the
	 * list is replaced through g_2.m. A forced setOrderType then applies the choice.
	 */
	public final void refreshPriceTypes () {
		boolean isFuturesTrade = false;
		boolean isStockTrade = false;
		String mktCode = null;
		String orderCode = null;

		synchronized (priceTypes) {
			if (priceTypes.size() > 0)
				priceTypes.clear();

			CurrencyKind kind = (product != null ? UiUtils.getMarket(product.code) : CurrencyKind.None);
			isFuturesTrade = (isFuturesMode || isOptionMode);
			isStockTrade = kind.equals(CurrencyKind.Local);

			if (isStockTrade) {
				MarketInfo rawInfo = dataStore.getMarketInfo(CurrencyKind.Local, false);
				if (rawInfo != null && rawInfo.priceTypes.size() > 0) {
					priceTypes.addAll(rawInfo.priceTypes);
				}
			}
			else if (isFuturesTrade) {
				mktCode = (isOptionMode ? "SI_G2SOF" : "SI_G2FF");
				MarketInfo rawInfo = dataStore.getMarketInfoByCode(mktCode);
				if (rawInfo != null && rawInfo.priceTypes.size() > 0) {
					priceTypes.addAll(rawInfo.priceTypes);
				}
			}
			else {
				if (product != null && UiUtils.isMelveTec(product.code)) {
					priceTypes.add("012");
				}
				else {
					priceTypes.add("04");
				}
			}
		}

		if (!android.support.v4.media.e_2.n(dataStore.defaultOrderType)) {
			orderCode = dataStore.defaultOrderType;
		}
		else {
			orderCode = orderType;
		}

		if (priceTypes.size() > 0 && orderCode != null) {
			if (!priceTypes.contains(orderCode)) {
				orderCode = (String)android.support.v4.media.g_2.m(priceTypes);
			}
		}

		String buttonLabel = null;
		ArrayList<String> buttonLabels = new ArrayList<>();
		for (String code : priceTypes) {
			buttonLabel = null;

			// Futures and option codes use the formatter's order-type labels, and the others use
			// the configured button labels. A blank label falls back to LBL_OT_LO, so the label
			// list and the code list always stay the same length.
			if (isFuturesTrade) {
				buttonLabel = ValueFormatter.getOrderTypeLabel(code);
			}
			else {
				buttonLabel = dataStore.getLabelFor(settings.buttonLabels, code);
			}

			if (android.support.v4.media.e_2.n(buttonLabel)) {
				buttonLabel = UiUtils.getString(StringRes.LBL_OT_LO);
			}

			buttonLabels.add(buttonLabel);
		}

		UiUtils.runOnUiThread(new OrderTypeLabelsTask(this, buttonLabels, 4));
		updateSubmitState();
		setOrderType(orderCode, true);
	}

	/**
	 * Dates are offered only when the market entry lists the current order type and has dates.
	 * With useTicks the whole list is copied; otherwise one value from f_2.a() is added.
	 */
	public final void refreshExpiryDates () {
		synchronized (expiryDates) {
			if (expiryDates.size() > 0)
				expiryDates.clear();

			CurrencyKind kind = (product != null ? UiUtils.getMarket(product.code) : CurrencyKind.None);
			MarketInfo rawInfo = dataStore.getMarketInfo(kind, false);

			if (rawInfo != null && !android.support.v4.media.e_2.n(orderType) && rawInfo.orderTypes.contains(orderType)) {
				if (rawInfo.expiryDates != null && rawInfo.expiryDates.size() > 0) {
					if (useTicks) {
						expiryDates.addAll(rawInfo.expiryDates);
					}
					else {
						expiryDates.add(android.support.v4.media.f_2.a());
					}
				}
			}
		}

		// The chosen date is kept only while it is still in the list. Otherwise it becomes the
		// first entry, or the f_2.a() value when the list is empty.
		if (android.support.v4.media.f_2.K(expiryDate) || !expiryDates.contains(expiryDate)) {
			if (expiryDates.size() > 0) {
				expiryDate = expiryDates.get(0);
			}
			else {
				expiryDate = android.support.v4.media.f_2.a();
			}
		}
	}

	/**
	 * GTC mode follows the same empty-list rule as updateSubmitState and updateTickImage, so these
	 * three displays agree.
	 */
	public final void updateExpiryDisplay () {
		boolean gtcMode = (expiryDates.size() == 0);
		String expiryText = "";

		if (!android.support.v4.media.f_2.K(expiryDate)) {
			expiryText = ValueFormatter.formatDate(FormatType.Date, expiryDate);
		}

		setTextAsync(views.gtdValue, expiryText);
		UiUtils.runOnUiThread(new ExpiryDisplayTask(this, gtcMode, 3));
	}

	/**
	 * Stores the keypad text in the active field, pre-fills the next field from its numeric value
	 * and chooses the next mode. The chain is 0 to 1 for futures or options, otherwise to 3; 1 to
	 * 2 for options, otherwise to 3; then 2 to 3 and 3 to 4. The numPad is dereferenced without a
	 * null check.
	 */
	public final void applyKeypadInput (String newText, Boolean updateKeypad) {
		int nextInputMode = 4;

		switch (inputMode) {
			case 0:
				priceText1 = newText;

				if (isFuturesOrder() || isOptionOrder()) {
					priceText2 = formatPrice(price2);
					nextInputMode = 1;
				}
				else {
					qtyText = formatQty(quantity);
					nextInputMode = 3;
				}
				break;
			case 1:
				priceText2 = newText;

				if (isOptionOrder()) {
					priceText3 = formatPrice(price3);
					nextInputMode = 2;
				}
				else {
					qtyText = formatQty(quantity);
					nextInputMode = 3;
				}
				break;
			case 2:
				priceText3 = newText;
				qtyText = formatQty(quantity);
				nextInputMode = 3;
				break;
			case 3:
				qtyText = newText;
				nextInputMode = 4;
				break;
			default:
				nextInputMode = 4;
				break;
		}

		// Confirm and text-changed callbacks pass false, so they close the pad and end in mode 4.
		// Numpad input passes true and advances. For example, an option order in mode 0 commits
		// price1, then opens the pad on price2.
		if (!updateKeypad || nextInputMode == 4) {
			numPad.dismiss();
		}

		// When the mode does not change, as when mode 4 stays 4, nothing is committed and the pad
		// is not reseeded.
		if (inputMode != nextInputMode) {
			commitCurrentInput();
			inputMode = (updateKeypad ? nextInputMode : 4);
			resetInputMode();

			if (updateKeypad) {
				showNumPadMode();
			}
		}
	}

	/**
	 * First clears every required mark and posts the focus highlight. Then it loads the new
	 * field's text from its numeric value. Entering mode 0 snapshots orderType into
	 * savedOrderType, which later market-price checks read.
	 */
	public final void resetInputMode () {
		int secondaryBackgroundId = DrawableRes.btn_gray_highlight;
		int focusedBackgroundId = DrawableRes.bd_orange_highlight;

		updatePrice1Label(true);
		updatePrice2Label(true);
		updatePrice3Label(true);
		updateQtyLabel(true);
		UiUtils.runOnUiThread(new ChartViews(this, focusedBackgroundId, secondaryBackgroundId));

		switch (inputMode) {
			case 0:
				priceText1 = formatPrice(price1);
				savedOrderType = orderType;
				break;
			case 1:
				priceText2 = formatPrice(price2);
				break;
			case 2:
				priceText3 = formatPrice(price3);
				break;
			case 3:
				qtyText = formatQty(quantity);
				break;
			default:
				break;
		}
	}

	/**
	 * An order type with no text means a market price. In that case the value field shows a single
	 * space and the market-price label shows instead. While field 0 is focused, the formatted
	 * typed text replaces the stored value. The ticket amount is refreshed because it depends on
	 * price1.
	 */
	public final void updatePrice1Display (boolean isFocused) {
		boolean isMarketPrice = !UiUtils.hasText((inputMode == 0 ? savedOrderType : orderType));
		String priceText = "";
		String specialPriceText = "";
		String focusedPriceText = formatPriceText(priceText1);

		if (!Double.isNaN(price1) && price1 > 0.0) {
			priceText = ValueFormatter.formatDefaultValue(FormatType.TicketPrice, price1);
		}

		if (!android.support.v4.media.e_2.n(priceText)) {
			priceText = formatPriceText(priceText);
		}

		if (!UiUtils.hasText((inputMode == 0 ? savedOrderType : orderType))) {
			specialPriceText = UiUtils.getString(StringRes.LBL_MARKET_PRICE);
		}

		if (isMarketPrice) {
			priceText = " ";
		}
		else if (isFocused && inputMode == 0) {
			priceText = focusedPriceText;
		}

		boolean showSpecialPrice = (isMarketPrice && !android.support.v4.media.e_2.n(specialPriceText));
		UiUtils.runOnUiThread(new PriceLabelTask(this, showSpecialPrice, 2));
		setTextAsync(views.marketPrice1Label, specialPriceText);
		setTextAsync(views.price1Value, priceText);
		updateAmountDisplay();
	}

	/**
	 * A NaN price fails the positive check, so it shows blank the same way a zero price does.
	 */
	public final void updatePrice2Display (boolean isFocused) {
		String priceText = "";
		String focusedPriceText = formatPriceText(priceText2);

		if (price2 > 0.0) {
			priceText = ValueFormatter.formatDefaultValue(FormatType.TicketPrice, price2);
		}

		if (!android.support.v4.media.e_2.n(priceText)) {
			priceText = formatPriceText(priceText);
		}

		priceText = (isFocused && inputMode == 1) ? focusedPriceText : priceText;
		setTextAsync(views.price2Value, priceText);
	}

	public final void updatePrice3Display (boolean isFocused) {
		String priceText = "";
		String focusedPriceText = formatPriceText(priceText3);

		if (price3 > 0.0) {
			priceText = ValueFormatter.formatDefaultValue(FormatType.TicketPrice, price3);
		}

		if (!android.support.v4.media.e_2.n(priceText)) {
			priceText = formatPriceText(priceText);
		}

		priceText = (isFocused && inputMode == 2) ? focusedPriceText : priceText;
		setTextAsync(views.price3Value, priceText);
	}

	/**
	 * Shows the committed quantity with quantity grouping. While quantity is focused, it shows the
	 * typed text parsed as a number instead, blank when it is zero or unparsable. The amount is
	 * refreshed because it depends on the quantity.
	 */
	public final void updateQtyDisplay (boolean isFocused) {
		long quantity = this.quantity;
		String qtyText = "";
		String lotText = "";

		if (quantity > 0) {
			if (qtyStep > 0 && quantity > 0) {
				lotText = String.format(Locale.US, "(%s)", ValueFormatter.formatDefaultValue(FormatType.FormatQty, Long.valueOf(quantity / qtyStep)));
			}

			qtyText = ValueFormatter.formatDefaultValue(FormatType.FormatQty, this.quantity);
		}

		if (isFocused && inputMode == 3) {
			long focusedQty = ParseUtils.parseLong(0L, this.qtyText, false);
			qtyText = (focusedQty > 0L ? ValueFormatter.formatDefaultValue(FormatType.FormatQty, Long.valueOf(focusedQty)) : "");
		}

		setTextAsync(views.qtyValue, qtyText);
		updateAmountDisplay();
	}

	/**
	 * The amount is price1 times the multiplier times the quantity. For example, 2.5 × 10 × 300
	 * gives 7500.
	 */
	public final void updateAmountDisplay () {
		double multiplier = 1.0;

		if (product != null) {
			multiplier = product.multiplier;
		}

		double amount = (price1 * multiplier) * quantity;
		String amountText = ValueFormatter.formatDefaultValue(FormatType.TicketAmount, amount);
		setTextAsync(views.amountValue, amountText);
	}

	/**
	 * Applies one quote field change to the ticket. It returns early for a null quote or the None
	 * field.
	 */
	public final void onFieldChanged (OrderField field, Quote product) {
		String valueText = null;

		if (product == null) {
			return;
		}

		if (field.equals(OrderField.None)) {
			return;
		}

		// Cases are OrderField ordinals.
		switch (field.ordinal()) {
			case 181: {
				// Multiplier Label.
				PriceInfo priceInfo = null;
				String productCode = product.code;
				boolean hasAlert = false;

				// The quote map is chosen by mode and keyed by the product code. Only a present,
				// positive price sets hasPriceAlert and fills the value, and the submit state is
				// refreshed because it reads the alert.
				if (isFuturesMode) {
					if (dataStore.futuresQuotes.containsKey(productCode)) {
						priceInfo = (PriceInfo)dataStore.futuresQuotes.get(productCode);
					}
				}
				else if (isOptionMode) {
					if (dataStore.optionQuotes.containsKey(productCode)) {
						priceInfo = (PriceInfo)dataStore.optionQuotes.get(productCode);
					}
				}

				if (priceInfo != null && !Double.isNaN(priceInfo.price.doubleValue()) && priceInfo.price > 0.0) {
					hasAlert = true;
				}

				hasPriceAlert = hasAlert;
				valueText = (hasAlert ? ValueFormatter.formatDefaultValue(FormatType.TicketPrice, priceInfo.price) : "");
				setTextAsync(views.multiplierValue, valueText);
				updateSubmitState();
				break;
			}
			case 216:
			case 384: {
				// The currency code text is preferred. Integer.MIN_VALUE marks an absent id, so a
				// present id such as 7 becomes the key "7". All three prices are then rounded
				// again for the new currency.
				if (!android.support.v4.media.e_2.n(product.currencyCode)) {
					currency = product.currencyCode;
				}
				else if (product.currencyId != Integer.MIN_VALUE) {
					currency = String.format(Locale.US, "%d", Integer.valueOf(product.currencyId));
				}

				double multiplier = product.multiplier;
				price1 = appContext.spreadTable.roundPrice(currency, price1 * multiplier) / multiplier;
				price2 = appContext.spreadTable.roundPrice(currency, price2 * multiplier) / multiplier;
				price3 = appContext.spreadTable.roundPrice(currency, price3 * multiplier) / multiplier;
				updatePrice1Display(true);
				updatePrice2Display(true);
				updatePrice3Display(true);
				break;
			}
			case 385: {
				valueText = "-";

				if (!android.support.v4.media.e_2.n(product.currencyName)) {
					valueText = product.currencyName;
				}

				setTextAsync(views.currencyValue, valueText);
				break;
			}
			case 386: {
				// A non-positive lot size falls back to 1 so the quantity divisions stay valid.
				long qtyStep = product.lotSize;
				this.qtyStep = (qtyStep <= 0 ? 1L : qtyStep);
				updateQtyDisplay(true);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Only field ordinal 828 is handled. It shows the data's quantity followed by the quantity
	 * suffix label.
	 */
	public final void onAmountSet (OrderField relatedField, AccountBalance data) {
		String valueText = null;

		if (data == null || relatedField.equals(OrderField.None)) {
			return;
		}

		// 828 is the OrderField ordinal of the maximum quantity.
		if (relatedField.ordinal() == 828) {
			valueText = String.format(Locale.US, "%s%s",
				ValueFormatter.formatDefaultValue(FormatType.FormatQty, Long.valueOf(data.quantity)),
				UiUtils.getString(StringRes.LBL_QTY_S));
			setTextAsync(views.maxQtyValue, valueText);
		}
	}

	public final void applyPrice (double price, boolean force) {
		double multiplier = 1.0;

		// Pending typed text is committed first, so it cannot overwrite the applied price on a
		// later commit. inputMode is left unchanged.
		if (inputMode == 0 || inputMode == 1 || inputMode == 2 || inputMode == 3) {
			commitCurrentInput();
		}

		if (product != null) {
			multiplier = product.multiplier;
		}

		// All three prices take the same rounded value. A NaN price leaves them as they are, but
		// the labels and displays are still redrawn.
		if (!Double.isNaN(price)) {
			double rounded = appContext.spreadTable.roundPrice(currency, price * multiplier) / multiplier;
			price1 = rounded;
			price2 = rounded;
			price3 = rounded;
		}

		updateQtyLabel(true);
		updatePrice1Label(true);
		updatePrice2Label(true);
		updatePrice3Label(true);
		updatePrice1Display(true);
		updatePrice2Display(true);
		updatePrice3Display(true);
		updateQtyDisplay(true);
	}

	public final void updateTickImage () {
		boolean isDisabled = (expiryDates.size() == 0);
		int resourceId = UiUtils.getDrawableId((useTicks ? ColorIds.IMG_BTN_CLICK_SQUARE_TICK : ColorIds.IMG_BTN_CLICK_SQUARE));
		UiUtils.runOnUiThread(new ImageUpdateTask(this, resourceId, isDisabled, 2));
	}

	/**
	 * Live keypad text. Mode 0 copies it into all three price texts and snapshots orderType. Mode
	 * 1 copies it into price texts 2 and 3. Every mode from 0 to 3 also stores it as qtyText,
	 * while mode 4 and other values return before that.
	 */
	@Override
	public final void onTextChanged (String textString) {
		switch (inputMode) {
			case 0:
				savedOrderType = orderType;
				priceText1 = textString;
				updatePrice1Display(true);
				priceText2 = textString;
				updatePrice2Display(true);
				priceText3 = textString;
				updatePrice3Display(true);
				break;
			case 1:
				priceText2 = textString;
				updatePrice2Display(true);
				priceText3 = textString;
				updatePrice3Display(true);
				break;
			case 2:
				priceText3 = textString;
				updatePrice3Display(true);
				break;
			case 3:
				break;
			default:
				return;
		}

		qtyText = textString;
		updateQtyDisplay(true);
	}

	/**
	 * Only Quote sources are forwarded to onFieldChanged.
	 */
	@Override
	public final void onDataChanged (DataSource source, OrderField field) {
		if (source instanceof Quote) {
			onFieldChanged(field, (Quote)source);
		}
	}

	/**
	 * An index past the end of the list falls back to "04". The update is not forced, so choosing
	 * the current type again does nothing.
	 */
	@Override
	public final void onSelectionChanged (UCTextSelectView selectView, int selectedIndex) {
		String orderType = "04";

		if (selectedIndex < priceTypes.size()) {
			orderType = priceTypes.get(selectedIndex);
		}

		setOrderType(orderType, false);
	}

	/**
	 * Both callbacks pass FALSE, which closes the pad and leaves input mode 4 after committing the
	 * text.
	 */
	@Override
	public final void onKeypadConfirm (View inputView, String keypadValue) {
		applyKeypadInput(keypadValue, Boolean.FALSE);
	}

	@Override
	public final void onKeypadTextChanged (View inputView, String keypadValue) {
		applyKeypadInput(keypadValue, Boolean.FALSE);
	}

	/**
	 * Passing TRUE moves focus to the next field and reopens the pad on it.
	 */
	@Override
	public final void onNumPadInput (TCUCNumPadView numPad, String textValue) {
		applyKeypadInput(textValue, Boolean.TRUE);
	}

	@Override
	public final void onCurrencyChanged (String currencyCode, CurrencyKind kind) {
	}

	/**
	 * Binds every widget into the views holder before onViewCreated wires them. Value labels get
	 * the value colour and field captions the caption colour.
	 */
	@Override
	public final View onCreateView (LayoutInflater inflater, ViewGroup container) {
		View view;

		view = inflater.inflate(LayoutIds.ticket_equity_input_view_ctrl, container, false);
		views.rootView = (ViewGroup)view;
		views.extraContainer = view.findViewById(ViewIds.container_Extra);
		views.priceInput1Container = view.findViewById(ViewIds.container_PriceInput1);
		views.priceInput2Container = view.findViewById(ViewIds.container_PriceInput2);
		views.priceInput3Container = view.findViewById(ViewIds.container_PriceInput3);
		views.qtyContainer = view.findViewById(ViewIds.container_Qty);
		views.amountContainer = view.findViewById(ViewIds.container_Amount);
		views.multiplierContainer = view.findViewById(ViewIds.container_Multiplier);
		views.gtdContainer = view.findViewById(ViewIds.viewGTD);
		views.separatorImage = view.findViewById(ViewIds.imgView_imgSep);
		views.downArrowImage = view.findViewById(ViewIds.imgDownArrow);
		views.buyButton = view.findViewById(ViewIds.btn_Buy);
		views.sellButton = view.findViewById(ViewIds.btn_Sell);
		views.priceUp1Button = view.findViewById(ViewIds.btn_PriceUp_1);
		views.priceDown1Button = view.findViewById(ViewIds.btn_PriceDw_1);
		views.price1Button = view.findViewById(ViewIds.btn_Price1);
		views.price1Label = view.findViewById(ViewIds.lblCap_Price1);
		views.price1Value = view.findViewById(ViewIds.lblVal_Price1);
		views.marketPrice1Label = view.findViewById(ViewIds.lblVal_SpecialPrice1);
		views.priceUp2Button = view.findViewById(ViewIds.btn_PriceUp_2);
		views.priceDown2Button = view.findViewById(ViewIds.btn_PriceDw_2);
		views.price2Button = view.findViewById(ViewIds.btn_Price2);
		views.price2Label = view.findViewById(ViewIds.lblCap_Price2);
		views.price2Value = view.findViewById(ViewIds.lblVal_Price2);
		views.priceUp3Button = view.findViewById(ViewIds.btn_PriceUp_3);
		views.priceDown3Button = view.findViewById(ViewIds.btn_PriceDw_3);
		views.price3Button = view.findViewById(ViewIds.btn_Price3);
		views.price3Label = view.findViewById(ViewIds.lblCap_Price3);
		views.price3Value = view.findViewById(ViewIds.lblVal_Price3);
		views.qtyUpButton = view.findViewById(ViewIds.btn_QtyUp);
		views.qtyDownButton = view.findViewById(ViewIds.btn_QtyDw);
		views.qtyButton = view.findViewById(ViewIds.btn_Qty);
		views.qtyLabel = view.findViewById(ViewIds.lblCap_Qty);
		views.qtyValue = view.findViewById(ViewIds.lblVal_Qty);
		views.maxQtyLabel = view.findViewById(ViewIds.lblCap_MaxQty);
		views.amountLabel = view.findViewById(ViewIds.lblCap_Amount);
		views.currencyValue = view.findViewById(ViewIds.lblVal_Currency);
		views.maxQtyValue = view.findViewById(ViewIds.lblVal_MaxQty);
		views.amountValue = view.findViewById(ViewIds.lblVal_Amount);
		views.multiplierLabel = view.findViewById(ViewIds.lblCap_Multiplier);
		views.multiplierValue = view.findViewById(ViewIds.lblVal_Multiplier);
		views.gtdLabel = view.findViewById(ViewIds.lblCap_GTD);
		views.gtdValue = view.findViewById(ViewIds.lblVal_GTD);
		views.gtdButton = view.findViewById(ViewIds.btn_GTD);
		views.selectView = view.findViewById(ViewIds.viewSelect);
		for (View label : new View[] {views.maxQtyLabel, views.amountLabel, views.currencyValue, views.maxQtyValue, views.amountValue}) {
			setTextColor((TextView) label, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
		}
		for (View label : new View[] {views.price1Label, views.price2Label, views.price3Label, views.qtyLabel}) {
			setTextColor((TextView) label, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
		}

		return view;
	}

	/**
	 * Each button gets a listener built with this fragment and an integer selector, and the same
	 * listener classes are reused with different selectors. The popup is 220 by 195, anchored to
	 * the GTD container, with the selection panel as content. The hidden numPad needs appContext
	 * from onAttach. refreshPriceTypes runs last, once the selector exists.
	 */
	@Override
	public final void onViewCreated (View view, Bundle savedState) {
		if (views.priceDown1Button != null) {
			views.priceDown1Button.setOnClickListener(new ModeClickListener(this, 0));
		}

		if (views.priceUp1Button != null) {
			views.priceUp1Button.setOnClickListener(new ModeClickListener(this, 1));
		}

		if (views.priceDown2Button != null) {
			views.priceDown2Button.setOnClickListener(new ModeSwitchClickListener(this, 1));
		}

		if (views.priceUp2Button != null) {
			views.priceUp2Button.setOnClickListener(new SecondModeClickListener(this, 1));
		}

		if (views.priceDown3Button != null) {
			views.priceDown3Button.setOnClickListener(new ExpandClickListener(this, 1));
		}

		if (views.priceUp3Button != null) {
			views.priceUp3Button.setOnClickListener(new CollapseClickListener(this, 1));
		}

		if (views.qtyDownButton != null) {
			views.qtyDownButton.setOnClickListener(new DialogClickListener(this, 1));
		}

		if (views.qtyUpButton != null) {
			views.qtyUpButton.setOnClickListener(new ToggleClickListener(this, 1));
		}

		if (views.price1Button != null) {
			views.price1Button.setOnClickListener(new ModeClickListener(this, 2));
		}

		if (views.price2Button != null) {
			views.price2Button.setOnClickListener(new ModeSwitchClickListener(this, 2));
		}

		if (views.price3Button != null) {
			views.price3Button.setOnClickListener(new ModeSwitchClickListener(this, 0));
		}

		if (views.qtyButton != null) {
			views.qtyButton.setOnClickListener(new SecondModeClickListener(this, 0));
		}

		if (views.buyButton != null) {
			views.buyButton.setOnClickListener(new ExpandClickListener(this, 0));
		}

		if (views.sellButton != null) {
			views.sellButton.setOnClickListener(new CollapseClickListener(this, 0));
		}

		if (views.gtdContainer != null) {
			views.gtdContainer.setOnClickListener(new DialogClickListener(this, 0));
		}

		if (views.gtdButton != null) {
			views.gtdButton.setOnClickListener(new ToggleClickListener(this, 0));
		}

		if (views.selectView != null) {
			views.selectView.showAsPopup = true;
			views.selectView.mode = 1;
			views.selectView.selectionHolder = this;
		}

		if (views.selectionPanel == null) {
			views.selectionPanel = new SelectionPanel(this.activity);
			views.selectionPanel.listener = this;
		}

		if (views.popupDialog == null) {
			views.popupDialog = new AnchoredPopupDialog(this.activity);
			views.popupDialog.setSize(220, 195);
			views.popupDialog.anchorView = views.gtdContainer;
			views.popupDialog.position = 2;
			views.popupDialog.setContentView(views.selectionPanel);
		}

		if (numPad == null) {
			numPad = appContext.numPadFactory.create();
			numPad.setAvailableModes(new ArrayList<>(Arrays.asList(new KeypadMode[] { KeypadMode.NumPad })));
			numPad.setVisibility(View.INVISIBLE);
		}

		refreshPriceTypes();
	}

	@Override
	public final void onCreate (Bundle savedState) {
		super.onCreate(savedState);
	}

	/**
	 * appContext must be an AppConfig. It stays null until attach, and every rounding path reads
	 * appContext.spreadTable.
	 */
	@Override
	public final void onAttach (Context context) {
		super.onAttach(context);

		// Only an Activity context sets activity and appContext. Any other context leaves both
		// null.
		if (context instanceof Activity) {
			activity = (Activity)context;
			appContext = AppConfig.getInstance();
		}
	}

	@Override
	public final void onStart () {
		super.onStart();
	}

	@Override
	public final void onResume () {
		super.onResume();

		// With no order type yet, "04" is used. Forcing the update rebuilds every display even
		// when the type is unchanged. views.rootView is dereferenced, so onCreateView must already
		// have run.
		String orderType = this.orderType;
		if (orderType == null) {
			orderType = "04";
		}

		setOrderType(orderType, true);
		updatePrice1Display(true);
		updatePrice2Display(true);
		updatePrice3Display(true);
		updateQtyDisplay(true);
		updateAmountDisplay();
		updateExpiryDisplay();
		updateTickImage();
		views.rootView.post(new UiUpdateTask(8, this));
		// This subscription is paired with the removal in onPause, so IsOrderT1 updates reach the
		// ticket only while it is resumed.
		dataStore.addListener(this, OrderField.IsOrderT1);
	}

	@Override
	public final void onPause () {
		dataStore.removeListener(this, OrderField.IsOrderT1);
		super.onPause();
	}

	@Override
	public final void onStop () {
		super.onStop();
	}

	@Override
	public final void onDestroyView () {
		// The popup is dismissed before its reference is dropped. Detaching the numPad listener
		// stops pad input from calling back into this fragment once the view is gone.
		dismissNumPadDialog();

		if (views.selectionPanel != null) {
			views.selectionPanel = null;
		}

		if (views.popupDialog != null) {
			views.popupDialog = null;
		}

		if (numPad != null) {
			numPad.listener = null;
			numPad = null;
		}

		super.onDestroyView();
	}

	@Override
	public final void onDetach () {
		super.onDetach();
	}

	@Override
	public final void onDestroy () {
		// The quote subscription taken in setProduct is released here, not in onDestroyView. The
		// product reference itself stays set.
		if (product != null) {
			product.removeListener(this);
		}

		super.onDestroy();
	}
}
