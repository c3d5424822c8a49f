/*
 * Shows the confirmation screen for a pending cash transfer and sends it once the user confirms. A
 * TransferRequest arriving through applySubTicket fills the read-only bank, account, amount and
 * remark labels. The security key typed into secKeyInput is kept in secKey through the
 * KeyboardListener callbacks. Confirming, or finishing the key edit, runs submitTransfer. It reads
 * the transfer state held by the presenter CashTransferFragment, builds either a JSON CashTran
 * request for cash accounts or a field-based CashTransfer message for other accounts, and sends it
 * through that presenter.
 */
package cashtransfer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.c2_2;

import app.dock.BaseFragment;
import app.format.AccountUtils;
import app.format.ValueFormatter;
import app.format.FormatType;
import app.format.SessionState;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.UiUpdateTask;
import app.listeners.ViewIds;
import app.login.ClickRouter;
import app.ui.tasks.KeyboardListener;
import android.support.v4.media.d_2;
import android.support.v4.media.e_2;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.text.ParseUtils;

import watchlist.ClickHandler;

import java.util.Locale;

import org.json.JSONObject;

import jsonapi.JsonRequest;
import jsonapi.JsonRequestType;

import message.FieldGroup;
import app.protocol.FieldKey;
import message.FieldSet;
import message.GroupType;
import message.Message;
import app.trade.message.MessageType;

import app.event.BaseEvent;
import request.TransferRequest;

import request.ClientTag;

import app.types.AccountKind;
import app.types.MarketType;
import app.model.ThemeConfig;

import app.labels.ButtonLabelData;

public class CashTransferConfirmFragment extends BaseFragment implements KeyboardListener {
	/**
	 * Used only as DEFAULT_INT != 0, which always evaluates to false; that is how this class
	 * passes false to the inflater, focus, highlight and styling calls.
	 */
	public static final int DEFAULT_INT = 0;

	/**
	 * Holds the transfer state (client, account, amount, mode) and provides sendRequest and
	 * showLoading; submitTransfer does nothing while this is null.
	 */
	public CashTransferFragment presenter = null;
	public final BankInfoViews views = new BankInfoViews();
	/**
	 * Transfer details being confirmed, replaced by applySubTicket; refreshDetails shows blank
	 * values while this is null.
	 */
	public TransferRequest pendingTransfer = null;
	/**
	 * Read by onCreateView to choose between the compact and the full layout; it is set in h1.
	 */
	public boolean compactMode = false;
	/**
	 * When true, submitTransfer refuses to send without a key and marks the key field instead;
	 * setting it false through setKeyRequired also wipes secKey.
	 */
	public boolean keyRequired = false;
	/**
	 * Latest text of secKeyInput, updated by onTextChanged and onTextCleared, and cleared on a
	 * visibility change, on a changed transfer and when no key is required.
	 */
	public String secKey = "";
	/**
	 * Edit field that most recently began editing; onEditEnd hides the keyboard only for this
	 * field.
	 */
	public CustEditText highlightedText = null;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
		// Either layout may lack some of the views looked up below, so every later use checks them
		// for null.
		int layoutId = compactMode ? LayoutIds.cashtransfer_confirm_compact_view_ctrl : LayoutIds.cashtransfer_confirm_view_ctrl;
		// DEFAULT_INT != 0 is false, so the inflated view is returned without being attached to
		// parent.
		final View rootView = inflater.inflate(layoutId, parent, DEFAULT_INT != 0);

		// info view
		views.bankInfoView = rootView.findViewById(ViewIds.view_BankInfo);

