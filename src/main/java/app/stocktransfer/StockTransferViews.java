/*
 * Holds the views of the transfer form and has no logic of its own. Every field stays null until
 * something assigns it.
 */
package app.stocktransfer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;

/** The views of the stock transfer form. */
public final class StockTransferViews {
    /**
     * Only senderContainer is typed as a ViewGroup, so child views can be added to it. The other
     * containers are plain Views.
     */
    public ViewGroup senderContainer;
    public View transferContainer;
    public View payeeContainer;
    public View typeContainer;
    public CustEditText qtyEdit;
    public TextView notAvailableCaption;
    public TextView senderCaption;
    public TextView senderValue;
    public TextView payeeCaption;
    public TextView payeeValue;
    public TextView typeCaption;
    public TextView typeValue;
    public TextView maxQtyCaption;
    public TextView maxQtyValue;
    public CustButton confirmButton;
    public View sep1;
    public View sep2;
}
