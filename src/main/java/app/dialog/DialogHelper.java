package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.media.e_2;
import android.view.View;

import java.util.Locale;

import app.text.ParseUtils;
import app.config.AppConfig;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.listeners.ActivityHolder;
import app.listeners.DialogClickListener;
import app.listeners.StringRes;
import app.types.MarketType;
import app.ui.tasks.DialogButton;
import app.ui.tasks.MessageDialog;
import app.ui.tasks.SheetDialog;

/**
 * Static entry points that build dialog texts and post them to the UI thread. alertDialog and
 * sheetDialog hold the one message dialog and the one sheet dialog in use.
 */
public final class DialogHelper {
	public static final AppConfig settings;
	public static DialogHelper instance;
	public static MessageDialog alertDialog;
	public static SheetDialog sheetDialog;

    static {
        settings = AppConfig.getInstance();
    }

    public DialogHelper() {
        super();
    }
	
	/**
	 * Displays the customized alert dialog with an "OK" and a "Cancel" button.
	 * @param title the dialog title.
	 * @param message the message content to display in the dialog.
	 * @param onClickListener listener for the "OK" and "Cancel" button click.
	 */
	public static void showAlert(String title, String message, DialogInterface.OnClickListener onClickListener) {
		String defaultOk = UiUtils.getString(StringRes.BTN_OK);
		String cancel = UiUtils.getString(StringRes.BTN_CANCEL);
    	String caption;
		if (e_2.n(title)) {
			caption = "";
		} else {
			caption = title;
		}
		if (e_2.n(message)) {
			message = "";
		}
		// Only the message is converted for Simplified Chinese; the title and button texts stay as
		// given.
		if (settings.language == ButtonLabelData.SimplifiedChinese) {
			message = ParseUtils.toSimplifiedChinese(message);
		}
		// The same listener receives clicks from both buttons.
		DialogShowTask task = new DialogShowTask(onClickListener, onClickListener, caption, message, defaultOk, cancel);
		// Calls made while no activity is current are dropped, not queued.
		Activity activity = ActivityHolder.currentActivity;
		if (activity != null) {
			activity.runOnUiThread(task);
		}
	}
	
	/**
	 * Displays the customized message dialog with only "OK" button.
	 * The onclick listener to override for the "OK" button.
	 * @param title The dialog title
	 * @param message The message content to display in the dialog
	 * @param listener The listener for the "OK" button onclick action
	 */
	public static void showMessageWithCallback(String title, String message, DialogClickListener listener) {
		String caption;
		String defaultOk = UiUtils.getString(StringRes.BTN_OK);
		if (e_2.n(title)) {
			caption = "";
		} else {
			caption = title;
		}
		if (e_2.n(message)) {
			message = "";
		}
		if (settings.language == ButtonLabelData.SimplifiedChinese) {
			message = ParseUtils.toSimplifiedChinese(message);
		}
		// A null negative text gives an OK-only dialog, although the listener is still passed for
		// the negative slot.
		DialogShowTask task = new DialogShowTask(listener, listener, caption, message, defaultOk, null);
		Activity activity = ActivityHolder.currentActivity;
		if (activity != null) {
			activity.runOnUiThread(task);
		}
	}
	
	/**
	 * Displays the amend order error message dialog.
	 * @param symbol the order number.
	 * @param price the text shown in brackets.
	 * @param token the main message text.
	 */
	public static void showAmendOrderError(String symbol, String price, String token) {
		// The order line comes first, then the token with the price in brackets. For example,
		// symbol 123, price 9.5 and token "Rejected" give "<order no. label>: 123\r\nRejected
		// (9.5)".
		showMessageWithCallback(UiUtils.getString(StringRes.MSG_AMEND_ORDER_ERROR), buildOrderInfo(symbol) + buildMessage(price, token, false), null);
	}
	
	/**
	 * Displays the cancel order error message dialog.
	 * @param symbol the order number.
	 * @param price the text shown in brackets.
	 * @param token the main message text.
	 */
	public static void showCancelOrderError(String symbol, String price, String token) {
		showMessageWithCallback(UiUtils.getString(StringRes.MSG_CANCEL_ORDER_ERROR), buildOrderInfo(symbol) + buildMessage(price, token, false), null);
	}
	
	/**
	 * Displays the cash transfer success message dialog.
	 * @param reference the reference number.
	 */
	public static void showCashTransferSuccess(String reference) {
		String title = UiUtils.getString(StringRes.TT_CASH_TRANSFER);
		StringBuilder message = new StringBuilder();
		message.append(String.format(Locale.US, "%s\r\n", UiUtils.getString(StringRes.MSG_CASH_TRAN_SUCCESS)));
		message.append(String.format(Locale.US, "%s: ", UiUtils.getString(StringRes.LBL_REF_NO)));
		// Each line ends with \r\n, and a reference for which e_2.n holds is shown as "-".
		message.append(String.format(Locale.US, "%s\r\n", e_2.n(reference) ? "-" : reference));
		showMessageWithCallback(title, message.toString(), null);
	}
	