		// info labels
		views.bankNameLabel = rootView.findViewById(ViewIds.lblCap_BankName);
		views.bankNameValue = rootView.findViewById(ViewIds.lblVal_BankName);
		views.bankAddressLabel = rootView.findViewById(ViewIds.lblCap_BankAddress);
		views.bankAddressValue = rootView.findViewById(ViewIds.lblVal_BankAddress);
		views.accountNameLabel = rootView.findViewById(ViewIds.lblCap_AccountName);
		views.accountNameValue = rootView.findViewById(ViewIds.lblVal_AccountName);
		views.accountNoLabel = rootView.findViewById(ViewIds.lblCap_AccountNo);
		views.accountNoValue = rootView.findViewById(ViewIds.lblVal_AccountNo);
		views.amountLabel = rootView.findViewById(ViewIds.lblCap_Amount);
		views.amountValue = rootView.findViewById(ViewIds.lblVal_Amount);
		views.remarkLabel = rootView.findViewById(ViewIds.lblCap_Remark);
		views.remarkValue = rootView.findViewById(ViewIds.lblVal_Remark);
		views.secKeyLabel = rootView.findViewById(ViewIds.lblCap_SecKey);

		// refresh button
		views.refreshButton = rootView.findViewById(ViewIds.btn_Refresh);

		// security key edit text
		views.secKeyInput = rootView.findViewById(ViewIds.edit_SecKey);

		// confirm button
		views.confirmButton = rootView.findViewById(ViewIds.btn_Confirm);

		// separators
		views.sep1 = rootView.findViewById(ViewIds.view_sep1);
		views.sep2 = rootView.findViewById(ViewIds.view_sep2);
		views.sep3 = rootView.findViewById(ViewIds.view_sep3);
		views.sep4 = rootView.findViewById(ViewIds.view_sep4);
		views.sep5 = rootView.findViewById(ViewIds.view_sep5);
		views.sep6 = rootView.findViewById(ViewIds.view_sep6);

