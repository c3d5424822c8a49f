/*
 * Plain holder of the cash transfer confirmation's views: mostly label and value text pairs for
 * the account, bank, amount and remark, plus a security key entry, two buttons and separator
 * views. Every field is public and stays null until assigned, so each may be absent.
 */
package cashtransfer;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;

import android.view.View;
import android.widget.TextView;

/**
 * The views of the cash transfer confirmation.
 */
public final class BankInfoViews {
    public TextView accountNameLabel;
    public TextView accountNameValue;
    public TextView accountNoLabel;
    public TextView accountNoValue;
    public TextView amountLabel;
    public TextView amountValue;
    public TextView bankAddressLabel;
    public TextView bankAddressValue;
    public View bankInfoView;
    public TextView bankNameLabel;
    public TextView bankNameValue;
    public CustButton confirmButton;
    public View keyHint;
    public View keyInput;
    public View keyLabel;
    public CustButton refreshButton;
    public TextView remarkLabel;
    public TextView remarkValue;
    public CustEditText secKeyInput;
    public TextView secKeyLabel;
    public View sep1;
    public View sep2;
    public View sep3;
    public View sep4;
    public View sep5;
    public View sep6;
}