	/**
	 * Displays the message dialog without a title.
	 * @param title the text shown in brackets.
	 * @param message the main message text.
	 */
	public static void showMessage(String title, String message) {
		// The title argument becomes the bracketed part of the message, and the dialog itself has
		// no title.
		showMessageWithCallback("", buildMessage(title, message, false), null);
	}
	
	/**
	 * Displays the message dialog.
	 * @param appendNode the dialog title.
	 * @param message the text shown in brackets.
	 * @param token the main message text.
	 * @param showError indicator to determine whether to show the {@link StringRes#MSG_ACTION_FAIL} message
	 * if {@code token} and {@code message} are both empty.
	 */
	public static void showMessageWithTitle(String appendNode, String message, String token, boolean showError) {
		showMessageWithCallback(appendNode, buildMessage(message, token, showError), null);
	}
	
	/**
	 * Displays the message dialog only when the message is not empty.
	 * @param message the message content to display in the dialog.
	 */
	public static void showMessageIfNotEmpty(String message) {
		if (e_2.n(message)) {
			return;
		}
		showMessageWithCallback("", message, null);
	}
	
	/**
	 * Displays the invalid symbol message dialog.
	 * @param symbol the stock symbol.
	 */
	public static void showInvalidSymbol(String symbol) {
		String message = buildSymbolLabel(symbol);
		showMessageWithCallback(UiUtils.getString(StringRes.MSG_INVALID_SYMBOL), message, null);
	}
	
	/**
	 * Displays the new order result dialog with the order number.
	 * @param symbol the order number.
	 * @param quantity the total shown when greater than one.
	 * @param oriSubmitQty the count shown before the total when it differs from it.
	 * @param isSBL indicator to show the "order sent" message.
	 */
	public static void showNewOrderResult(String symbol, int quantity, int oriSubmitQty, Boolean isSBL) {
		String messagePositive = UiUtils.getString(StringRes.MSG_NEW_ORDER_SUCCESS);
		String messageNegative;
		String totalLabel = UiUtils.getString(StringRes.LBL_TOTAL) + ": ";
		
		// Integer.MIN_VALUE means no quantity, and totals show only above one. With quantity 5 and
		// oriSubmitQty 5 the suffix is "(<total label>: 5)"; with oriSubmitQty 3 it is "(<total
		// label>: 3/5)" and the partial success text is used.
		if (quantity != Integer.MIN_VALUE && quantity > 1) {
			if (quantity == oriSubmitQty) {
				messageNegative = String.format(Locale.US, "(%s%d)", totalLabel, quantity);
				messagePositive = String.format(Locale.US, "%s %s", isSBL ? UiUtils.getString(StringRes.MSG_NEW_ORDER_SENT) : messagePositive, messageNegative);
			} else {
				messageNegative = String.format(Locale.US, "(%s%d/%d)", totalLabel, oriSubmitQty, quantity);
				messagePositive = String.format(Locale.US, "%s %s", isSBL ? UiUtils.getString(StringRes.MSG_NEW_ORDER_SENT) : UiUtils.getString(StringRes.MSG_NEW_ORDER_PARTIALLY_SUCCESS), messageNegative);
			}
		} else if (isSBL) {
			messagePositive = UiUtils.getString(StringRes.MSG_NEW_ORDER_SENT);
		}
		
        // The result text is the dialog title, and the order line is the message.
        showMessageWithCallback(messagePositive, buildOrderInfo(symbol), null);
	}

	/**
	 * Displays the success message dialog that the stock symbol has been saved in the My Quote.
	 * @param symbol the stock symbol.
	 */
	public static void showQuoteSaved(String symbol) {
		String message = buildSymbolLabel(symbol);
		showMessageWithCallback(UiUtils.getString(StringRes.MSG_MY_QUOTE_SAVED), message, null);
	}
	
	/**
	 * Displays the error message dialog that the stock symbol has exist in the My Quote.
	 * @param symbol the stock symbol.
	 */
	public static void showQuoteExists(String symbol) {
		String message = buildSymbolLabel(symbol);
		showMessageWithCallback(UiUtils.getString(StringRes.MSG_MY_QUOTE_EXIST), message, null);
	}
	
	/**
	 * Displays the message dialog that the My Quote list is full.
	 */
	public static void showQuoteFullMessage() {
		String message = UiUtils.getString(StringRes.MSG_MY_QUOTE_FULL);
		showMessageIfNotEmpty(message);
	}
	