		return rootView;
	}

	@Override
	public final void bindListeners(View rootView, Bundle savedInstanceState) {
		super.bindListeners(rootView, savedInstanceState);
		this.rootHolder.rootView.setFocusable(DEFAULT_INT != 0);
		this.rootHolder.rootView.setFocusableInTouchMode(DEFAULT_INT != 0);

		if (views.secKeyInput != null) {
			// Routes the key field's begin, end, change, clear and done callbacks back into this
			// fragment.
			views.secKeyInput.listener = this;
		}

		if (views.refreshButton != null) {
			views.refreshButton.setOnClickListener(new ClickHandler(this, 10));
		}

		if (views.confirmButton != null) {
			views.confirmButton.setOnClickListener(new ClickRouter(this, 6));
		}
    }

    @Override
	public final void registerObservers() {
        // Starts with the key field in its normal, non-error style.
        updateSecKeyField(views.secKeyInput, DEFAULT_INT != 0);
    }

	@Override
	public final void applyLabels(final ButtonLabelData data) {
		// Runs the inherited label refresh first and then sets each caption; refreshDetails later
		// rewrites the amount caption with the currency appended.
		refreshLabels();

		if (views.bankNameLabel != null) {
			views.bankNameLabel.setText(StringRes.LBL_BANK_NAME);
		}
		if (views.bankAddressLabel != null) {
			views.bankAddressLabel.setText(StringRes.LBL_BANK_ADDRESS);
		}
		if (views.accountNameLabel != null) {
			views.accountNameLabel.setText(StringRes.LBL_BANK_ACCT_NAME);
		}
		if (views.accountNoLabel != null) {
			views.accountNoLabel.setText(StringRes.LBL_BANK_ACCT);
		}
		if (views.amountLabel != null) {
			views.amountLabel.setText(StringRes.LBL_AMOUNT);
		}
		if (views.remarkLabel != null) {
			views.remarkLabel.setText(StringRes.LBL_REMARK);
		}
		if (views.refreshButton != null) {
			views.refreshButton.setText(StringRes.BTN_REQUEST);
		}
		if (views.secKeyLabel != null) {
			views.secKeyLabel.setText(StringRes.LBL_ONETIME_PW);
		}
		if (views.confirmButton != null) {
			views.confirmButton.setText(StringRes.BTN_TRANSFER);
		}
	}

	@Override
	public final void applyTheme(final ThemeConfig theme) {
	    super.applyTheme(theme);

	    // backgrounds
		if (views.bankInfoView != null) {
			views.bankInfoView.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_BG_PANEL_ROUND));
		}

		// captions
		int capColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
		if (views.bankNameLabel != null) {
			views.bankNameLabel.setTextColor(capColor);
		}
		if (views.bankAddressLabel != null) {
			views.bankAddressLabel.setTextColor(capColor);
		}
		if (views.accountNameLabel != null) {
			views.accountNameLabel.setTextColor(capColor);
		}
		if (views.accountNoLabel != null) {
			views.accountNoLabel.setTextColor(capColor);
		}
		if (views.amountLabel != null) {
			views.amountLabel.setTextColor(capColor);
		}
		if (views.remarkLabel != null) {
			views.remarkLabel.setTextColor(capColor);
		}
		if (views.secKeyLabel != null) {
			views.secKeyLabel.setTextColor(capColor);
		}

		// values
		int valColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
		if (views.bankNameValue != null) {
			views.bankNameValue.setTextColor(valColor);
		}
		if (views.bankAddressValue != null) {
			views.bankAddressValue.setTextColor(valColor);
		}
		if (views.accountNameValue != null) {
			views.accountNameValue.setTextColor(valColor);
		}
		if (views.accountNoValue != null) {
			views.accountNoValue.setTextColor(valColor);
		}
		if (views.amountValue != null) {
			views.amountValue.setTextColor(valColor);
		}
		if (views.remarkValue != null) {
			views.remarkValue.setTextColor(valColor);
		}

		// separators
		int sepColor = UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SEP);
		if (views.sep1 != null) {
			views.sep1.setBackgroundColor(sepColor);
		}
		if (views.sep2 != null) {
			views.sep2.setBackgroundColor(sepColor);
		}
		if (views.sep3 != null) {
			views.sep3.setBackgroundColor(sepColor);
		}
		if (views.sep4 != null) {
			views.sep4.setBackgroundColor(sepColor);
		}
		if (views.sep5 != null) {
			views.sep5.setBackgroundColor(sepColor);
		}
		if (views.sep6 != null) {
			views.sep6.setBackgroundColor(sepColor);
		}

        // buttons
        int bgColorNormal = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF);
        int bgColorHighlight = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_HIGHLIGHT);
        int bgColorDisabled = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_DISABLE);
        int fgColorNormal = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);
        // Disabled buttons keep the same white text as enabled ones; only their background
        // changes.
        int fgColorDisabled = fgColorNormal;

		if (views.refreshButton != null) {
			views.refreshButton.setBackgroundColors(bgColorNormal, bgColorHighlight);
			views.refreshButton.setDisabledColors(bgColorDisabled, fgColorDisabled);
        }

		if (views.confirmButton != null) {
			views.confirmButton.setBackgroundColors(bgColorNormal, bgColorHighlight);
            views.confirmButton.setDisabledColors(bgColorDisabled, fgColorDisabled);
        }
	}

	@Override
	public final void onVisibilityChanged(boolean isVisible) {
		super.onVisibilityChanged(isVisible);

		// clear keys
		secKey = "";
		setLabelText(views.secKeyInput, "");
	}

	@Override
	public final void onEditBegin(CustEditText editText) {
		this.setKeyboardVisible(editText, true);

		// Starting an edit clears any required-field error style left by a failed submit.
		updateSecKeyField(views.secKeyInput, DEFAULT_INT != 0);

		if (editText != null) {
			highlightedText = editText;
			editText.setHighlight(true);
			highlightedText.refreshDisplay();
		}
	}

	@Override
	public final void onEditEnd(CustEditText editText) {
		if (editText != null) {
			// Only the field that most recently began editing hides the keyboard; if an older
			// field ends late, the keyboard stays visible.
			if (highlightedText == editText) {
				setKeyboardVisible(editText, DEFAULT_INT != 0);
				highlightedText = null;
			}
			editText.setHighlight(DEFAULT_INT != 0);
			editText.finishEdit();
		}
	}

	@Override
	public final void onTextCleared(CustEditText editText) {
		// Only the key field is tracked; other fields passed here are ignored.
		if (editText == views.secKeyInput) {
			secKey = "";
			editText.refreshDisplay();
		}
	}

	@Override
	public final void onTextChanged(CustEditText editText, String text) {
		if (editText == views.secKeyInput) {
			secKey = text;
		}
	}

	@Override
	public final void onEditDone(CustEditText editText) {
		if (editText == null) {
			return;
		}
		// Done hides the keyboard and resets the error style for any field, but only the key field
		// goes on to submit.
		setKeyboardVisible(editText, DEFAULT_INT != 0);

		updateSecKeyField(views.secKeyInput, DEFAULT_INT != 0);

		if (editText == views.secKeyInput) {
			submitTransfer();
		}
	}

	public final void refreshDetails() {
		setLabelText(views.bankNameValue, this.pendingTransfer != null ? this.pendingTransfer.bankName : "");
		setLabelText(views.bankAddressValue, this.pendingTransfer != null ? this.pendingTransfer.bankAddress : "");
		setLabelText(views.accountNameValue, this.pendingTransfer != null ? this.pendingTransfer.accountName : "");
		setLabelText(views.accountNoValue, this.pendingTransfer != null ? this.pendingTransfer.accountNo : "");
		setLabelText(views.amountValue, this.pendingTransfer != null ? ValueFormatter.formatDefaultValue(FormatType.Amount, this.pendingTransfer.amount) : "");
		setLabelText(views.remarkValue, this.pendingTransfer != null ? this.pendingTransfer.remark : "");
		// Reapplies keyRequired, so that when no key is needed the key is cleared before secKey is
		// written back to the field at the end.
		setKeyRequired(keyRequired);

		String amountLabel = UiUtils.getString(StringRes.LBL_AMOUNT);
		// With currency USD the caption becomes the amount label followed by " (USD)"; Locale.US
		// keeps this formatting independent of the device locale.
		if (this.pendingTransfer != null && !e_2.n(this.pendingTransfer.currency)) {
			amountLabel += String.format(Locale.US, " (%s)", this.pendingTransfer.currency);
		}
		setLabelText(views.amountLabel, amountLabel);
		setLabelText(views.secKeyInput, secKey);
	}

	public final void setKeyRequired(boolean enabled) {
		keyRequired = enabled;
		// Turning the key requirement off also empties the stored key and the field, so an old key
		// cannot be sent later.
		if (!keyRequired) {
			secKey = "";
			setLabelText(views.secKeyInput, "");
		}

		UiUtils.runOnUiThread(new UiUpdateTask(13, this), activity);
	}

	public final void updateSecKeyField(CustEditText editText, boolean hasError) {
		// Without an error the hint is empty and gray; with an error it shows the required text in
		// opaque red (#FFFF0000 in ARGB).
		String hintText = !hasError ? "" : UiUtils.getString(StringRes.LBL_REQUIRED);
		int hintColor = !hasError ? UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY) : Color.parseColor("#FFFF0000");
		UiUtils.runOnUiThread(new EditTextStyler(editText, hasError, hintText, hintColor), activity);
	}

	/**
	 * Submit transfer
	 */
	public final void submitTransfer() {
		// Returns before showLoading, so there is no loading indicator to undo.
		if (pendingTransfer == null) {
			return;
		}

		// require security key
		if (keyRequired && e_2.n(secKey)) {
			updateSecKeyField(views.secKeyInput, true);
			return;
		}

		CashTransferFragment fragment = this.presenter;
		if (fragment == null) {
			return;
		}
		TransferRequest request = this.pendingTransfer;
		String key = secKey;
		// The presenter's isCashTransferEnabled can also demand the key, independently of
		// keyRequired.
		if (request == null || (fragment.isCashTransferEnabled() && e_2.n(key))) {
			return;
		}

		// The key is copied into the presenter first, because both branches below read
		// fragment.limitCode rather than secKey.
		fragment.limitCode = key;
		fragment.showLoading(true);

		// sent stays true only when a request reaches sendRequest; each other exit from the
		// branches below clears it, so the loading indicator is turned off at the end.
		boolean sent = true;
		// Cash accounts send a JSON CashTran request; other accounts send a CashTransfer message
		// built from a field set.
		if (fragment.isCashAccount) {
			if (!e_2.n(fragment.clientId) && fragment.selectedAccount != null && !Double.isNaN(fragment.transAmount)
					&& (!fragment.isCashTransferEnabled() || !e_2.n(fragment.limitCode))) {
				String toAccount;
				// Mode 2 sends to the selected saved account and uses its bank; other modes use
				// the typed account number with bank id 0 and no bank name.
				if (fragment.transMode == 2) {
					toAccount = fragment.selectedAccount.accountNo;
				} else {
					toAccount = fragment.accountNoInput;
				}
				if (e_2.n(toAccount)) {
					sent = false;
				} else {
					int bankId;
					String bankName;
					if (fragment.transMode == 2) {
						bankId = ParseUtils.toInt(0, fragment.selectedAccount.bankId, false);
						bankName = fragment.selectedAccount.bankName;
					} else {
						bankId = 0;
						bankName = null;
					}
					String clientId = fragment.clientId;
					int mode = fragment.transMode;
					Double amount = fragment.transAmount;
					String remark = fragment.transRemark;
					String password = fragment.isCashTransferEnabled() ? fragment.limitCode : null;
					String accountNo = AccountUtils.toAccountNo(clientId);
					JsonRequest jsonRequest;
					// A zero or negative amount yields no request, which ends with sent false.
					if (!e_2.n(accountNo) && !e_2.n(toAccount) && !(amount <= 0.0)) {
						JSONObject object = new JSONObject();
						d_2.e(object, "accNo", accountNo);

						// transfer mode values are ordinal + 1; zero means no mode
						int transMode;
						// Worked mapping: mode 1 gives transMode 0 and no type; mode 2 gives
						// transMode 2 with type OCW; mode 3 gives transMode 1 with type OCT; modes
						// above 3 give 0 and no type.
						if (mode != 1) {
							if (mode == 0) {
								throw null;
							}
							int modeIndex = mode - 1;
							if (modeIndex == 1) {
								transMode = 2;
							} else if (modeIndex == 2) {
								transMode = 1;
							} else {
								transMode = 0;
							}
						} else {
							transMode = 0;
						}
						d_2.d(object, "transMode", transMode);

						String transType;
						if (mode != 1) {
							if (mode == 0) {
								throw null;
							}
							int modeIndex = mode - 1;
							if (modeIndex == 1) {
								transType = "OCW";
							} else if (modeIndex == 2) {
								transType = "OCT";
							} else {
								transType = null;
							}
						} else {
							transType = null;
						}
						// A missing type is sent as an empty string rather than being omitted.
						d_2.e(object, "transType", transType == null ? "" : transType);
						d_2.e(object, "fromAccNo", AccountUtils.toAccountNo(clientId));
						// Mode 3 converts the destination through AccountUtils.toAccountNo like
						// the source account and sends bankID 0 with an empty bankName; other
						// modes send the raw destination and the bank fields chosen above.
						d_2.e(object, "toAccNo", mode == 3 ? AccountUtils.toAccountNo(toAccount) : toAccount);
						d_2.c(object, "amount", amount);
						if (!e_2.n(remark)) {
							// The remark is turned into bytes and Base64-encoded with flags 0
							// (Base64.DEFAULT) before being turned back into a string.
							byte[] remarkBytes = ParseUtils.toBytes(remark);
							d_2.e(object, "remark",
									ParseUtils.bytesToString(remarkBytes != null && remarkBytes.length != 0 ? Base64.encode(remarkBytes, 0) : null, 0,
											0));
						}
						// password is null unless isCashTransferEnabled is true, in which case it
						// is the key copied into limitCode.
						d_2.e(object, "password", password);
						d_2.d(object, "bankID", mode == 3 ? 0 : bankId);
						d_2.e(object, "bankName", mode != 3 ? bankName : "");
						jsonRequest = new JsonRequest(JsonRequestType.CashTran);
						jsonRequest.body = object;
					} else {
						jsonRequest = null;
					}
					if (jsonRequest != null) {
						fragment.sendRequest(jsonRequest, new ClientTag(fragment.clientId));
					} else {
						sent = false;
					}
				}
			} else {
				sent = false;
			}
		} else {
			if (!e_2.n(fragment.clientId) && fragment.selectedAccount != null && !Double.isNaN(fragment.transAmount)
					&& (!fragment.isCashTransferEnabled() || !e_2.n(fragment.limitCode))) {
				int mode = fragment.transMode;
				String bankInterfaceId;
				// Mode 2 sends the selected account's bank id as the bank interface id; other
				// modes send the typed account number in that field.
				if (mode == 2) {
					bankInterfaceId = fragment.selectedAccount.bankId;
				} else {
					bankInterfaceId = fragment.accountNoInput;
				}
				String clientId = fragment.clientId;
				MarketType market = fragment.appConfig.market;
				Double amount = fragment.transAmount;
				String remark = fragment.transRemark;
				fragment.isCashTransferEnabled();
				String password;
				if (fragment.isCashTransferEnabled()) {
					password = fragment.limitCode;
				} else {
					password = null;
				}
				MarketType defaultMarket = SessionState.defaultMarket;
				Message message;
				// A missing client id, a missing interface id or a non-positive amount produces no
				// message, ending with sent false.
				if (!e_2.n(clientId) && !e_2.n(bankInterfaceId) && !(amount <= 0.0)) {
					FieldSet fields = new FieldSet();
					fields.put(FieldKey.COUNTRY, SessionState.countryCode(market));
					fields.put(FieldKey.CLIENT_ID, clientId);
					FieldKey typeKey = FieldKey.TRANS_TYPE;
					// A c2_2.b result of 1 sends type "0", 2 sends "1", and any other result sends
					// an empty string.
					int modeOrdinal = c2_2.b(mode);
					String transType;
					if (modeOrdinal != 1) {
						if (modeOrdinal != 2) {
							transType = null;
						} else {
							transType = "1";
						}
					} else {
						transType = "0";
					}
					fields.put(typeKey, !e_2.n(transType) ? transType : "");
					fields.put(FieldKey.BANK_INTERFACE_ID, bankInterfaceId);
					fields.putAmount(amount);
					fields.put(FieldKey.REMARK, remark);
					// The key field is added only when cash transfer is enabled, because password
					// is null otherwise.
					if (password != null) {
						fields.put(FieldKey.TODO_KEY, password);
					}
					FieldGroup group = new FieldGroup(GroupType.DEFAULT);
					group.add(fields, false);
					message = new Message(MessageType.CashTransfer);
					message.add(group);
				} else {
					message = null;
				}
				if (message != null) {
					fragment.sendRequest(message, new ClientTag(fragment.clientId));
				} else {
					sent = false;
				}
			} else {
				sent = false;
			}
		}

		// Reached with sent false after any failed check inside the branches; this hides the
		// loading indicator shown above.
		if (sent) {
			return;
		}
		fragment.showLoading(false);
	}

	@Override
	public final void i1(Bundle savedInstanceState) {
		super.i1(savedInstanceState);
	}

	@Override
	public final void h1(Context context) {
		super.h1(context);

		// True for deviceLayout 3 or a Half account kind.
		compactMode = (appConfig.deviceLayout == 3 || accountKind == AccountKind.Half);
	}

	@Override
	public final void r1() {
		super.r1();

		// refresh window
		refreshDetails();
	}

	@Override
	public final void applySubTicket(BaseEvent eventArgs) {
		// The event is cast directly, so it must be a TransferRequest or null.
		pendingTransfer = (TransferRequest) eventArgs;

		if (pendingTransfer != null) {
			// Only a request flagged as changed clears the typed key and redraws; an unchanged one
			// is stored without touching the views.
			if (pendingTransfer.changed) {
				secKey = "";
				refreshDetails();
			}
		}
	}

    /**
     * Fragment lifecycle
     */
	@Override
	public final void l1() {
		super.l1();
	}

	@Override
	public final void o1() {
		super.o1();
	}

	@Override
	public final void m1() {
		E = true;
	}

	@Override
	public final void s1() {
		super.s1();
	}

	@Override
	public final void k1() {
		E = true;
	}

	@Override
	public final void onDetach() {
		super.onDetach();

		// Leaves the key field in its normal style when the fragment detaches.
		updateSecKeyField(views.secKeyInput, DEFAULT_INT != 0);
	}
}
