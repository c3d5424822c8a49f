/*
 * Holds the views of the stock transfer confirmation and the fragment that owns them; only owner
 * is set when the holder is built.
 */
package app.holders;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;

import app.dock.BaseFragment;

/** The views of the stock transfer confirmation. */
public final class TradeStreamHolder {
    public final BaseFragment owner;
    public CustButton confirmButton;
    public TextView secKeyLabel;
    public CustButton refreshButton;
    public CustEditText secKeyEdit;
    public View separatorView;

    public TradeStreamHolder(BaseFragment owner) {
        this.owner = owner;
    }
}