	/**
	 * Displays a sheet dialog with up to four buttons in the main thread.
	 * @param title the dialog title.
	 * @param message the messge content to display in the dialog.
	 * @param button1 the first button, or null.
	 * @param button2 the second button, or null.
	 * @param button3 the third button, or null.
	 * @param button4 the fourth button, or null.
	 */
	public static void showMultiButtonDialog(String title, String message, DialogButton button1, DialogButton button2, DialogButton button3, DialogButton button4) {
		Runnable task = new MultiButtonDialogTask(title, message, button1, button2, button3, button4);
		Activity activity = ActivityHolder.currentActivity;
        if (activity != null) {
        	activity.runOnUiThread(task);
        }
	}	
	
	/**
	 * Displays a sheet dialog with three buttons (Change Password, Logout, Back).
	 * @param clientName the dialog title; the client name label is used when empty.
	 * @param message the messge content to display in the dialog.
	 * @param changePwListener the listener for the "Change Password" button click.
	 * @param logoffListener the listener for the "Logout" button click.
	 */
	public static void showClientDialog(String clientName, String message, View.OnClickListener changePwListener, View.OnClickListener logoffListener) {
		String title = e_2.n(clientName) ? UiUtils.getString(StringRes.LBL_CLIENT_NAME) : clientName;
		String changePw = UiUtils.getString(StringRes.LBL_CHG_PW);
		String logoff = UiUtils.getString(StringRes.LBL_LOGOUT);
		String back = UiUtils.getString(StringRes.BTN_BACK);
		// Only the logout button is built with 1 as its second argument.
		DialogButton button1 = new DialogButton(changePw, 0, changePwListener);
		DialogButton button2 = new DialogButton(logoff, 1, logoffListener);
		DialogButton button3 = new DialogButton(back, 0, null);
		showMultiButtonDialog(title, message, button1, button2, button3, null);
	}
	
	/**
	 * Displays a sheet dialog with a negative and a positive button.
	 * @param title the dialog title.
	 * @param subCaption the main message text.
	 * @param message the text shown in brackets.
	 * @param showError indicator to determine whether to show the {@link StringRes#MSG_ACTION_FAIL} message
	 * if {@code subCaption} and {@code message} are both empty.
	 * @param negText the negative button caption.
	 * @param posText the positive button caption.
	 * @param posListener the positive button onclick listener.
	 * @param negListener the negative button onclick listener.
	 */
	public static void showConfirmDialog(String title, String subCaption, String message, boolean showError, String negText, String posText, View.OnClickListener posListener, View.OnClickListener negListener) {
		if (e_2.n(negText)) {
            negText = UiUtils.getString(StringRes.BTN_CANCEL);
        }
		if (e_2.n(posText)) {
            posText = UiUtils.getString(StringRes.BTN_OK);
        }
		if (e_2.n(title)) {
			title = "";
		}
		if (e_2.n(subCaption)) {
			subCaption = "";
		}
		// Only subCaption is converted; the bracketed message, title and button texts are not.
		if (settings.language == ButtonLabelData.SimplifiedChinese) {
			subCaption = ParseUtils.toSimplifiedChinese(subCaption);
		}
		// The negative button goes first and the positive one second.
		DialogButton button1 = new DialogButton(negText, 0, negListener);
		DialogButton button2 = new DialogButton(posText, 0, posListener);
		showMultiButtonDialog(title, buildMessage(message, subCaption, showError), button1, button2, null, null);
	}
	
	/**
	 * Displays a sheet dialog with up to four buttons (Order Details, Amend Order, Cancel Order, Back).
	 * Without both the amend and the cancel action only the "Back" and "Order Details" buttons are shown.
	 * @param symbol the messge content to display in the dialog.
	 * @param amendAction the listener for the "Amend Order" button click, or null.
	 * @param cancelAction the listener for the "Cancel Order" button click, or null.
	 * @param detailsAction the listener for the "Order Details" button click, or null.
	 */
	public static void showOrderOptionsDialog(String symbol, View.OnClickListener amendAction, View.OnClickListener cancelAction, View.OnClickListener detailsAction) {
		String title = UiUtils.getString(StringRes.BTN_ORDERBOOK);
		String details = UiUtils.getString(StringRes.TT_ORDER_DETAILS);
		String amend = UiUtils.getString(StringRes.TT_AMEND_ORDER);
		String cancel = UiUtils.getString(StringRes.TT_CANCEL_ORDER);
		String back = UiUtils.getString(StringRes.BTN_BACK);
		DialogButton detailsButton = null;
		DialogButton amendButton = null;
		DialogButton cancelButton = null;
		DialogButton lastButton = null;
		DialogButton backButton = new DialogButton(back, 0, null);
		if (detailsAction != null) {
			detailsButton = new DialogButton(details, 0, detailsAction);
		}
		if (amendAction != null) {
			amendButton = new DialogButton(amend, 0, amendAction);
		}
		if (cancelAction != null) {
			cancelButton = new DialogButton(cancel, 1, cancelAction);
		}
		// With both amend and cancel the order is Details, Amend, Cancel, Back. Otherwise it is
		// Back and then Details, and a null Details slot is dropped by the sheet task.
		boolean amendCancelExists = amendButton != null && cancelButton != null;
		if (!amendCancelExists) {
			cancelButton = null;
			amendButton = detailsButton;
		} else {			
			lastButton = backButton;
			backButton = detailsButton;
		}
		showMultiButtonDialog(title, symbol, backButton, amendButton, cancelButton, lastButton);
	}
		
	/**
	 * Builds the stock symbol label for the message dialog, with the market label appended for the HK market.
	 * @param symbol the stock symbol.
	 * @return the symbol label.
	 */
	public static String buildSymbolLabel(String symbol) {
		String label = symbol;
		if (e_2.n(label)) {
			label = "";
		}
		String result = "";
		// For HK the symbol may be formatted, and a market label is appended as " (X)" when e_2.n
		// does not hold for it. The market code is looked up from the raw symbol argument, not the
		// formatted label.
		if (settings.market == MarketType.HK) {
        	if (settings.useSymbolFormat) {
        		label = UiUtils.formatSymbol(label, 2);
        	}
        	app.types.CurrencyKind marketCode = UiUtils.getMarket(symbol);
        	result = ValueFormatter.getMarketButtonLabel(marketCode, true);
        	if (!e_2.n(result)) {
        		result = String.format(Locale.US, " (%s)", result);
        	}
        }
		return String.format(Locale.US, "%s%s", label, result);
	}
	
	/**
	 * Builds the message text for message dialog.
	 * @param message the text appended in brackets when not empty.
	 * @param localizedToken the main message text.
	 * @param showError indicator to determine whether to show the {@link StringRes#MSG_ACTION_FAIL} message
	 * if both texts are empty.
	 * @return the message text.
	 */
	private static String buildMessage(String message, String localizedToken, boolean showError) {
		StringBuilder allMessage = new StringBuilder();
		boolean messageNotNull = !e_2.n(message);
		boolean errorMessageNull = e_2.n(localizedToken);
		String formatMessage = "";
		
		// The fallback text is used only when both parts fail e_2.n. For example, ("9.5",
		// "Rejected") gives "Rejected (9.5)", and with showError set both empty give the
		// MSG_ACTION_FAIL text; without it they give "".
		if (errorMessageNull) {
			if (showError && !messageNotNull) {
				localizedToken = UiUtils.getString(StringRes.MSG_ACTION_FAIL);
			} else {
				localizedToken = "";
			}
		}
		if (messageNotNull) {
			formatMessage = String.format(Locale.US, " (%s)", message);
		}
		allMessage.append(localizedToken);
		allMessage.append(formatMessage);
		return allMessage.toString();
	}
	
	/**
	 * Builds the order number line for the message dialog.
	 * @param symbol the order number; nothing is built when it is empty.
	 * @return the order number line.
	 */
	public static String buildOrderInfo(String symbol) {
		StringBuilder message = new StringBuilder();
		// Returns "" when e_2.n holds for the symbol, so callers can prepend it without a blank
		// line.
		if (!e_2.n(symbol)) {
			message.append(String.format(Locale.US, "%s: ", UiUtils.getString(StringRes.LBL_ORN)));
			message.append(String.format(Locale.US, "%s\r\n", e_2.n(symbol) ? "-" : symbol));
		}
		return message.toString();
	}
	
	/**
	 * Lazily created under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized DialogHelper getInstance() {
		if (instance == null) {
			instance = new DialogHelper();
		}
		return instance;
	}
	
	/**
	 * Displays the custom dialog with a "OK" and a "Cancel" button.
	 * @param title the dialog title.
	 * @param message the messge content to display in the dialog.
	 * @param onClickListener listener for the "OK" button click.
	 */
	public static void showOkDialog(String title, String message, View.OnClickListener onClickListener) {
		String defaultOk = UiUtils.getString(StringRes.BTN_OK);
		String cancel = UiUtils.getString(StringRes.BTN_CANCEL);
    	String caption;
		if (e_2.n(title)) {
			caption = "";
		} else {
			caption = title;
		}
		if (e_2.n(message)) {
			message = "";
		}
		if (settings.language == ButtonLabelData.SimplifiedChinese) {
			message = ParseUtils.toSimplifiedChinese(message);
		}
		DialogButton button1 = new DialogButton(defaultOk, 0, onClickListener);
		DialogButton button2 = new DialogButton(cancel, 0, null);
		// Cancel is passed first and OK second, and only OK carries the listener.
		showMultiButtonDialog(caption, message, button2, button1, null, null);
	}
}
